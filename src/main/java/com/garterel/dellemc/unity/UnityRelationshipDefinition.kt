/*
 * Describes a parent-child relationship between two types, with the type of the linking attribute
 * (string by default) and a set of property paths, each a list of keys.
 */
package com.garterel.dellemc.unity

import com.garterel.exuno.definition.RelationshipDefinition

class UnityRelationshipDefinition(val parentType: String,
                                  val childType: String,
                                  val relationshipAttributeType: RelationshipAttributeType = RelationshipAttributeType.STRING,
                                  val propertyPaths: Set<List<String>> = setOf()) : RelationshipDefinition(parentType, childType) {
    /**
     * Single-path form that wraps jsonParentIdPath in a one-element set.
     */
    constructor(parentType: String,
                childType: String,
                jsonArrayParentIdType: RelationshipAttributeType = RelationshipAttributeType.STRING,
                jsonParentIdPath: List<String>): this(parentType, childType, jsonArrayParentIdType, setOf(jsonParentIdPath))
}
