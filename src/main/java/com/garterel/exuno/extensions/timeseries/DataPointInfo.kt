package com.garterel.exuno.extensions.timeseries

/** One value with its timestamp, given to [toTimeSeriesMetric]. */
sealed class DataPointInfo
