package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.ENDPOINT_ARRAY_ELEMENT
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.client.Jason
import com.garterel.dellemc.isilon.isClusterNodeId
import com.garterel.dellemc.isilon.lnnConversion
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.exuno.result.IMetric
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject

/**
 * Gets the Metrics from the data response from the REST API endpoint into [PartialResource]'s
 */
object ResultsProcessor: JsonProcessor{

    /**
     * Processes the returned [json] into [PartialResource]'s for [resourceDefinitions], keeping only those with keys
     */
    override fun processResults(json: JsonObject, endpoint: Endpoint, resourceDefinitions: Collection<IResourceDefinition>): Collection<PartialResource> {
        val endpointPath = endpoint.path
        ProcessorHelper.checkErrors(json, endpointPath)

        val partialResources = resourceDefinitions.map { processJson(json, endpointPath, it) }.flatten()

        // Partial resources without any key metric cannot be merged, so they are left out here.
        return partialResources.filter { it.keys.isNotEmpty() }
    }

    /**
     * Determine if the [metric] has a metadata value for [METADATA_KEYS.ENDPOINT] that matches [endpoint]
     *
     * @return true if there is a match, otherwise false
     */
    private fun hasEndpoint(metric: IMetricDefinition, endpoint: String): Boolean {
        // ENDPOINT may list several paths separated by "|" and each must match exactly: "a|b"
        // matches "b" but not "b/c"; no ENDPOINT means no match.
        return metric.metadataMap[METADATA_KEYS.ENDPOINT.name]?.split("|")?.any { it == endpoint } ?: return false
    }

    /**
     * Iterate through the [json] object to populate all the metrics corresponding to this [endpoint]. This could be
     * a simple non-array field, or some embedded data.
     *
     * @param resourceDefinition the definition of the resource we are trying to collect data for
     * @param json the data returned from the endpoint GET to process for metrics
     * @param endpoint the endpoint used to get the [json] we are processing
     */
    private fun processJson(json: JsonObject, endpoint: String, resourceDefinition: IResourceDefinition): Collection<PartialResource> {
        val metricDefinitions = resourceDefinition.metricDefinitions.filter { hasEndpoint(it, endpoint) }

        // check if this endpoint data should be iterated through as an array element
        return if (ENDPOINT_ARRAY_ELEMENT.containsKey(endpoint)) {
            // The endpoint array mapping takes precedence over EMBEDDED_RESOURCE_ARRAY; a missing
            // array field yields no resources of this definition for the response.
            val jsonArray = json.getJsonArray(ENDPOINT_ARRAY_ELEMENT[endpoint]) ?: run {
                ExUnoLogger.warn("Could not retrieve array field ${ENDPOINT_ARRAY_ELEMENT[endpoint]} for endpoint $endpoint")
                return emptyList()
            }

            traverseArray(resourceDefinition, jsonArray, metricDefinitions, endpoint)
        } else if (metricDefinitions.any { it.metadataMap[METADATA_KEYS.EMBEDDED_RESOURCE_ARRAY.name] != null } ) {
            // When metrics name different embedded arrays, only the first one found is used, and
            // every metric definition is read from its items.
            val arrayField = metricDefinitions.mapNotNull { it.metadataMap[METADATA_KEYS.EMBEDDED_RESOURCE_ARRAY.name] }.first()
            val jsonArray = json.getJsonArray(arrayField) ?: run {
                ExUnoLogger.warn("Could not retrieve array field $arrayField for endpoint $endpoint")
                return emptyList()
            }

            traverseArray(resourceDefinition, jsonArray, metricDefinitions, endpoint)
        } else {
            // Without an array the whole body is one resource, even with no metrics; it is dropped
            // later if it has no key.
            val resource = PartialResource(resourceDefinition, collectMetrics(json, metricDefinitions, endpoint))
            listOf(resource)
        }
    }

    /**
     * Read [metricDefinitions] from [json] for [endpoint] to create [IMetric] values
     *
     * @return a collection of [IMetric]'s for the metrics defined in [metricDefinitions]
     */
    private fun collectMetrics(
        json: JsonObject,
        metricDefinitions: Collection<IMetricDefinition>,
        endpoint: String
    ): Collection<IMetric> {
        // A metric that fails to read or convert is logged and left out; the other metrics of the
        // resource are still collected.
        return metricDefinitions.mapNotNull { metricDefinition ->
            try {
                val jsonValue = digForMetric(json, metricDefinition, endpoint)
                ProcessorHelper.createMetric(jsonValue, metricDefinition)
            } catch (t: Throwable) {
                ExUnoLogger.debug("Unable to create metric [${metricDefinition.type}] from endpoint $endpoint: ${t.message}")
                null
            }
        }
    }

    /**
     * Given the [json] object, dig for a value associated with the path in [metricDefinition] for [endpoint]
     *
     * Certain types of data require special handling after the value is found. For example, certain IDs will have
     * additional processing
     *
     * @return the value associated with the path defined in [metricDefinition]
     */
    @Throws(ExUnoException::class)
    private fun digForMetric(json: JsonObject, metricDefinition: IMetricDefinition, endpoint: String): Any? {
        val jsonKey = metricJsonKey(metricDefinition)

        // get the value to place in the metric. check if its a key, which will use a different dig function
        val jsonValue = if (metricDefinition.isKey) {
            // A key metric's JSON_KEY may list fallbacks separated by ",": "id,name" uses id when
            // digging it does not throw, otherwise name.
            findFirstMetric(json, jsonKey.split(","))
        } else {
            Jason.digNullable(json, jsonKey)
        }

        // do some additional processing based on how the metric is configured
        return if (metricDefinition.metadataMap[METADATA_KEYS.CONVERT_LNN.name].isNullOrEmpty()) {
            // Returning null here means no metric is created for a cluster node ID.
            if (!metricDefinition.metadataMap[METADATA_KEYS.CHECK_CLUSTER_LNN.name].isNullOrEmpty() && isClusterNodeId(jsonValue)) {
                return null
            }
            jsonValue
        } else {
            lnnConversion(jsonValue, endpoint)
        }
    }

    /**
     * Get the value defined in the metadata with [METADATA_KEYS.JSON_KEY] for [metricDefinition]
     *
     * @return the string value associated with [METADATA_KEYS.JSON_KEY] for [metricDefinition]
     */
    @Throws(ExUnoException::class)
    private fun metricJsonKey(metricDefinition: IMetricDefinition): String {
        // A missing JSON_KEY throws, and collectMetrics then skips only this metric.
        return metricDefinition.metadataMap[METADATA_KEYS.JSON_KEY.name]
                ?: throw ExUnoException("Metric definition ${metricDefinition.type} does not have a JSON key.")
    }

    /**
     * Looks through the [possibleKeys] and attempts to dig each value from [json]. If a value is found,
     * that value is returned. If no value is found for any of the [possibleKeys], a null is returned
     *
     * @return either a value from [json] for the first [possibleKeys] that returns a result from [Jason.dig], otherwise null
     */
    private fun findFirstMetric(json: JsonObject, possibleKeys: Collection<String>): Any? {
        // The search ends at the first key that digs without throwing, even if its value is null.
        possibleKeys.forEach { possibleKey ->
            try {
                return@findFirstMetric Jason.dig(json, possibleKey)
            } catch (t: Throwable) {
                ExUnoLogger.debug("Could not find JSON value $possibleKey: ${t.message}")
            }
        }

        ExUnoLogger.debug("Did not find potential values $possibleKeys in the json: $json")
        return null
    }

    /**
     * Creates one [PartialResource] per object in [jsonArray]
     */
    private fun traverseArray(resourceDefinition: IResourceDefinition, jsonArray: JsonArray, metricDefinitions: Collection<IMetricDefinition>, endpoint: String) : Collection<PartialResource> {
        // A non-object item throws ClassCastException and fails the whole response.
        return jsonArray.map { item ->
            item as JsonObject
            PartialResource(resourceDefinition, collectMetrics(item, metricDefinitions, endpoint))
        }
    }
}
