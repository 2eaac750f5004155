package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.ErrorDefinitions
import com.garterel.pendant.JsonObject
import com.garterel.vertxuno.Closeable
import com.garterel.vertxuno.Header
import com.garterel.vertxuno.HttpClient
import com.garterel.vertxuno.LogDetail
import com.garterel.vertxuno.RequestUri
import com.garterel.vertxuno.WebServiceClient
import com.garterel.vertxuno.measureTime
import com.garterel.vertxuno.then
import com.vmware.kotluno.logSuppressedException
import io.netty.handler.timeout.TimeoutException
import io.vertx.core.Future
import io.vertx.core.Vertx
import io.vertx.core.http.HttpMethod
import io.vertx.kotlin.core.json.jsonObjectOf
import java.net.InetSocketAddress

/**
 * Client for direct API requests that do not require session-based authentication (login requests)
 *
 * @property connectionInfo The OME connection information for this Dell OME environment
 */
internal class StatelessClient(vertx: Vertx, private val connectionInfo: TypedConnectionInfo) : Closeable {

    /**
     * Every request starts from these headers. Login adds a JSON content type, and authenticated
     * requests add the token header.
     */
    companion object {
        /** Headers that should be included with all requests */
        private val BASE_HEADERS = listOf(
            Header("Accept-Language", "en-US")
        )
    }

    /** The Vertxuno WebServiceClient that will make requests */
    private val webServiceClient = WebServiceClient(
        vertx = vertx,
        address = InetSocketAddress.createUnresolved(connectionInfo.formattedHost(), connectionInfo.port),
        connectTimeoutMillis = connectionInfo.connectionTimeout,
        tlsConfig = connectionInfo.tlsConfig,
        maxConcurrentRequests = connectionInfo.maxConcurrentRequests
    )

    /**
     * Makes a GET request to the specified [requestUri] and returns the JSON body.
     *
     * @param requestUri URI for the resource that should be retrieved
     * @param apiToken Session authentication token with which to make the requests
     * @return JsonObject representing the response body
     */
    fun get(requestUri: RequestUri, apiToken: String): Future<JsonObject> {
        // The client treats any status other than 200 as a failure.
        return webServiceClient.request(
            method = HttpMethod.GET,
            requestUri = requestUri,
            headers = makeAuthenticatedHeaders(apiToken),
            expectedStatusCodes = setOf(200)
        ).map { response -> response.parseJsonBody() }
    }

    /**
     * Creates a new [OmeSession] using the specified [connectionInfo].
     *
     * @return A future with an [OmeSession] object if the login was successful
     */
    fun login(): Future<OmeSession> {
        logger.debug("Logging into Dell OME")
        // Both 200 and 201 count as a successful login. The logged details are the request headers
        // and the response body, not the request body that carries the password.
        return webServiceClient.request(
            method = HttpMethod.POST,
            requestUri = RequestUri(ApiPathLists.LOGIN),
            body = jsonObjectOf(
                JsonKeys.USERNAME to connectionInfo.username,
                JsonKeys.PASSWORD to connectionInfo.password,
                "SessionType" to "API"
            ),
            headers = BASE_HEADERS + Header("Content-Type", "application/json"),
            expectedStatusCodes = setOf(200, 201),
            logDetails = setOf(LogDetail.REQUEST_HEADERS, LogDetail.RESPONSE_BODY)
        ).measureTime("Login").then { response ->
            val body = response.parseJsonBody()
            // The session ID comes from the body's Id field and the token from the response's auth
            // header. The `!!` throws when that header is absent.
            OmeSession(
                sessionId = body.dig("Id").asString(),
                apiToken = response.getHeader(HeaderNames.AUTH)!!
            )
        }.otherwise { cause ->
            if (cause is TimeoutException || (cause is HttpClient.Exception && cause !is HttpClient.UnexpectedStatusCodeException)) {
                val message = "Could not reach the OME server while logging in: ${cause.message}"
                logSuppressedException(message, cause)
                ErrorDefinitions.CONNECTIVITY.failExecution(message)
            }

            logSuppressedException("Error logging in", cause)
            // "Unknown cause" stands in when the exception has no message.
            ErrorDefinitions.LOGIN.failExecution(cause.message ?: "Unknown cause")
        }
    }

    /**
     * Logs out the session with the specified [sessionId]
     *
     * @param sessionId ID of the session to log out
     * @param apiToken Authentication token for the OME account with which to make the request to log out
     * @return An empty future
     */
    fun logout(sessionId: String, apiToken: String): Future<Unit> {
        logger.debug("Logging out of OME")
        // The session is addressed by its ID inside the path. Success is 204 with no body, so the
        // result is emptied to Unit.
        return webServiceClient.request(
            method = HttpMethod.DELETE,
            requestUri = RequestUri(listOf("api", "SessionService", "Sessions('$sessionId')")),
            headers = makeAuthenticatedHeaders(apiToken),
            expectedStatusCodes = setOf(204)
        ).measureTime("Logout").mapEmpty()
    }

    /**
     * Closes the Web Service client and its resources.
     *
     * **Note:** this should only be called when no further requests will be made.
     */
    override fun close() {
        logger.debug("Closing Vertxuno WebServiceClient")
        webServiceClient.close()
    }

    /** Makes an [Iterable] containing the standard [BASE_HEADERS] and the specified authorization [apiToken] token */
    private fun makeAuthenticatedHeaders(apiToken: String): Iterable<Header> = BASE_HEADERS + Header(HeaderNames.AUTH, apiToken, true)
}
