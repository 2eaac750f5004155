/*
 * One stats entry read from JSON: its node, key and raw value.
 */
package com.garterel.dellemc.isilon.processors

data class StatsData(val node: String, val key: String, val value: Any?, val metricType: String? = null,
                     val index: Int? = null)
