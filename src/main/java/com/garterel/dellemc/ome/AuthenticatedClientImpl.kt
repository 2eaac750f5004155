/*
 * Sends authenticated GET requests through a StatelessClient using one fixed API token, and
 * gathers paginated collections. getJsonObject builds the URI from ROOT plus the given segments
 * and the query parameters. getPaginatedMembers fetches the first page, then the private extension
 * chains further requests, each skipping past the members collected so far. The chain stops when
 * the announced total is reached or a page comes back empty. Members accumulate in an immutable
 * list that is passed down each recursive step.
 */
package com.garterel.dellemc.ome

import com.garterel.pendant.JsonObject
import com.garterel.vertxuno.QueryParam
import com.garterel.vertxuno.RequestUri
import com.vmware.kotluno.logSuppressedException
import com.vmware.reprlib.Repr

import io.netty.handler.codec.http.QueryStringEncoder
import io.vertx.core.Future

import uy.klutter.core.uri.UrlEncoding

internal class AuthenticatedClientImpl(
    private val statelessClient: StatelessClient,
    private val apiToken: String
) : AuthenticatedClient {

    override fun getJsonObject(
        path: List<String>,
        params: Iterable<QueryParam>
    ): Future<JsonObject> {
        // The segments are prefixed with ROOT here, so callers pass paths relative to it, and each
        // segment is encoded on its own.
        val encodedPath = UrlEncoding.encodePathStringFromSegments(ApiPathLists.ROOT + path)
        val queryStringEncoder = QueryStringEncoder(encodedPath)
        // Parameters are appended in iteration order, and duplicate keys are all kept.
        params.forEach { queryStringEncoder.addParam(it.key, it.value) }
        return statelessClient.get(RequestUri(queryStringEncoder.toString()), apiToken)
    }

    override fun getPaginatedMembers(
        path: List<String>,
        params: Iterable<QueryParam>
    ): Future<List<JsonObject>> {
        return getJsonObject(
            path,
            params
        )
            .getMembersAndFollowPagination(
                currentMembers = emptyList(),
                path = path,
                params = params
            )
    }

    /**
     * This is recursive: each call waits for one page, appends its members, and then either
     * requests the next page or completes with everything collected.
     */
    private fun Future<JsonObject>.getMembersAndFollowPagination(
        currentMembers: List<JsonObject>,
        path: List<String>,
        params: Iterable<QueryParam>
    ): Future<List<JsonObject>> {
        return compose { root ->
            // Parse the members first
            logger.debug { "Parsing members from current response to add to ${Repr.repr(currentMembers, "existing member")}" }
            val newMembers = parseMembers(root)
            logger.debug { "Parsed ${Repr.repr(newMembers, "new member")} from current response" }
            val currentAndNewMembers = currentMembers + newMembers
            // Are there more members than collected so far?
            logger.debug("Found ${currentAndNewMembers.size} events so far. We are expecting a total of ${root.dig("@odata.count").asInteger().toInt()}.")
            // An empty page ends the paging even if more members were announced
            if (newMembers.isNotEmpty() && (root.dig("@odata.count").asInteger().toInt()) > currentAndNewMembers.size) {
                // For example, with an @odata.count of 25 and 10 members collected, the next
                // request carries $skip=10 ahead of the caller's other parameters.
                logger.debug("Making request to next page.")
                getJsonObject(
                    path,
                    // Make the QueryParam list without $skip, and add the $skip param to the start
                    listOf(QueryParam("\$skip", currentAndNewMembers.size.toString())) + params.filterNot { it.key == "\$skip" }
                )
                    .getMembersAndFollowPagination(
                        currentAndNewMembers, path,
                        params.filterNot { it.key == "\$skip" }
                    )
                    .otherwise { e ->
                        logSuppressedException(e) { "Paginated request failed; returning ${Repr.repr(currentAndNewMembers, "previously-collected member")}" }

                        // Only a failed later page turns into partial results. A failed first page
                        // still fails the whole future, because this handler is attached only to
                        // follow-up requests.
                        currentAndNewMembers
                    }
            } else {
                // We are done, let's return the results
                Future.succeededFuture(currentAndNewMembers)
            }
        }
    }


}
