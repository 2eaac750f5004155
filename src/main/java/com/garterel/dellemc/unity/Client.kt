/*
 * Opens an authenticated session to a Unity REST API over Vert.x and reads JSON entries from it.
 * withAuthenticatedClient builds a Client, runs login, hands the client to a caller block and
 * closes it once the block's future completes. Every request carries Basic credentials and fixed
 * JSON headers from the session, and the session's cookie store keeps cookies across calls. GET
 * responses pass through followRedirects, which re-issues 302s by hand, and entry lists are
 * gathered across pages by following each response's "next" link.
 */
package com.garterel.dellemc.unity

import com.garterel.exuno.common.ExUnoException
import com.garterel.pendant.JsonException
import com.garterel.pendant.JsonObject
import com.garterel.pendant.vertx.asDocumentRoot
import com.garterel.vertxuno.Closeable
import com.garterel.vertxuno.HttpClient
import com.garterel.vertxuno.LogDetail
import com.garterel.vertxuno.QueryParam
import com.garterel.vertxuno.RequestUri
import com.garterel.vertxuno.WebServiceClient
import com.garterel.vertxuno.measureTime
import com.garterel.vertxuno.then
import com.vmware.kotluno.logSuppressedException
import com.vmware.reprlib.Repr
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.codec.http.QueryStringEncoder
import io.vertx.core.Future
import io.vertx.core.Promise
import io.vertx.core.Vertx
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpMethod
import io.vertx.core.json.DecodeException
import io.vertx.ext.web.client.HttpResponse
import io.vertx.ext.web.client.WebClient
import io.vertx.ext.web.client.WebClientSession
import io.vertx.ext.web.client.impl.CookieStoreImpl
import io.vertx.ext.web.client.impl.WebClientSessionAware
import java.net.InetSocketAddress
import java.util.Base64
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Both 200 and 302 are passed as accepted statuses, so a 302 reaches followRedirects as a response
 * to be followed.
 */
internal val SUCCESSFUL_STATUS_CODES = setOf(200, 302)

// Maximum allowed number of redirection hops
private const val MAX_REDIRECTS = 10

private const val REDIRECT_HEADER_NAME = "Location"

private const val REDIRECT_STATUS_CODE = 302

/**
 * Holds the same three details as DEFAULT_LOG_DETAIL and is used only by login and the redirects
 * it follows.
 */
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

/**
 * The client is closed here after both success and failure, so the block should finish its work
 * within the future it returns.
 */
fun <T> withAuthenticatedClient(connectionInfo: TypedConnectionInfo, vertx: Vertx, block: (AuthenticatedClient) -> Future<T>): Future<T> {
    val client = Client(connectionInfo, vertx)

    return client.login()
        .onFailure { client.close() } // A failed login runs no block, so close here
        .compose {
            // A block that throws synchronously becomes a failed future, so the close in
            // onComplete still runs.
            val origFuture = try { block(client) } catch (e: Exception) { Future.failedFuture<T>(e) }
            // The result is re-exposed only after close has run, so callers see completion after
            // the client is already closed.
            val wrappedPromise = Promise.promise<T>()
            origFuture.onComplete { asyncResult ->
                client.close() // Use the onComplete and close at the end to ensure that it is closed regardless of the outcome
                if (asyncResult.succeeded()) {
                    wrappedPromise.complete(asyncResult.result())
                } else {
                    wrappedPromise.fail(asyncResult.cause())
                }
            }
            wrappedPromise.future()
        }
}

internal class Client(
    private val connectionInfo: TypedConnectionInfo,
    vertx: Vertx
) : AuthenticatedClient, Closeable {

    private val webClient: WebClient

    private val webClientSession: WebClientSession

    internal val httpClient: HttpClient

    private val webServiceClient: WebServiceClient

    init {
        logger.debug("Building Vert.x WebClient")
        val options = connectionInfo.tlsConfig.verificationPolicy.toVertxWebClientOptions().apply {
            setFollowRedirects(false) // Redirects are handled by followRedirects
        }
        webClient = WebClient.create(vertx, options)!!

        logger.debug("Building Vert.x WebClientSession with Vert.x WebClient")
        // The session adds these headers to every request and stores response cookies, so cookies
        // set during login travel with later calls.
        webClientSession = WebClientSessionAware(webClient, CookieStoreImpl()).apply {
            // For username admin and password pw, the header is "Basic " followed by the Base64
            // form of "admin:pw".
            addHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString("${connectionInfo.username}:${connectionInfo.password}".toByteArray()))

            addHeader("X-EMC-REST-CLIENT", "true")
            addHeader("Accept", "application/json")
            addHeader("Content-Type", "application/json")
            addHeader("Host", connectionInfo.host)
        }

        logger.debug("Building Vertxuno HttpClient with Vert.x WebClientSession")
        httpClient = HttpClient(vertx, webClientSession, connectionInfo.requestTimeout, connectionInfo.maxConcurrentRequests)

        logger.debug("Building Vertxuno WebServiceClient with Vertxuno HttpClient")
        // The address is created unresolved from the configured host and port, and TLS is used
        // when the settings request it.
        webServiceClient = WebServiceClient(
            httpClient,
            InetSocketAddress.createUnresolved(
                connectionInfo.host,
                connectionInfo.port
            ),
            connectionInfo.tlsConfig.tlsRequested
        )

    }

    /**
     * Builds the query in a fixed order: fields, filter, compact=true, then any extra params. For
     * fields {id, name} and filters a and b it gives fields=id,name and filter=a AND b, using each
     * filter's string form. Empty fields or filters add no parameter.
     */
    private fun get(path: String, fields: Set<String>, filters: List<Filter>, additionalParams: List<QueryParam>): Future<HttpResponse<Buffer>> {
        val queryParams = mutableListOf<QueryParam>()

        if (fields.isNotEmpty()) {
            queryParams += QueryParam("fields", fields.joinToString(","))
        }

        if (filters.isNotEmpty()) {
            queryParams += QueryParam("filter", filters.joinToString(" AND "))
        }

        queryParams += QueryParam("compact", "true")

        queryParams += additionalParams

        val requestFuture = webServiceClient.request(
            HttpMethod.GET,
            RequestUri(path, queryParams),
            successfulStatusCodes = SUCCESSFUL_STATUS_CODES,
            logDetail = DEFAULT_LOG_DETAIL
        )

        // The caller only sees the response after any 302 chain has been followed.
        return followRedirects(requestFuture)
    }

    /**
     * Returns the entries from every page, in page order.
     */
    override fun getEntries(path: String, responseFields: Set<String>, filters: List<Filter>, additionalParams: List<QueryParam>): Future<List<JsonObject>> {
        val responseFuture = get(path, responseFields, filters, additionalParams)

        return getEntriesAndFollowPagination(responseFuture)
    }

    /**
     * Starts with no entries, so a decode failure on the first page fails the whole future.
     */
    private fun getEntriesAndFollowPagination(future: Future<HttpResponse<Buffer>>): Future<List<JsonObject>> = getEntriesAndFollowPagination(future, mutableListOf())

    // Collects the entries of every page, following "next" links recursively.
    private fun getEntriesAndFollowPagination(future: Future<HttpResponse<Buffer>>, currentEntries: List<JsonObject>): Future<List<JsonObject>> {
        return future.compose { currentResponse ->

            val currentEntriesJsonObject = try {
                currentResponse.bodyAsJsonObject()
            } catch (e: DecodeException) {
                // Only a page after the first may fail to decode without failing the overall
                // result.
                if (currentEntries.isNotEmpty()) {
                    logSuppressedException("Error decoding response because JSON is invalid.", e)

                    return@compose Future.succeededFuture(currentEntries.toList()) // We've read at least one page of entries successfully, so we'll send a new list containing them instead of failing everything.
                } else {
                    // Thrown inside compose, this fails the returned future.
                    throw ExUnoException(e)
                }
            }

            val root = currentEntriesJsonObject.asDocumentRoot()

            // A malformed single entry is skipped. A malformed entries array adds nothing from
            // this page, but paging still goes on if a next link is found.
            val currentAndNewEntries: List<JsonObject> = currentEntries + try {
                root.dig("entries").asJsonArray().mapNotNull { entry ->
                    try {
                        entry.asJsonObject()
                    } catch (e: JsonException) {
                        logSuppressedException("Error parsing entry.", e)

                        null
                    }
                }
            } catch (e: JsonException) {
                logSuppressedException("Error parsing entries array.", e)

                emptyList()
            }

            // The next URI is @base plus the href of the first link whose rel is "next". With no
            // such link, or if reading @base or links throws JsonException, the result is null and
            // paging stops.
            val nextPageUri = try {
                val baseUri = root.dig("@base").asString()

                root.dig("links").asJsonArray().map { it.asJsonObject() }.firstOrNull { it.dig("rel").asString() == "next" }?.let { nextPageLinkEntry ->
                    val nextUri = baseUri + nextPageLinkEntry.dig("href").asString()
                    // Decoding and then re-encoding splits the path from the query and rebuilds
                    // the query string, with each value encoded again by QueryStringEncoder.
                    val decodedNextUri = QueryStringDecoder(nextUri)
                    val queryStringEncoder = QueryStringEncoder(decodedNextUri.path())

                    decodedNextUri.parameters().forEach { (key, values) ->
                        values.forEach { value ->
                            queryStringEncoder.addParam(key, value)
                        }
                    }

                    queryStringEncoder.toString()
                }
            } catch (e: JsonException) {
                logSuppressedException("Could not get next page link.", e)

                null
            }

            if (nextPageUri != null) {
                // Later pages are requested through httpClient with the rebuilt URI, and the
                // recursion carries the list accumulated so far.
                getEntriesAndFollowPagination(
                    httpClient.request(
                        HttpMethod.GET,
                        nextPageUri,
                        logDetail = DEFAULT_LOG_DETAIL
                    ),
                    currentAndNewEntries
                )
            } else {
                Future.succeededFuture(currentAndNewEntries.toList()) // Return a copy
            }
        }
    }

    /**
     * Closes in reverse order of construction: service client, then HTTP client, then session.
     */
    override fun close() {
        logger.debug("Closing Vertxuno WebServiceClient")
        webServiceClient.close()

        logger.debug("Closing Vertxuno HttpClient")
        httpClient.close()

        logger.debug("Closing Vert.x WebClientSession")
        webClientSession.close()
    }

    /**
     * Sends GET to LOGIN_PATH and follows redirects with login logging, then logs success and
     * times the call. Future.otherwise passes any failure to LoginFailureHandler and takes its
     * Unit result, so this future fails only if that handler throws.
     */
    internal fun login(): Future<Unit> {
        return followRedirects(
            webServiceClient.request(
                HttpMethod.GET,
                RequestUri(LOGIN_PATH),
                successfulStatusCodes = SUCCESSFUL_STATUS_CODES,
                logDetail = LOGIN_LOG_DETAIL
            ),
            LOGIN_LOG_DETAIL
        ).then(LogLoginSuccess).measureTime("Logging in").otherwise(LoginFailureHandler)
    }

    /**
     * Starts the redirect count at zero.
     */
    private fun followRedirects(future: Future<HttpResponse<Buffer>>, logDetail: Set<LogDetail> = DEFAULT_LOG_DETAIL): Future<HttpResponse<Buffer>> = followRedirects(future, 0, logDetail)

    // Follows HTTP 302 responses manually, up to 10 redirects.
    internal fun followRedirects(future: Future<HttpResponse<Buffer>>, currentRedirectsFollowed: Int, logDetail: Set<LogDetail>): Future<HttpResponse<Buffer>> {
        return future.compose { response ->
            when (response.statusCode()) {
                REDIRECT_STATUS_CODE -> {
                    logger.debug { "Server responded with HTTP 302" }

                    // The response to redirect #k arrives with count k. So if the response to the
                    // tenth redirect is still a 302, the chain fails here; at most ten redirects
                    // are followed.
                    if (currentRedirectsFollowed >= MAX_REDIRECTS) {
                        throw ExUnoException("Client has exceeded max of ${Repr.repr(MAX_REDIRECTS, "redirect")}")
                    }

                    // The Location value is requested as given, always with GET. A 302 without
                    // Location fails the chain.
                    response.getHeader(REDIRECT_HEADER_NAME)?.let { newLocation ->
                        logger.debug { "Header ${Repr.repr(REDIRECT_HEADER_NAME)} has value ${Repr.repr(newLocation)}" }

                        logger.debug { "Following redirect #${currentRedirectsFollowed + 1}" }

                        followRedirects(
                            httpClient.request(
                                HttpMethod.GET,
                                newLocation,
                                successfulStatusCodes = SUCCESSFUL_STATUS_CODES,
                                logDetail = logDetail
                            ),
                            currentRedirectsFollowed + 1,
                            logDetail
                        )
                    } ?: throw ExUnoException("No ${Repr.repr(REDIRECT_HEADER_NAME)} present on HTTP 302 response")
                }
                else -> {
                    logger.debug { "Server responded with non-302 status code; returning after following ${Repr.repr(currentRedirectsFollowed, "redirect")}" }

                    // Any status other than 302 ends the chain and returns that response
                    // unchanged.
                    Future.succeededFuture(response)
                }
            }
        }
    }

}
