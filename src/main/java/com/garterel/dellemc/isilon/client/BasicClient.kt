/*
 * Sends batches of HTTPS or HTTP GET requests to Isilon hosts with HTTP Basic credentials on every
 * request, so login and logout have nothing to do. sendGetRequests puts all endpoints in a queue
 * and starts a limited number of them. Each finished request goes through resultHandler, which
 * completes the endpoint's future, requeues it for a retry, or fails it, and then sends the next
 * queued endpoint. runClient creates the shared HttpClient inside a Session before it calls the
 * caller's body, and returns the successful endpoints mapped to their responses.
 */
package com.garterel.dellemc.isilon.client

import com.garterel.dellemc.isilon.HTTP_HEADERS
import com.garterel.dellemc.isilon.SUCCESSFUL_REQUEST_STATUS_CODES
import com.garterel.dellemc.isilon.TypedConnectionInfo
import com.garterel.dellemc.isilon.returnAllSuccesses
import com.garterel.dellemc.isilon.returnFirstSuccess
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.vertxuno.AbsoluteUri
import com.garterel.vertxuno.Header
import com.garterel.vertxuno.HttpClient
import com.garterel.vertxuno.Session
import io.vertx.core.AsyncResult
import io.vertx.core.Future
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpMethod
import io.vertx.ext.web.client.HttpResponse
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.util.Base64
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

class BasicClient(connectionInfo: TypedConnectionInfo): Client {
    private val host = connectionInfo.host
    private val port = connectionInfo.port
    private val useSsl = connectionInfo.tlsConfig.tlsRequested
    private val maxConcurrentRequests = connectionInfo.maxConcurrentRequests
    private val maxRetries = connectionInfo.maxRetries

    private val connectionTimeout = connectionInfo.connectionTimeout
    private val tlsVerificationPolicy = connectionInfo.tlsConfig.verificationPolicy

    /**
     * Assigned only in runClient, so calling sendGetRequests outside runClient throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: HttpClient

    /**
     * Built once per client from "username:password"; for example "user:pw" gives "Basic
     * dXNlcjpwdw==".
     */
    private val basicAuthHeader = Base64.getEncoder().encodeToString("${connectionInfo.username}:${connectionInfo.password}".toByteArray()).let { encodedCreds ->
        Header("Authorization", "Basic $encodedCreds", true)
    }

    /**
     * Caches one address per host name so that repeated requests to the same host reuse it.
     */
    private val hosts = mutableMapOf<String, InetSocketAddress>()

    override fun close() {
    }

    private fun getHost(
        host: String
    ) = hosts.getOrPut(host) {
        // The address is created unresolved, so no DNS lookup happens here, and every host uses
        // the single configured port.
        InetSocketAddress.createUnresolved(host, port)
    }

    override fun sendGetRequests(
        requests: Collection<Endpoint>
    ): Future<CompositeFuture.Results<Endpoint>> {
        ExUnoLogger.debug("Sending requests")

        // ArrayBlockingQueue rejects a capacity of 0, so an empty batch still gets capacity 1.
        // Each endpoint is either queued or in flight, so requeuing a retry never exceeds the
        // capacity.
        val queue = ArrayBlockingQueue<Endpoint>(requests.size.coerceAtLeast(1)).apply {
            addAll(requests)
        }

        // Start at most maxConcurrentRequests requests; each finished request sends the next queued one.
        val firstRequests = (1..maxConcurrentRequests).mapNotNull {
            // poll returns null once the queue is empty, and mapNotNull drops it; for example, 5
            // slots with 2 requests sends 2.
            queue.poll()
        }

        firstRequests.forEach {
            sendGetRequest(queue, it)
        }

        // These per-endpoint futures are completed or failed only by resultHandler, possibly after
        // several retries.
        return CompositeFuture.collect(requests.map { it.future })
    }

    private fun sendGetRequest(
        queue: ArrayBlockingQueue<Endpoint>,
        endpoint: Endpoint
    ): Future<HttpResponse<Buffer>> {
        return client.request(
                HttpMethod.GET,
                AbsoluteUri(getHost(endpoint.host), endpoint.path, useSsl = useSsl),
                HTTP_HEADERS + basicAuthHeader,
                SUCCESSFUL_REQUEST_STATUS_CODES
            )
            .setHandler {
                ExUnoLogger.debug("calling result handler")
                // Runs once per attempt, whether the request succeeded or failed.
                resultHandler(queue, endpoint, it)
            }
    }

    private fun resultHandler(
        queue: ArrayBlockingQueue<Endpoint>,
        endpoint: Endpoint,
        result: AsyncResult<HttpResponse<Buffer>>
    ) {
        val future = endpoint.future

        ExUnoLogger.debug("handling result for ENDPOINT [ ${endpoint.path} ]")

        if (result.succeeded()) {
            ExUnoLogger.debug("Call to [ $endpoint ] succeeded")
            // The response is stored on the endpoint before completion, because runClient later
            // reads it from endpoint.result.
            endpoint.result = result.result()

            future.complete(endpoint)
        } else {
            val messageAndRetry = synchronized(result) {
                getHttpExceptionMessageAndShouldRetry(result, endpoint)
            }

            // A retried endpoint goes to the tail of the queue, and its future stays pending until
            // a later attempt settles it.
            if (messageAndRetry.second) {
                // With maxRetries 3, retries goes 0→1→2→3, so a retriable error is attempted at
                // most 4 times before shouldRetry turns false.
                endpoint.retries++
                ExUnoLogger.debug("Call to $endpoint failed, trying again retry ${endpoint.retries} of $maxRetries")
                queue.add(endpoint)
            } else {
                ExUnoLogger.debug("Max number of tries for [ $endpoint ] exceeded, failing this ENDPOINT.")
                // Basic auth has no login call: the credentials are refused on the request itself
                val cause = result.cause()
                // A 401 becomes LoginException; every other final error becomes ClientException
                // carrying the classified message.
                future.fail(
                    if (cause is HttpClient.UnexpectedStatusCodeException && cause.response.statusCode() == 401) LoginException(messageAndRetry.first)
                    else ClientException(messageAndRetry.first)
                )
            }
        }

        // Each finished attempt starts at most one queued endpoint, which keeps the number of
        // requests in flight at no more than maxConcurrentRequests.
        queue.poll()?.let {
            sendGetRequest(queue, it)
        }
    }

    /**
     * Returns the user-facing message and whether to retry. Only 500, 503, unlisted status codes,
     * timeouts and non-HttpClient exceptions can retry, and only while retries < maxRetries.
     */
    override fun getHttpExceptionMessageAndShouldRetry(
        result: AsyncResult<HttpResponse<Buffer>>,
        endpoint: Endpoint
    ): Pair<String, Boolean> {
        val shouldRetry = endpoint.retries < maxRetries
        val messageAndRetry = when (val cause = result.cause()) {
            is HttpClient.UnexpectedStatusCodeException -> when (cause.response.statusCode()) {
                400 -> "Missing or invalid information." to false
                401 -> "Username or Password is incorrect." to false
                403 -> "Proper access required." to false
                404 -> "Not Found." to false
                405 -> "Method Not Allowed." to false
                406 -> "Not Acceptable." to false
                409 -> "Conflict." to false
                500 -> "Internal Server Error." to shouldRetry
                501 -> "Not Implemented." to false
                503 -> "Service Unavailable." to shouldRetry
                else -> {
                    // Unlisted statuses fall back to the exception's own message.
                    cause.message?.let {
                        it to shouldRetry
                    } ?: "UnexpectedStatusCodeException: Unknown Error Occurred." to shouldRetry
                }
            }
            is HttpClient.Exception -> when (cause.cause) {
                is TimeoutException -> {
                    cause.message?.let {
                        it to shouldRetry
                    } ?: "TimeoutException had no message." to shouldRetry
                }
                is UnknownHostException -> {
                    cause.message?.let {
                        it to false
                    } ?: "UnknownHostException had no message." to false
                }
                is SSLException -> {
                    cause.message?.let {
                        it to false
                    } ?: "SSLException had no message." to false
                }
                else -> {
                    cause.message?.let {
                        it to false
                    } ?: "HttpClient.Exception: Unknown Error Occurred." to false
                }
            }
            else -> {
                // The cause may be null, which yields the generic message.
                cause?.message?.let {
                    it to shouldRetry
                }  ?: "Unknown Error Occurred." to shouldRetry
            }
        }

        ExUnoLogger.debug("Result for [ ${endpoint.path} ] produced error ${messageAndRetry.first}")

        return messageAndRetry
    }

    /**
     * Basic auth has no session to open, so this completes at once.
     */
    override fun login(
        host: String
    ): Future<Unit> {
        return Future.succeededFuture()
    }

    override fun logout(
        host: String
    ): Future<Unit> {
        return Future.succeededFuture()
    }

    @Throws(ExUnoException::class)
    override fun runClient(
        body: (Client) -> Future<CompositeFuture.Results<Endpoint>>
    ): Map<Endpoint, HttpResponse<Buffer>?> {
        // use closes the Session after run returns, including when the block throws.
        val res = Session().use {
            it.run { vertx ->
                ExUnoLogger.debug("creating VertxUno Client")
                // The client is created before body runs, so body can call sendGetRequests on this
                // instance.
                client = HttpClient(vertx, connectionTimeout, tlsVerificationPolicy = tlsVerificationPolicy)

                ExUnoLogger.debug("Logged into Isilon at $host")

                val future = CompositeFuture.collect(listOf(body(this))).map {
                    returnFirstSuccess(it)
                }
                // Only a future that has already failed at this point is rethrown here.
                if (future.failed()) {
                    throw future.cause()
                }
                future
            }
        }

        // Keys are endpoints, so endpoints that compare equal collapse into one entry, and the
        // last one wins.
        return returnAllSuccesses(res).map { it to it.result }.toMap()
    }
}
