/*
 * Turns a stats JSON response into partial resources for metric definitions marked as indexed
 * stats, whose keys end in a numeric index. processResults checks the response for errors. For
 * each resource definition it then gathers the stats keys of its indexed metrics and keeps the
 * entries whose key starts with one of them and that carry no error field. parseJsonObjects builds
 * a StatsData for each pair of entry and matching definition, then groups them by the key's
 * trailing index. createPartialResources emits one PartialResource per index, holding its metrics
 * plus an LNN metric built from a node value.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.COMMON_METRIC_KEYS
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.client.Jason
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.result.IMetric
import io.vertx.core.json.JsonObject
import io.vertx.kotlin.core.json.get

//"Indexed" stats are ones where there is a key, and then an index after.
//This is considered a multi-metric set of metrics (e.g. cluster.disk.limit.bps.in.N)
//where N is the index (for example: 0, 1, 2, 3...)
object IndexedStatsProcessor : JsonProcessor {

    @Throws(InvalidValueException::class)
    override fun processResults(json: JsonObject, endpoint: Endpoint, resourceDefinitions: Collection<IResourceDefinition>): Collection<PartialResource> {
        ProcessorHelper.checkErrors(json, endpoint.path)

        return resourceDefinitions.mapNotNull {resourceDef ->

            val metricDefs = resourceDef.metricDefinitions
            // Only definitions with both STATS_KEY and INDEXED_STAT metadata give prefixes, and
            // the set removes duplicate keys.
            val indexedStatsMetricJsonKeys: Set<String> = metricDefs.filter {
                        it.getMetadata(METADATA_KEYS.STATS_KEY.name) != null
                        && it.getMetadata(METADATA_KEYS.INDEXED_STAT.name) != null
                    }.map {
                        it.getMetadata(METADATA_KEYS.STATS_KEY.name)
                    }.toSet()

            // Without a "stats" array, let yields null and mapNotNull drops this definition, so it
            // adds no resources.
            json.getJsonArray("stats")?.let { statsJson ->

                val metricJsonObjects = statsJson.map {
                        // Each element must be a JsonObject, or the cast throws
                        // ClassCastException.
                        it as JsonObject
                    }.filter {jsonObject ->
                        val key = jsonObject.get<String>("key")
                        // This is a prefix match, so a stats key "cluster.disk.limit.bps.in"
                        // accepts "cluster.disk.limit.bps.in.0", ".1" and so on.
                        indexedStatsMetricJsonKeys.any { statsKey ->
                            key.startsWith(statsKey)
                        }
                        && Jason.digRecklessly(jsonObject, "error") == null
                    }

                parseJsonObjects(metricJsonObjects, resourceDef)
            }
        }.flatten()
    }

    private fun parseJsonObjects(metricJsonObjects: List<JsonObject>, resourceDefinition: IResourceDefinition): List<PartialResource> {
        val indexedMetrics = resourceDefinition
                .metricDefinitions
                .filter { metric -> metric.getMetadata(METADATA_KEYS.INDEXED_STAT.name) != null }

        // One entry can give several StatsData when more than one indexed definition's stats key
        // is a prefix of its key.
        val stats = metricJsonObjects.flatMap { jsonObject ->
            val key = Jason.dig(jsonObject, "key").toString()

            indexedMetrics
                    .filter { key.startsWith(it.getMetadata(METADATA_KEYS.STATS_KEY.name)) }
                    .map { metricDef -> createStatsObject(jsonObject, metricDef)}

        }

        // Entries with the same trailing index, e.g. "...bps.in.0" and "...bps.out.0", fall into
        // one group and so one PartialResource.
        val groupedStats = stats
                .groupBy { it.index!! }

        return createPartialResources(groupedStats, indexedMetrics, resourceDefinition)
    }

    /**
     * Each StatsData uses the first indexed definition of the same metric type, and entries with
     * no such definition are dropped.
     */
    private fun createPartialResources(groupedStats: Map<Int, List<StatsData>>, indexedMetricDefs: List<IMetricDefinition>, resourceDefinition: IResourceDefinition)
            : List<PartialResource> = groupedStats.map { entry ->

        val metrics: MutableSet<IMetric> = entry.value
                .toSet()
                .mapNotNull { statsData -> indexedMetricDefs
                        .firstOrNull { metricDef -> metricDef.type == statsData.metricType}
                        ?.let { metricDef -> ProcessorHelper.createMetric(statsData.value, metricDef) }
                }
                .toMutableSet()

        // Only the group's first entry supplies the node value used for the LNN metric.
        val data = entry.value.first()
        // The LNN metric is added only when the resource definition has a metric definition of LNN
        // type.
        val lnnMetric = createLnnMetric(data, resourceDefinition.metricDefinitions.firstOrNull { it.type == COMMON_METRIC_KEYS.LNN.toString() })

        if(lnnMetric != null)
            metrics.add(lnnMetric)

        PartialResource(resourceDefinition, metrics)
    }

    private fun createLnnMetric(statsData: StatsData, metricDef: IMetricDefinition?): IMetric? {

        if(metricDef == null)
            return null

        return ProcessorHelper.createMetric(statsData.node, metricDef)
    }



    private fun createStatsObject(jsonObject: JsonObject, metricDef: IMetricDefinition) : StatsData {

        val node = Jason.dig(jsonObject, "node").toString()
        // Drops the last dotted segment, so "cluster.disk.limit.bps.out.0" becomes
        // "cluster.disk.limit.bps.out".
        val key = Jason.dig(jsonObject, "key").toString().split(".").dropLast(1).joinToString(".")
        val value = getMetricValue(metricDef, jsonObject)

        //Incoming key will be something like "cluster.disk.limit.bps.out.0"
        val index = Jason.dig(jsonObject, "key").toString().split(".").last().toInt()

        // The index comes from the key's last segment through toInt, which throws
        // NumberFormatException if that segment isn't an integer.
        return StatsData(node = node, key = key, value = value, metricType = metricDef.type, index = index)
    }

    private fun getMetricValue(metricDef: IMetricDefinition, jsonObject: JsonObject): Any? {

        // When both ID_SEPARATOR and ID_PREFIX_STATS_FIELD are set, the value is prefix field plus
        // separator plus value. For example, field content 3, separator ":" and value 42 give
        // "3:42".
        return if(metricDef.getMetadata(METADATA_KEYS.ID_SEPARATOR.name) != null && metricDef.getMetadata(METADATA_KEYS.ID_PREFIX_STATS_FIELD.name) != null) {
            StringBuilder()
                    .append(Jason.digRecklessly(jsonObject, metricDef.getMetadata(METADATA_KEYS.ID_PREFIX_STATS_FIELD.name)))
                    .append(metricDef.getMetadata(METADATA_KEYS.ID_SEPARATOR.name))
                    .append(Jason.digRecklessly(jsonObject, "value"))
                    .toString()
        } else {
            Jason.digRecklessly(jsonObject, "value")
        }
    }
}
