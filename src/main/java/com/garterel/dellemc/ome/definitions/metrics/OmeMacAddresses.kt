/*
 * Builds a string property listing a server's MAC addresses by walking every interface's ports and
 * each port's partitions in the network inventory entry. The metric is always a STRING PROPERTY. A
 * JSON error or an empty result raises ExUnoException, so the metric is skipped rather than
 * reported empty.
 */
package com.garterel.dellemc.ome.definitions.metrics

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.result.IMetric
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.vmware.reprlib.Repr

/**
 * The comma-separated MAC addresses of a server's network interfaces (`InventoryInfo[].Ports[].Partitions[].CurrentMacAddress`).
 */
class OmeMacAddresses(
    name: String,
    displayName: String,
    canonicalDescription: String? = null,
    category: ExUnoCategory = ExUnoCategory.DETAILS,
    externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE
) : OmeComputedMetric(
    name = name,
    displayName = displayName,
    metricClass = ExUnoMetricClass.PROPERTY,
    canonicalDescription = canonicalDescription,
    category = category,
    dataType = OmeDataType.STRING,
    externalRelationshipType = externalRelationshipType
) {
    @Throws(ExUnoException::class)
    override fun compute(jsonObject: JsonObject): IMetric {
        val macAddresses = try {
            // The order follows the inventory, so all partitions of the first port of the first
            // interface come first; duplicates are kept.
            jsonObject.dig("InventoryInfo").asJsonArray()
                .flatMap { it.asJsonObject().dig("Ports").asJsonArray() }
                .flatMap { it.asJsonObject().dig("Partitions").asJsonArray() }
                .map { it.asJsonObject().dig("CurrentMacAddress").asString() }
        } catch (e: JsonException) {
            val message = "Failed to compute ${Repr.repr(type)} from the network interfaces"
            ErrorDefinitions.COLLECTION.record(e, message)
            throw ExUnoException(message, e)
        }
        // Interfaces without ports or partitions end up here rather than producing an empty
        // string.
        if (macAddresses.isEmpty())
            throw ExUnoException("No MAC addresses found, metric ${Repr.repr(type)} will be skipped")

        // For example, partitions with addresses A and B give "A,B".
        return toMetric(macAddresses.joinToString(","))
    }
}
