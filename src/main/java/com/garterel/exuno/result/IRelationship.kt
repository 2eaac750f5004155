/*
 * Describes links between resources and normalizes them into InternalRelationship values in which
 * the order of the two roles no longer matters. Both a caller's claimed roles and an existing
 * IRelationship pass through internalRelationship, which puts the parent first. Resources are
 * named by RelationshipResource, whose id joins the type with its key metrics sorted by type, so
 * two resources of one type with equal key values get equal ids.
 */
package com.garterel.exuno.result

import com.garterel.exuno.common.ExUnoMetricClass

/** A link between two resources, each named by its id and type. */
interface IRelationship {
    val type: Type
    val resourceOneId: String
    val resourceOneRole: Role
    val resourceOneType: String
    val resourceTwoId: String
    val resourceTwoRole: Role
    val resourceTwoType: String

    fun equals(other: IRelationship): Boolean
    fun toString(spaces: Int): String

    enum class Type { PARENT_CHILD, COMPANIONS }
    enum class Role { PARENT, CHILD, COMPANION }
}

typealias Type = IRelationship.Type
typealias Role = IRelationship.Role

/** A resource as a relationship names it: its type and an id made of its type and key metrics. */
internal data class RelationshipResource(val type: String, val id: String) {
    constructor(resource: IResource) : this(resource.type, idOf(resource))

    companion object {
        // Example: type "vm" with keys name=a and id=7 gives "vm[id=7,name=a]" whatever the metric
        // order. A resource without keys gives "vm[]".
        fun idOf(resource: IResource) = resource.type + resource.metrics
            .filter { it.metricClass == ExUnoMetricClass.KEY }
            .sortedBy { it.type }
            .joinToString(",", "[", "]") { "${it.type}=${it.stringValue}" }
    }
}

/** A resource with the role a caller claims for it, checked by [toInternalRelationship]. */
internal class UnsafeRelationshipResource(val role: Role, val resource: IResource)

internal sealed class InternalRelationship {
    data class ParentChild(val parent: RelationshipResource, val child: RelationshipResource) : InternalRelationship()
    /**
     * Compared as a data class, field by field in the order given.
     */
    data class Companions(val one: RelationshipResource, val two: RelationshipResource) : InternalRelationship()
}

internal fun toInternalRelationship(type: Type, one: UnsafeRelationshipResource, two: UnsafeRelationshipResource) =
    internalRelationship(type, RelationshipResource(one.resource), one.role, RelationshipResource(two.resource), two.role)

/**
 * Uses the ids already stored in the relationship, not ids recomputed from metrics.
 */
internal fun IRelationship.toInternalRelationship() = internalRelationship(
    type, RelationshipResource(resourceOneType, resourceOneId), resourceOneRole, RelationshipResource(resourceTwoType, resourceTwoId), resourceTwoRole
)

/**
 * Accepts only a parent and a child for PARENT_CHILD, or two companions for COMPANIONS. Anything
 * else, such as PARENT_CHILD with two PARENT roles, throws IllegalArgumentException.
 */
private fun internalRelationship(type: Type, one: RelationshipResource, oneRole: Role, two: RelationshipResource, twoRole: Role) = when {
    type == Type.PARENT_CHILD && oneRole == Role.PARENT && twoRole == Role.CHILD -> InternalRelationship.ParentChild(one, two)
    // Swaps the pair, so CHILD then PARENT yields the same value as PARENT then CHILD.
    type == Type.PARENT_CHILD && oneRole == Role.CHILD && twoRole == Role.PARENT -> InternalRelationship.ParentChild(two, one)
    type == Type.COMPANIONS && oneRole == Role.COMPANION && twoRole == Role.COMPANION -> InternalRelationship.Companions(one, two)
    else -> throw IllegalArgumentException("Roles $oneRole and $twoRole do not fit a $type relationship")
}

/** Indents one line of a relationship's text. */
internal class IndentLine(private val indent: String) : (String) -> CharSequence {
    /**
     * Prepends the same indent to each line it is given.
     */
    override fun invoke(line: String): CharSequence = indent + line
}
