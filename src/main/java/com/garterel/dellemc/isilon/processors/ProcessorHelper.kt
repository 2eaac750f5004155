package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.DataCollector
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.PRE_PROCESSING_TYPES
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.exuno.result.ExUnoCollectionResult
import com.garterel.exuno.result.ExUnoResource
import com.garterel.exuno.result.IMetric
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject

object ProcessorHelper {

    /**
     * Logs the errors that the Isilon API reports in the body of a response from [endpoint]; the rest of it is still used.
     */
    fun checkErrors(json: JsonObject, endpoint: String) {
        (json.getValue("errors") as? JsonArray)?.forEach { error ->
            ExUnoLogger.warn("Endpoint [ $endpoint ] reported an error: $error")
        }
    }

    /**
     * Creates the metric of [metricDefinition] from a JSON [value] (arrays joined with ","), pre-processed as its
     * [METADATA_KEYS.PRE_PROCESSING] says; the definition converts it to its data type.
     *
     * @return null if there is no value or it does not fit the data type
     */
    fun createMetric(value: Any?, metricDefinition: IMetricDefinition): IMetric? {
        // A null value creates no metric; arrays are joined, so [1,2] becomes "1,2".
        val plain = when (value) {
            null -> return null
            is JsonArray -> value.joinToString(",")
            else -> value
        }
        val processed = when (metricDefinition.getMetadata(METADATA_KEYS.PRE_PROCESSING.name)) {
            // Accepts numbers or numeric strings: 455 or "455" becomes 45.5; anything else becomes
            // null.
            PRE_PROCESSING_TYPES.TENTHS_TO_PERCENT.name -> ((plain as? Number)?.toDouble() ?: plain.toString().toDoubleOrNull())?.div(10)
            else -> plain
        }
        return try {
            when (processed) {
                // Null here can only come from a failed TENTHS_TO_PERCENT conversion.
                null -> throw InvalidValueException("Value '$value' is not a number")
                is Number -> metricDefinition.toMetric(processed)
                is Boolean -> metricDefinition.toMetric(processed)
                else -> metricDefinition.toMetric(processed.toString())
            }
        } catch (e: InvalidValueException) {
            // Conversion failures give null instead of throwing; other exceptions still propagate
            // to the caller.
            ExUnoLogger.debug("Unable to create metric [${metricDefinition.type}]: ${e.message}")
            null
        }
    }

    /**
     * Adds [metric] to the set of metrics of [key] in [map].
     */
    fun addToMap(map: MutableMap<String, MutableSet<IMetric>>, key: String, metric: IMetric) {
        map.getOrPut(key) { mutableSetOf() }.add(metric)
    }

    /**
     * Appends to the name of each resource of [definitions] the name of its parent resource, when it has exactly one.
     */
    fun addParentNameToEndOfResourceName(collectionResult: ExUnoCollectionResult, definitions: List<IResourceDefinition>) {
        // Names change only when exactly one resource exists across all parent types; zero or
        // several parents leave them unchanged.
        definitions.forEach { definition ->
            val parent = DataCollector.RELATIONSHIP_DEFINITIONS
                .filter { it.resourceTwoType == definition.type }
                .flatMap { collectionResult.getResourcesOfType(it.resourceOneType) }
                .singleOrNull()
                ?: return@forEach

            collectionResult.getResourcesOfType(definition.type).forEach { resource ->
                (resource as ExUnoResource).name = "${resource.name} - ${parent.name}"
            }
        }
    }
}
