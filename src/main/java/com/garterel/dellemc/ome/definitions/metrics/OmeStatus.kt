/*
 * Maps numeric OME status codes to display strings and builds status metrics from JSON. OmeStatus
 * reads a raw value through the supplied captureValue function or, when none is given, through the
 * inherited defaultCaptureValue, narrows it to Int, and passes it through convertStatus. Codes
 * outside the known set are recorded and raised as ExUnoException, and JSON parse failures are
 * wrapped the same way.
 */
package com.garterel.dellemc.ome.definitions.metrics

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.health.IHealthIndicator
import com.garterel.exuno.result.IMetric
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.vmware.reprlib.Repr

/**
 * Both this code and NOSTATUS render as "No Status", so callers in the module can use either one.
 */
internal const val REMAPPED_NOSTATUS = 0

private const val NORMAL = 1000
private const val UNKNOWN = 2000
private const val WARNING = 3000
private const val CRITICAL = 4000
internal const val NOSTATUS = 5000

/**
 * Returns the display string for a known code, for example 3000 gives "Warning". Any other code,
 * such as 42, is recorded under ErrorDefinitions.COLLECTION and then thrown, so no fallback string
 * is ever returned.
 */
fun convertStatus(status: Int, metricType: String): String = when (status) {
    REMAPPED_NOSTATUS -> "No Status"
    NORMAL -> "Normal"
    UNKNOWN -> "Unknown"
    WARNING -> "Warning"
    CRITICAL -> "Critical"
    NOSTATUS -> "No Status"
    else -> {
        val message = "Failed to compute ${Repr.repr(metricType)}, unexpected OME Status $status"
        val exception = ExUnoException(message)
        // The error is recorded before the throw, so it is reported even when a caller catches the
        // exception.
        ErrorDefinitions.COLLECTION.record(exception, message)
        throw exception
    }
}

open class OmeStatus(
    name: String,
    displayName: String,
    metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
    units: ExUnoUnit = ExUnoUnit.UNITLESS,
    tags: Set<String> = setOf(),
    description: String? = null,
    collectedWhen: String? = null,
    healthIndicator: IHealthIndicator? = null,
    hidden: Boolean = false,
    category: ExUnoCategory = ExUnoCategory.STATUS,
    dataType: OmeDataType = OmeDataType.STRING,
    captureValue: ((JsonObject) -> JsonValue)? = null,
    omePaths: List<String> = listOf(),
    alternateJsonPath: List<String>? = null,
    externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE
) : OmeMetric(
    name, displayName, metricClass, units, tags, description,
    collectedWhen, healthIndicator, hidden, category, dataType,
    captureValue, omePaths, alternateJsonPath, externalRelationshipType
) {
    /**
     * Only JsonException is wrapped here. An ExUnoException thrown by convertStatus for an unknown
     * code passes through unchanged.
     */
    @Throws(InvalidValueException::class)
    override fun buildRequiredMetric(jsonObject: JsonObject): IMetric {

        return try {
            // A captureValue given to the constructor takes precedence over the default path
            // lookup.
            val value = captureValue?.invoke(jsonObject) ?: defaultCaptureValue(jsonObject)
            toMetric(convertStatus(value.asInteger().toInt(), type))
        } catch (parseException: JsonException) {
            throw ExUnoException("Failed to parse metric ${Repr.repr(type)} from JSON", parseException)
        }
    }
}
