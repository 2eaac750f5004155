package com.garterel.exuno.extensions.timeseries.datapoint

import java.util.Date

/** One value of a time series. */
interface IDataPoint<out T> {
    val value: T
    val timestamp: Date
}

/**
 * As a data class, two points are equal when both value and timestamp are equal.
 */
data class DataPoint<out T>(override val value: T, override val timestamp: Date) : IDataPoint<T>
