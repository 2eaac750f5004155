@file:JvmName("ChassisKt")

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

private val IDENTIFIER_METRIC = OmeProperty(
        omeName = "id",
        exUnoName = "ID",
        exUnoMetricClass = ExUnoMetricClass.KEY
)

private val BASE_API_METRICS: Iterable<OmeMetric> = listOf(
        OmeProperty(
                omeName = "model",
                exUnoName = "Model",
                description = "The full server hardware model string.",
                omePaths = listOf("Model")
        ),
        OmeProperty(
                omeName = "service_tag",
                exUnoName = "Service Tag",
                description = "A unique number can help identify your computer for online support.",
                omePaths = listOf("DeviceServiceTag"),
                dynatraceReferenceType = ExUnoRelationshipReferenceType.IDENTIFIER
        ),
        OmePowerState(
                omeName = "power_state",
                exUnoName = "Power State",
                description = "The power state of the chassis.",
                exUnoCategory = ExUnoCategory.STATUS,
                omePaths = listOf("PowerState")
        ).asKPI(),
        OmeStatus(
                omeName = "managed_state",
                exUnoName = "Managed State",
                description = "The DRAC management state of the chassis.",
                omePaths = listOf("ManagedState")
        ).asKPI(),
        OmeProperty(
                omeName = "express_service_code",
                exUnoName = "Express Service Code",
                description = "A 10 to 11-digit code that is a numeric version of the Service Tag.",
                omePaths = listOf("DeviceSpecificData", "expressServiceCode")
        ),
        OmeStatus(
                omeName = "status",
                exUnoName = "Status",
                description = "Overall status of the chassis.",
                exUnoCategory = ExUnoCategory.STATUS,
                omePaths = listOf("Status")
        ).asKPI(),
        OmeProperty(
                omeName = "management_ip",
                exUnoName = "Management IP",
                description = "IP for accessing the management console.",
                // Read from the first DeviceManagement entry
                transform = { jsonObject ->
                    jsonObject.dig("DeviceManagement")
                            .asJsonArray()
                            .toList()[0]
                            .asJsonObject()
                            .dig("NetworkAddress")
                }
        ),
        OmeProperty(
                omeName = "location",
                exUnoName = "Location",
                description = "The location of the chassis.",
                omePaths = listOf("DeviceSpecificData", "location")
        ),
        OmeStatus(
                omeName = "cmc_status",
                exUnoName = "CMC Status",
                description = "The CMC Status of the chassis.",
                exUnoCategory = ExUnoCategory.STATUS,
                // Read from the first management profile of the first DeviceManagement entry
                transform = { jsonObject ->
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
                omeName = "management_dns_name",
                exUnoName = "Management DNS Name",
                description = "The CMC DNS name of the chassis.",
                // Read from the first DeviceManagement entry
                transform = { jsonObject ->
                    jsonObject.dig("DeviceManagement")
                            .asJsonArray()
                            .toList()[0]
                            .asJsonObject()
                            .dig("DnsName")
                }
        )
)

private val COMPUTED_METRICS: Map<String, Iterable<OmeComputedMetric>> = mapOf(
        "chassisFansList" to listOf(
                OmeComputedMetric(
                        omeName = "fan_status",
                        exUnoName = "Fan Status",
                        description = "The fan status of the chassis.",
                        omeDataType = OmeDataType.STRING,
                        exUnoCategory = ExUnoCategory.STATUS,
                        computeType = ComputeType.STATUS,
                        omePaths = listOf("Status")
                )
        )
)

private val INVENTORY_RESOURCES: Iterable<OmeResourceDefinition> = listOf(
        chassisPowerDevice
)

val chassis = OmeResourceDefinition(
        type = "chassis",
        resourceNamePlural = "Chassis",
        resourceNameMetric = IDENTIFIER_METRIC,
        properties = BASE_API_METRICS,
        computedProperties = COMPUTED_METRICS,
        inventoryResources = INVENTORY_RESOURCES
)

val CHASSIS_RELATIONSHIP_DEFINITIONS: Collection<RelationshipDefinition> = listOf(
        RelationshipDefinition(chassis.type, server.type),
        RelationshipDefinition(chassis.type, chassisPowerDevice.type)
)
