/*
 * Defines the operations the Isilon code relies on: batched GET requests, error classification
 * with a retry decision, per-host login and logout, and runClient, which prepares the connection
 * and runs a caller's body against it. makeClient selects the implementation from the configured
 * authentication method.
 */
package com.garterel.dellemc.isilon.client

import com.garterel.dellemc.isilon.AuthenticationMethod
import com.garterel.dellemc.isilon.TypedConnectionInfo
import com.garterel.exuno.common.ExUnoException
import io.vertx.core.AsyncResult
import io.vertx.core.Future
import io.vertx.core.buffer.Buffer
import io.vertx.ext.web.client.HttpResponse

interface Client: AutoCloseable {
    fun sendGetRequests(
        requests: Collection<Endpoint>
    ): Future<CompositeFuture.Results<Endpoint>>

    /**
     * The pair holds the error message first and whether the request should be retried second.
     */
    fun getHttpExceptionMessageAndShouldRetry(
        result: AsyncResult<HttpResponse<Buffer>>,
        endpoint: Endpoint
    ): Pair<String, Boolean>

    fun login(host: String): Future<Unit>

    fun logout(host: String): Future<Unit>

    @Throws(ExUnoException::class)
    fun runClient(
        body: (Client) -> Future<CompositeFuture.Results<Endpoint>>
    ): Map<Endpoint, HttpResponse<Buffer>?>
}

/**
 * The when is used as an expression without an else branch, so Token and Basic cover every
 * AuthenticationMethod value.
 */
fun makeClient(connectionInfo: TypedConnectionInfo): Client =
    when (connectionInfo.authenticationMethod) {
        AuthenticationMethod.Token -> {
            TokenClient(
                connectionInfo
            )
        }

        AuthenticationMethod.Basic -> {
            BasicClient(
                connectionInfo
            )
        }
    }
