/*
 * Turns an events API response into events attached to monitored resources. processResults reads
 * the "eventgroups" array, and collectEvents expands each group into one PartialEvent per cause,
 * dropping groups below lowestSeverity and groups that fail to parse. addEvent then builds an
 * event for every resource definition that declares the cause's type and hands it to
 * addEventToResource, which attaches it to a matching resource. Failures are logged and skipped at
 * each stage, so one bad group or cause does not stop the rest.
 */
package com.garterel.dellemc.isilon.processors

import com.garterel.dellemc.isilon.COMMON_METRIC_KEYS
import com.garterel.dellemc.isilon.CLUSTER_RESOURCE_TYPE
import com.garterel.dellemc.isilon.EVENTS_ENDPOINT
import com.garterel.dellemc.isilon.client.Jason
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.exuno.result.ExUnoEvent
import com.garterel.exuno.result.ExUnoResource
import com.garterel.exuno.result.IResource
import com.garterel.exuno.result.IResourceEvent
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import java.util.Date

/**
 *
 * Class for helping the [IsilonAdapter] process [Event]s.
 */
internal object EventProcessor {

    /**
     * Regex.matches needs the whole value to match, so only a non-empty value with no whitespace
     * counts as a type.
     */
    val TYPE_REGEX = "\\S+".toRegex()

    /**
     * A reference list from fatal to information, Used for filtering events by severity.
     */
    val SEVERITY_ORDER = listOf("fatal", "critical", "warning", "information")

    /**
     * Creates [ExUnoEvent]s from [json].
     *
     * [resourceDefinitions] is provided as param to make sure an [ExUnoEvent] is created for each reported event.
     */
    fun processResults(json: JsonObject?, resourceDefinitions: Collection<IResourceDefinition>, resources: Collection<IResource>, lowestSeverity: String) {

        if(json == null) {
            ExUnoLogger.warn("Events results are null. No events will be created.")
            return
        }

        ProcessorHelper.checkErrors(json, EVENTS_ENDPOINT)

        val events = Jason.digNullable(json, "eventgroups")
        // The cast on the next line depends on this check having confirmed a JsonArray.
        if(invalidEvents(events)) return

        val partialEvents = collectEvents(events as JsonArray, lowestSeverity)

        partialEvents.forEach {
            addEvent(it, resourceDefinitions, resources)
        }
    }

    private fun invalidEvents(events: Any?): Boolean {
        if(events == null || events !is JsonArray) {
            ExUnoLogger.warn("Unable to create events. Unexpected results from API.")
            return true
        }
        return false
    }

    private fun collectEvents(events: JsonArray, lowestSeverity: String): Collection<PartialEvent> {
        // A group that throws, such as from a missing key or a wrong cast, becomes null and is
        // skipped; each other group yields a list, flattened into one collection.
        return events.mapNotNull { event ->
            try {
                createPartialEvent(event as JsonObject, lowestSeverity)
            }
            catch(e: Throwable) {
                ExUnoLogger.debug("Unable to create event: ${e.message}")
                ExUnoLogger.debug(e.message, e)
                null
            }
        }.flatten()
    }

    private fun createPartialEvent(event: JsonObject, lowestSeverity: String): Collection<PartialEvent> {

        val causes = Jason.dig(event, "causes") as JsonArray
        val severity = Jason.dig(event, "severity").toString()

        //only add events of the same severity or higher (lower index -> higher severity)
        if(SEVERITY_ORDER.indexOf(severity) > SEVERITY_ORDER.indexOf(lowestSeverity.toLowerCase())) return emptyList()

        val lnn = Jason.dig(event, "specifier|lnn").toString()

        // When present, this message replaces every cause's own message; when null, each cause
        // keeps its own.
        val specifierMessage = Jason.digRecklessly(event, "specifier|msg") as String?

        val timeNoticed = Jason.dig(event, "time_noticed") as Int

        val extractedCauses = createCauses(causes)

        return extractedCauses.map { cause ->
            return@map PartialEvent(cause.type, specifierMessage?:cause.message, severity, lnn, timeNoticed)
        }
    }

    private fun createCauses(causes: JsonArray): Collection<Cause> {
        return causes.map {
            val cause = it as JsonArray

            ExUnoLogger.debug("Parsing cause: $cause")

            var type = ""
            var message = ""

            // The first whitespace-free value becomes the type; every later non-empty value
            // overwrites message, so the last one wins. For ["DISK_FULL", "disk is full"], type is
            // "DISK_FULL" and message is "disk is full". A non-string value throws, and
            // collectEvents drops the whole group.
            cause.forEach { value ->
                value as String
                ExUnoLogger.debug("Found value [$value] in causes")
                when {
                    type.isEmpty() && TYPE_REGEX.matches(value) -> {
                        type = value
                        ExUnoLogger.debug("Value [$value] set to type")
                    }
                    value.isNotEmpty() -> {
                        message = value
                        ExUnoLogger.debug("Value [$value] set to message")
                    }
                }
            }

            return@map Cause(type, message)
        }
    }

    /**
     * Creates an [ExUnoEvent] from [partialEvent] and adds it to an [ExUnoResource]
     */
    private fun addEvent(partialEvent: PartialEvent, knownDefinitions: Collection<IResourceDefinition>, resources: Collection<IResource>) {

        //find the event definition.
        knownDefinitions
            //can have multiple resource definitions associated with a given event type.
            .filter { resourceDef ->

                resourceDef.eventDefinitions.any { eventDef ->
                    eventDef.type == partialEvent.type
                }
            }
            //create the individual event for each resource
            .forEach { resourceDef ->

                val resourcesOfType = resources
                    .filter { resource -> resource.type == resourceDef.type }

                // An unknown severity raises ExUnoException and is logged at debug; other errors,
                // including those from addEventToResource, are logged as warnings. Either way only
                // this definition's event is lost.
                try {
                    val event = resourceDef.toEvent(
                        partialEvent.type,
                        severity(partialEvent.severity),
                        partialEvent.message
                    )

                    addEventToResource(event, resourcesOfType, partialEvent)
                }
                catch(e: ExUnoException) {
                    ExUnoLogger.debug("Error creating event of type ${partialEvent.type}: ${e.message}")
                }
                catch(e: Exception) {
                    ExUnoLogger.warn("Error processing event ${partialEvent.type}: ${e.message}")
                }
            }
    }

    @Throws(ExUnoException::class)
    private fun severity(severity: String): IResourceEvent.Severity {
        return when(severity) {
            "fatal" -> IResourceEvent.Severity.FATAL
            "critical" -> IResourceEvent.Severity.CRITICAL
            "warning" -> IResourceEvent.Severity.WARNING
            "information" -> IResourceEvent.Severity.INFO
            else -> throw ExUnoException("Unknown event severity type.")
        }
    }

    private fun addEventToResource(event: ExUnoEvent, resources: Collection<IResource>, partialEvent: PartialEvent) {
        // Only the first resource's type is checked; if it is the cluster type, that first
        // resource receives the event. Otherwise the resource whose ID metric equals the event's
        // lnn is used. An empty list or a missing match makes first() throw, which addEvent
        // catches.
        val resource = if (resources.first().type == CLUSTER_RESOURCE_TYPE) {
            resources.first()
        }
        else {
            resources
                .first{ resource -> resource.getMetricStringValue(COMMON_METRIC_KEYS.ID.name) == partialEvent.lnn }
        }

        // time_noticed is in seconds; multiplying by a Long gives milliseconds without Int
        // overflow, e.g. 1600000000 becomes 1600000000000.
        event.timestamp = Date(partialEvent.time * 1000L)
        (resource as ExUnoResource).addEvent(event)
    }
}
