/*
 * Holds a metric's values as timestamped data points and reports the latest one as the metric's
 * value, with the data type derived from that value. Points stay in a mutable list in the order
 * they were added. Each read of dataPoints sorts a copy by timestamp, so value, dataType and
 * toString all see time order, whatever order the points arrived in. The primary constructor needs
 * at least one point. The secondary constructors wrap a single value and its timestamp, and
 * addDataPoint appends more points later.
 */
package com.garterel.exuno.extensions.timeseries

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoDataType
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.extensions.timeseries.datapoint.DataPoint
import com.garterel.exuno.extensions.timeseries.datapoint.IDataPoint
import com.garterel.exuno.result.IMetric
import java.math.BigInteger
import java.util.Date

/** A metric holding several timestamped values; its [value] is the latest one. */
class ExUnoTimeSeriesMetric(
    override val type: String,
    override val typeLabel: String,
    dataPoints: Collection<IDataPoint<Any>>,
    override val metricClass: ExUnoMetricClass,
    override val units: ExUnoUnit,
    override val category: ExUnoCategory,
    tags: Set<String>
) : IMetric {
    /**
     * Copied with toMutableList, so later addDataPoint calls never change the caller's collection.
     */
    private val points = dataPoints.toMutableList()

    init {
        // Keeps value readable, since last() on an empty list would throw NoSuchElementException.
        require(points.isNotEmpty()) { "A time series metric needs a data point" }
    }

    /**
     * Adding the tag to a set means a caller who already passed it still ends up with one copy.
     */
    override val tags = tags + ExUnoTimeSeriesConstants.TIME_SERIES_METRIC_TAG

    var externalRelationshipType = ExUnoRelationshipReferenceType.NONE

    /** True when the values only grow. */
    var isCounter = false
        private set

    constructor(type: String, typeLabel: String, value: Number, metricClass: ExUnoMetricClass, units: ExUnoUnit,
                category: ExUnoCategory, timestamp: Date, tags: Set<String>) :
        this(type, typeLabel, listOf(DataPoint(value, timestamp)), metricClass, units, category, tags)

    constructor(type: String, typeLabel: String, value: String, metricClass: ExUnoMetricClass, units: ExUnoUnit,
                category: ExUnoCategory, timestamp: Date, tags: Set<String>) :
        this(type, typeLabel, listOf(DataPoint(value, timestamp)), metricClass, units, category, tags)

    constructor(type: String, typeLabel: String, value: Boolean, metricClass: ExUnoMetricClass, units: ExUnoUnit,
                category: ExUnoCategory, timestamp: Date, tags: Set<String>) :
        this(type, typeLabel, listOf(DataPoint(value, timestamp)), metricClass, units, category, tags)

    /**
     * Sorted afresh on every read. sortedBy is stable, so points with equal timestamps keep
     * insertion order, and the one added last of them becomes value.
     */
    val dataPoints: List<IDataPoint<Any>>
        get() = points.sortedBy { it.timestamp }

    override val value: Any
        get() = dataPoints.last().value

    /**
     * Follows the latest value: a Long 3 gives INTEGER, a Double 2.5 gives FLOAT, and a
     * BigDecimal, being a Number but not in the first list, also gives FLOAT.
     */
    override val dataType: ExUnoDataType
        get() = when (value) {
            is Int, is Long, is Short, is Byte, is BigInteger -> ExUnoDataType.INTEGER
            is Number -> ExUnoDataType.FLOAT
            is Boolean -> ExUnoDataType.BOOLEAN
            else -> ExUnoDataType.STRING
        }

    fun asCounter() = apply { isCounter = true }

    /**
     * Returns the Boolean from List.add, which for this mutable list is true.
     */
    fun addDataPoint(value: Number, timestamp: Date) = points.add(DataPoint(value, timestamp))

    fun addDataPoint(value: Boolean, timestamp: Date) = points.add(DataPoint(value, timestamp))

    fun addDataPoint(value: String, timestamp: Date) = points.add(DataPoint(value, timestamp))

    override fun toString() = "$type${if (isCounter) " (counter)" else ""} = " +
        dataPoints.joinToString(", ") { "${it.value} at ${it.timestamp.toInstant()}" } +
        if (units == ExUnoUnit.UNITLESS) "" else " " + units.label
}
