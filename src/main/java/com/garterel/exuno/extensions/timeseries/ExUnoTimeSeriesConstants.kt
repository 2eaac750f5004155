package com.garterel.exuno.extensions.timeseries

/**
 * Added to every time series metric's tags; isExUnoTimeSeriesMetric looks for it.
 */
object ExUnoTimeSeriesConstants {
    /** The tag every [ExUnoTimeSeriesMetric] carries. */
    const val TIME_SERIES_METRIC_TAG = "exuno_time_series"
}
