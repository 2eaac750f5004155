/*
 * Pairs one string value with its timestamp as a point for the list-based toTimeSeriesMetric.
 */
package com.garterel.exuno.extensions.timeseries

import java.util.Date

data class StringDataPointInfo(val value: String, val timestamp: Date): DataPointInfo()
