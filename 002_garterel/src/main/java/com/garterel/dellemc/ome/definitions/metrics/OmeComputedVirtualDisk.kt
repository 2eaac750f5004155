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
    type: String,
    typeLabel: String,
    units: ExUnoUnit = ExUnoUnit.UNITLESS,
    description: String? = null,
    category: ExUnoCategory = ExUnoCategory.DETAILS,
    dataType: OmeDataType = OmeDataType.FLOAT,
    jsonPath: List<String> = listOf(),
    jsonType: JsonType = JsonType.FLOAT,
    computeType: ComputeType = ComputeType.AVG
) : OmeComputedMetric(
    type = type,
    typeLabel = typeLabel,
    units = units,
    description = description,
    category = category,
    dataType = dataType,
    jsonPath = jsonPath,
    jsonType = jsonType,
    computeType = computeType
) {
    @Throws(ExUnoException::class)
    override fun compute(jsonObject: JsonObject): IMetric {
        val values = try {
            jsonObject.dig("InventoryInfo").asJsonArray().flatMap { controller ->
                getValues(controller.asJsonObject().dig("ServerVirtualDisks").asJsonArray())
            }
        } catch (e: JsonException) {
            val message = "Failed to compute ${Repr.repr(type)} from the virtual disks"
            ErrorDefinitions.COLLECTION.record(e, message)
            throw ExUnoException(message, e)
        }

        return computeMetric(values)
    }
}
