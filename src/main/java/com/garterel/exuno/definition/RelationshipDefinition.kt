/*
 * Names a parent resource type and a child resource type and builds a relationship from a given
 * parent and child. toRelationship passes both resources straight to ExUnoRelationship; toString
 * gives, e.g., "host -> disk".
 */
package com.garterel.exuno.definition

import com.garterel.exuno.result.ExUnoRelationship
import com.garterel.exuno.result.IRelationship
import com.garterel.exuno.result.IResource

/** A parent-child link from resources of [resourceOneType] to resources of [resourceTwoType]. */
open class RelationshipDefinition(sourceType: String, destinationType: String) {
    val resourceOneType: String = sourceType
    val resourceTwoType: String = destinationType

    fun toRelationship(parent: IResource, child: IResource): IRelationship = ExUnoRelationship(parent, child)

    override fun toString() = "$resourceOneType -> $resourceTwoType"
}
