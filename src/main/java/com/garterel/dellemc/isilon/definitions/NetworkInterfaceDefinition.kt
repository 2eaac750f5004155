/*
 * Declares the resource definition for network interfaces, mixing two kinds of source metadata.
 * The descriptive properties carry JSON_KEY and ENDPOINT entries naming a response field and the
 * path "/platform/4/network/interfaces". The inbound and outbound throughput metrics carry only
 * STATS_KEY entries naming stat keys, and the ID and name carry both kinds. The lnn property also
 * names a parent resource type, NODE_RESOURCE_TYPE, and that type's ID metric key, declaring a
 * link from each interface to a node. As in the other definitions, the key sits in its own
 * withMetricDefinitions call ahead of the property and performance metrics.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.COMMON_METRIC_KEYS
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.dellemc.isilon.NETWORK_INTERFACE_RESOURCE_LABEL
import com.garterel.dellemc.isilon.NETWORK_INTERFACE_RESOURCE_TYPE
import com.garterel.dellemc.isilon.NODE_RESOURCE_TYPE
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * Kotlin object, so DEFINITION is built once on first access. Among the metrics below,
 * ip_addresses reads the JSON field "ip_addrs" rather than its own key and is marked
 * asExternalReferenceToCompanion. The name metric starts from createNameMetricDefinition, which
 * already sets string type, unitless units and DETAILS, and then adds asProperty and an
 * interface-specific description. The two throughput metrics are floats in BYTES_PER_SECOND under
 * PERFORMANCE, tagged "KPI" and not marked asProperty.
 */
object NetworkInterfaceDefinition {
    /**
     * The ID metric holds the most metadata. Besides the JSON field "id" and the endpoint, it
     * names the stat key "node.net.iface.name", an INDEXED_STAT entry, "node" under
     * ID_PREFIX_STATS_FIELD and ":" under ID_SEPARATOR. INDEXED_STAT appears with the same value
     * on four metrics: the ID, the name and both throughput metrics. The ID and name declare the
     * same stat key, so a change to that key has to be made on both to keep them aligned.
     */
    val DEFINITION: IResourceDefinition = ResourceDefinition(NETWORK_INTERFACE_RESOURCE_TYPE, NETWORK_INTERFACE_RESOURCE_LABEL)
            .withMetricDefinitions(
                    CommonDefinitions.createIdMetricDefinition()
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "id")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/network/interfaces")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "node.net.iface.name")
                            .withMetadata(METADATA_KEYS.INDEXED_STAT.name, "")
                            .withMetadata(METADATA_KEYS.ID_PREFIX_STATS_FIELD.name, "node")
                            .withMetadata(METADATA_KEYS.ID_SEPARATOR.name, ":")
            )
            .withMetricDefinitions(
                    MetricDefinition("ip_addresses", "IP Addresses")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("List of IP addresses.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "ip_addrs")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/network/interfaces")
                            .asExternalReferenceToCompanion(),

                    MetricDefinition("lnn", "LNN")
                            .asInteger()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Logical Node Number")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "lnn")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/network/interfaces")
                            .withMetadata(METADATA_KEYS.parent_resource_type.name, NODE_RESOURCE_TYPE)
                            .withMetadata(METADATA_KEYS.parent_resource_property.name, COMMON_METRIC_KEYS.ID.name),
                    MetricDefinition("type", "Type")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Interface type.  The '*gige' types stand for 'gigabit ethernet'. " +
                                    " 'gige' itself is occasionally also referred to in other places as 'ext' for " +
                                    "'external'.  'ib' and 'ib_qdr' are internal Infiniband interface types.  'vlan' and" +
                                    " 'vmxnet3' are virtual interface types that appear on virtual nodes.  " +
                                    "'loopback' is an interface for failover addresses and should only appear" +
                                    " if failover is configured.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "type")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/network/interfaces"),

                    CommonDefinitions.createNameMetricDefinition()
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("The name of the interface.")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "name")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/network/interfaces")
                            .withMetadata(METADATA_KEYS.INDEXED_STAT.name, "")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "node.net.iface.name")
                            .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name),

                    MetricDefinition("nic_name", "NIC Name")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("NIC name")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "nic_name")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/network/interfaces"),
                    MetricDefinition("status", "Status")
                            .asString()
                            .asProperty()
                            .withUnits(ExUnoUnit.UNITLESS)
                            .withCategory(ExUnoCategory.DETAILS)
                            .withDescription("Status of the interface")
                            .withMetadata(METADATA_KEYS.JSON_KEY.name, "status")
                            .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/4/network/interfaces"),


                    MetricDefinition("inbound_throughput", "Inbound Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.PERFORMANCE)
                            .withDescription("Inbound Throughput for this interface")
                            .withMetadata(METADATA_KEYS.INDEXED_STAT.name, "")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "node.net.iface.bytes.in.rate")
                            .withTag("KPI"),

                    MetricDefinition("outbound_throughput", "Outbound Throughput")
                            .asFloat()
                            .withUnits(ExUnoUnit.BYTES_PER_SECOND)
                            .withCategory(ExUnoCategory.PERFORMANCE)
                            .withDescription("Outbound Throughput for this interface")
                            .withMetadata(METADATA_KEYS.INDEXED_STAT.name, "")
                            .withMetadata(METADATA_KEYS.STATS_KEY.name, "node.net.iface.bytes.out.rate")
                            .withTag("KPI")
            )
}
