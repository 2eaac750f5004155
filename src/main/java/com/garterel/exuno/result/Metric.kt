/*
 * Defines a resource value and the accessors callers read it through. ExUnoMetric stores every
 * field as given, dataType included, and does not derive dataType from the value.
 */
package com.garterel.exuno.result

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoDataType
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit

/** One value of a resource: a key, a property or a metric. */
interface IMetric {
    val type: String
    val typeLabel: String
    val metricClass: ExUnoMetricClass
    val dataType: ExUnoDataType
    val units: ExUnoUnit
    val category: ExUnoCategory
    val tags: Set<String>

    /** The value: a String, a Number or a Boolean. */
    val value: Any

    val stringValue: String
        get() = value.toString()
    val numberValue: Number?
        get() = value as? Number
    val isNumeric: Boolean
        get() = value is Number
    /**
     * Throws IllegalStateException naming the metric when the value is not a Number, so a String
     * "5" is not parsed. toInt truncates: 2.9 gives 2.
     */
    val intValue: Int
        get() = (numberValue ?: throw IllegalStateException("Metric '$type' is not numeric")).toInt()
    val doubleValue: Double
        get() = (numberValue ?: throw IllegalStateException("Metric '$type' is not numeric")).toDouble()

    fun hasTag(tag: String) = tag in tags
}

open class ExUnoMetric(
    override val type: String,
    override val typeLabel: String,
    override val value: Any,
    override val metricClass: ExUnoMetricClass,
    override val dataType: ExUnoDataType,
    override val units: ExUnoUnit,
    override val category: ExUnoCategory,
    override val tags: Set<String>,
    val externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE
) : IMetric {
    /**
     * Appends the unit label after a space unless the units are UNITLESS.
     */
    override fun toString() = "$type = $value${if (units == ExUnoUnit.UNITLESS) "" else " " + units.label}"
}
