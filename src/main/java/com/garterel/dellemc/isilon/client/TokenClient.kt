/*
 * Wraps a cookie-based session on remote hosts around a batch of GET requests, sent with bounded
 * concurrency through one shared HttpClient. runClient sets the order: it builds the HttpClient,
 * logs into the configured host, runs the caller's body, logs out and then clears stored cookies.
 * Login stores Set-Cookie headers in the CookieJar, and every GET and the logout DELETE must find
 * cookie headers for their URI or fail. Usage counts in the CookieJar let nested login/logout
 * pairs share one cookie, so a repeated login sends no request and a logout with a count above 1
 * sends none. Failed GETs are classified by status code or cause to pick a message and decide
 * whether to requeue them.
 */
package com.garterel.dellemc.isilon.client

import com.garterel.dellemc.isilon.HTTP_HEADERS
import com.garterel.dellemc.isilon.LOGIN_ENDPOINT
import com.garterel.dellemc.isilon.LOGIN_PAYLOAD
import com.garterel.dellemc.isilon.LOGIN_SUCCESSFUL_STATUS_CODES
import com.garterel.dellemc.isilon.LOGOUT_ENDPOINT
import com.garterel.dellemc.isilon.LOGOUT_SUCCESSFUL_STATUS_CODES
import com.garterel.dellemc.isilon.SUCCESSFUL_REQUEST_STATUS_CODES
import com.garterel.dellemc.isilon.TypedConnectionInfo
import com.garterel.dellemc.isilon.returnAllSuccesses
import com.garterel.dellemc.isilon.returnFirstSuccess
import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.vertxuno.AbsoluteUri
import com.garterel.vertxuno.Header
import com.garterel.vertxuno.HttpClient
import com.garterel.vertxuno.LogDetail
import com.garterel.vertxuno.Session
import io.vertx.core.AsyncResult
import io.vertx.core.Future
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpHeaders
import io.vertx.core.http.HttpMethod
import io.vertx.ext.web.client.HttpResponse
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

/**
 * Real Http Client for Isilon
 */
class TokenClient(connectionInfo: TypedConnectionInfo) : Client {

    private val username = connectionInfo.username

    private val password = connectionInfo.password

    private val host = connectionInfo.host

    private val port = connectionInfo.port

    private val useSsl = connectionInfo.tlsConfig.tlsRequested

    /**
     * Assigned in runClient; login, logout and sendGetRequest all read it, so calling them before
     * runClient throws UninitializedPropertyAccessException.
     */
    lateinit var client: HttpClient

    private val maxConcurrentRequests = connectionInfo.maxConcurrentRequests

    private val maxRetries = connectionInfo.maxRetries

    private val connectionTimeout = connectionInfo.connectionTimeout

    private val tlsVerificationPolicy = connectionInfo.tlsConfig.verificationPolicy

    /**
     * Holds one unresolved address per host name; insertion order is kept, so close logs out of
     * hosts in the order they were first used.
     */
    private val hosts = LinkedHashMap<String, InetSocketAddress>()

    private val cookieJar = CookieJar()

    override fun close() {
        // The logout futures are not awaited, so close returns before any logout request finishes.
        hosts.forEach { (host, _) ->
            logout(host)
        }
    }

    private fun getHost(host: String): InetSocketAddress {
        return hosts.getOrPut(host) {
            // An unresolved address defers name resolution until a connection is made; every host
            // shares the configured port.
            InetSocketAddress.createUnresolved(host, port)
        }
    }

    /**
     * Given a list of [requests], this will send those requests up to [maxConcurrentRequests] at a time.
     */
    override fun sendGetRequests(requests: Collection<Endpoint>): Future<CompositeFuture.Results<Endpoint>> {
        ExUnoLogger.debug("Sending requests")

        // ArrayBlockingQueue rejects a capacity of zero, so an empty collection still gets
        // capacity 1. Capacity equal to the request count is enough because an endpoint is only
        // put back after being polled out, so each endpoint is in the queue at most once.
        val queue = ArrayBlockingQueue<Endpoint>(requests.size.coerceAtLeast(1)).apply {
            addAll(requests)
        }

        // Start up to [maxConcurrentRequests] requests; each finished request takes the next one from the queue.
        (1..maxConcurrentRequests).mapNotNull {
            // Example: 5 requests with maxConcurrentRequests 3 start endpoints 1 to 3 now, and
            // endpoints 4 and 5 wait for earlier results. With fewer requests than slots, poll
            // returns null and mapNotNull drops it.
            queue.poll()
        }.forEach {
            sendGetRequest(queue, it)
        }

        // Built from every endpoint's own future, so it completes only after resultHandler has
        // completed or failed each endpoint.
        return CompositeFuture.collect(requests.map { it.future })
    }

    /**
     * Responsible for doing a simple Get request.
     *
     * If the call fails this will loop through itself "retry" until the next time
     * we have a successful call
     */
    private fun sendGetRequest(queue: ArrayBlockingQueue<Endpoint>, endpoint: Endpoint): Future<HttpResponse<Buffer>> {

        val uri = AbsoluteUri(getHost(endpoint.host), endpoint.path, useSsl = useSsl)

        // The request is sent only when the jar holds cookie headers for this URI, as after login;
        // otherwise the exception is thrown synchronously, also when this is called from
        // resultHandler for a follow-up endpoint.
        return cookieJar.headers(uri)
                .takeIf { it.any() }
                ?.let { cookieHeaders ->
                    client.request(
                            HttpMethod.GET,
                            uri,
                            HTTP_HEADERS + cookieHeaders,
                            SUCCESSFUL_REQUEST_STATUS_CODES
                    ).setHandler {
                        ExUnoLogger.debug("calling result handler")
                        resultHandler(queue, endpoint, it)
                    }
                }
                ?: throw ExUnoException("No cookie found when trying to make request.")
    }

    /**
     * Responsible for handling the result of request,
     * If successful, [endpoint.result] is set and [endpoint.future] is completed.
     *
     * If failed, a decision is made to retry or not and the [endpoint] is potentially added
     * back into the [queue].
     *
     * Regardless of that decision, we check [queue] for more endpoints to request.
     */
    private fun resultHandler(queue: ArrayBlockingQueue<Endpoint>, endpoint: Endpoint, result: AsyncResult<HttpResponse<Buffer>>) {

        val future = endpoint.future

        ExUnoLogger.debug("handling result for ENDPOINT [ ${endpoint.path} ]")

        if (result.succeeded()) {
            ExUnoLogger.debug("Call to [ $endpoint ] succeeded")
            // The response is stored before completing the future, so anything reacting to the
            // collected future already sees endpoint.result.
            endpoint.result = result.result()
            future.complete(endpoint)
        } else {
            // The retry decision reads endpoint.retries before it is incremented below.
            val (message, shouldRetry) = synchronized(result){
                getHttpExceptionMessageAndShouldRetry(result, endpoint)
            }

            if (shouldRetry) {
                // The count lives on the endpoint, so it accumulates across every requeue of the
                // same endpoint.
                endpoint.retries++
                ExUnoLogger.debug("Call to $endpoint failed, trying again retry ${endpoint.retries} of $maxRetries")
                // Requeueing puts the endpoint behind any waiting ones; the poll below may take it
                // straight back out if nothing else is waiting.
                queue.add(endpoint)
            } else {
                ExUnoLogger.debug("Max number of tries for [ $endpoint ] exceeded, failing this ENDPOINT.")
                future.fail(ClientException(message))
            }
        }
        // Each finished request starts at most one next request, so the number in flight never
        // rises above the initial batch and only shrinks once the queue runs dry.
        queue.poll()?.let { nextEndpoint ->
            sendGetRequest(queue, nextEndpoint)
        }
    }

    /**
     * Given an [result] that has failed, return a [String] message and [Boolean] of whether or not to retry
     * the [endpoint] that failed.
     *
     * Specifically used during a request.
     */
    override fun getHttpExceptionMessageAndShouldRetry(result: AsyncResult<HttpResponse<Buffer>>, endpoint: Endpoint): Pair<String, Boolean> {
        // Retrying is allowed while retries is below maxRetries: with maxRetries 2, failures at
        // retries 0 and 1 are requeued and the third failure fails the endpoint, giving at most
        // three attempts.
        val shouldRetry = endpoint.retries < maxRetries
        return when (val cause = result.cause()) {
            is HttpClient.UnexpectedStatusCodeException -> {
                // Only 500, 503 and unlisted status codes can retry; the other listed codes fail
                // at once.
                when (cause.response.statusCode()) {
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
                        (cause.message
                                ?: "UnexpectedStatusCodeException: Unknown Error Occurred.") to shouldRetry
                    }
                }
            }
            is HttpClient.Exception -> {
                // Matches on the wrapped cause; of these branches only a timeout can retry.
                when (cause.cause) {
                    is TimeoutException -> {
                        (cause.message ?: "TimeoutException had no message.") to shouldRetry
                    }
                    is UnknownHostException -> {
                        (cause.message ?: "UnknownHostException had no message.") to false
                    }
                    is SSLException -> {
                        (cause.message ?: "SSLException had no message.") to false
                    }
                    else -> {
                        (cause.message ?: "HttpClient.Exception: Unknown Error Occurred.") to false
                    }
                }
            }
            else -> {
                (cause?.message ?: "Unknown Error Occurred.") to shouldRetry
            }
        }.also { (message, _) ->
            ExUnoLogger.debug("Result for [ ${endpoint.path} ] produced error $message")
        }
    }

    /**
     * Log into a specific [host].  If possible, a previous auth cookie will be re-used
     */
    override fun login(host: String): Future<Unit> {
        // Completed right away when a cookie is reused, otherwise by loginHandler once the POST
        // finishes.
        val future = Future.future<Unit>()

        // A usage count of at least 1 means a cookie for this host is already held, so the call
        // only raises the count and completes without a request; logout lowers it again.
        if (cookieJar.usageCount(host) >= 1) {
            ExUnoLogger.debug("Already logged in on host [ $host ]. Using existing cookie.")
            cookieJar.incrementUsageCount(host)
            future.complete()
        } else {
            ExUnoLogger.debug("Logging into [ $host ].")

            val uri = AbsoluteUri(getHost(host), LOGIN_ENDPOINT, useSsl = useSsl)

            // Request headers and response body are logged for the login call only.
            client.request(
                    HttpMethod.POST,
                    uri,
                    LOGIN_PAYLOAD(username, password),
                    HTTP_HEADERS,
                    LOGIN_SUCCESSFUL_STATUS_CODES,
                    setOf(LogDetail.REQUEST_HEADERS, LogDetail.RESPONSE_BODY)
            ).setHandler {
                loginHandler(host, uri, future, it)
            }
        }

        return future
    }

    /**
     * Responsible for extracting data from the [result] of the login call.
     *
     * If successful, [future] is then completed, and the
     * cookie stored in [cookieJar]
     */
    private fun loginHandler(host: String, uri: AbsoluteUri, future: Future<Unit>, result: AsyncResult<HttpResponse<Buffer>>) {
        if (result.failed()) {
            val endpoint = Endpoint(host, LOGIN_ENDPOINT)
            // A throwaway Endpoint lets a login failure reuse the request error mapping; its retry
            // flag is ignored, so login is never retried.
            val (message, _) = getHttpExceptionMessageAndShouldRetry(result, endpoint)

            future.fail(LoginException(message))
        } else {
            result.result().let {
                it.cookies().let { cookies ->
                    if (cookies.isEmpty()) {
                        // A login that passes the status check but sets no cookie is still failed,
                        // because the later GET and DELETE calls throw or fail without cookie
                        // headers.
                        future.fail(LoginException("Could not get cookie on login!"))
                    } else {
                        // Each cookie becomes a Set-Cookie header stored against the login URI;
                        // the future completes after setCookies returns.
                        cookies.map { cookie ->
                            Header(HttpHeaders.SET_COOKIE.toString(), cookie)
                        }.let { headers ->
                            cookieJar.setCookies(uri, headers).run {
                                future.complete(Unit)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Log out of a specific [host]
     */
    override fun logout(host: String): Future<Unit> {
        // Mirrors login's counting: with a count of 2 or more, only the count drops and a
        // succeeded future is returned; a count of 1 or 0 goes on to the real logout.
        if (cookieJar.usageCount(host) > 1) {
            ExUnoLogger.debug("More than one logged in request chain, not logging out of host [ $host ] yet.")
            cookieJar.decrementUsageCount(host)
            return Future.succeededFuture()
        } else {
            ExUnoLogger.debug("Logging out of [ $host ].")

            val uri = AbsoluteUri(getHost(host), LOGOUT_ENDPOINT, useSsl = useSsl)

            // otherwiseEmpty turns a failed DELETE into a success, so runClient still clears
            // cookies and returns results after it; only a missing cookie yields a failed future
            // here.
            return cookieJar.headers(uri).takeIf { it.any() }?.let { cookieHeaders ->
                client.request(
                        HttpMethod.DELETE,
                        uri,
                        HTTP_HEADERS + cookieHeaders,
                        LOGOUT_SUCCESSFUL_STATUS_CODES
                ).mapEmpty<Unit>().otherwiseEmpty()
            }
                    ?: Future.failedFuture(ExUnoException("Logout failed: no current session cookie."))
        }
    }

    /**
     * Runs the [body] using a [Session]
     */
    @Throws(ExUnoException::class)
    override fun runClient(body: (Client) -> Future<CompositeFuture.Results<Endpoint>>): Map<Endpoint, HttpResponse<Buffer>?> {

        return Session().use { session ->
            session.run { vertx ->
                ExUnoLogger.debug("creating VertxUno Client")
                // A new HttpClient is made per runClient call, before login, because every request
                // method goes through it.
                client = HttpClient(vertx, connectionTimeout, tlsVerificationPolicy = tlsVerificationPolicy)
                // Order is login, body, logout, then cookie deletion; a failure at any step skips
                // the later ones, so a failed login never runs body. Wrapping body's future in a
                // one-element collect feeds its outcome into compose.
                login(host).compose {
                    ExUnoLogger.debug("Logged into Isilon at $host")
                    CompositeFuture.collect(listOf(body(this))).compose { completeFuturesResult ->
                        logout(host)
                            .map {
                                // Runs only when logout succeeded, which covers a failed DELETE
                                // but not a missing cookie.
                                cookieJar.deleteCookies(baseUri(host)) // After completing all futures at the completion of the client, clear the cookies.
                                returnFirstSuccess(completeFuturesResult)
                            }
                    }
                }.run {

                    // A failed chain is rethrown as its cause; otherwise the future itself is
                    // returned from the session block.
                    if (failed()) throw cause() else this
                }
            }
        }.let {
            // Each successful endpoint maps to its stored response, which is null for an endpoint
            // whose result was never set.
            returnAllSuccesses(it).map { endpoint -> endpoint to endpoint.result }.toMap()
        }
    }

    private fun baseUri(host: String): AbsoluteUri {
        // Root-path URI for the host, passed to deleteCookies at the end of runClient.
        return AbsoluteUri(getHost(host), "/", useSsl = useSsl)
    }
}
