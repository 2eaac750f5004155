package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.pendant.JsonObject

/**
 * The outcome of one Unity request.
 */
sealed class Response {
    /**
     * An empty entries list still counts as success.
     */
    class Success(val entries: List<JsonObject>) : Response()
    class Failure(val cause: Throwable) : Response()
}

/**
 * The outcomes of all of the requests of one collection.
 */
internal class Responses(
    system: Response,
    systemVersionInfo: Response,
    others: List<Pair<UnityResourceDefinition, Response>>,
    performance: List<Pair<UnityResourceDefinition, Response>>,
    alerts: Response?
) {
    val systemResources = system
    val systemVersion = systemVersionInfo
    val optionalResources = others
    val performanceMetrics = performance
    /**
     * Null when events were not requested, which is distinct from a Failure of the alert request.
     */
    val events = alerts
}
