package com.garterel.vertxuno

import io.vertx.core.Future
import io.vertx.core.Vertx
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpMethod
import io.vertx.core.json.JsonObject
import io.vertx.ext.web.client.HttpResponse
import java.net.InetSocketAddress
import java.time.Duration

/** Sends requests to one web service at [address] (HTTPS if [useTls]) through an [HttpClient]. */
class WebServiceClient private constructor(
    private val httpClient: HttpClient,
    private val address: InetSocketAddress,
    private val useTls: Boolean,
    private val ownsHttpClient: Boolean
) : Closeable {

    /** Sends through [httpClient], which the caller keeps and closes. */
    constructor(httpClient: HttpClient, address: InetSocketAddress, useTls: Boolean) : this(httpClient, address, useTls, false)

    /** Sends through its own [HttpClient] per [tlsConfig]; [connectTimeoutMillis] bounds the connection and each request. */
    constructor(vertx: Vertx, address: InetSocketAddress, connectTimeoutMillis: Int, tlsConfig: TlsConfig, maxConcurrentRequests: Int) : this(
        HttpClient(vertx, Duration.ofMillis(connectTimeoutMillis.toLong()), maxConcurrentRequests, tlsConfig.verificationPolicy),
        address,
        tlsConfig.tlsRequested,
        true
    )

    fun request(
        method: HttpMethod,
        requestUri: RequestUri,
        headers: Iterable<Header> = emptyList(),
        successfulStatusCodes: Set<Int> = SUCCESSFUL_STATUS_CODES,
        logDetail: Set<LogDetail> = emptySet()
    ): Future<HttpResponse<Buffer>> = httpClient.request(method, absoluteUri(requestUri), headers, successfulStatusCodes, logDetail)

    fun request(
        method: HttpMethod,
        requestUri: RequestUri,
        headers: Iterable<Header> = emptyList(),
        expectedStatusCodes: Set<Int>,
        body: JsonObject? = null,
        logDetails: Set<LogDetail> = emptySet()
    ): Future<HttpResponse<Buffer>> = if (body == null) {
        httpClient.request(method, absoluteUri(requestUri), headers, expectedStatusCodes, logDetails)
    } else {
        httpClient.request(method, absoluteUri(requestUri), body, headers, expectedStatusCodes, logDetails)
    }

    override fun close() {
        if (ownsHttpClient) httpClient.close()
    }

    private fun absoluteUri(requestUri: RequestUri) = AbsoluteUri(address, requestUri.toString(), useSsl = useTls)
}
