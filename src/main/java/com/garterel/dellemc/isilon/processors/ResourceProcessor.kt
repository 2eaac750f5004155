package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.COMMON_METRIC_KEYS
import com.garterel.dellemc.isilon.EVENTS_ENDPOINT
import com.garterel.dellemc.isilon.EXTERNAL_IP_ENDPOINT
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.dellemc.isilon.RESOURCE_METADATA_KEYS
import com.garterel.dellemc.isilon.STATS_ENDPOINT
import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.exuno.result.IMetric
import com.garterel.exuno.result.IResource
import io.vertx.core.buffer.Buffer
import io.vertx.ext.web.client.HttpResponse

/**
 * Decides what to request for the collected resource definitions and turns the responses into resources.
 */
object ResourceProcessor {

    /**
     * The REST endpoints the metrics of [definitions] are read from, and the endpoints of single array metrics.
     */
    fun collectEndpointPaths(definitions: List<IResourceDefinition>): Collection<String> =
        definitions
            .flatMap { it.metricDefinitions }
            .flatMap { metric ->
                metric.getMetadata(METADATA_KEYS.ENDPOINT.name)?.split("|").orEmpty() +
                    listOfNotNull(metric.getMetadata(METADATA_KEYS.SINGLE_ARRAY_METRIC_ENDPOINT.name))
            }
            .distinct()

    /**
     * The statistics query for the statistics keys (and summed keys) of the metrics of [definitions].
     */
    fun collectStatsPath(definitions: List<IResourceDefinition>): String =
        definitions
            .flatMap { it.metricDefinitions }
            .flatMap { metric ->
                listOfNotNull(metric.getMetadata(METADATA_KEYS.STATS_KEY.name)) +
                    metric.getMetadata(METADATA_KEYS.STATS_AGGREGATE_SUM_KEYS.name)?.split(",").orEmpty()
            }
            .distinct()
            .joinToString(",", prefix = "$STATS_ENDPOINT&keys=")

    /**
     * Turns the [responses] into one resource of [definitions] per type and key: statistics go to [StatsProcessor] and
     * [IndexedStatsProcessor], other REST bodies to [ResultsProcessor]; events and the external IPs are left to their
     * own processors. A response that cannot be read only loses its own data.
     */
    fun processResults(
        responses: List<Pair<Endpoint, HttpResponse<Buffer>?>>,
        definitions: List<IResourceDefinition>
    ): Collection<IResource> {
        // Event and external IP responses are handled elsewhere, and a missing response
        // contributes nothing.
        val partialResources = responses.flatMap { (endpoint, response) ->
            if (response == null || endpoint.path.startsWith(EVENTS_ENDPOINT) || endpoint.path == EXTERNAL_IP_ENDPOINT) {
                return@flatMap emptyList()
            }
            try {
                val json = response.bodyAsJsonObject()
                // A stats response feeds both stats processors, so an exception in either loses
                // both results for that response.
                if (endpoint.path.startsWith(STATS_ENDPOINT)) {
                    StatsProcessor.processResults(json, endpoint, definitions) +
                        IndexedStatsProcessor.processResults(json, endpoint, definitions)
                } else {
                    ResultsProcessor.processResults(json, endpoint, definitions)
                }
            } catch (t: Throwable) {
                ExUnoLogger.warn("Unable to process the response of [ $endpoint ]: ${t.message}")
                emptyList()
            }
        }
        // Partials without keys cannot be matched to any resource and are dropped.
        return merge(partialResources.filter { it.keys.isNotEmpty() })
    }

    private class MergedResource(val definition: IResourceDefinition) {
        val keys = mutableSetOf<MetricKey>()
        /**
         * Keyed by metric type, in insertion order, so the first value of a type wins.
         */
        val metrics = linkedMapOf<String, IMetric>()
    }

    /**
     * Merges the partial resources of a type that share a key metric into one resource, the first value of a metric winning.
     */
    private fun merge(partialResources: List<PartialResource>): List<IResource> {
        val merged = mutableListOf<MergedResource>()
        partialResources.forEach { partial ->
            val keys = partial.keys.map { MetricKey(it.type, it.stringValue, partial.resourceDefinition.type) }
            // A partial joins the first merged resource sharing any key (metric type, value and
            // resource type); merged resources are never combined with each other afterwards.
            val resource = merged.firstOrNull { it.keys.any(keys::contains) }
                ?: MergedResource(partial.resourceDefinition).also { merged += it }
            // All keys of the partial are kept, so later partials can match on any of them.
            resource.keys += keys
            partial.metrics.forEach { resource.metrics.putIfAbsent(it.type, it) }
        }
        // A resource the definition rejects, or whose name cannot be built, is logged and left out
        // while the others are still returned.
        return merged.mapNotNull { resource ->
            try {
                resource.definition.toResource(name(resource), resource.metrics.values)
            } catch (e: Exception) {
                ExUnoLogger.warn("Unable to create resource [${resource.definition.type}] ${resource.keys}: ${e.message}")
                null
            }
        }
    }

    /**
     * The values of the metrics with a [METADATA_KEYS.RESOURCE_NAME_POSITION], in that order (else the ID), inside
     * "<prefix> (...)" when the definition has a [RESOURCE_METADATA_KEYS.NAME_PREFIX].
     */
    private fun name(resource: MergedResource): String {
        // An unknown RESOURCE_NAME_POSITION value makes valueOf throw, which drops the resource
        // through the catch in merge.
        val parts = resource.definition.metricDefinitions
            .filter { it.getMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name) != null }
            .sortedBy { NAME_POSITION.valueOf(it.getMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name)).ordinal }
            .mapNotNull { resource.metrics[it.type]?.stringValue }
            .ifEmpty { listOfNotNull(resource.metrics[COMMON_METRIC_KEYS.ID.name]?.stringValue) }
            .joinToString(" ")
        // Example: prefix "Node" and parts "n1 a" give "Node (n1 a)".
        return resource.definition.metadataMap[RESOURCE_METADATA_KEYS.NAME_PREFIX.name]?.let { "$it ($parts)" } ?: parts
    }
}
