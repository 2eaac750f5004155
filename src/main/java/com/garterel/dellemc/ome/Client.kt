/*
 * Runs caller work with an authenticated API client inside one login/logout session, and provides
 * helpers that turn HTTP responses into JSON. withAuthenticatedClient logs in and hands the block
 * a client carrying the session's API token. It then logs out and closes the StatelessClient
 * before passing on the block's outcome. The parsing helpers read a response body as a JSON
 * document and pull the object entries out of its "value" array.
 */
package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.exuno.common.ExUnoException
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.garterel.pendant.vertx.asDocumentRoot
import com.vmware.kotluno.logSuppressedException

import io.vertx.core.Future
import io.vertx.core.Promise
import io.vertx.core.Vertx
import io.vertx.core.buffer.Buffer
import io.vertx.core.json.DecodeException
import io.vertx.ext.web.client.HttpResponse

import mu.KLogger
import mu.KotlinLogging

/**
 * Wraps the Client provided in [block] with [StatelessClient.login] and [StatelessClient.logout] functionality.
 * Executes [block] only if [StatelessClient.login] succeeds. [StatelessClient.logout] is called
 * after [block] completes, no matter if [block] succeeds or fails.
 */
fun <T> withAuthenticatedClient(
    connectionInfo: TypedConnectionInfo,
    vertx: Vertx,
    block: (AuthenticatedClient) -> Future<T>
): Future<T> {
    // The returned future is completed only after logout and close have finished, so callers never
    // see a result while the session is still open.
    val future = Promise.promise<T>()
    val statelessClient = StatelessClient(vertx, connectionInfo)

    statelessClient.login()
    .setHandler { loginAr ->
        if (loginAr.failed()) {
            // After a failed login there is no session to end, so only the client is closed and
            // the login error is passed on.
            statelessClient.close()
            future.fail(loginAr.cause())
            return@setHandler
        }

        logger.debug("Login succeeded; executing provided block")

        val session = loginAr.result()!!
        // A block that throws before returning its future fails the call (logging out first)
        try {
            block(
                AuthenticatedClientImpl(
                    statelessClient,
                    session.apiToken
                )
            )
        } catch (e: Exception) {
            Future.failedFuture<T>(e)
        }
        .setHandler { blockAr ->

            statelessClient.logout(session.sessionId, session.apiToken).setHandler { logoutAr ->
                if (logoutAr.succeeded()) {
                    logger.debug("Logout succeeded")
                } else {
                    val e = logoutAr.cause()
                    logSuppressedException("Logout failed", e)
                    // A failed logout is logged and recorded but does not change the outcome
                    // delivered to the caller, which comes from the block alone.
                    ErrorDefinitions.LOGOUT.record()
                }

                logger.debug("Closing stateless client")
                statelessClient.close()

                if (blockAr.succeeded()) {
                    future.complete(blockAr.result())
                } else {
                    future.fail(blockAr.cause())
                }
            }
        }
    }

    return future.future()
}

internal val logger: KLogger = KotlinLogging.logger {}

/**
 * Logs the full body at debug level, then wraps malformed JSON in an ExUnoException. A null body,
 * which the check message ties to a non-buffer codec, throws IllegalStateException instead.
 */
internal fun HttpResponse<Buffer>.parseJsonBody(): JsonObject {
    logger.debug("Parsing HTTP response as a JSON object")
    logger.debug("HTTP Response: ${this.bodyAsString()}")
    return try {
        checkNotNull(bodyAsJsonObject()) { "A codec other than BodyCodec#buffer() was used!" }
    } catch (e: DecodeException) {
        throw ExUnoException("Failed to parse HTTP response body as JSON", e)
    }.asDocumentRoot()
}

private fun parseNextPageUri(root: JsonObject): String? {
    return try {
        root.dig("nextPageUri").asString()
    } catch (e: JsonException) {
        logSuppressedException("Could not get URI to next page", e)
        null
    }
}

// Collects the JSON objects of the root's "value" array, skipping entries that are not objects
internal fun parseMembers(root: JsonObject): List<JsonObject> {
    val array = try {
        // If reading "value" as an array throws a JsonException, the error is logged and an empty
        // list is used, so callers get no members rather than a failure.
        root.dig("value").asJsonArray()
    } catch (e: JsonException) {
        logSuppressedException("Error parsing value array", e)
        emptyList<JsonValue>()
    }

    return array.mapNotNull { entry ->
        try {
            entry.asJsonObject()
        } catch (e: JsonException) {
            logSuppressedException("Error parsing entry as JSON object", e)
            null
        }
    }
}
