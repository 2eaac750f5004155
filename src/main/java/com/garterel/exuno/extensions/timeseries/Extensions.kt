package com.garterel.exuno.extensions.timeseries

import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.extensions.timeseries.datapoint.IDataPoint
import com.garterel.exuno.result.IMetric

import java.util.Date

/**
 * Converts the [IMetricDefinition] into a [ExUnoTimeSeriesMetric] assuming it has a number.
 *
 * @param value The number value of the [ExUnoTimeSeriesMetric].
 * @param timestamp The timestamp associated with [value].
 */
fun IMetricDefinition.toTimeSeriesMetric(value: Number, timestamp: Date = Date(System.currentTimeMillis())): ExUnoTimeSeriesMetric {
    // Key takes precedence over property when both flags are set.
    return ExUnoTimeSeriesMetric(type, typeLabel, value, when {
        isKey -> ExUnoMetricClass.KEY
        isProperty -> ExUnoMetricClass.PROPERTY
        else -> ExUnoMetricClass.METRIC
    }, units, ExUnoCategory(category), timestamp, tags).run {
        // The relationship type is taken from the definition.
        externalRelationshipType = this@toTimeSeriesMetric.externalRelationshipType
        
        // Counter definitions skip the data type check.
        if (this@toTimeSeriesMetric.dataType.isCounter) {
            asCounter()
        } else {
            // Throws InvalidValueException when the value's type differs from the definition's,
            // e.g. an Int value for a FLOAT definition.
            assertCorrectDataType(this)
            this
        }
    }
}

/**
 * Converts the [IMetricDefinition] into an [ExUnoTimeSeriesMetric] assuming it has a string.
 *
 * @param value The string value of the [ExUnoTimeSeriesMetric].
 * @param timestamp The timestamp associated with [value].
 */
fun IMetricDefinition.toTimeSeriesMetric(value: String, timestamp: Date = Date(System.currentTimeMillis())): ExUnoTimeSeriesMetric {
    return ExUnoTimeSeriesMetric(type, typeLabel, value, when {
        isKey -> ExUnoMetricClass.KEY
        isProperty -> ExUnoMetricClass.PROPERTY
        else -> ExUnoMetricClass.METRIC
    }, units, ExUnoCategory(category), timestamp, tags).apply {
        externalRelationshipType = this@toTimeSeriesMetric.externalRelationshipType
        
        // No counter case here: a string value always goes through the type check.
        assertCorrectDataType(this)
    }
}

/**
 * Converts the [IMetricDefinition] into an [ExUnoTimeSeriesMetric] assuming it has a boolean.
 *
 * @param value The boolean value of the [ExUnoTimeSeriesMetric].
 * @param timestamp The timestamp associated with [value].
 */
fun IMetricDefinition.toTimeSeriesMetric(value: Boolean, timestamp: Date = Date(System.currentTimeMillis())): ExUnoTimeSeriesMetric {
    return ExUnoTimeSeriesMetric(type, typeLabel, value, when {
        isKey -> ExUnoMetricClass.KEY
        isProperty -> ExUnoMetricClass.PROPERTY
        else -> ExUnoMetricClass.METRIC
    }, units, ExUnoCategory(category), timestamp, tags).apply {
        externalRelationshipType = this@toTimeSeriesMetric.externalRelationshipType
        
        // No counter case here: a boolean value always goes through the type check.
        assertCorrectDataType(this)
    }
}

/**
 * Converts the [IMetricDefinition] into an [ExUnoTimeSeriesMetric] assuming that the metric will have
 * multiple data points instead of just one.
 *
 * @param dataPoints A [List] of [DataPointInfo].
 */
fun <T: DataPointInfo> IMetricDefinition.toTimeSeriesMetric(dataPoints: List<T>): ExUnoTimeSeriesMetric {
    // An empty list fails here with ExUnoException, before the metric constructor is reached.
    if (dataPoints.isEmpty()) {
        throw ExUnoException("Can't make ExUnoTimeSeriesMetric with no data points.")
    }
    
    // Only the first point goes through the type check and counter handling; the rest are added
    // without checks.
    val firstDataPointInfo: DataPointInfo = dataPoints.first()

    val metric: ExUnoTimeSeriesMetric = when (firstDataPointInfo) {
        is NumberDataPointInfo -> toTimeSeriesMetric(firstDataPointInfo.value, firstDataPointInfo.timestamp)
        is BooleanDataPointInfo -> toTimeSeriesMetric(firstDataPointInfo.value, firstDataPointInfo.timestamp)
        is StringDataPointInfo -> toTimeSeriesMetric(firstDataPointInfo.value, firstDataPointInfo.timestamp)
    }

    // List order does not matter; the metric sorts its points by timestamp when read.
    dataPoints.drop(1).forEach {  dataPoint ->
        when (dataPoint) {
            is NumberDataPointInfo -> metric.addDataPoint(dataPoint.value, dataPoint.timestamp)
            is BooleanDataPointInfo -> metric.addDataPoint(dataPoint.value, dataPoint.timestamp)
            is StringDataPointInfo -> metric.addDataPoint(dataPoint.value, dataPoint.timestamp)
        }
    }
    
    return metric
}

/**
 * Converts the [IMetricDefinition] into an [ExUnoTimeSeriesMetric] assuming that the metric already has a
 * [Collection] of [IDataPoint].
 *
 * @param dataPoints The [Collection] of [IDataPoint].
 */
fun IMetricDefinition.toTimeSeriesMetric(dataPoints: Collection<IDataPoint<Any>>): ExUnoTimeSeriesMetric {
    // An empty collection fails in the constructor with IllegalArgumentException; the type check
    // looks only at the latest point.
    return ExUnoTimeSeriesMetric(type, typeLabel, dataPoints, when {
        isKey -> ExUnoMetricClass.KEY
        isProperty -> ExUnoMetricClass.PROPERTY
        else -> ExUnoMetricClass.METRIC
    }, units, ExUnoCategory(category), tags).run {
        externalRelationshipType = this@toTimeSeriesMetric.externalRelationshipType

        if (this@toTimeSeriesMetric.dataType.isCounter) {
            asCounter()
        } else {
            assertCorrectDataType(this)
            this
        }
    }
}

/**
 * Returns true if [IMetric] was created using the time series extension.
 */
fun IMetric.isExUnoTimeSeriesMetric(): Boolean {
    // Any metric carrying this tag counts, however it was built.
    return hasTag(ExUnoTimeSeriesConstants.TIME_SERIES_METRIC_TAG)
}

/**
 * Helper to throw an exception if the metric [dataType] does not equal the metric definition [dataType].
 */
@Throws(InvalidValueException::class)
private fun IMetricDefinition.assertCorrectDataType(metric: ExUnoTimeSeriesMetric) {
    // The metric's data type follows its latest value.
    if (metric.dataType != dataType) {
        throw InvalidValueException(
            "Provided value does not match defined type " +
                    "'" + dataType + "' for MetricDefinition '" + type + "'"
        )
    }
}
