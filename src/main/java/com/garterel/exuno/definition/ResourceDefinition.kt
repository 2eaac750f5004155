/*
 * Builds a resource type by appending metric definitions, event definitions and metadata through
 * chained calls, then turns collected metrics into an ExUnoResource. All six toResource overloads
 * reach one private method, which first checks that each key metric definition has a supplied
 * metric of the same type. It throws KeyNotSpecifiedException naming the missing types. toEvent
 * likewise rejects types not among the registered event definitions.
 */
package com.garterel.exuno.definition

import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.common.KeyNotSpecifiedException
import com.garterel.exuno.result.ExUnoEvent
import com.garterel.exuno.result.ExUnoResource
import com.garterel.exuno.result.IMetric
import com.garterel.exuno.result.IResourceEvent

/** A resource type built fluently from its metric and event definitions. */
open class ResourceDefinition(type: String, typeLabel: String) : IResourceDefinition {
    private val resourceType = type
    private val resourceTypeLabel = typeLabel
    /**
     * Keeps order and duplicates; getMetricDefinitions returns this same list.
     */
    private val metrics = mutableListOf<IMetricDefinition>()
    private val events = mutableListOf<IEventDefinition>()
    private val metadata = mutableMapOf<String, String>()
    var collectedWhen: String? = null
        private set

    override fun getType() = resourceType
    override fun getTypeLabel() = resourceTypeLabel
    override fun getMetricDefinitions(): List<IMetricDefinition> = metrics
    override fun getEventDefinitions(): List<IEventDefinition> = events
    override fun getMetadataMap(): Map<String, String> = metadata

    /**
     * The vararg forms forward to the Iterable forms, so both append the same way.
     */
    fun withMetricDefinitions(vararg definitions: IMetricDefinition): ResourceDefinition = withMetricDefinitions(definitions.asIterable())

    fun withMetricDefinitions(definitions: Iterable<IMetricDefinition>): ResourceDefinition = apply { metrics.addAll(definitions) }

    fun withEventDefinitions(vararg definitions: IEventDefinition): ResourceDefinition = withEventDefinitions(definitions.asIterable())

    fun withEventDefinitions(definitions: Iterable<IEventDefinition>): ResourceDefinition = apply { events.addAll(definitions) }

    fun withMetadata(key: String, value: String): ResourceDefinition = apply { metadata[key] = value }

    /**
     * putAll overwrites keys already present.
     */
    fun withMetadata(values: Map<String, String>): ResourceDefinition = apply { metadata.putAll(values) }

    fun collectedWhen(condition: String): ResourceDefinition = apply { collectedWhen = condition }

    /**
     * Overloads without a name pass null, and those without events pass an empty list.
     */
    override fun toResource(metrics: Collection<IMetric>): ExUnoResource = resource(null, metrics, emptyList())

    override fun toResource(vararg metrics: IMetric): ExUnoResource = resource(null, metrics.asList(), emptyList())

    override fun toResource(metrics: Collection<IMetric>, events: Collection<IResourceEvent>): ExUnoResource = resource(null, metrics, events)

    override fun toResource(name: String, metrics: Collection<IMetric>): ExUnoResource = resource(name, metrics, emptyList())

    override fun toResource(name: String, vararg metrics: IMetric): ExUnoResource = resource(name, metrics.asList(), emptyList())

    override fun toResource(name: String, metrics: Collection<IMetric>, events: Collection<IResourceEvent>): ExUnoResource =
        resource(name, metrics, events)

    private fun resource(name: String?, metrics: Collection<IMetric>, events: Collection<IResourceEvent>): ExUnoResource {
        // Here this.metrics means the definitions and the bare metrics is the parameter. Only key
        // definitions are checked, by type name alone. With keys "id" and "name" and metrics "id"
        // and "cpu", missing is [name].
        val missing = this.metrics.filter { it.isKey && metrics.none { m -> m.type == it.type } }.map { it.type }
        if (missing.isNotEmpty()) {
            throw KeyNotSpecifiedException("Resource of type '$resourceType' lacks its key metric(s) $missing")
        }
        return ExUnoResource(resourceType, name, metrics, events)
    }

    override fun toEvent(type: String, severity: IResourceEvent.Severity, message: String): ExUnoEvent {
        // The lookup only rejects unknown types; the event takes the severity the caller passes,
        // not the one on the definition.
        events.firstOrNull { it.type == type } ?: throw ExUnoException("Resource type '$resourceType' has no event of type '$type'")
        return ExUnoEvent(type, severity, message)
    }

    /**
     * Gives, e.g., "host (Host): 3 metrics, 1 events".
     */
    override fun toString() = "$resourceType ($resourceTypeLabel): ${metrics.size} metrics, ${events.size} events"
}
