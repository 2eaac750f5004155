package com.garterel.exuno.result

import com.garterel.exuno.common.indent

/**
 * [IRelationship] implementation that enforces naming roles for the [IResource]s in either a Parent Child or Companions
 * relation.
 */
open class ExUnoRelationship : IRelationship {
    /**
     * Type, roles, ids, equality and hash are all derived from this, so roles always agree with
     * the type.
     */
    private val internalRelationship: InternalRelationship

    /**
     * Creates a new relationship. The relationship's roles must agree with the relationship type.
     *
     * Example: Relationship A [Role.PARENT], Relationship B [Role.CHILD] implies the relationship type is [Type.PARENT_CHILD].
     *
     * @param type Relationship type between the two defined resources.
     * @param resourceOne The first resource
     * @param resourceOneRole Resource one's role in the relationship (must agree with [type])
     * @param resourceTwo The second resource
     * @param resourceTwoRole Resource two's role in the relationship (must agree with [type])
     *
     * @throws IllegalArgumentException if non-null argument constraint does not hold
     */
    @Deprecated("Please use ExUnoRelationship(IRelationship.Type?, IResource?, IResource?)", replaceWith = ReplaceWith("ExUnoRelationship(type, resourceOne, resourceTwo)"))
    constructor(type: Type?, resourceOne: IResource?, resourceOneRole: Role?, resourceTwo: IResource?, resourceTwoRole: Role?) {
        require(type != null && resourceOne != null && resourceTwo != null && resourceOneRole != null && resourceTwoRole != null) { "Constructor must not include any null parameters." }

        internalRelationship = toInternalRelationship(type, UnsafeRelationshipResource(resourceOneRole, resourceOne), UnsafeRelationshipResource(resourceTwoRole, resourceTwo))
    }

    /**
     * Creates a new relationship. The roles implied by the relationship type and order of [parentOrCompanionResource]
     * and [childOrCompanionResource].
     *
     * [type] is [Type.PARENT_CHILD]:
     *   [Resource One] will be the parent resource, [Resource Two] will be the child resource
     *
     * [type] is [Type.COMPANIONS]:
     *   [Resource One] will be the [parentOrCompanionResource], [Resource Two] will be the [childOrCompanionResource]
     *
     * @param type Relationship type
     * @param parentOrCompanionResource parent resource OR companion if the [Type] is [Type.COMPANIONS]
     * @param childOrCompanionResource child resource OR companion if the [Type] is [Type.COMPANIONS]
     *
     * @throws IllegalArgumentException if non-null argument constraint does not hold
     */
    constructor(type: Type?, parentOrCompanionResource: IResource?, childOrCompanionResource: IResource?) {
        require(type != null && parentOrCompanionResource != null && childOrCompanionResource != null) { "Constructor must not include any null parameters." }

        // For PARENT_CHILD the first argument becomes the parent and the second the child.
        val one = RelationshipResource(parentOrCompanionResource)
        val two = RelationshipResource(childOrCompanionResource)

        // No else branch, so a new Type value must be handled here before this compiles.
        internalRelationship = when (type) {
            Type.PARENT_CHILD -> InternalRelationship.ParentChild(one, two)
            Type.COMPANIONS -> InternalRelationship.Companions(one, two)
        }
    }

    /**
     * Creates a parent-child relationship between the [Role]s
     *
     * [Resource One] will be the [parentResource], [Resource Two] will be the [childResource]
     *
     * @param parentResource parent resource in the relation
     * @param childResource child resource in the relation
     *
     * @throws IllegalArgumentException if non-null argument constraint does not hold
     */
    constructor(parentResource: IResource?, childResource: IResource?) {
        require(parentResource != null && childResource != null) { "Constructor must not include any null parameters." }

        internalRelationship = InternalRelationship.ParentChild(RelationshipResource(parentResource), RelationshipResource(childResource))
    }

    /**
     * Creates a copy of [relationship].
     *
     * @throws IllegalArgumentException if non-null argument constraint does not hold
     */
    constructor(relationship: IRelationship?) {
        require(relationship != null) { "Constructor must not include any null parameters." }

        // Goes through the internal form, so the copy equals the original.
        internalRelationship = relationship.toInternalRelationship()
    }

    internal constructor(internalRelationship: InternalRelationship) {
        this.internalRelationship = internalRelationship
    }

    /**
     * Derived from the variant, so it cannot disagree with the roles.
     */
    override val type: Type
        get() = when (internalRelationship) {
            is InternalRelationship.ParentChild -> Type.PARENT_CHILD
            is InternalRelationship.Companions -> Type.COMPANIONS
        }

    override val resourceOneId: String
        get() = one.id

    /**
     * PARENT_CHILD gives PARENT for resource one and CHILD for resource two; COMPANIONS gives
     * COMPANION for both.
     */
    override val resourceOneRole: Role
        get() = when (internalRelationship) {
            is InternalRelationship.ParentChild -> Role.PARENT
            is InternalRelationship.Companions -> Role.COMPANION
        }

    override val resourceTwoId: String
        get() = two.id

    override val resourceTwoRole: Role
        get() = when (internalRelationship) {
            is InternalRelationship.ParentChild -> Role.CHILD
            is InternalRelationship.Companions -> Role.COMPANION
        }

    override val resourceOneType: String
        get() = one.type

    override val resourceTwoType: String
        get() = two.type

    /**
     * compares [internalRelationship] with the internal form of [other]
     */
    override fun equals(other: IRelationship) = internalRelationship == other.toInternalRelationship()

    /**
     * @param other object to check for equality against
     *
     * @return true if [other] is an [IRelationship] and is equal to this, false otherwise
     */
    override fun equals(other: Any?) = if(this === other) true else if(other is IRelationship) this.equals(other) else false

    /** Hashes [internalRelationship], as [equals] compares it. */
    override fun hashCode() = internalRelationship.hashCode()

    override fun toString() = toString(0)
    /**
     * Three lines: the type heading, then each role with its resource id four spaces in; every
     * line goes through IndentLine with the indent for spaces.
     */
    override fun toString(spaces: Int): String {
        val indent = indent(spaces)
        return (listOf("$type Relationship") +
            listOf(resourceOneRole to one.id, resourceTwoRole to two.id).map { (role, id) -> "    $role: $id" })
            .joinToString("\n", transform = IndentLine(indent))
    }

    /**
     * The parent for PARENT_CHILD and the first companion for COMPANIONS; resourceOneId and
     * resourceOneType read it.
     */
    private val one: RelationshipResource
        get() = when (val r = internalRelationship) {
            is InternalRelationship.ParentChild -> r.parent
            is InternalRelationship.Companions -> r.one
        }

    /**
     * The child for PARENT_CHILD and the second companion for COMPANIONS.
     */
    private val two: RelationshipResource
        get() = when (val r = internalRelationship) {
            is InternalRelationship.ParentChild -> r.child
            is InternalRelationship.Companions -> r.two
        }
}
