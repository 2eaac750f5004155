package com.garterel.dellemc.unity

/**
 * How a child resource holds the id of its parent: as a string, or as a list of objects each holding one.
 */
enum class RelationshipAttributeType {
    /**
     * The default in both UnityRelationshipDefinition constructors.
     */
    STRING,
    STRING_LIST
}
