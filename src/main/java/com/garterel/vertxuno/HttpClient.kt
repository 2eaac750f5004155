package com.garterel.vertxuno

import io.vertx.core.Future
import io.vertx.core.Promise
import io.vertx.core.Vertx
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpMethod
import io.vertx.core.json.JsonObject
import io.vertx.ext.web.client.HttpResponse
import io.vertx.ext.web.client.WebClient
import mu.KotlinLogging
import java.time.Duration
import java.util.ArrayDeque

private val logger = KotlinLogging.logger {}

/** The status codes a request expects by default: 2xx. */
internal val SUCCESSFUL_STATUS_CODES = (200..299).toSet()

/**
 * Sends HTTP(S) requests through a Vert.x [WebClient], at most [maxConcurrentRequests] at a time (the others wait
 * in order), each with [requestTimeout]. A request fails with [UnexpectedStatusCodeException] when the status is not
 * one it expects, and with [HttpClient.Exception] when it gets no response.
 */
class HttpClient private constructor(
    private val webClient: WebClient,
    private val requestTimeout: Duration,
    private val maxConcurrentRequests: Int,
    private val ownsWebClient: Boolean
) : Closeable {

    /** Sends through [webClient] (e.g. a session), which the caller keeps and closes. */
    @Suppress("UNUSED_PARAMETER")
    constructor(vertx: Vertx, webClient: WebClient, requestTimeout: Duration, maxConcurrentRequests: Int) :
        this(webClient, requestTimeout, maxConcurrentRequests, false)

    /** Sends through its own web client, whose connect timeout is [requestTimeout] as well. */
    constructor(
        vertx: Vertx,
        requestTimeout: Duration,
        maxConcurrentRequests: Int = Int.MAX_VALUE,
        tlsVerificationPolicy: TlsConfig.VerificationPolicy
    ) : this(
        WebClient.create(vertx, tlsVerificationPolicy.toVertxWebClientOptions().setConnectTimeout(requestTimeout.toMillis().toInt())),
        requestTimeout,
        maxConcurrentRequests,
        true
    )

    /** A request failed without a response (or with one that it did not expect). */
    open class Exception(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)

    /** The request got a [response] whose status it did not expect. */
    class UnexpectedStatusCodeException(
        val response: HttpResponse<Buffer>,
        message: String = "Unexpected status code ${response.statusCode()} (${response.statusMessage()})"
    ) : Exception(message)

    // Requests waiting for a slot, first in first out; this queue is also the lock guarding
    // inFlight.
    private val waiting = ArrayDeque<() -> Unit>()

    // Requests started and not yet completed; a slot handed straight to a waiting request leaves
    // the count unchanged.
    private var inFlight = 0

    /** Sends a request to the absolute [uri]. */
    fun request(
        method: HttpMethod,
        uri: String,
        headers: Iterable<Header> = emptyList(),
        successfulStatusCodes: Set<Int> = SUCCESSFUL_STATUS_CODES,
        logDetail: Set<LogDetail> = emptySet()
    ): Future<HttpResponse<Buffer>> = send(method, uri, null, headers, successfulStatusCodes, logDetail)

    /** Sends a request to [uri]. */
    fun request(
        method: HttpMethod,
        uri: AbsoluteUri,
        headers: Iterable<Header> = emptyList(),
        successfulStatusCodes: Set<Int> = SUCCESSFUL_STATUS_CODES,
        logDetail: Set<LogDetail> = emptySet()
    ): Future<HttpResponse<Buffer>> = send(method, uri.toString(), null, headers, successfulStatusCodes, logDetail)

    /** Sends a request to [uri] with the JSON [body]. */
    fun request(
        method: HttpMethod,
        uri: AbsoluteUri,
        body: JsonObject,
        headers: Iterable<Header> = emptyList(),
        successfulStatusCodes: Set<Int> = SUCCESSFUL_STATUS_CODES,
        logDetail: Set<LogDetail> = emptySet()
    ): Future<HttpResponse<Buffer>> = send(method, uri.toString(), body, headers, successfulStatusCodes, logDetail)

    override fun close() {
        // A web client passed in is left for its owner to close.
        if (ownsWebClient) webClient.close()
    }

    private fun send(
        method: HttpMethod,
        uri: String,
        body: JsonObject?,
        headers: Iterable<Header>,
        successfulStatusCodes: Set<Int>,
        logDetail: Set<LogDetail>
    ): Future<HttpResponse<Buffer>> = throttled {
        // Headers print through Header.toString, so secure values are masked.
        logger.debug {
            "Sending $method $uri" +
                (if (LogDetail.REQUEST_HEADERS in logDetail) "; headers $headers" else "") +
                (if (LogDetail.REQUEST_BODY in logDetail && body != null) "; body ${body.encode()}" else "")
        }
        val start = System.nanoTime()
        val promise = Promise.promise<HttpResponse<Buffer>>()
        try {
            // The timeout applies to each request, in milliseconds.
            val request = webClient.requestAbs(method, uri).timeout(requestTimeout.toMillis())
            headers.forEach { request.headers().add(it.name, it.value) }
            if (body == null) request.send(promise) else request.sendJsonObject(body, promise)
        } catch (e: RuntimeException) {
            promise.fail(e) // e.g. a malformed URI
        }
        // recover comes before map, so only failures without a response get wrapped in Exception;
        // the UnexpectedStatusCodeException thrown in map is not wrapped again.
        promise.future().recover { cause ->
            logger.debug { "$method $uri failed after ${(System.nanoTime() - start) / 1_000_000} ms: $cause" }
            Future.failedFuture(Exception("$method $uri failed: ${cause.message ?: cause}", cause))
        }.map { response ->
            logger.debug {
                "$method $uri returned ${response.statusCode()} (${response.statusMessage()}) in ${(System.nanoTime() - start) / 1_000_000} ms" +
                    (if (LogDetail.RESPONSE_BODY in logDetail) "; body ${response.bodyAsString()}" else "")
            }
            // E.g. with {200, 204} the message ends "expected 200 or 204"; a set equal to the
            // default reads "2xx".
            if (response.statusCode() !in successfulStatusCodes) {
                throw UnexpectedStatusCodeException(
                    response,
                    "Unexpected status code ${response.statusCode()} (${response.statusMessage()}) for $method $uri; expected ${if (successfulStatusCodes == SUCCESSFUL_STATUS_CODES) "2xx" else successfulStatusCodes.sorted().joinToString(" or ")}"
                )
            }
            response
        }
    }

    /** Starts [send] now if fewer than [maxConcurrentRequests] are in flight, otherwise after those before it. */
    private fun throttled(send: () -> Future<HttpResponse<Buffer>>): Future<HttpResponse<Buffer>> {
        val promise = Promise.promise<HttpResponse<Buffer>>()
        // The next waiting request is started before this promise completes, so the caller's
        // handlers run after the slot is passed on.
        val task = {
            send().onComplete {
                startNext()
                promise.handle(it)
            }
            Unit
        }
        // The count is checked and the task queued under one lock, so a request finishing
        // meanwhile cannot miss the new task. With maxConcurrentRequests zero or less no request
        // ever starts.
        val startNow = synchronized(waiting) {
            (inFlight < maxConcurrentRequests).also { if (it) inFlight++ else waiting.add(task) }
        }
        // Sent outside the lock.
        if (startNow) task()
        return promise.future()
    }

    private fun startNext() {
        // An empty queue frees the slot; otherwise the slot passes to the next request and
        // inFlight stays as it is.
        val next = synchronized(waiting) { waiting.poll() ?: null.also { inFlight-- } }
        // Started outside the lock, like a request that gets a slot at once.
        next?.invoke()
    }
}
