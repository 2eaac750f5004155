/*
 * Pairs one boolean value with its timestamp as a point for the list-based toTimeSeriesMetric.
 */
package com.garterel.exuno.extensions.timeseries

import java.util.Date

data class BooleanDataPointInfo(val value: Boolean, val timestamp: Date): DataPointInfo()
