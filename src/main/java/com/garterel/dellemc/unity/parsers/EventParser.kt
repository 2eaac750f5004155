package com.garterel.dellemc.unity.parsers

import com.garterel.dellemc.unity.definitions.EVENT_DATA_INVALID
import com.garterel.dellemc.unity.definitions.EVENT_DESCRIPTION_MISSING
import com.garterel.dellemc.unity.definitions.EVENT_SEVERITY_INVALID
import com.garterel.dellemc.unity.definitions.EventSeverity
import com.garterel.dellemc.unity.definitions.RESOURCE_DEFINITIONS
import com.garterel.dellemc.unity.definitions.UnityResource
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.record
import com.garterel.dellemc.unity.definitions.recordListItem
import com.garterel.dellemc.unity.definitions.resources.SYSTEM_DEFINITION
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.result.GenericCollectionResult
import com.garterel.exuno.result.IError
import com.garterel.exuno.result.IRelationship
import com.garterel.exuno.result.IResource
import com.garterel.exuno.result.IResourceEvent
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.vmware.kotluno.repr
import com.vmware.reprlib.Repr
import mu.KotlinLogging

/**
 * Parses Unity Event entries and adds them to Resources.
 * @param systemResource The system resource to use for the case where an Event does not correspond to a specific other resource.
 * @param minimumEventSeverity The minimum severity level an event must have to be converted into an [IResourceEvent].
 * @param helpPathPrefix A path string to place before any resolution "help paths" to create a recommendation.
 */
fun addEvents(entries: List<JsonObject>,
              collectionResult: GenericCollectionResult<UnityResource, IRelationship, IError>,
              systemResource: UnityResource,
              minimumEventSeverity: EventSeverity,
              helpPathPrefix: String) {
    // Each entry is handled on its own, and a bad entry is skipped with continue so the remaining
    // entries are still processed.
    for (entry in entries) {
        val content = entry.dig("content").asJsonObject()

        // An event without a description is recorded and dropped, because the description is
        // needed for the message and for every later log line.
        val description = try { content.dig("description").asString() } catch (e: JsonException) {
            logger.debug("Event description was not present", e)
            EVENT_DESCRIPTION_MISSING.record()
            continue
        }

        // A missing severity does not drop the event; it falls back to DEFAULT and is recorded.
        val severity = try { content.dig("severity").asInteger().toInt() } catch (e: JsonException) {
            logger.debug(e) { "Event severity was not present for event with description ${Repr.repr(description)}" }
            EVENT_SEVERITY_INVALID.recordListItem(description)
            EventSeverity.DEFAULT.apiValue
        }.let {
            // The range check relies on EMERGENCY.apiValue being no greater than OK.apiValue. Any
            // value outside it becomes DEFAULT, so getFromApiValue below only sees in-range
            // values.
            if (it !in EventSeverity.EMERGENCY.apiValue..EventSeverity.OK.apiValue) {
                logger.debug { "Event severity of $it was out of range (${EventSeverity.EMERGENCY.apiValue}–${EventSeverity.OK.apiValue}) for event with description ${Repr.repr(description)}" }
                EVENT_SEVERITY_INVALID.recordListItem(description)
                EventSeverity.DEFAULT.apiValue
            } else it
        }

        val message = buildMessage(content, description)

        val resolution = try { content.dig("resolution").asString() } catch (e: JsonException) {
            logger.debug("Resolution field not found. Event will be created without a recommendation.", e)
            null
        }
        // A resolution of "0" means there is no help path. Otherwise, a prefix "help/" with
        // resolution "x1" gives "See help/x1 for more details."
        val recommendation = if (resolution != null && resolution != "0")
            "See ${helpPathPrefix}$resolution for more details."
        else
            "No Recommendation"

        // Events whose target cannot be resolved are attached to the system resource, so no event
        // is lost for lack of a target.
        val (resourceDefinition, resource) = determineTargetResource(content, collectionResult)
            ?: Pair(SYSTEM_DEFINITION, systemResource)

        logger.debug { "Attaching event to resource ${resource.repr()}" }

        // The list is indexed by enum ordinal, so eventDefinitionsBySeverity must be ordered like
        // EventSeverity's declarations.
        val eventDefinition = resourceDefinition.eventDefinitionsBySeverity[EventSeverity.getFromApiValue(severity).ordinal]

        // Enum comparison uses declaration order, not apiValue, so "too low" means declared before
        // minimumEventSeverity.
        val event: IResourceEvent = if (EventSeverity.getFromApiValue(severity) < minimumEventSeverity) {
            logger.debug { "Skipping event ${Repr.repr(description)} because severity ${Repr.repr(eventDefinition.severity.toString())} is too low." }
            continue
        } else try {
            eventDefinition.toEvent(message, recommendation)
        } catch (e: InvalidValueException) {
            EVENT_DATA_INVALID.record(message, e)
            continue
        }

        resource.addEvent(event)
    }
}

// Build a message string from the contents of the event object. Check the "message" key
// for the event's title, and then append the base description on the end.
private fun buildMessage(content: JsonObject, description: String): String {
    // Only one trailing period is removed. "Disk failed." with description "Slot 3" gives "Disk
    // failed: Slot 3".
    val body = try {
        content.dig("message").asString()
    } catch (e: JsonException) {
        logger.debug("Could not determine message for event; using description alone as message", e)
        return description
    }

    // Ensure the title doesn't end with a period (no need for ". :")
    return body.removeSuffix(".") + ": $description"
}

/**
 * Looks through collectionResult to find the [IResource] corresponding to the event's target.
 * @return A [Pair] with left=[UnityResourceDefinition] and right=[UnityResource] if the target could be found, or null otherwise
 */
private fun determineTargetResource(content: JsonObject,
                                    collectionResult: GenericCollectionResult<UnityResource, IRelationship, IError>)
        : Pair<UnityResourceDefinition, UnityResource>? {

    // Both the component id and the resource name are required; if either is missing, the caller
    // falls back to the system resource.
    val apiResourceId = try { content.dig("component", "id").asString() } catch (e: JsonException) {
        logger.debug("Could not determine resource ID for event", e)
        return null // We can't do anything else if we don't have the instance ID
    }

    val apiResourceName = try { content.dig("component", "resource").asString() } catch (e: JsonException) {
        logger.debug("Could not determine API resource name for event", e)
        return null
    }

    // One API name may map to several definitions. The first definition in RESOURCE_DEFINITIONS
    // order that holds a resource with this id wins.
    val resourceDefinitions = RESOURCE_DEFINITIONS.filter { apiResourceName in it.apiResourceNames }

    if (resourceDefinitions.isEmpty()) {
        logger.debug { "Resource definition could not be found for API resource named ${Repr.repr(apiResourceName)}" }
        return null
    }

    // The shared text is built at most once, and only if one of the debug lines below is actually
    // logged.
    val apiResourceIdRepr by lazy { "API resource ID ${Repr.repr(apiResourceId)}" }

    for (resourceDefinition in resourceDefinitions) {
        val resources = collectionResult.getGenericResourcesOfType(resourceDefinition.type)
        val resource = resources.find { it.id == apiResourceId } ?: continue

        logger.debug { "Found resource ${resource.repr()} with $apiResourceIdRepr" }
        return Pair(resourceDefinition, resource)
    }

    logger.debug { "No resource found of possible types ${Repr.repr(resourceDefinitions.map { it.type })} with $apiResourceIdRepr" }
    return null
}

private val logger = KotlinLogging.logger {}
