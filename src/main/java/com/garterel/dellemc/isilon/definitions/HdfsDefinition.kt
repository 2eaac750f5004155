/*
 * Declares the resource definition for HDFS racks, with three metrics. Each metric is tied through
 * ENDPOINT metadata to the path "/platform/4/protocols/hdfs/racks" and through JSON_KEY to a
 * response field. The shared ID from CommonDefinitions is the only key, and name and ip_pools are
 * unitless string properties in the DETAILS category.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.HDFS_RESOURCE_LABEL
import com.garterel.dellemc.isilon.HDFS_RESOURCE_TYPE
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

object HdfsDefinition {
    /**
     * The key goes in the first withMetricDefinitions call and the properties in the second, the
     * same split the other definitions in this package use. The name metric is marked FIRST under
     * RESOURCE_NAME_POSITION. For both properties, the JSON field name equals the metric key.
     */
    val DEFINITION: IResourceDefinition = ResourceDefinition(HDFS_RESOURCE_TYPE, HDFS_RESOURCE_LABEL)
            .withMetricDefinitions(
                    CommonDefinitions.createIdMetricDefinition()
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "id")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/hdfs/racks")
            )
            .withMetricDefinitions(
                    MetricDefinition("name", "Name")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Name of the rack")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "name")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/hdfs/racks")
                            .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name),

                    MetricDefinition("ip_pools", "IP Pools")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Array of IP pool names to use for serving clients from client_ip_ranges.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "ip_pools")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/protocols/hdfs/racks")
            )
}
