/*
 * Presents the Isilon collector to the framework through the ISelfDescribingDataCollector
 * interface. The fixed strings and describe methods report its identity, its version, the shape of
 * the connection test, the connection info it accepts, and the resource and relationship types a
 * collection can return. All of these come from immutable companion sets and constants. Of the
 * three methods that take a ConnectionInfo, validateConnectionInfo only checks it against the
 * connection-info definition. testConnection and collect first turn it into a TypedConnectionInfo
 * and then hand that to Tester or Collector. The class keeps no mutable state, so its methods can
 * be called in any order.
 */
package com.garterel.dellemc.isilon

import com.garterel.dellemc.isilon.definitions.AccessZoneDefinition
import com.garterel.dellemc.isilon.definitions.CloudPoolDefinition
import com.garterel.dellemc.isilon.definitions.ClusterDefinition
import com.garterel.dellemc.isilon.definitions.HdfsDefinition
import com.garterel.dellemc.isilon.definitions.NetworkInterfaceDefinition
import com.garterel.dellemc.isilon.definitions.NfsDefinition
import com.garterel.dellemc.isilon.definitions.NodeDefinition
import com.garterel.dellemc.isilon.definitions.QuotaDefinition
import com.garterel.dellemc.isilon.definitions.SmbDefinition
import com.garterel.dellemc.isilon.definitions.StoragePoolDefinition
import com.garterel.exuno.ISelfDescribingDataCollector
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.CollectionResultDefinition
import com.garterel.exuno.definition.ICollectionResultDefinition
import com.garterel.exuno.definition.IConnectionInfoDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.ITestConnectionResultDefinition
import com.garterel.exuno.definition.RelationshipDefinition
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.ITestConnectionResult

class DataCollector : ISelfDescribingDataCollector {

    companion object {
        /**
         * The ten resource types a collection may report. The explicit type argument makes this a
         * Set<IResourceDefinition> rather than a set of one concrete definition class.
         */
        internal val RESOURCE_DEFINITIONS = setOf<IResourceDefinition>(
            AccessZoneDefinition.DEFINITION,
            CloudPoolDefinition.DEFINITION,
            ClusterDefinition.DEFINITION,
            HdfsDefinition.DEFINITION,
            NetworkInterfaceDefinition.DEFINITION,
            NfsDefinition.DEFINITION,
            NodeDefinition.DEFINITION,
            QuotaDefinition.DEFINITION,
            SmbDefinition.DEFINITION,
            StoragePoolDefinition.DEFINITION
        )

        /**
         * Links between resource types, each built from the type of its first and its second
         * definition. Cluster is paired with eight types, which is every type except itself and
         * NetworkInterface. AccessZone is paired with HDFS, NFS and SMB, so those three appear
         * under both Cluster and AccessZone. NetworkInterface is reached only through Node.
         */
        internal val RELATIONSHIP_DEFINITIONS = setOf(
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, AccessZoneDefinition.DEFINITION.type),
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, CloudPoolDefinition.DEFINITION.type),
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, HdfsDefinition.DEFINITION.type),
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, NfsDefinition.DEFINITION.type),
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, NodeDefinition.DEFINITION.type),
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, QuotaDefinition.DEFINITION.type),
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, SmbDefinition.DEFINITION.type),
            RelationshipDefinition(ClusterDefinition.DEFINITION.type, StoragePoolDefinition.DEFINITION.type),
            RelationshipDefinition(AccessZoneDefinition.DEFINITION.type, HdfsDefinition.DEFINITION.type),
            RelationshipDefinition(AccessZoneDefinition.DEFINITION.type, NfsDefinition.DEFINITION.type),
            RelationshipDefinition(AccessZoneDefinition.DEFINITION.type, SmbDefinition.DEFINITION.type),
            RelationshipDefinition(NodeDefinition.DEFINITION.type, NetworkInterfaceDefinition.DEFINITION.type)
        )
    }

    override fun getCollectorType(): String {
        return "dellemc.isilon"
    }

    override fun getCollectorDescription(): String {
        return "VMware Data Collector for Dell EMC Isilon"
    }

    override fun getEndpointDescription(): String {
        return "A scale-out network-attached storage platform for unstructured data."
    }

    override fun getCollectorLabel(): String {
        return "Dell EMC Isilon Data Provider"
    }

    override fun getCollectorVersion(): String {
        return "2.0.1"
    }

    override fun describeTestConnectionResult(): ITestConnectionResultDefinition {
        return TestConnectionDefinition.DEFINITION
    }

    override fun describeCollectionResult(): ICollectionResultDefinition {
        // apply runs both with-calls on the new definition and returns that same definition, so
        // the result does not depend on what the with-methods return.
        return CollectionResultDefinition().apply {
            withResourceDefinitions(RESOURCE_DEFINITIONS)
            withRelationshipDefinitions(RELATIONSHIP_DEFINITIONS)
        }
    }

    override fun describeConnectionInfo(): IConnectionInfoDefinition {
        return CONNECTION_INFO_DEFINITION
    }

    override fun validateConnectionInfo(connectionInfo: ConnectionInfo): ITestConnectionResult {
        // Validates against whatever describeConnectionInfo returns, so the advertised fields and
        // the validation rules come from one definition.
        return describeConnectionInfo().validate(connectionInfo)
    }

    override fun testConnection(connectionInfo: ConnectionInfo): ITestConnectionResult {
        // parse runs before Tester's try block, so any exception it throws leaves this method
        // instead of becoming a failed test result.
        return Tester.testConnection(TypedConnectionInfo.parse(connectionInfo))
    }

    /**
     * Puts ExUnoException in the JVM signature so Java callers must handle it. As in
     * testConnection, the connection info is parsed before Collector runs.
     */
    @Throws(ExUnoException::class)
    override fun collect(connectionInfo: ConnectionInfo): ICollectionResult {
        return Collector.collect(TypedConnectionInfo.parse(connectionInfo))
    }
}
