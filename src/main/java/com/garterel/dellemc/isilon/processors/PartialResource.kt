package com.garterel.dellemc.isilon.processors

import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.result.IMetric

/**
 * The [metrics] one response gives for one resource of [resourceDefinition]; [keys] are its key metrics.
 */
class PartialResource(val resourceDefinition: IResourceDefinition, val metrics: Collection<IMetric>) {
    /**
     * Computed once; partial resources without key metrics are dropped before merging, since
     * merging matches on these.
     */
    val keys: List<IMetric> = metrics.filter { it.metricClass == ExUnoMetricClass.KEY }
}
