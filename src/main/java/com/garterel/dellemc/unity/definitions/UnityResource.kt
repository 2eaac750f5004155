/*
 * Wraps an IResource with an id and, for each parent type, the matching attribute values recorded
 * against it.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.exuno.result.ExUnoResource
import com.garterel.exuno.result.IResource

class UnityResource(resource: IResource,
                    val id: String) : ExUnoResource(resource) {

    private val relationships = mutableMapOf<String, MutableList<String>>()

    internal fun addRelationship(parentType: String, matchingAttribute: String) {
        // Creates the list on first use so that later calls append, keeping duplicates and
        // insertion order.
        this.relationships.putIfAbsent(parentType, mutableListOf())
        this.relationships[parentType]!!.add(matchingAttribute)
    }

    /**
     * Returns null for a parent type never added.
     */
    internal fun getRelationship(parentType: String): List<String>? {
        return this.relationships[parentType]
    }
}
