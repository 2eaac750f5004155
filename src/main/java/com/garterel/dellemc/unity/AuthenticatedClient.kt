package com.garterel.dellemc.unity

import com.garterel.pendant.JsonObject
import com.garterel.vertxuno.QueryParam
import io.vertx.core.Future

/**
 * A client logged in to the Unity system.
 */
interface AuthenticatedClient {

    /**
     * Gets the entries of a Unity collection at [path] (following every page), with only the [responseFields]
     * (all of them when empty) of the entries that match all of the [filters].
     */
    fun getEntries(
        path: String,
        responseFields: Set<String> = emptySet(),
        filters: List<Filter> = emptyList(),
        additionalParams: List<QueryParam> = emptyList()
    ): Future<List<JsonObject>>
}
