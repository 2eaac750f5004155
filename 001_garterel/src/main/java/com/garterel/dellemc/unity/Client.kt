package com.garterel.dellemc.unity

import com.garterel.vertxuno.LogDetail
import io.vertx.core.Future
import io.vertx.core.Promise
import io.vertx.core.Vertx
import mu.KotlinLogging

internal val logger = KotlinLogging.logger {}

internal val SUCCESSFUL_STATUS_CODES = setOf(200, 302)

// Maximum allowed number of redirection hops
private const val MAX_REDIRECTS = 10

private const val REDIRECT_HEADER_NAME = "Location"

private const val REDIRECT_STATUS_CODE = 302

internal val LOGIN_LOG_DETAIL = setOf(
    LogDetail.REQUEST_BODY,
    LogDetail.RESPONSE_BODY,
    LogDetail.REQUEST_HEADERS
)

internal val DEFAULT_LOG_DETAIL = setOf(
    LogDetail.REQUEST_BODY,
    LogDetail.RESPONSE_BODY,
    LogDetail.REQUEST_HEADERS
)

fun <T> withAuthenticatedClient(connectionInfo: TypedConnectionInfo, vertx: Vertx, block: (AuthenticatedClient) -> Future<T>): Future<T> {
    val client = Client(connectionInfo, vertx)

    return client.login()
        .compose {
            val origFuture = block(client)
            val wrappedPromise = Promise.promise<T>()
            origFuture.onComplete { block ->
                client.close() // Use the onComplete and close at the end to ensure that it is closed regardless of the outcome
                if (block.succeeded()) {
                    wrappedPromise.complete(block.result())
                } else {
                    wrappedPromise.fail(block.cause())
                }
            }
            wrappedPromise.future()
        }
}
