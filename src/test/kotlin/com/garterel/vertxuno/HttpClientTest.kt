/*
 * Tests the HTTP client wrappers against one HTTPS server shared by the whole class, which uses
 * the stub's self-signed certificate. The server holds each request for 20 ms and counts
 * overlapping requests, so the concurrency limit can be measured. It answers with the status given
 * in `?status=` and echoes the URI as the body. Each test runs its requests inside a Session,
 * whose run rethrows failures in the test thread. The tests cover query encoding, status and TLS
 * failures, and the in-flight limit.
 */
package com.garterel.vertxuno

import io.vertx.core.CompositeFuture
import io.vertx.core.Future
import io.vertx.core.Vertx
import io.vertx.core.http.HttpMethod
import io.vertx.core.http.HttpServer
import io.vertx.core.http.HttpServerOptions
import io.vertx.core.net.PemKeyCertOptions
import io.vertx.ext.web.client.WebClient
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import stubs.resource
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLException

class HttpClientTest {

    companion object {
        private val vertx = Vertx.vertx()
        private lateinit var server: HttpServer
        /**
         * active counts requests held right now; peak keeps the highest value active has reached.
         */
        private val active = AtomicInteger()
        private val peak = AtomicInteger()

        /** HTTPS with the stand-ins' self-signed certificate; answers with the status asked in `?status=`, echoing the URI. */
        @BeforeAll
        @JvmStatic
        fun start() {
            val options = HttpServerOptions().setSsl(true).setHost("127.0.0.1").setPort(0)
                .setPemKeyCertOptions(PemKeyCertOptions().setKeyValue(resource("cert/key.pem")).setCertValue(resource("cert/cert.pem")))
            val started = CompletableFuture<HttpServer>()
            vertx.createHttpServer(options).requestHandler { request ->
                peak.accumulateAndGet(active.incrementAndGet(), Math::max)
                // The 20 ms delay keeps requests open long enough for concurrent ones to overlap.
                vertx.setTimer(20) {
                    active.decrementAndGet()
                    request.response().setStatusCode(request.getParam("status")?.toInt() ?: 200).end(request.uri())
                }
            }.listen { started.complete(it.result()) }
            // Blocks until the server listens, so actualPort is valid for every test.
            server = started.get()
        }

        @AfterAll
        @JvmStatic
        fun stop() {
            vertx.close()
        }
    }

    /**
     * An unresolved address skips the name lookup; the client connects to the literal IP.
     */
    private val address get() = InetSocketAddress.createUnresolved("127.0.0.1", server.actualPort())

    private fun <T> runSession(block: (Vertx) -> Future<T>): T = Session().use { it.run(block) }

    private fun noVerifyClient(vertx: Vertx, maxConcurrentRequests: Int = 4) = WebServiceClient(
        vertx = vertx,
        address = address,
        connectTimeoutMillis = 5000,
        tlsConfig = TlsConfig(true, TlsConfig.VerificationPolicy.NO_VERIFY),
        maxConcurrentRequests = maxConcurrentRequests
    )

    @Test
    fun `a request through a given web client reaches the service with its query encoded`() {
        val body = runSession { vertx ->
            val webClient = WebClient.create(vertx, TlsConfig.VerificationPolicy.NO_VERIFY.toVertxWebClientOptions())
            val httpClient = HttpClient(vertx, webClient, Duration.ofSeconds(5), 2)
            // This builds the client from a WebClient made by the test itself, with a limit of two
            // concurrent requests.
            WebServiceClient(httpClient, address, true)
                .request(HttpMethod.GET, RequestUri("/api/x", listOf(QueryParam("filter", "name eq \"a b\""))))
                .map { it.bodyAsString() }
        }
        // The echoed URI shows that spaces are encoded as %20 and quotes as %22.
        assertEquals("/api/x?filter=name%20eq%20%22a%20b%22", body)
    }

    @Test
    fun `an unexpected status fails with UnexpectedStatusCodeException carrying it, rethrown by Session run`() {
        val failure = assertThrows<HttpClient.UnexpectedStatusCodeException> {
            runSession { vertx ->
                noVerifyClient(vertx).request(
                    method = HttpMethod.GET,
                    requestUri = RequestUri("/api/x?status=503"),
                    expectedStatusCodes = setOf(200)
                )
            }.let {}
        }
        assertEquals(503, failure.response.statusCode())
    }

    @Test
    fun `Session run rethrows what its block throws`() {
        val thrown = IllegalStateException("boom")
        val failure = assertThrows<IllegalStateException> { runSession<Unit> { throw thrown } }
        // The very same exception object comes back, not a wrapped one.
        assertEquals(thrown, failure)
    }

    @Test
    fun `no more than maxConcurrentRequests requests are in flight`() {
        // peak is shared with other tests, so it is reset before counting.
        peak.set(0)
        runSession { vertx ->
            val client = noVerifyClient(vertx, maxConcurrentRequests = 2)
            // Six requests started together can only overlap up to the limit.
            CompositeFuture.all((1..6).map { client.request(HttpMethod.GET, RequestUri("/api/x")) })
        }
        // A peak of exactly 2 shows the limit is both reached and never exceeded.
        assertEquals(2, peak.get())
    }

    @Test
    fun `Verify refuses the self-signed certificate`() {
        val failure = assertThrows<HttpClient.Exception> {
            runSession { vertx ->
                HttpClient(vertx, Duration.ofSeconds(5), tlsVerificationPolicy = TlsConfig.VerificationPolicy.VERIFY)
                    .request(HttpMethod.GET, AbsoluteUri(address, "/api/x", useSsl = true))
            }.let {}
        }
        // The failure must come from TLS, with an SSLException somewhere in its cause chain, not
        // from an HTTP status.
        assertFalse(failure is HttpClient.UnexpectedStatusCodeException)
        assert(generateSequence<Throwable>(failure) { it.cause }.any { it is SSLException })
    }
}
