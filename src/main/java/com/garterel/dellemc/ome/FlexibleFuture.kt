/*
 * A sealed set of three result shapes: resources with relationships, events grouped by string key,
 * or metrics with resources; being sealed, a when over it needs no else branch.
 */
package com.garterel.dellemc.ome

import com.garterel.exuno.result.ExUnoRelationship
import com.garterel.exuno.result.ExUnoResource
import com.garterel.exuno.result.IMetric
import com.garterel.exuno.result.IResourceEvent

sealed class FlexibleFuture {
    /**
     * relationships defaults to empty, so resources alone are enough.
     */
    class ResourcesFuture(
        val resources: Collection<ExUnoResource>,
        val relationships: Collection<ExUnoRelationship> = emptyList()
    ) : FlexibleFuture()

    class EventFuture(
        val eventMap: Map<String, Collection<IResourceEvent>>
    ) : FlexibleFuture()

    class ProcessedFuture(
        val metrics: Collection<IMetric>,
        val resources: Collection<ExUnoResource>
    ) : FlexibleFuture()
}
