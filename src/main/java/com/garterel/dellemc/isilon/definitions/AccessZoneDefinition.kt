/*
 * Declares the resource definition for access zones as one value built by chaining
 * ResourceDefinition builder calls. Each metric carries two metadata entries: a response field
 * name under JSON_KEY and the path "/platform/3/zones" under ENDPOINT. The metadata keys are enum
 * constant names taken with .name, so they are plain strings. The ID metric comes from
 * CommonDefinitions, and the other metrics are built inline with explicit type, role, units,
 * category and description.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.ACCESS_ZONE_RESOURCE_LABEL
import com.garterel.dellemc.isilon.ACCESS_ZONE_RESOURCE_TYPE
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * Because this is a Kotlin object, DEFINITION is built once, on first access to
 * AccessZoneDefinition, and every reader shares that instance.
 */
object AccessZoneDefinition {
    /**
     * Two metrics are marked asKey: the shared string ID from createIdMetricDefinition and the
     * integer zone_id. Both read from the same endpoint. The first withMetricDefinitions call
     * groups these keys, and the second adds the four DETAILS properties. Only name sets
     * RESOURCE_NAME_POSITION to FIRST. The system property is the only boolean here.
     */
    val DEFINITION: IResourceDefinition = ResourceDefinition(ACCESS_ZONE_RESOURCE_TYPE, ACCESS_ZONE_RESOURCE_LABEL)
            .withMetricDefinitions(
                    CommonDefinitions.createIdMetricDefinition()
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "id")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/zones"),
                    MetricDefinition("zone_id", "Zone ID")
                            .asInteger()
                            .asKey()
                            .withDescription("Specifies the access zone ID on the system.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "zone_id")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/zones")
            )
            .withMetricDefinitions(
                    MetricDefinition("name", "Name")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Specifies the access zone name.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "name")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/zones")
                            .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name),
                    MetricDefinition("system", "System")
                            .asProperty()
                            .asBoolean()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("True if the access zone is built-in.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "system")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/zones"),
                    MetricDefinition("path", "Path")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Specifies the access zone base directory path.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "path")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/zones"),
                    MetricDefinition("groupnet", "Groupnet")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Groupnet identifier")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "groupnet")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/zones")
            )
}
