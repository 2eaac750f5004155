/*
 * Supplies NetworkInterfaceDefinition.DEFINITION as the resource definition that the
 * RelationshipProcessor base class works with.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.definitions.NetworkInterfaceDefinition
import com.garterel.exuno.definition.IResourceDefinition

class NetworkInterfaceRelationshipProcessor : RelationshipProcessor() {
    override val resourceDefinition: IResourceDefinition = NetworkInterfaceDefinition.DEFINITION
}
