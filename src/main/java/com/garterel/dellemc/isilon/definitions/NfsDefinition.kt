/*
 * Declares the resource definition for NFS exports: a single DEFINITION that chains a
 * ResourceDefinition with an id metric and then five export fields. Each field records the JSON
 * key it is read from and the '/platform/4/protocols/nfs/exports' endpoint. Two fields carry extra
 * metadata: one helps name the resource and the other links each export to its access zone.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.ACCESS_ZONE_RESOURCE_TYPE
import com.garterel.dellemc.isilon.COMMON_METRIC_KEYS
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.dellemc.isilon.NFS_RESOURCE_LABEL
import com.garterel.dellemc.isilon.NFS_RESOURCE_TYPE
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * Kotlin initialises this object, and with it DEFINITION, once on first access. The object holds
 * no other state, so every caller gets the same definition instance.
 */
object NfsDefinition {

    /**
     * The id metric comes from CommonDefinitions and only gets its JSON key, endpoint and FIRST
     * name position here. paths holds the SECOND position, so these two are the only name parts.
     * zone ties an export to an access-zone resource by matching its value against that resource's
     * ID property, and paths is marked as an external reference to the parent. block_size is the
     * only entry left as a plain integer metric (BLOCKS, DISK) rather than a property. Every entry
     * repeats the endpoint string, so moving to another endpoint means editing each one.
     */
    val DEFINITION: IResourceDefinition =
        ResourceDefinition(NFS_RESOURCE_TYPE, NFS_RESOURCE_LABEL)
            .withMetricDefinitions(
                CommonDefinitions.createIdMetricDefinition()
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "id")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/nfs/exports")
                    .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name)
            )
            .withMetricDefinitions(
                MetricDefinition(
                    "description",
                    "Description"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Specifies the user-defined string that is used to identify the export.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "description")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/nfs/exports"),
                MetricDefinition(
                    "zone",
                    "Zone"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Specifies the zone in which the export is valid.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "zone")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/nfs/exports")
                    .withMetadata(METADATA_KEYS.parent_resource_type.name, ACCESS_ZONE_RESOURCE_TYPE)
                    .withMetadata(METADATA_KEYS.parent_resource_property.name, COMMON_METRIC_KEYS.ID.name),
                MetricDefinition(
                    "read_only",
                    "Is Read Only"
                )
                    .asBoolean()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("True if the export is set to read-only.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "read_only")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/nfs/exports"),
                MetricDefinition(
                    "block_size",
                    "Block Size"
                )
                    .asInteger()
                    .withUnits(ExUnoUnit.BLOCKS)
                    .withCategory(ExUnoCategory.DISK)
                    .withDescription("Specifies the block size returned by the NFS statfs procedure.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "block_size")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/nfs/exports"),
                MetricDefinition(
                    "paths",
                    "Paths"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("The paths associated with the NFS export.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "paths")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/nfs/exports")
                    .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.SECOND.name)
                    .asExternalReferenceToParent()
            )
}
