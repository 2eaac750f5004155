/*
 * Links resources of one definition to their parents in a collection result. processRelationships
 * uses each metric carrying parent-type and parent-property metadata as a foreign key, finds the
 * relationship definition for that parent and child type, and asks getParents for parents whose
 * property value equals the child's metric value. Subclasses supply resourceDefinition and may
 * override either open method.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.DataCollector
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.RelationshipDefinition
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.IRelationship
import com.garterel.exuno.result.IResource

abstract class RelationshipProcessor {

    abstract val resourceDefinition: IResourceDefinition

    open fun processRelationships(collectionResult: ExUnoCollectionResult): List<IRelationship> {
        return resourceDefinition.metricDefinitions.filter {
            // A metric counts as a foreign key only when it names both the parent type and the
            // parent property to compare against.
            it.getMetadata(METADATA_KEYS.parent_resource_type.name) != null &&
                    it.getMetadata(METADATA_KEYS.parent_resource_property.name) != null
        }.flatMap { metric ->
            collectionResult.getResourcesOfType(resourceDefinition.type).flatMap { resource ->
                val relationshipDefinition = getRelationshipDefinition(metric, resource) ?: return@flatMap emptyList()

                val parents = getParents(collectionResult, relationshipDefinition, resource, metric)

                parents.mapNotNull {
                    // The parent is passed first and the child second, and any null results are
                    // dropped.
                    relationshipDefinition.toRelationship(it, resource)
                }
            }
        }
    }

    private fun getRelationshipDefinition(metric: IMetricDefinition, resource: IResource): RelationshipDefinition? {
        return DataCollector.RELATIONSHIP_DEFINITIONS.firstOrNull {
            it.resourceOneType == metric.getMetadata(METADATA_KEYS.parent_resource_type.name) &&
                    it.resourceTwoType == resource.type
        }
    }

    open fun getParents(
        collectionResult: ExUnoCollectionResult,
        relationship: RelationshipDefinition,
        resource: IResource,
        metric: IMetricDefinition
    ): List<IResource> {
        return collectionResult.getResourcesOfType(relationship.resourceOneType).filter { parent ->
            val parentMetric = parent.getMetric(metric.getMetadata(METADATA_KEYS.parent_resource_property.name))
                ?: return@filter false

            // Both sides are compared as strings, so a numeric value matches a string value only
            // when the number's toString gives the same text.
            val parentId = if (parentMetric.isNumeric) parentMetric.numberValue.toString() else parentMetric.stringValue

            val resourceMetric = resource.getMetric(metric.type) ?: return@filter false
            val resourceForeignKey = if (resourceMetric.isNumeric) resourceMetric.numberValue.toString() else resourceMetric.stringValue

            // A parent whose property has no string value never matches, even when the child's
            // value is also null.
            parentId != null && resourceForeignKey == parentId
        }
    }
}
