/*
 * Declares the resource definition for SMB shares, read from '/platform/4/protocols/smb/shares'.
 * It chains an id metric with four share fields. The name field names the resource, a numeric zone
 * id links the share to its access zone, and the path field is marked as a reference to the
 * parent.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.ACCESS_ZONE_RESOURCE_TYPE
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.dellemc.isilon.SMB_RESOURCE_LABEL
import com.garterel.dellemc.isilon.SMB_RESOURCE_TYPE
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * DEFINITION is the only member. Kotlin builds it once on first access of this object and shares
 * that one instance with all callers.
 */
object SmbDefinition {

    /**
     * Only name carries a name position (FIRST), so it alone forms the resource name.
     * access_zone_id reads the API key 'zid' as an integer and links to the access-zone resource
     * through the literal property 'zone_id'. The NFS zone link uses COMMON_METRIC_KEYS.ID
     * instead, so this string has to be kept in line with the access-zone definition by hand. path
     * is marked as an external reference to the parent. The id metric keeps its CommonDefinitions
     * settings; only the JSON key and endpoint are added here.
     */
    val DEFINITION: IResourceDefinition =
        ResourceDefinition(SMB_RESOURCE_TYPE, SMB_RESOURCE_LABEL)
            .withMetricDefinitions(
                CommonDefinitions.createIdMetricDefinition()
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "id")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/smb/shares")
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
                    .withDescription("Description for this SMB share.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "description")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/smb/shares"),
                MetricDefinition(
                    "name",
                    "Name"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Share name.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "name")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/smb/shares")
                    .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name),
                MetricDefinition("access_zone_id", "Access Zone ID")
                    .asInteger()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Numeric ID of the access zone which contains this SMB share.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "zid")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/smb/shares")
                    .withMetadata(METADATA_KEYS.parent_resource_type.name, ACCESS_ZONE_RESOURCE_TYPE)
                    .withMetadata(METADATA_KEYS.parent_resource_property.name, "zone_id"),
                MetricDefinition(
                    "path",
                    "Path"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Path of share within /ifs.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "path")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/smb/shares")
                    .asExternalReferenceToParent()
            )
}
