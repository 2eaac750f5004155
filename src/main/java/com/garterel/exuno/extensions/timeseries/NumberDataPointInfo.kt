/*
 * Pairs one numeric value with its timestamp as a point for the list-based toTimeSeriesMetric.
 */
package com.garterel.exuno.extensions.timeseries

import java.util.Date

data class NumberDataPointInfo(val value: Number, val timestamp: Date): DataPointInfo()
