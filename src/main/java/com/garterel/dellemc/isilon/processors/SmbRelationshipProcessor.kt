/*
 * Runs the inherited relationship processing, unchanged, for resources described by
 * SmbDefinition.DEFINITION.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.definitions.SmbDefinition
import com.garterel.exuno.definition.IResourceDefinition

class SmbRelationshipProcessor : RelationshipProcessor() {

    override val resourceDefinition: IResourceDefinition = SmbDefinition.DEFINITION
}
