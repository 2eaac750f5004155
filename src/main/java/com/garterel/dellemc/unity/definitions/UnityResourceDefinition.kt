package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.Filter
import com.garterel.dellemc.unity.definitions.constructed.ConstructedMetricDefinition
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.definition.IEventDefinition
import com.garterel.exuno.definition.ResourceDefinition
import com.garterel.exuno.result.IMetric
import com.garterel.exuno.result.IResourceEvent
import com.vmware.reprlib.Repr

/**
 * Unity Resource Definitions represent the metadata and data collection results of Unity Resources
 *
 * Contains definitions of all metrics associated with a single resource
 *
 * Can be used to convert resultant data from the Unity API into domain specific values
 *
 * @param id The resultant Exo Resource Type
 * @param label A readable label
 * @property namePath Path to the name element within the api data
 * @property propertyDefinitions Definitions for all metrics that don't require performance metrics
 * @property metricDefinitions Definitions for all metrics that do require performance metrics
 * @property aggregateMetricDefinitions Definitions for all metrics that aggregate sub-resources
 * @property manualDefinitions Definitions for all metrics that are created from disparate Unity calls
 * @property aggregateRollupMetricDefinitions Definitions for all metrics that aggregate 2+ Resources
 * @property eventDefinitionsBySeverity Definitions for all events that equate to different values for that type
 * of event from the Unity API
 * @property apiResourceNames All of the types of Unity Resource data needed to calculate all of the values
 * @property filters All possible sets of possible filters Unity allows for this Definition
 */
open class UnityResourceDefinition(
    id: String,
    label: String,
    val namePath: List<String> = listOf("name"),
    val propertyDefinitions: Iterable<UnityPropertyDefinition> = listOf(),
    val metricDefinitions: Iterable<UnityPerformanceMetricDefinition> = listOf(),
    val aggregateMetricDefinitions: Iterable<AggregateMetricDefinition> = listOf(),
    val rollupMetricDefinitions: Iterable<RollupMetricDefinition> = listOf(),
    val manualDefinitions: Iterable<ConstructedMetricDefinition> = listOf(),
    val aggregateRollupMetricDefinitions: Iterable<ComputedMetricDefinition> = listOf(),
    val eventDefinitionsBySeverity: List<IEventDefinition> = EventSeverity.values().map { it.getEventDefinition(id, label) },
    collectedWhen: String? = null,
    metadata: Map<String, String> = mapOf(),
    val apiResourceNames: Set<String>,
    val filters: List<Filter> = emptyList()
) : ResourceDefinition(id, label)
{

    // Every kind of metric definition is registered as one list, in this order. Event definitions
    // default to one per EventSeverity value, built from `id` and `label`.
    init {
        withMetricDefinitions(propertyDefinitions + metricDefinitions + aggregateMetricDefinitions + rollupMetricDefinitions + manualDefinitions + aggregateRollupMetricDefinitions)
        withEventDefinitions(eventDefinitionsBySeverity)

        // Only set when given; null leaves the base definition's default.
        collectedWhen?.also {
            collectedWhen(it)
        }
        withMetadata(metadata)
    }

    // Kotlin runs initializers in declaration order, so this map is built after the init block.
    // The init block must not call getPerformanceMetricByPath.
    private val performanceMetricsByPath = metricDefinitions.groupBy { it.statPath }

    // Every toResource overload requires a metric of type "id". `first` throws
    // NoSuchElementException when none is present, so definitions must include ID_DEFINITION. Its
    // string value becomes the Unity id of the resource.
    override fun toResource(metrics: Collection<IMetric>): UnityResource {
        return UnityResource(
            super.toResource(metrics),
            metrics.first { it.type == "id" }.stringValue
        )
    }

    // Vararg forms delegate to the collection forms, so the "id" lookup lives in one place per
    // signature.
    override fun toResource(vararg metrics: IMetric): UnityResource {
        return toResource(metrics.toList())
    }

    override fun toResource(
        metrics: Collection<IMetric>,
        events: Collection<IResourceEvent>
    ): UnityResource {
        return UnityResource(
            super.toResource(metrics, events),
            metrics.first { it.type == "id" }.stringValue
        )
    }

    override fun toResource(name: String, metrics: Collection<IMetric>): UnityResource {
        return UnityResource(
            super.toResource(name, metrics),
            metrics.first { it.type == "id" }.stringValue
        )
    }

    override fun toResource(name: String, vararg metrics: IMetric): UnityResource {
        return toResource(name, metrics.toList())
    }

    override fun toResource(
        name: String,
        metrics: Collection<IMetric>,
        events: Collection<IResourceEvent>
    ): UnityResource {
        return UnityResource(
            super.toResource(name, metrics, events),
            metrics.first { it.type == "id" }.stringValue
        )
    }

    // An unknown path throws ExUnoException rather than returning an empty list. A returned list
    // always has at least one element, since groupBy creates no empty groups.
    fun getPerformanceMetricByPath(path: String) : List<UnityPerformanceMetricDefinition>
    {
        return performanceMetricsByPath[path] ?: throw ExUnoException("Performance metric with path ${Repr.repr(path)} was not found")
    }
}

/**
 * Key metric read from the JSON "id" field. toResource depends on a metric of this type being
 * present.
 */
val ID_DEFINITION = UnityPropertyDefinition(
                id = "id",
                metricClass = ExUnoMetricClass.KEY,
                label = "ID",
                unityPropertyNames = listOf("id"))
