/*
 * Computes one metric from all virtual disks of a server's RAID controllers. Each InventoryInfo
 * entry's ServerVirtualDisks array feeds the inherited getValues, and the pooled values go to
 * computeMetric, which uses the configured computeType (AVG by default).
 */
package com.garterel.dellemc.ome.definitions.metrics

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.result.IMetric
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.vmware.reprlib.Repr

/**
 * A metric computed over the virtual disks of all of a server's RAID controllers (each entry's `ServerVirtualDisks`).
 */
class OmeComputedVirtualDisk(
    name: String,
    displayName: String,
    unit: ExUnoUnit = ExUnoUnit.UNITLESS,
    canonicalDescription: String? = null,
    category: ExUnoCategory = ExUnoCategory.DETAILS,
    dataType: OmeDataType = OmeDataType.FLOAT,
    apiMetricNames: List<String> = listOf(),
    jsonType: JsonType = JsonType.FLOAT,
    computeType: ComputeType = ComputeType.AVG
) : OmeComputedMetric(
    name = name,
    displayName = displayName,
    unit = unit,
    canonicalDescription = canonicalDescription,
    category = category,
    dataType = dataType,
    apiMetricNames = apiMetricNames,
    jsonType = jsonType,
    computeType = computeType
) {
    @Throws(ExUnoException::class)
    override fun compute(jsonObject: JsonObject): IMetric {
        // The values of all controllers are concatenated before computing, so a server with two
        // controllers yields one metric over both.
        val values = try {
            jsonObject.dig("InventoryInfo").asJsonArray().flatMap { controller ->
                getValues(controller.asJsonObject().dig("ServerVirtualDisks").asJsonArray())
            }
        } catch (e: JsonException) {
            // A JSON structure error is recorded and rethrown as ExUnoException; the collector's
            // inventory processing catches it and skips only this metric.
            val message = "Failed to compute ${Repr.repr(type)} from the virtual disks"
            ErrorDefinitions.COLLECTION.record(e, message)
            throw ExUnoException(message, e)
        }

        return computeMetric(values)
    }
}
