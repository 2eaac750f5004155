/*
 * Computes the status of one named subsystem from the InventoryInfo array of a JSON object and
 * turns it into a status metric. compute scans the entries, keeps the Status of those whose
 * SubsystemName equals subsystemName, and converts that code with convertStatus from OmeStatus.kt.
 * When no entry matches, it throws ExUnoException so the metric is skipped, and it wraps JSON
 * parse failures the same way.
 */
package com.garterel.dellemc.ome.definitions.metrics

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

open class OmeSubsystemStatus(

    name: String,
    displayName: String,
    metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
    units: ExUnoUnit = ExUnoUnit.UNITLESS,
    tags: Set<String> = setOf(),
    canonicalDescription: String? = null,
    collectedWhen: String? = null,
    healthIndicator: IHealthIndicator? = null,
    hidden: Boolean = false,
    category: ExUnoCategory = ExUnoCategory.DETAILS,
    dataType: OmeDataType = OmeDataType.STRING,
    captureValue: ((JsonObject) -> JsonValue)? = null,
    jsonPath: List<String> = listOf(),
    alternateJsonPath: List<String>? = null,
    externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE,
    jsonType: JsonType = JsonType.FLOAT,
    computeFunction: ((JsonObject, OmeComputedMetric) -> IMetric)? = null,
    computeType: ComputeType = ComputeType.AVG,
    val subsystemName: String = ""
): OmeComputedMetric(
    name, displayName, metricClass, units, tags, canonicalDescription,
    collectedWhen, healthIndicator, hidden, category, dataType,
    captureValue, jsonPath, alternateJsonPath, externalRelationshipType) {

    /**
     * Each InventoryInfo entry must be an object with a SubsystemName. A parse failure on any
     * entry aborts the whole computation.
     */
    @Throws(ExUnoException::class)
    override fun compute(jsonObject: JsonObject): IMetric {
        return try {
            // -1 marks that no matching subsystem was found
            var status = -1
            val items = jsonObject.dig("InventoryInfo").asJsonArray()
            // The loop never stops early, so the last matching entry wins. For [{A,1000},{A,3000}]
            // with subsystemName A, status ends as 3000, giving "Warning".
            items.forEach {
                if (it.asJsonObject().dig("SubsystemName").asString() == subsystemName) {
                    status = it.asJsonObject().dig("Status").asInteger().toInt()
                }
            }

            // A matching entry whose Status is itself -1 also takes this branch and is treated as
            // not found.
            if (status == -1) {
                throw ExUnoException("Subsystem $subsystemName was not found, metric ${Repr.repr(type)} will be skipped")
            }
            else {
                // An unexpected code makes convertStatus throw ExUnoException, which is not a
                // JsonException and so escapes the catch below unchanged.
                toMetric(convertStatus(status, type))
            }
        } catch (parseException: JsonException) {
            throw ExUnoException("Failed to compute aggregate status for metric ${Repr.repr(type)} from JSON", parseException)
        }
    }
}
