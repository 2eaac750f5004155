/*
 * Value type joining a metric's type, value and resource type.
 */
package com.garterel.dellemc.isilon.processors

data class MetricKey(val type: String, val value: String, val resourceType: String)
