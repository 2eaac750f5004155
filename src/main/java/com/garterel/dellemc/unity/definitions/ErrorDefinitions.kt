/*
 * Declares the error definitions this Unity collector can report, and helpers that format entries
 * for list-style definitions. There are three fatal definitions, for login, connectivity and
 * system collection failures. The others are either list definitions, with prefix and optional
 * suffix wording around recorded items, or message definitions, with one fixed message. Several
 * recommendations share a single contact-support string. ALL_ERROR_DEFINITIONS groups definitions
 * as IErrorDefinition. The extension functions at the end turn a message, a resource definition or
 * a metric with its context into text, log any cause, add a bullet and record it.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.SYSTEM_TYPE
import com.garterel.dellemc.unity.definitions.constructed.ConstructedFatalErrorDefinition
import com.garterel.dellemc.unity.definitions.constructed.ConstructedListErrorDefinition
import com.garterel.dellemc.unity.definitions.constructed.ConstructedMessageErrorDefinition
import com.garterel.exuno.common.ExUnoErrorCategory
import com.garterel.exuno.definition.IErrorDefinition
import com.garterel.exuno.definition.IMetricDefinition
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.errors.ListMessageErrorDefinition
import com.garterel.exuno.result.IResource
import com.vmware.kotluno.repr
import com.vmware.reprlib.Repr

import mu.KotlinLogging

/**
 * Shared recommendation for definitions whose only advice is to escalate. Editing it changes the
 * recommendation of every definition below that references it.
 */
private const val CONTACT_SUPPORT_RECOMMENDATION = "Please contact VMware support."

// region Fatal
/* Fatal */
val LOGIN = ConstructedFatalErrorDefinition(
        id = "login",
        name = "Login",
        category = ExUnoErrorCategory.AUTHENTICATION,
        description = "Logging into the host system failed."
)

/**
 * Uses the CONNECTIVITY category, while LOGIN uses AUTHENTICATION, so an unreachable host and
 * rejected credentials are categorized differently.
 */
val CONNECTIVITY = ConstructedFatalErrorDefinition(
        id = "connectivity",
        name = "Connectivity",
        category = ExUnoErrorCategory.CONNECTIVITY,
        description = "Could not connect the to host system."
)

/**
 * The description embeds Repr.repr(SYSTEM_TYPE), evaluated once when this top-level property is
 * initialized. The category is CONFIGURATION, matching the advice to check that setting.
 */
val COLLECT_SYSTEM = ConstructedFatalErrorDefinition(
        id = "collect_system",
        name = "Collect system",
        category = ExUnoErrorCategory.CONFIGURATION,
        description = "Could not collect from the system resource. Check that the ${Repr.repr(SYSTEM_TYPE)} is set correctly."
)
// endregion

// region Constructed
/* Constructed */
val RESOURCE_TYPE_API_REQUEST_FAILED = ConstructedListErrorDefinition(
        id = "resource_type_api_request_failed",
        name = "Resource type API request failed",
        description = "Could not create resource because the API reported a failure.",
        recommendation = "If this occurs for all resource types, run a Test Connection to verify that the connection is valid. " +
                "If this is happening for individual resource types, it may be intermittent but if it persists, verify that the" +
                " resources in question are set up in Dell EMC Unity with appropriate access permissions for the user account associated with this data provider.",
        messagePrefix = "Collect failed for resource(s) of type(s)",
        intermittent = true,
        messageSuffix = "Resources could not be created."
)

/**
 * Message form: one fixed message, identical to the description, instead of a prefix and a list of
 * items. No recommendation is passed.
 */
val SYSTEM_VERSION_API_REQUEST_FAILED = ConstructedMessageErrorDefinition(
        id = "system_version_api_request_failed",
        name = "System version API request failed",
        description = "Could not fetch Unity system software version because communication with the API failed.",
        message = "Could not fetch Unity system software version because communication with the API failed."
)

/**
 * Has a prefix but no suffix and no intermittent flag, unlike RESOURCE_TYPE_API_REQUEST_FAILED.
 * Its recommendation writes the contact-support advice inline rather than using the shared
 * constant.
 */
val PERFORMANCE_METRIC_API_REQUEST_FAILED = ConstructedListErrorDefinition(
        id = "performance_metric_api_request_failed",
        name = "Performance metric API request failed",
        description = "Could not gather performance metrics.",
        recommendation = "Validate that the resource is set up properly in Dell EMC Unity and that the performance metrics for the resource in question are available in the Dell EMC Unity user interface. " +
                "If they are and this error persists, please contact VMware support.",
        messagePrefix = "Unable to add performance metrics for resource(s) of type(s)"
)

/**
 * Alert failures use the message form, so each report carries the same fixed text rather than a
 * list of affected items.
 */
val ALERTS_API_REQUEST_FAILED = ConstructedMessageErrorDefinition(
        id = "alerts_api_request_failed",
        name = "Alerts API request failed",
        description = "Could not gather alerts.",
        recommendation = "Validate that the alerts are set up properly in Dell EMC Unity and that the alerts are available in the Dell EMC Unity user interface. " +
                "If they are and this error persists, please contact VMware support.",
        message = "Could not gather alerts."
)

/**
 * Shares the recommendation wording and intermittent flag of RESOURCE_TYPE_API_REQUEST_FAILED, but
 * its suffix states that the affected resources are skipped rather than not created.
 */
val RESOURCE_TYPE_PARSING_FAILED = ConstructedListErrorDefinition(
        id = "resource_type_parsing_failed",
        name = "Resource type parsing failed",
        description = "JSON could not be parsed for the resource.",
        recommendation = "If this occurs for all resource types, run a Test Connection to verify that the connection is valid. " +
                "If this is happening for individual resource types, it may be intermittent but if it persists, verify that the " +
                "resources in question are set up in Dell EMC Unity with appropriate access permissions for the user account associated with this data provider.",
        messagePrefix = "Error parsing JSON for resource(s) with type(s)",
        intermittent = true,
        messageSuffix = "Skipping these resources."
)

/**
 * The message repeats the description word for word, and no recommendation is supplied.
 */
val SYSTEM_VERSION_PARSING_FAILED = ConstructedMessageErrorDefinition(
        id = "system_version_parsing_failed",
        name = "System version parsing failed",
        description = "Could not parsing Unity system software version from basicSystemInfo response.",
        message = "Could not parsing Unity system software version from basicSystemInfo response."
)

/**
 * Scoped to a whole resource type, whereas PERFORMANCE_METRIC_PARSING_FAILED below is scoped to
 * individual metrics. Both skip the affected metrics, per their suffix.
 */
val PERFORMANCE_METRICS_RESOURCE_TYPE_PARSING_FAILED = ConstructedListErrorDefinition(
        id = "performance_metrics_resource_type_parsing_failed",
        name = "Performance metrics resource type parsing failed",
        description = "JSON could not be parsed for performance metrics for an entire resource type.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        messagePrefix = "Error parsing JSON for performance metric on resource(s) of type(s)",
        messageSuffix = "Skipping these metrics."
)

/**
 * Per-metric counterpart of the definition above; it shares the same suffix and shared
 * recommendation.
 */
val PERFORMANCE_METRIC_PARSING_FAILED = ConstructedListErrorDefinition(
        id = "performance_metric_parsing_failed",
        name = "Performance metric parsing failed",
        description = "JSON could not be parsed for performance metric.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        messagePrefix = "Error parsing JSON for performance metrics",
        messageSuffix = "Skipping these metrics."
)

/**
 * Same shape as the performance metric parsing definition, but its prefix names property metrics.
 */
val PROPERTY_METRIC_PARSING_FAILED = ConstructedListErrorDefinition(
        id = "property_metric_parsing_failed",
        name = "Property metric parsing failed",
        description = "JSON could not be parsed for property metric.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        messagePrefix = "Error parsing JSON for property metric(s)",
        messageSuffix = "Skipping these metrics."
)

/**
 * Covers properties absent from the REST API response, not malformed ones. The recommendation asks
 * the user to check the Unity user interface before escalating.
 */
val PROPERTY_METRIC_MISSING = ConstructedListErrorDefinition(
        id = "property_metric_missing",
        name = "Property metric missing",
        description = "Property metric was not present.",
        recommendation = "Validate that these properties exist in the Dell EMC Unity user interface. If they do, please contact VMware support.",
        messagePrefix = "The following property metric(s) were not returned from the REST API",
        messageSuffix = "Skipping these metrics."
)

/**
 * No suffix is given, because the prefix already says creation of the metrics is skipped.
 */
val METRIC_TIMESTAMP_MISSING = ConstructedListErrorDefinition(
        id = "metric_timestamp_missing",
        name = "Metric timestamp missing",
        description = "There was an issue getting the timestamp for a metric.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        messagePrefix = "Skipping creation of performance metric(s) due to a timestamp parsing error"
)

/**
 * The three data-invalid definitions differ mainly in what their prefix says the items identify:
 * resource types here, event messages next, resources for relationships after that.
 */
val RESOURCE_DATA_INVALID = ConstructedListErrorDefinition(
        id = "resource_data_invalid",
        name = "Resource data invalid",
        description = "The data provided to create a resource was not valid.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        messagePrefix = "Invalid data was received to create resource(s) with type(s)"
)

/**
 * Items are event messages, per the prefix, not resource types.
 */
val EVENT_DATA_INVALID = ConstructedListErrorDefinition(
        id = "event_data_invalid",
        name = "Event data invalid",
        description = "The data provided to create an object was not valid.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        messagePrefix = "Invalid data was received to create event(s) with message(s)"
)

/**
 * Items identify the resources whose relationships could not be created.
 */
val RELATIONSHIP_DATA_INVALID = ConstructedListErrorDefinition(
        id = "relationship_data_invalid",
        name = "Relationship data invalid",
        description = "The data provided to create a relationship is not valid.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        messagePrefix = "Invalid data was received to create relationship(s) for resource(s)"
)

/**
 * No recommendation is given. The suffix interpolates EventSeverity.DEFAULT and its apiValue once
 * at initialization, so changing the default severity changes this text.
 */
val EVENT_SEVERITY_INVALID = ConstructedListErrorDefinition(
        id = "event_severity_invalid",
        name = "Event severity invalid",
        description = "The event's severity was either missing or out of expected range.",
        messagePrefix = "The following event(s) had an invalid severity",
        messageSuffix = "Applying default severity ${EventSeverity.DEFAULT} (${EventSeverity.DEFAULT.apiValue})."
)

/**
 * Message form with the shared recommendation; its message matches its description.
 */
val EVENT_DESCRIPTION_MISSING = ConstructedMessageErrorDefinition(
        id = "event_description_missing",
        name = "Event description missing",
        description = "Event(s) could not be reported because description was not present.",
        recommendation = CONTACT_SUPPORT_RECOMMENDATION,
        message = "Event(s) could not be reported because description was not present."
)

/**
 * Items are resource types. The record overload taking an IResourceDefinition produces exactly
 * such an item from the type's repr.
 */
val SINGLE_RESOURCE_REQUIRED = ConstructedListErrorDefinition(
        id = "single_resource_required",
        name = "Single resource required",
        description = "The context requires a single resource of a specific type to be present.",
        recommendation = "Ensure that a single instance of the resource type is available in your Dell EMC Unity environment. ",
        messagePrefix = "The following resource type(s) were not single resources in the collection"
)

/**
 * One definition covers three failure causes: missing sources, wrong data type and number
 * conversion. Recorded items therefore name the aggregate metric, not which cause applied.
 */
val AGGREGATE_METRIC_COMPUTATION_FAILED = ConstructedListErrorDefinition(
        id = "aggregate_metric_computation_failed",
        name = "Aggregate metric computation failed",
        description = "Aggregate metrics could not be computed due to missing source metrics, incorrect data type, or number conversion issues.",
        recommendation = "Verify that these source metrics are available in the Dell EMC Unity user interface.",
        messagePrefix = "The following aggregate metric(s) could not be computed"

)
// endregion

// region all definitions
val ALL_ERROR_DEFINITIONS: List<IErrorDefinition> = listOf(
        // Fatal
        LOGIN,
        CONNECTIVITY,
        COLLECT_SYSTEM,

        // Non fatal
        RESOURCE_TYPE_API_REQUEST_FAILED,
        PERFORMANCE_METRIC_API_REQUEST_FAILED,
        ALERTS_API_REQUEST_FAILED,
        RESOURCE_TYPE_PARSING_FAILED,
        PERFORMANCE_METRIC_PARSING_FAILED,
        PROPERTY_METRIC_PARSING_FAILED,
        PROPERTY_METRIC_MISSING,
        METRIC_TIMESTAMP_MISSING,
        RESOURCE_DATA_INVALID,
        EVENT_DATA_INVALID,
        RELATIONSHIP_DATA_INVALID,
        EVENT_SEVERITY_INVALID,
        EVENT_DESCRIPTION_MISSING,
        SINGLE_RESOURCE_REQUIRED,
        AGGREGATE_METRIC_COMPUTATION_FAILED
)
// endregion


private val logger = KotlinLogging.logger {}

// Records the message as a bulleted list item
fun ListMessageErrorDefinition.recordListItem(message: String) {
    // If ListMessageErrorDefinition declares a member record taking a String, Kotlin resolves this
    // call to that member rather than to the extension below, because members take precedence over
    // extensions. For example, recordListItem("pool") passes "• pool" onward.
    record(listItem(message))
}

/**
 * All other overloads funnel into this one. A non-null cause is logged at debug level with its
 * message and stack trace. Only the message text is recorded; the cause does not reach the
 * definition. The default null lets callers record without an exception.
 */
fun ListMessageErrorDefinition.record(message: String, cause: Throwable? = null) {
    if (cause != null)
        // cause.message may be null; the throwable is still passed so the stack trace is logged.
        logger.debug(cause.message, cause)

    // Bullet formatting happens here, so callers and the overloads above pass bare text without a
    // bullet.
    recordListItem(message)
}

/**
 * Item text is only the resource type's repr, so two failures for the same type produce identical
 * items.
 */
fun ListMessageErrorDefinition.record(resourceDefinition: IResourceDefinition, cause: Throwable? = null) {
    // Forwards the cause unchanged, so it is logged by the String overload.
    record(Repr.repr(resourceDefinition.type), cause)
}

/**
 * Instance-level variant: the item names the concrete resource through its own repr(), not just
 * its type.
 */
fun ListMessageErrorDefinition.record(metricDefinition: IMetricDefinition, contextResource: IResource, cause: Throwable? = null) {
    // Produces text of the form "Metric <type repr> on <resource repr>", which then gets a bullet
    // and is recorded.
    record("Metric ${Repr.repr(metricDefinition.type)} on ${contextResource.repr()}", cause)
}

/**
 * Type-level variant for when no concrete resource is at hand, such as a failure covering a whole
 * resource type.
 */
fun ListMessageErrorDefinition.record(metricDefinition: IMetricDefinition, contextResourceDefinition: IResourceDefinition, cause: Throwable? = null) {
    // Produces "Metric <metric type repr> on resource with type <resource type repr>" before the
    // bullet is added.
    record("Metric ${Repr.repr(metricDefinition.type)} on resource with type ${Repr.repr(contextResourceDefinition.type)}", cause)
}

/**
 * Prefixes the bullet character U+2022 and one space: listItem("disk") returns "• disk". Private,
 * so formatting stays within this file's extensions.
 */
private fun listItem(item: String): String = "\u2022 $item"
