package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.definitions.NfsDefinition
import com.garterel.exuno.definition.IResourceDefinition

/**
 * Relationship processing for the NFS resource definition.
 */
class NfsRelationshipProcessor : RelationshipProcessor() {

    override val resourceDefinition: IResourceDefinition = NfsDefinition.DEFINITION
}
