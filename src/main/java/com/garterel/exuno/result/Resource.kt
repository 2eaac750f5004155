/*
 * A collected object whose metric and event lists are new mutable lists copied from the
 * constructor arguments and grown by addMetric and addEvent. The copy constructor builds fresh
 * lists from another resource's, so later additions to either resource do not reach the other.
 */
package com.garterel.exuno.result

import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.indent

/** One collected object with its metrics and events. */
interface IResource {
    val type: String
    val name: String?
    val metrics: List<IMetric>
    val events: List<IResourceEvent>

    /**
     * Returns the first metric of that exact type; later metrics with the same type are never
     * reached.
     */
    fun getMetric(type: String): IMetric? = metrics.firstOrNull { it.type == type }
    fun getMetricNumberValue(type: String): Number? = getMetric(type)?.numberValue
    fun getMetricStringValue(type: String): String? = getMetric(type)?.stringValue
}

open class ExUnoResource(
    override val type: String,
    override var name: String?,
    metrics: Collection<IMetric>,
    events: Collection<IResourceEvent> = emptyList()
) : IResource {
    override val metrics = metrics.toMutableList()
    override val events = events.toMutableList()

    constructor(resource: IResource) : this(resource.type, resource.name, resource.metrics, resource.events)

    fun addMetric(metric: IMetric) {
        metrics.add(metric)
    }

    fun addEvent(event: IResourceEvent) {
        events.add(event)
    }

    override fun toString() = toString(0)

    /**
     * Builds a heading with the type, the name (empty when null) and the key metrics, then one
     * line per metric and per event. indent(spaces) is prepended to every line.
     */
    fun toString(spaces: Int): String {
        val keys = metrics.filter { it.metricClass == ExUnoMetricClass.KEY }.joinToString(", ") { "${it.type}=${it.stringValue}" }
        return (listOf("$type '${name ?: ""}' [$keys]") + metrics.map { "    $it" } + events.map { "    event: $it" })
            .joinToString("\n") { indent(spaces) + it }
    }
}
