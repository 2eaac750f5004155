package com.garterel.dellemc.unity

import com.garterel.exuno.definition.RelationshipDefinition

class UnityRelationshipDefinition(val parentType: String,
                                  val childType: String,
                                  val relationshipAttributeType: RelationshipAttributeType = RelationshipAttributeType.STRING,
                                  val propertyPaths: Set<List<String>> = setOf()) : RelationshipDefinition(parentType, childType) {
    constructor(parentType: String,
                childType: String,
                relationshipAttributeType: RelationshipAttributeType = RelationshipAttributeType.STRING,
                propertyPath: List<String>): this(parentType, childType, relationshipAttributeType, setOf(propertyPath))
}
