/*
 * Declares how a chassis is described to the monitoring model: its key metric, the metrics read
 * from each chassis JSON object, one computed fan metric, and the power-device inventory nested
 * beneath it. The private lists are combined into the public chassis definition.
 * CHASSIS_RELATIONSHIP_DEFINITIONS then links that definition's type to the server and
 * power-device types. The power-device definition from the sibling file appears both as an
 * inventory resource and as a relationship target.
 */
package com.garterel.dellemc.ome.definitions.resources

import com.garterel.dellemc.ome.definitions.OmeResourceDefinition
import com.garterel.dellemc.ome.definitions.metrics.ComputeType
import com.garterel.dellemc.ome.definitions.metrics.OmeComputedMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeDataType
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmePowerState
import com.garterel.dellemc.ome.definitions.metrics.OmeProperty
import com.garterel.dellemc.ome.definitions.metrics.OmeStatus
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.definition.RelationshipDefinition

/**
 * The key metric "id" has no jsonPath or captureValue here, unlike the power device's key, which
 * is read from "Name".
 */
private val IDENTIFIER_METRIC = OmeProperty(
        name = "id",
        displayName = "ID",
        metricClass = ExUnoMetricClass.KEY
)

/**
 * Most entries name a jsonPath, a list of nested keys such as DeviceSpecificData then location.
 * The three captureValue lambdas instead walk the object themselves. Each lambda takes element 0
 * of the DeviceManagement array, so it reads only the first entry, ignores any others, and needs
 * that array to be non-empty. cmc_status goes one level deeper and also needs ManagementProfile in
 * that first entry to be non-empty. Of the ten entries, the four status-like ones (power_state,
 * managed_state, status, cmc_status) are wrapped with asKPI(). service_tag is the only entry
 * marked as an external IDENTIFIER reference.
 */
private val BASE_API_METRICS: Iterable<OmeMetric> = listOf(
        OmeProperty(
                name = "model",
                displayName = "Model",
                description = "The full server hardware model string.",
                jsonPath = listOf("Model")
        ),
        OmeProperty(
                name = "service_tag",
                displayName = "Service Tag",
                description = "A unique number can help identify your computer for online support.",
                jsonPath = listOf("DeviceServiceTag"),
                externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER
        ),
        OmePowerState(
                type = "power_state",
                typeLabel = "Power State",
                description = "The power state of the chassis.",
                category = ExUnoCategory.STATUS,
                jsonPath = listOf("PowerState")
        ).asKPI(),
        OmeStatus(
                name = "managed_state",
                displayName = "Managed State",
                description = "The DRAC management state of the chassis.",
                omePaths = listOf("ManagedState")
        ).asKPI(),
        OmeProperty(
                name = "express_service_code",
                displayName = "Express Service Code",
                description = "A 10 to 11-digit code that is a numeric version of the Service Tag.",
                jsonPath = listOf("DeviceSpecificData", "expressServiceCode")
        ),
        OmeStatus(
                name = "status",
                displayName = "Status",
                description = "Overall status of the chassis.",
                category = ExUnoCategory.STATUS,
                omePaths = listOf("Status")
        ).asKPI(),
        OmeProperty(
                name = "management_ip",
                displayName = "Management IP",
                description = "IP for accessing the management console.",
                // Read from the first DeviceManagement entry
                captureValue = { jsonObject ->
                    jsonObject.dig("DeviceManagement")
                            .asJsonArray()
                            .toList()[0]
                            .asJsonObject()
                            .dig("NetworkAddress")
                }
        ),
        OmeProperty(
                name = "location",
                displayName = "Location",
                description = "The location of the chassis.",
                jsonPath = listOf("DeviceSpecificData", "location")
        ),
        OmeStatus(
                name = "cmc_status",
                displayName = "CMC Status",
                description = "The CMC Status of the chassis.",
                category = ExUnoCategory.STATUS,
                // Read from the first management profile of the first DeviceManagement entry
                captureValue = { jsonObject ->
                    jsonObject.dig("DeviceManagement")
                            .asJsonArray()
                            .toList()[0]
                            .asJsonObject()
                            .dig("ManagementProfile")
                            .asJsonArray()
                            .toList()[0]
                            .asJsonObject()
                            .dig("Status")
                }
        ).asKPI(),
        OmeProperty(
                name = "management_dns_name",
                displayName = "Management DNS Name",
                description = "The CMC DNS name of the chassis.",
                // Read from the first DeviceManagement entry
                captureValue = { jsonObject ->
                    jsonObject.dig("DeviceManagement")
                            .asJsonArray()
                            .toList()[0]
                            .asJsonObject()
                            .dig("DnsName")
                }
        )
)

/**
 * Maps the key "chassisFansList" to metrics derived from it. fan_status is a STRING metric
 * computed with ComputeType.STATUS from the API metric named "Status". It does not read a fixed
 * path on the chassis object.
 */
private val COMPUTED_METRICS: Map<String, Iterable<OmeComputedMetric>> = mapOf(
        "chassisFansList" to listOf(
                OmeComputedMetric(
                        name = "fan_status",
                        displayName = "Fan Status",
                        canonicalDescription = "The fan status of the chassis.",
                        dataType = OmeDataType.STRING,
                        category = ExUnoCategory.STATUS,
                        computeType = ComputeType.STATUS,
                        apiMetricNames = listOf("Status")
                )
        )
)

/**
 * The only nested inventory is chassisPowerDevice, whose definition supplies inventoryType
 * "chassisPowerSupplies" and a parent key named CHASSIS_ID.
 */
private val INVENTORY_RESOURCES: Iterable<OmeResourceDefinition> = listOf(
        chassisPowerDevice
)

/**
 * No namePath is given here, whereas chassisPowerDevice sets one. The type string "chassis" is
 * what CHASSIS_RELATIONSHIP_DEFINITIONS reuses through chassis.type.
 */
val chassis = OmeResourceDefinition(
        type = "chassis",
        typeLabel = "Chassis",
        identifierMetric = IDENTIFIER_METRIC,
        baseApiMetrics = BASE_API_METRICS,
        computedMetrics = COMPUTED_METRICS,
        inventoryResources = INVENTORY_RESOURCES
)

/**
 * Both pairs put chassis.type first, followed by the related type. The second pair, "chassis" to
 * "chassis_power_device", matches the parent-child link also expressed through inventoryResources
 * above.
 */
val CHASSIS_RELATIONSHIP_DEFINITIONS: Collection<RelationshipDefinition> = listOf(
        RelationshipDefinition(chassis.type, server.type),
        RelationshipDefinition(chassis.type, chassisPowerDevice.type)
)
