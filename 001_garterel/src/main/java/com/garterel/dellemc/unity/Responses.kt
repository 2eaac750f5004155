package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.pendant.JsonObject

/**
 * The outcome of one Unity request.
 */
sealed class Response {
    class Success(val entries: List<JsonObject>) : Response()
    class Failure(val cause: Throwable) : Response()
}

/**
 * The outcomes of all of the requests of one collection.
 */
internal class Responses(
    val systemResources: Response,
    val systemVersion: Response,
    val optionalResources: List<Pair<UnityResourceDefinition, Response>>,
    val performanceMetrics: List<Pair<UnityResourceDefinition, Response>>,
    val events: Response?
)
