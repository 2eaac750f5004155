package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.OPTIONAL_RESOURCE_DEFINITIONS
import com.garterel.dellemc.unity.definitions.RESOURCE_DEFINITIONS
import com.garterel.dellemc.unity.definitions.SystemType
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.relationshipDefinitionsForChildResourceType
import com.garterel.dellemc.unity.definitions.resources.SYSTEM_DEFINITION
import com.garterel.pendant.JsonObject
import io.vertx.core.Future
import io.vertx.core.Promise

private fun Future<List<JsonObject>>.toResponse(): Response {
    // Callers may use this only after the future has completed. fetchMonitoringData guarantees
    // that by converting only inside the last onComplete.
    check(isComplete) { "Future should have been completed!" }
    return if (succeeded()) {
        Response.Success(result())
    } else {
        Response.Failure(cause())
    }
}

/**
 * Fetch all of the relevant data.
 *
 * We want to get several different types of data:
 *   - Resource(s) (AKA Component(s)), typically describing the high level of their health/configuration and ownership
 *   - Performance Metrics that describe the performance of those Resource(s)
 *   - Event(s) (AKA Alert(s)) that are issues on the Unity device that require user attention
 *
 */
internal fun fetchMonitoringData(
    client: AuthenticatedClient,
    connectionInfo: TypedConnectionInfo
): Future<Responses> {

    // Completed exactly once, by whichever callback finishes the last request.
    val promise = Promise.promise<Responses>()

    // Every request is added here so that the completion counter below covers all of them.
    val futures = mutableListOf<Future<List<JsonObject>>>()

    // Since we process the results of all of these requests in pairs,
    // we can prevent an annoying branching statement or two (which we would need in case futures fail)
    // by wrapping them with toResponse() BEFORE we actually process any of the completed futures
    // Note that we can be sure that these futures will be complete when we call toResponse because we will wait for
    // onComplete to be called on all of the futures before any of these are called

    // request for system resources
    val systemResourcesFuture = requestResourceOfType(client, "system", SYSTEM_DEFINITION, connectionInfo.systemType)
    futures.add(systemResourcesFuture)

    // request the system version info
    val systemVersionFuture: Future<List<JsonObject>> = client.getEntries("/api/types/basicSystemInfo/instances", setOf("softwareVersion"))
    futures.add(systemVersionFuture)

    // request the optional resources
    val apiResourceDefinitions = OPTIONAL_RESOURCE_DEFINITIONS.flatMap { resourceDefinition ->
        resourceDefinition.apiResourceNames.map { apiName -> ApiResourceDefinition(apiName, resourceDefinition) }
    }

    val optionalResourcesFutures = apiResourceDefinitions.map { (apiName, resourceDefinition) ->
        requestResourceOfType(client, apiName, resourceDefinition, connectionInfo.systemType)
    }
    futures.addAll(optionalResourcesFutures)

    // Request performance stats
    val performanceMetricPathsToResourceDefinitions = mutableMapOf<String, MutableSet<UnityResourceDefinition>>()
    // Groups definitions by stat path so each path is requested once. Two definitions sharing a
    // path get one request, and both are paired with its response.
    RESOURCE_DEFINITIONS.forEach { resourceDefinition ->
        resourceDefinition.metricDefinitions.forEach {
            performanceMetricPathsToResourceDefinitions.getOrPut(it.statPath) {
                mutableSetOf()
            }.add(resourceDefinition)
        }
    }
    // Request for each type of performance stat that we need to fetch
    val performanceMetricFutures = performanceMetricPathsToResourceDefinitions.keys.map { path ->
        client.getEntries(
            path = "/api/types/metricValue/instances",
            filters = listOf(
                Filter("path", Filter.Value.String(path)),
                Filter("timestamp", Filter.Comparator.GREATER_THAN_OR_EQUAL, Filter.Value.Timestamp(connectionInfo.collectMetricsSince))
            )
        )
    }
    futures.addAll(performanceMetricFutures)

    // if we're collecting events, we need to request those as well
    val eventsFuture: Future<List<JsonObject>>? = when (connectionInfo.collectEvents) {
        // No alert request is made, and Responses.events stays null.
        false -> null
        true -> {
            val alertFuture = client.getEntries(
                path = "/api/types/alert/instances",
                responseFields = setOf(
                    "severity",
                    "component",
                    "description",
                    "resolution",
                    "message"
                )
            )
            futures.add(alertFuture)
            alertFuture
        }
    }


    // futures always holds at least the system and version requests, so remaining starts at two or
    // more and the promise is always completed.
    var remaining = futures.size
    val remainingLock = Any()
    // onComplete fires on failure as well as success, so one failed request does not stall the
    // rest; it becomes Response.Failure.
    futures.forEach { future ->
        future.onComplete {

            // synchronize around our shared mutable state (just remaining for now)
            synchronized(remainingLock) {
                remaining -= 1
                // The decrement and test happen under the lock so that exactly one callback sees
                // zero and builds the result.
                if (remaining > 0) return@onComplete
            }

            // This means that all of the futures are completed and we can finally process their results
            val systemResourcesResponse = systemResourcesFuture.toResponse()
            val versionInfoResponse = systemVersionFuture.toResponse()
            // Pairs by position, relying on optionalResourcesFutures being mapped from
            // apiResourceDefinitions in the same order.
            val apiResponses = apiResourceDefinitions.map { it.definition }
                .zip(optionalResourcesFutures.map { it.toResponse() })
            // mutableMapOf keeps insertion order, so these entries line up with the keys that
            // performanceMetricFutures was mapped from.
            val performanceMetricResponses = performanceMetricPathsToResourceDefinitions
                .entries.zip(performanceMetricFutures)
                .flatMap { (metricPathToDefinitionsEntry, metricFuture) ->
                    val response = metricFuture.toResponse()
                    // One metric response is shared by every definition that uses its path.
                    metricPathToDefinitionsEntry.value.map { definition ->
                        definition to response
                    }
                }
            val eventsResponse = eventsFuture?.toResponse()


            promise.complete(
                Responses(
                    system = systemResourcesResponse,
                    systemVersionInfo = versionInfoResponse,
                    others = apiResponses,
                    performance = performanceMetricResponses,
                    alerts = eventsResponse
                )
            )
        }
    }

    return promise.future()

}





/**
 * Builds the field set from applicable properties, child-side relationship paths and the name
 * path; the set drops duplicates.
 */
private fun requestResourceOfType(
    client: AuthenticatedClient,
    apiName: String,
    resourceDefinition: UnityResourceDefinition,
    systemType: SystemType
): Future<List<JsonObject>> {
    // at the very least, we need the name so that we can arbitrarily name the component

    // this is the combination of all of the sets of fields we want from:
    //   1) Resource Definition
    //   2) Relationship definitions
    //   3) The name
    val fieldPaths = mutableSetOf<List<String>>()

    // 1) Resource Definition
    resourceDefinition.propertyDefinitions.forEach { propertyDefinition ->
        if (propertyDefinition.applicableSystemType.typeIsApplicable(systemType)) {
            fieldPaths.add(propertyDefinition.jsonPath)
        }
    }

    // 2) Relationship definitions where this type is the child
    val type = resourceDefinition.type
    relationshipDefinitionsForChildResourceType(type).forEach { relationshipDefinition ->
        fieldPaths.addAll(relationshipDefinition.propertyPaths)
    }

    // 3 the name
    fieldPaths.add(resourceDefinition.namePath)

    // Each field path is joined with dots, e.g. ["health", "value"] becomes "health.value".
    return client.getEntries(
        path = "/api/types/$apiName/instances",
        responseFields = fieldPaths.mapTo(mutableSetOf()) { fieldPath -> fieldPath.joinToString(".") },
        filters = resourceDefinition.filters
    )

}
