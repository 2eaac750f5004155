package com.garterel.dellemc.ome.definitions

import com.garterel.dellemc.ome.definitions.metrics.OmeComputedMetric
import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.exuno.definition.ResourceDefinition

/**
 * Represents Resource information for OME
 *
 * @constructor
 *
 * @property namePath The Json path to capture the name, defaults to "name"
 * @property identifierMetric The metric used to capture the identifier
 * @property parentIdentifier The metric used to capture the identifier of the Parent
 * @property baseApiMetrics List of metrics that can be captured using the Base API
 * @property computedMetrics List of metrics that are computed through the Inventory Info Api
 * @property inventoryResources List of Resources that are found in the Inventory Info Api
 * @property powerMetrics Metrics representing the power information
 * @property temperatureMetrics Metrics representing the temperature information
 */

open class OmeResourceDefinition(
        type: String,
        typeLabel: String,
        val namePath: List<String> = listOf("name"),
        collectedWhen: String? = null,
        metadata: Map<String, String> = mapOf(),

        val identifierMetric: OmeMetric,
        val parentIdentifier: OmeMetric? = null,

        val baseApiMetrics: Iterable<OmeMetric> = emptyList(),

        val computedMetrics: Map<String, Iterable<OmeComputedMetric>> = emptyMap(),
        val inventoryMetrics: Map<String, Iterable<OmeMetric>> = emptyMap(),
        val inventoryResources: Iterable<OmeResourceDefinition> = emptyList(),
        val inventoryType: String = "",

        val powerMetrics: Iterable<OmeMetric> = emptyList(),
        val temperatureMetrics: Iterable<OmeMetric> = emptyList()
): ResourceDefinition(type, typeLabel) {
    // Registers the identifier keys and all of the defined metrics within the resource.
    init {
        // The identifier metric is always a key; the parent identifier, when given, comes before
        // it, so keys hold one or two metrics.
        var keys = if(parentIdentifier != null)
            listOf(
                parentIdentifier,
                identifierMetric
            )
        else
            listOf(identifierMetric)

        // Only the map values are registered; the map keys are dropped here, and duplicates across
        // these lists are not removed. The keys are added last.
        val metricDefinitions = temperatureMetrics + powerMetrics + (inventoryMetrics.flatMap { it.value }) + (computedMetrics.flatMap { it.value }) + baseApiMetrics + keys


        super.withMetricDefinitions(metricDefinitions)

        // A null condition registers nothing, so collectedWhen is only called with a value.
        if(collectedWhen != null)
            super.collectedWhen(collectedWhen)

        // Metadata is always passed, even when it is the default empty map.
        super.withMetadata(metadata)
    }
}
