package com.garterel.dellemc.unity.parsers

import com.garterel.dellemc.unity.SingleResourceException
import com.garterel.dellemc.unity.TimestampParseException
import com.garterel.dellemc.unity.definitions.METRIC_TIMESTAMP_MISSING
import com.garterel.dellemc.unity.definitions.PERFORMANCE_METRIC_PARSING_FAILED
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition.DataType
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition.ResolutionType
import com.garterel.dellemc.unity.definitions.UnityResource
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.record
import com.garterel.exuno.extensions.timeseries.NumberDataPointInfo
import com.garterel.exuno.extensions.timeseries.toTimeSeriesMetric
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.garterel.pendant.MissingKeyException
import com.vmware.kotluno.logSuppressedException
import com.vmware.kotluno.repr
import com.vmware.reprlib.Repr
import java.math.BigDecimal
import java.math.BigInteger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import mu.KLogger
import mu.KotlinLogging

/**
 * Adds any performance metrics supported by [entries] for the given [resources] and [metricDefinition].
 * Rollup metrics can only be added to a single resource.
 */
fun addPerformanceMetric(entries: Iterable<JsonObject>,
                         resourceDefinition: UnityResourceDefinition,
                         metricDefinition: UnityPerformanceMetricDefinition,
                         resources: Collection<UnityResource>) {
    // ID and TOP_LEVEL give one series per resource. Rollups combine every value under the storage
    // processor key into one series.
    when (metricDefinition.resolutionType) {
        ResolutionType.ID,
        ResolutionType.TOP_LEVEL -> {

            resources.forEach { resource ->

                val dataPoints = entries
                        .mapNotNull { getDataPointForSp(it, resource, metricDefinition) }

                // A resource with no usable data points gets no metric at all, not an empty one.
                if (dataPoints.isNotEmpty())
                    resource.addMetric(metricDefinition.toTimeSeriesMetric(dataPoints))
            }

        }
        ResolutionType.AVERAGE_ROLLUP,
        ResolutionType.TOTAL_ROLLUP -> {

            // A rollup has no per-resource key to split on, so more than one resource, or none, is
            // an error rather than a guess.
            if (resources.size != 1) throw SingleResourceException("Rollups can only be done on single resources. Collection returned ${Repr.repr(resources, "resources")} for metric ${Repr.repr(metricDefinition.type)}")

            val dataPoints = entries
                    .mapNotNull { jsonObject ->

                        val (numValuesForMetric, total) = getSumForSp(jsonObject, metricDefinition)
                                ?: return@mapNotNull null
                                        .also { logger.debug { "Rollup metric ${Repr.repr(metricDefinition.type)} could not be calculated because no data points returned." } }

                        //pull timestamp
                        val timestamp = try {
                            getTimestampFromContent(jsonObject)
                        } catch (e: TimestampParseException) {
                            METRIC_TIMESTAMP_MISSING.record(metricDefinition, resourceDefinition, e)
                            return@mapNotNull null
                        }

                        // TOTAL keeps the raw sum, a Double for FLOAT or a BigInteger for INTEGER.
                        // AVERAGE divides as Float, so values 2, 4 and 9 give 15 / 3 = 5.0.
                        if (metricDefinition.resolutionType == ResolutionType.TOTAL_ROLLUP) {
                            NumberDataPointInfo(total, timestamp)
                        } else {
                            // An empty values object gives a count of 0, and 0f / 0f would produce
                            // NaN.
                            if (numValuesForMetric == 0) return@mapNotNull null // no values to average
                            NumberDataPointInfo(total.toFloat() / numValuesForMetric.toFloat(), timestamp)
                        }

                    }

            if (dataPoints.isNotEmpty())
                resources.first().addMetric(metricDefinition.toTimeSeriesMetric(dataPoints))
        }
    }
}

/**
 * Pull timestamp from the content of the JSON object and return a [Date]
 * @throws TimestampParseException If date cannot be parsed
 */
private fun getTimestampFromContent(jsonObject: JsonObject): Date {
    // A missing or malformed timestamp surfaces as TimestampParseException, and every caller drops
    // that data point.
    val dateString = try {
        jsonObject.dig("content", "timestamp").asString()
    } catch (e: JsonException) {
        throw TimestampParseException("Could not retrieve date from JSON Object for metric.", e)
    }

    // A formatter is made per call because SimpleDateFormat keeps mutable parse state and must not
    // be shared.
    return try {
        // the trailing 'Z' marks the timestamp as UTC
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(dateString)
    } catch (e: ParseException) {
        throw TimestampParseException("Error parsing date from string ${Repr.repr(dateString)}.", e)
    }
}

/**
 * Gets the data point for a [UnityPerformanceMetricDefinition] for a single [UnityResource] for a single item in a
 * collection of [JsonObject]s. Null is returned if the metric isn't present or can't be parsed
 */
private fun getDataPointForSp(jsonObject: JsonObject,
                              resource: UnityResource,
                              metricDefinition: UnityPerformanceMetricDefinition
): NumberDataPointInfo? {

    // ID metrics read content.values.<sp key>.<resource id>. TOP_LEVEL reads the single value at
    // content.values.<sp key>, shared by all resources.
    val path = mutableListOf("content", "values", metricDefinition.storageProcessor.key).also {
        if (metricDefinition.resolutionType == ResolutionType.ID) it.add(resource.id)
    }

    val errorMessage by lazy { "Could not parse ${Repr.repr(metricDefinition.type)} on storage processor ${metricDefinition.storageProcessor.label} for ${resource.repr()}" }

    val value = try {
        digPerformanceMetricValue(
            jsonObject = jsonObject,
            path = path,
            dataType = metricDefinition.performanceDataType
        )
    } catch (e: MissingKeyException) {
        // An absent key only means this resource has no data in this entry, so it is traced, not
        // recorded as a failure.
        logger.trace(e) { errorMessage }
        //No data for this resource. Move along.
        return null
    } catch (e: JsonException) {
        // Any other JSON problem is a real parse failure and is recorded against the resource.
        logger.debug(e) { errorMessage }
        PERFORMANCE_METRIC_PARSING_FAILED.record(metricDefinition, resource)
        return null
    }

    val timestamp = try {
        getTimestampFromContent(jsonObject)
    } catch (e: TimestampParseException) {
        METRIC_TIMESTAMP_MISSING.record(metricDefinition, resource, e)
        return null
    }

    return NumberDataPointInfo(value, timestamp)
}

//For rollup metric definitions only
private fun getSumForSp(jsonObject: JsonObject,
                        metricDefinition: UnityPerformanceMetricDefinition
): Pair<Int, Number>? {
    // Every value under the storage processor key is summed whatever its key name, and the count
    // is the number of keys.
    return try {
        val values = jsonObject
            .dig("content", "values", metricDefinition.storageProcessor.key)
            .asJsonObject().toList()

        when (metricDefinition.performanceDataType) {
            DataType.FLOAT -> Pair(
                values.size,
                values.sumByDouble { it.second.asFloat().toDouble() })

            // INTEGER values are summed as BigInteger through the local sumBy, so large counters
            // cannot overflow.
            DataType.INTEGER -> Pair(values.size, values.sumBy { it.second.asUnityInteger() })
        }
    } catch (e: MissingKeyException) {
        logger.debug(e) { "Could not get parse rollup ${Repr.repr(metricDefinition.type)} on storage processor ${Repr.repr(metricDefinition.storageProcessor.label)}" }
        null
    } catch (e: JsonException) {
        PERFORMANCE_METRIC_PARSING_FAILED.record("Metric ${Repr.repr(metricDefinition.type)} on storage processor ${metricDefinition.storageProcessor.label}", e)
        null
    }
}

/**
 * Get the metric value from [jsonObject] based on the values of [path] with [dataType] used as the type
 */
private fun digPerformanceMetricValue(jsonObject: JsonObject, path: List<String>, dataType: DataType): Number {
    return when (dataType) {
        DataType.FLOAT -> jsonObject.dig(path).asFloat()
        DataType.INTEGER -> jsonObject.dig(path).asUnityInteger()
    }
}

/**
 * Returns the value as a BigInteger. Integer values may come back from the
 * JSON parser (Pendant) as Float, Double, or BigDecimal.
 *
 * If the value cannot be converted exactly, the whole integer part of the number that was
 * returned is used.
 */
private fun JsonValue.asUnityInteger(): BigInteger {
    // asFloat is used because whole numbers may arrive as Float, Double or BigDecimal.
    val number = asFloat()
    val bigDecimal = when (number) {
        is Float, is Double -> BigDecimal(number.toDouble())
        is BigDecimal -> number
        else -> error("Pendant's JsonValue.asFloat() did not return Float, Double, or BigDecimal")
    }
    return try {
        // 3.0 converts exactly. 2.5 falls to the catch and becomes 2, and -2.5 becomes -2, since
        // toBigInteger truncates toward zero.
        bigDecimal.toBigIntegerExact()
    } catch (e: ArithmeticException) {
        //not a whole number!
        logSuppressedException(e) { "Metric should be an integer, but received value of $bigDecimal. Truncating fractional part." }
        bigDecimal.toBigInteger()
    }
}

/**
 * The stdlib sumBy only sums Int, so this overload takes a BigInteger selector. An empty input
 * sums to ZERO.
 */
private inline fun <T> Iterable<T>.sumBy(selector: (T) -> BigInteger): BigInteger {
    var sum: BigInteger = BigInteger.ZERO
    for (element in this) {
        sum = sum.add(selector(element))
    }
    return sum
}

private val logger = KotlinLogging.logger {}
