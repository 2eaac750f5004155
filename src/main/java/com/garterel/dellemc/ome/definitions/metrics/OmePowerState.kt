/*
 * Turns an integer power-state ID read from OME JSON into a readable text metric. OmePowerState
 * reuses OmeMetric's constructor setup and value capture, and overrides only how the captured
 * value becomes a metric. The value comes from captureValue if one was given, otherwise from
 * defaultCaptureValue, which digs jsonPath and then alternateJsonPath. Five fixed IDs map to
 * labels; any other ID is recorded to ErrorDefinitions.COLLECTION and thrown as ExUnoException.
 */
package com.garterel.dellemc.ome.definitions.metrics

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.health.IHealthIndicator
import com.garterel.exuno.result.IMetric
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.vmware.reprlib.Repr

/**
 * Used to convert the PowerState from the OME data into text.
 */
class OmePowerState(
    type: String,
    typeLabel: String,
    metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
    units: ExUnoUnit = ExUnoUnit.UNITLESS,
    tags: Set<String> = setOf(),
    description: String? = null,
    collectedWhen: String? = null,
    healthIndicator: IHealthIndicator? = null,
    hidden: Boolean = false,
    category: ExUnoCategory = ExUnoCategory.DETAILS,
    dataType: OmeDataType = OmeDataType.STRING,
    captureValue: ((JsonObject) -> JsonValue)? = null,
    jsonPath: List<String> = emptyList(),
    alternateJsonPath: List<String>? = null,
    externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE
) : OmeMetric(type, typeLabel, metricClass, units, tags, description, collectedWhen, healthIndicator, hidden, category, dataType, captureValue, jsonPath, alternateJsonPath, externalRelationshipType) {
    /* PowerState IDs reported by OME. */
    private val unknown = 1
    private val on = 17
    private val off = 18
    private val poweringUp = 20
    private val poweringDown = 21

    override fun buildRequiredMetric(jsonObject: JsonObject): IMetric = try {
        // captureValue returns a non-null JsonValue, so the fallback to defaultCaptureValue runs
        // only when no function was supplied.
        val extractedValue = captureValue?.invoke(jsonObject)
            ?: defaultCaptureValue(jsonObject)

        // dataType is never consulted here: the value is always read as an integer and stored as
        // text. For example, 18 becomes "Off" and 20 becomes "Powering On".
        when (extractedValue.asInteger()) {
            unknown -> toMetric("Unknown")
            on -> toMetric("On")
            off -> toMetric("Off")
            poweringUp -> toMetric("Powering On")
            poweringDown -> toMetric("Powering Off")
            else -> {
                val message = "Failed to compute ${Repr.repr(type)}, unexpected OME PowerState ${extractedValue.asInteger()}."
                ExUnoException(message).let {
                    ErrorDefinitions.COLLECTION.record(it, message)
                    throw it
                }
            }
        }
    } catch (e: JsonException) {
        // Only JsonException is wrapped here, such as a non-integer value or a failed dig when
        // alternateJsonPath is null.
        val message = "Failed to parse metric ${Repr.repr(type)} from JSON"
        ErrorDefinitions.COLLECTION.record(e, message)
        throw ExUnoException(message, e)
    }
}
