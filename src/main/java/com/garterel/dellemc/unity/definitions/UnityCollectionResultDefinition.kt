/*
 * Declares the fixed set of Unity resource kinds and the parent-child links between them, and
 * combines both into one collection-result definition. The system resource is kept apart from the
 * other resource kinds, which form the optional set. Relationships are indexed by child type, so
 * callers can look up every possible parent of a kind. Top-level values are initialised in
 * declaration order, so each set must come before the values built from it.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.RelationshipAttributeType
import com.garterel.dellemc.unity.UnityRelationshipDefinition
import com.garterel.dellemc.unity.definitions.resources.ENCLOSURE_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.FILE_SYSTEM_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.LUN_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.PHYSICAL_DISK_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.POOL_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.SYSTEM_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.VVOL_BLOCK_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.VVOL_FILE_DEFINITION
import com.garterel.dellemc.unity.definitions.resources.VIRTUAL_DISK_DEFINITION
import com.garterel.exuno.definition.CollectionResultDefinition
import com.garterel.exuno.definition.ICollectionResultDefinition

/**
 * Every resource kind except the system. It is merged with the system in RESOURCE_DEFINITIONS
 * below, so a kind added here is also registered with the collection result.
 */
val OPTIONAL_RESOURCE_DEFINITIONS: Set<UnityResourceDefinition> = setOf(
        ENCLOSURE_DEFINITION,
        PHYSICAL_DISK_DEFINITION,
        VIRTUAL_DISK_DEFINITION,
        POOL_DEFINITION,
        LUN_DEFINITION,
        FILE_SYSTEM_DEFINITION,
        VVOL_BLOCK_DEFINITION,
        VVOL_FILE_DEFINITION)

/**
 * Set union of the system definition with the optional ones, which gives nine entries as written.
 */
val RESOURCE_DEFINITIONS: Set<UnityResourceDefinition> = setOf(
        SYSTEM_DEFINITION) + OPTIONAL_RESOURCE_DEFINITIONS

/**
 * Each entry links a parent type string to a child type string, and a child may have several
 * parents: a physical disk is linked to the system, an enclosure and a pool. Pool links to disks,
 * LUNs and file systems read one id at pool.id. The two VVOL links instead read pools.id, typed as
 * a string list.
 */
val RELATIONSHIP_DEFINITIONS: Set<UnityRelationshipDefinition> = setOf(
        // child relationships
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = ENCLOSURE_DEFINITION.type
        ),
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = PHYSICAL_DISK_DEFINITION.type
        ),
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = VIRTUAL_DISK_DEFINITION.type
        ),
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = POOL_DEFINITION.type
        ),
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = FILE_SYSTEM_DEFINITION.type
        ),
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = LUN_DEFINITION.type
        ),
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = VVOL_BLOCK_DEFINITION.type
        ),
        UnityRelationshipDefinition(
                parentType = SYSTEM_DEFINITION.type,
                childType = VVOL_FILE_DEFINITION.type
        ),

        // Hardware relationships
        UnityRelationshipDefinition(
                parentType = ENCLOSURE_DEFINITION.type,
                childType = PHYSICAL_DISK_DEFINITION.type,
                propertyPaths = setOf(
                        listOf("parentDpe", "id"),
                        listOf("parentDae", "id")
                )
        ),

        // Capacity relationships
        UnityRelationshipDefinition(
                parentType = POOL_DEFINITION.type,
                childType = PHYSICAL_DISK_DEFINITION.type,
                jsonParentIdPath = listOf("pool", "id")
        ),
        UnityRelationshipDefinition(
                parentType = POOL_DEFINITION.type,
                childType = VIRTUAL_DISK_DEFINITION.type,
                jsonParentIdPath = listOf("pool", "id")
        ),
        UnityRelationshipDefinition(
                parentType = POOL_DEFINITION.type,
                childType = FILE_SYSTEM_DEFINITION.type,
                jsonParentIdPath = listOf("pool", "id")
        ),
        UnityRelationshipDefinition(
                parentType = POOL_DEFINITION.type,
                childType = LUN_DEFINITION.type,
                jsonParentIdPath = listOf("pool", "id")
        ),
        UnityRelationshipDefinition(
                parentType = POOL_DEFINITION.type,
                childType = VVOL_BLOCK_DEFINITION.type,
                jsonArrayParentIdType = RelationshipAttributeType.STRING_LIST,
                jsonParentIdPath = listOf("pools", "id")
        ),
        UnityRelationshipDefinition(
                parentType = POOL_DEFINITION.type,
                childType = VVOL_FILE_DEFINITION.type,
                jsonArrayParentIdType = RelationshipAttributeType.STRING_LIST,
                jsonParentIdPath = listOf("pools", "id")
        )
)

/**
 * Maps each child type to the list of relationships that name it as the child, so the physical
 * disk type maps to three entries. It must stay below RELATIONSHIP_DEFINITIONS, because it reads
 * that set during initialisation.
 */
private val RELATIONSHIP_DEFINITIONS_BY_CHILD_TYPE = RELATIONSHIP_DEFINITIONS
        .groupBy { it.childType }
/**
 * Built once. apply runs the three registration calls on the new instance and then returns that
 * instance.
 */
val COLLECTION_RESULT_DEFINITION: ICollectionResultDefinition = CollectionResultDefinition().apply {
    withResourceDefinitions(RESOURCE_DEFINITIONS)
    withRelationshipDefinitions(RELATIONSHIP_DEFINITIONS)
    withErrorDefinitions(ALL_ERROR_DEFINITIONS)
}

/**
 * Returns every relationship whose child is the given type. The system type is never a child, so
 * it yields an empty list, and so does an unknown string, rather than null.
 */
fun relationshipDefinitionsForChildResourceType(resourceType: String): Iterable<UnityRelationshipDefinition> {
    return  RELATIONSHIP_DEFINITIONS_BY_CHILD_TYPE.getOrDefault(resourceType, emptyList())
}
