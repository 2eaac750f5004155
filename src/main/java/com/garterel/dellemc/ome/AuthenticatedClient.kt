/*
 * Declares asynchronous GET operations that take API path segments and query parameters, and
 * return either one JSON object or every member gathered across pages.
 */
package com.garterel.dellemc.ome

import com.garterel.pendant.JsonObject
import com.garterel.vertxuno.QueryParam

import io.vertx.core.Future

interface AuthenticatedClient {
    fun getJsonObject(
        path: List<String>,
        params: Iterable<QueryParam> = listOf()
    ): Future<JsonObject>

    fun getPaginatedMembers(
        path: List<String>,
        params: Iterable<QueryParam> = listOf()
    ): Future<List<JsonObject>>


}
