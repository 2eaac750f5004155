/*
 * Assembles what a collection returns: resources and relationships are added one at a time, and
 * errors are drained from the shared RecordedErrors store. The first read of errors takes them and
 * caches them, so the list holds what was recorded up to that read, and later reads, toString
 * included, return the same list. ExUnoCollectionResult fixes the type parameters to the
 * interfaces and seeds resources from its constructor.
 */
package com.garterel.exuno.result

import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.common.ExUnoErrorSeverity
import com.garterel.exuno.definition.errors.NonfatalErrorDefinition
import com.garterel.exuno.definition.errors.RecordedErrors

/** An error reported by a collection: an error definition and the message built from what it recorded. */
interface IError {
    val type: String
    val typeLabel: String
    val category: ExUnoErrorCategory
    val severity: ExUnoErrorSeverity
    val message: String
    val recommendation: String?
    val intermittent: Boolean
}

/**
 * Copies the definition's fields at construction, so a later asCritical on the definition leaves
 * this error unchanged.
 */
class ExUnoError(definition: NonfatalErrorDefinition, override val message: String) : IError {
    override val type = definition.type
    override val typeLabel = definition.typeLabel
    override val category = definition.category
    override val severity = definition.severity
    override val recommendation = definition.recommendation
    override val intermittent = definition.isIntermittent

    /**
     * Indents each message line by four spaces: "a\nb" prints as "    a" and "    b" under the
     * heading line.
     */
    override fun toString() = "$severity $category error $type ($typeLabel)${if (intermittent) ", intermittent" else ""}:\n" +
        message.lines().joinToString("\n") { "    $it" } + (recommendation?.let { "\n    Recommendation: $it" } ?: "")
}

/** What a collection returns. */
interface ICollectionResult {
    val resources: List<IResource>
    val relationships: List<IRelationship>

    /** The errors recorded during the collection. */
    val errors: List<IError>
}

open class GenericCollectionResult<R : IResource, L : IRelationship, E : IError> : ICollectionResult {
    private val genericResources = mutableListOf<R>()
    private val genericRelationships = mutableListOf<L>()
    /**
     * Null until errors is first read.
     */
    private var recordedErrors: List<IError>? = null

    /**
     * Returns the backing list itself, typed as read-only, so later addResource calls show up in
     * it.
     */
    override val resources: List<R>
        get() = genericResources
    override val relationships: List<L>
        get() = genericRelationships
    override val errors: List<IError>
        get() = recordedErrors ?: RecordedErrors.take().also { recordedErrors = it }

    fun addResource(resource: R) {
        genericResources.add(resource)
    }

    fun addRelationship(relationship: L) {
        genericRelationships.add(relationship)
    }

    /**
     * Matches type strings exactly, including case.
     */
    fun getGenericResourcesOfType(type: String): List<R> = genericResources.filter { it.type == type }

    /**
     * Reading errors here takes them from RecordedErrors if this result has not taken them yet.
     */
    override fun toString() = (listOf("${resources.size} resources:") + resources.map { (it as? ExUnoResource)?.toString(4) ?: "    $it" } +
        "${relationships.size} relationships:" + relationships.map { it.toString(4) } +
        "${errors.size} errors:" + errors.map { it.toString().prependIndent("    ") }).joinToString("\n")
}

open class ExUnoCollectionResult(resources: Collection<IResource> = emptyList()) : GenericCollectionResult<IResource, IRelationship, IError>() {
    init {
        resources.forEach { addResource(it) }
    }

    fun addRelationships(relationships: Iterable<IRelationship>) = relationships.forEach { addRelationship(it) }

    fun getResourcesOfType(type: String): List<IResource> = getGenericResourcesOfType(type)
}
