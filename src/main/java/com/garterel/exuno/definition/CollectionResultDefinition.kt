/*
 * Holds the resource, relationship and error types a collection may return. The chained with-calls
 * append to mutable lists and return the same instance. The lists keep insertion order and accept
 * duplicates.
 */
package com.garterel.exuno.definition

/** What a collection can return: its resource, relationship and error types. */
interface ICollectionResultDefinition {
    val resourceDefinitions: List<IResourceDefinition>
    val relationshipDefinitions: List<RelationshipDefinition>
    val errorDefinitions: List<IErrorDefinition>
}

class CollectionResultDefinition : ICollectionResultDefinition {
    override val resourceDefinitions = mutableListOf<IResourceDefinition>()
    override val relationshipDefinitions = mutableListOf<RelationshipDefinition>()
    override val errorDefinitions = mutableListOf<IErrorDefinition>()

    fun with(definition: IResourceDefinition) = apply { resourceDefinitions.add(definition) }

    fun withResourceDefinitions(definitions: Iterable<IResourceDefinition>) = apply { resourceDefinitions.addAll(definitions) }

    fun withRelationshipDefinitions(definitions: Iterable<RelationshipDefinition>) = apply { relationshipDefinitions.addAll(definitions) }

    fun withErrorDefinitions(definitions: Iterable<IErrorDefinition>) = apply { errorDefinitions.addAll(definitions) }

    /**
     * Prints each list under a count header with its entries indented four spaces: one resource
     * alone gives "1 resource types:", the indented resource, then "0 relationship types:" and "0
     * error types:".
     */
    override fun toString() = (listOf("${resourceDefinitions.size} resource types:") + resourceDefinitions.map { "    $it" } +
        "${relationshipDefinitions.size} relationship types:" + relationshipDefinitions.map { "    $it" } +
        "${errorDefinitions.size} error types:" + errorDefinitions.map { "    $it" }).joinToString("\n")
}
