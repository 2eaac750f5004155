/*
 * Turns the "stats" array of a JSON response into partial resources, doing a separate pass for
 * each resource definition and flattening the results. In each pass, entries are first filtered by
 * node, so cluster-type definitions see only the cluster entry and other definitions see every
 * other node. Entries whose key equals a definition's stats-key metadata become metrics grouped by
 * node, and each group then gets an ID metric. Definitions with aggregate-sum keys instead add up
 * the integer values of the listed keys per node. Each such sum becomes its own partial resource.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.CLUSTER_LNN_ID
import com.garterel.dellemc.isilon.CLUSTER_RESOURCE_TYPE
import com.garterel.dellemc.isilon.COMMON_METRIC_KEYS
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.client.Jason
import com.garterel.dellemc.isilon.definitions.CommonDefinitions
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.exuno.result.IMetric
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject

object StatsProcessor: JsonProcessor {

    @Throws(InvalidValueException::class)
    override fun processResults(json: JsonObject, endpoint: Endpoint, resourceDefinitions: Collection<IResourceDefinition>): Collection<PartialResource> {

        // The error check covers the whole response and runs before any definition reads the stats
        // array.
        ProcessorHelper.checkErrors(json, endpoint.path)

        // The same array is read for every definition, so one entry can produce metrics under
        // several definitions.
        return resourceDefinitions.map { resourceDefinition ->
            val jsonArray = json.getJsonArray("stats")
            return@map traverseJsonArray(jsonArray, resourceDefinition)
        }
            .flatten()

    }

    @Throws(InvalidValueException::class)
    private fun traverseJsonArray(jsonArray: JsonArray?, resourceDefinition: IResourceDefinition): Collection<PartialResource> {
        // A response without a "stats" array yields no resources for this definition, only a
        // warning.
        if (jsonArray == null) {
            ExUnoLogger.warn("Unable to find stats metrics.")
            return listOf()
        }

        // Only definitions that carry stats-key metadata can be matched against array entries
        // below.
        val statsMetrics = resourceDefinition.metricDefinitions
            .filter { definition ->
                definition.metadataMap[METADATA_KEYS.STATS_KEY.name] != null
            }

        // Maps a node name to the metrics collected for it.
        val nodeMetricMap = mutableMapOf<String, MutableSet<IMetric>>()


        // Each element is cast to JsonObject, so a non-object element throws a ClassCastException.
        jsonArray.forEach { element ->
            val statsData = createStatsData(element as JsonObject)

            if (!isMetricForResourceType(resourceDefinition, statsData.node)) {
                return@forEach
            }
            // The first definition with a matching key wins and later duplicates are ignored.
            // Entries with no match, or whose value createMetric turns into null, are dropped.
            statsMetrics.firstOrNull { definition ->
                definition.metadataMap[METADATA_KEYS.STATS_KEY.name] == statsData.key
            }?.let { definition ->
                ProcessorHelper.createMetric(statsData.value, definition)?.let { metric ->
                    ProcessorHelper.addToMap(nodeMetricMap, statsData.node, metric)
                }
            }
        }

        // Aggregate resources come before the per-node ones, so the same node can appear in both
        // parts of the result.
        val aggregatedPartialResources = processAggregatedStats(jsonArray, resourceDefinition)
        return aggregatedPartialResources + createPartialResources(nodeMetricMap, resourceDefinition)
    }

    private fun createStatsData(jsonObject: JsonObject): StatsData {
        val node = Jason.dig(jsonObject, "node").toString()
        val key = Jason.dig(jsonObject, "key").toString()
        val value = Jason.digRecklessly(jsonObject, "value")

        return StatsData(node, key, value)
    }

    /**
     * For example, with a cluster-type definition only the entry whose node equals CLUSTER_LNN_ID
     * passes, and for any other type that entry is the only one rejected.
     */
    private fun isMetricForResourceType(resourceDefinition: IResourceDefinition, node: String): Boolean =
        if (resourceDefinition.type == CLUSTER_RESOURCE_TYPE) {
            node == CLUSTER_LNN_ID
        } else {
            node != CLUSTER_LNN_ID
        }

    private fun processAggregatedStats(jsonArray: JsonArray, resourceDefinition: IResourceDefinition): Collection<PartialResource> {
        val aggregateMetrics = resourceDefinition.metricDefinitions
            .filter { definition ->
                definition.metadataMap[METADATA_KEYS.STATS_AGGREGATE_SUM_KEYS.name] != null
            }
            .map {
                // The metadata holds a comma-separated key list that is split without trimming, so
                // "a, b" yields " b", which never matches a key "b".
                it to it.metadataMap[METADATA_KEYS.STATS_AGGREGATE_SUM_KEYS.name]!!
                    .split(",")
            }

        // Each aggregate definition rescans the whole array. Example: with keys "a,b", node 1
        // having a=3 and b=4 gives a sum of 7 for node 1.
        return aggregateMetrics.flatMap { metric ->
            val nodeSumMap = mutableMapOf<String, Int>()
            jsonArray.forEach {
                it as JsonObject
                val stats = createStatsData(it)
                if (metric.second.contains(stats.key) &&
                    isMetricForResourceType(resourceDefinition, stats.node))
                {
                    aggregateMapValue(nodeSumMap, stats)
                }
            }

            // Each node gets one resource holding an ID metric from CommonDefinitions and the
            // summed metric.
            nodeSumMap.map {(node, sum) ->
                PartialResource(resourceDefinition, listOf(
                    CommonDefinitions.createIdMetricDefinition().toMetric(node),
                    metric.first.toMetric(sum)
                ))
            }
        }
    }

    private fun aggregateMapValue(map: MutableMap<String, Int>, statsData: StatsData) {
        try {
            // The value must already be an Int, so any other type is skipped with a warning. The
            // sum wraps around on Int overflow without any error.
            map[statsData.node] = (map[statsData.node] ?: 0) + (statsData.value as Int)
        } catch (e: ClassCastException) {
            ExUnoLogger.warn("Unable to aggregate value [${statsData.value}] for key ${statsData.key} on node ${statsData.node}. Can't parse as an Integer.")
        }
    }

    /**
     * Creates [PartialResource]s from the [nodeMetrics]. Note that the set of [IMetric]s is modified to also
     * contain the ID Metric.
     */
    private fun createPartialResources(nodeMetrics: Map<String, MutableSet<IMetric>>,
                                       resourceDefinition: IResourceDefinition): Collection<PartialResource> {
        return nodeMetrics.mapNotNull { nodeMetric ->
            val node = nodeMetric.key
            val metrics = nodeMetric.value
            // The ID definition is looked up by metric type for each node. If none exists, every
            // node's metrics are dropped.
            val idMetricDefinition = resourceDefinition.metricDefinitions
                .firstOrNull { it.type == COMMON_METRIC_KEYS.ID.name }
                ?: return@mapNotNull null

            val idMetric = idMetricDefinition.toMetric(node)
            metrics.add(idMetric)
            return@mapNotNull PartialResource(resourceDefinition, metrics)
        }
    }


}
