/*
 * Turns endpoints that return a JSON array into string metrics on cluster resources. For each
 * cluster resource, every cluster metric definition tagged with single array endpoint metadata is
 * matched to the endpoint whose path equals that metadata. That endpoint's result body is read as
 * a JSON array, and its elements are sorted by their string form and joined with commas into the
 * metric value. The endpoints must already hold their results when this runs.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.definitions.ClusterDefinition
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.ExUnoResource

object ClusterPostProcessor {

    private val definition = ClusterDefinition.DEFINITION

    /**
     * Handles single metric endpoint metrics
     */
    @Throws(InvalidValueException::class)
    fun addSingleMetricEndpointsToCluster(collectionResult: ExUnoCollectionResult, endpoints: Set<Endpoint>) {
        val resources = collectionResult.getResourcesOfType(definition.type)
        val singleMetricEndpointMetrics =
                definition.metricDefinitions.filter { it.getMetadata(METADATA_KEYS.SINGLE_ARRAY_METRIC_ENDPOINT.name) != null }

        resources.forEach { resource ->
            singleMetricEndpointMetrics.forEach { metricDef ->
                val endpoint = endpoints.firstOrNull {
                    // The first endpoint whose path matches is used, and if none matches the chain
                    // below yields null and the metric is skipped.
                    it.path == metricDef.getMetadata(METADATA_KEYS.SINGLE_ARRAY_METRIC_ENDPOINT.name)
                }

                // A null endpoint, result or array body skips this metric without error.
                endpoint?.result?.bodyAsJsonArray()?.let { body ->
                    val value = body.toList()
                            .sortedBy { it.toString() }
                            .joinToString(",")

                    // An empty array joins to an empty string. The labelled return skips only this
                    // metric definition and moves on to the next.
                    if (value.isNullOrBlank()) return@forEach
                    else (resource as ExUnoResource).addMetric(metricDef.toMetric(value))
                }
            }
        }
    }
}
