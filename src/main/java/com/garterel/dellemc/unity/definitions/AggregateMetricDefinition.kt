/*
 * Defines a metric whose value is derived from other metric definitions instead of being read
 * directly. It holds the set of source definitions and a compute function that receives source
 * values keyed by type and returns a number. The superclass gets a generated collectedWhen
 * sentence naming the sources, and construction fails unless at least one source is given.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.ConstructedMetricDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.health.IHealthIndicator
import com.vmware.reprlib.toSentence
import org.atteo.evo.inflector.English

/**
 * The collectedWhen text adapts to the source count: with one source it uses "metric" and "is",
 * and with two or more it uses "metrics" and "are", listing the source typeLabels as a sentence.
 */
class AggregateMetricDefinition(type: String,
                                typeLabel: String,
                                metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
                                unityDataType: UnityDataType = UnityDataType.Float,
                                units: ExUnoUnit,
                                tags: Set<String> = setOf(),
                                description: String? = null,
                                healthIndicator: IHealthIndicator? = null,
                                hidden: Boolean = false,
                                category: ExUnoCategory = ExUnoCategory.UNCATEGORIZED,
                                val sourceMetricDefinitions: Set<IMetricDefinition>,
                                val compute: (Map<String, Number>) -> Number)
    : ConstructedMetricDefinition(
    type = type,
    typeLabel = typeLabel,
    metricClass = metricClass,
    dataType = unityDataType,
    units = units,
    tags = tags,
    description = description,
    collectedWhen = "the source ${English.plural("metric", sourceMetricDefinitions.size)} for computation ${sourceMetricDefinitions.map { it.typeLabel }.toSentence()} ${if (sourceMetricDefinitions.size == 1) "is" else "are"} collected",
    healthIndicator = healthIndicator,
    hidden = hidden,
    category = category) {
    init {
        // This check runs only after the superclass constructor has already built the
        // collectedWhen text, so an empty set is rejected with IllegalArgumentException once that
        // string exists.
        if (sourceMetricDefinitions.isEmpty()) {
            throw IllegalArgumentException("Source metric definitions must not be empty")
        }
    }
}
