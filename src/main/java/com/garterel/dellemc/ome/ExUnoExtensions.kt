/*
 * Adds one helper to IResourceDefinition that builds a resource with or without an explicit name,
 * choosing the toResource overload by whether name is null.
 */
package com.garterel.dellemc.ome

import com.garterel.exuno.common.KeyNotSpecifiedException
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.result.ExUnoResource
import com.garterel.exuno.result.IMetric
import com.garterel.exuno.result.IResourceEvent

@Throws(KeyNotSpecifiedException::class)
fun IResourceDefinition.toResourceWithOptionalName(
    metrics: Collection<IMetric> = emptyList(),
    events: Collection<IResourceEvent> = emptyList(),
    name: String? = null
): ExUnoResource {
    val resource = if (name == null) toResource(metrics, events) else toResource(name, metrics, events)
    // !! turns a null from toResource into a NullPointerException, so callers always get a
    // non-null resource.
    return resource!!
}
