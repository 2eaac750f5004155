/*
 * Links the cluster to every collected resource of the types it is related to. Relationship
 * definitions from DataCollector whose first type is the cluster type are kept. Each one pairs the
 * cluster with every collected resource of its second type.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.DataCollector
import com.garterel.dellemc.isilon.definitions.ClusterDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.IRelationship

class ClusterRelationshipProcessor : RelationshipProcessor() {

    override val resourceDefinition: IResourceDefinition = ClusterDefinition.DEFINITION

    override fun processRelationships(collectionResult: ExUnoCollectionResult): List<IRelationship> {
        val clusters = collectionResult.getResourcesOfType(resourceDefinition.type)
        // With no cluster collected there is nothing to link, and if several are present only the
        // first is used.
        val cluster = clusters.firstOrNull() ?: return emptyList()
        return DataCollector.RELATIONSHIP_DEFINITIONS
                .filter{ it.resourceOneType == resourceDefinition.type}
                .flatMap { relDef ->
                    collectionResult
                            .getResourcesOfType(relDef.resourceTwoType)
                            .map{ relDef.toRelationship(cluster,it) }
                }
    }
}
