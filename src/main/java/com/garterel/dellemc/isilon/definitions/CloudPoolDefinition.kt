/*
 * Declares the resource definition for cloud pools. It follows the same pattern as the access zone
 * definition: one shared ID key, then a block of string properties. Each metric is paired, through
 * JSON_KEY and ENDPOINT metadata, with a response field name and the path
 * "/platform/3/cloud/pools". Metadata keys come from enum constant names via .name. The
 * description texts list the protocol types and state values that the type and state properties
 * are documented to hold.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.CLOUD_POOL_RESOURCE_LABEL
import com.garterel.dellemc.isilon.CLOUD_POOL_RESOURCE_TYPE
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * Being a Kotlin object, CloudPoolDefinition builds DEFINITION once, when the object is first
 * accessed, and every caller shares it.
 */
object CloudPoolDefinition {
    /**
     * Unlike AccessZoneDefinition, the only key here is the shared ID, read from the JSON field
     * "id". The name, type, state, vendor and description metrics are all unitless string
     * properties in the DETAILS category. All six metrics repeat the endpoint
     * "/platform/3/cloud/pools", so a change to that path must be made in each of them. The name
     * metric alone sets RESOURCE_NAME_POSITION to FIRST, which marks it as the resource's name
     * field.
     */
    val DEFINITION: IResourceDefinition = ResourceDefinition(CLOUD_POOL_RESOURCE_TYPE, CLOUD_POOL_RESOURCE_LABEL)
            .withMetricDefinitions(
                    CommonDefinitions.createIdMetricDefinition()
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "id")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cloud/pools")
            )
            .withMetricDefinitions(
                    MetricDefinition("name", "Name")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("A unique name for this pool")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "name")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cloud/pools")
                            .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name),
                    MetricDefinition("type", "Type")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("The type of cloud protocol required.  E.g., \"isilon\" for EMC Isilon, " +
                                    "\"ecs\" for EMC ECS Appliance, \"virtustream\" for Virtustream Storage Cloud," +
                                    " \"azure\" for Microsoft Azure and \"s3\" for Amazon S3")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "type")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cloud/pools"),
                    MetricDefinition("state", "State")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Indicates whether this pool is in a good state (\"OK\") or disabled (\"disabled\")")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "state")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cloud/pools"),
                    MetricDefinition("vendor", "Vendor")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("A string identifier of the cloud services vendor")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "vendor")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cloud/pools"),
                    MetricDefinition("description", "Description")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("A brief description of this pool")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "description")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/3/cloud/pools")
            )
}
