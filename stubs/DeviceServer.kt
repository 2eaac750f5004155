// Stand-in, not part of the product: the HTTPS start-up and data loading shared by the device stand-ins
// (Unity array, OME server, Isilon cluster). They use the self-signed certificate kept in stubs/cert.
package stubs

import io.vertx.core.Vertx
import io.vertx.core.http.HttpServer
import io.vertx.core.http.HttpServerOptions
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import io.vertx.core.net.PemKeyCertOptions
import io.vertx.ext.web.Router
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Starts an HTTPS server for [router] on [host]:[port] (0 picks a free port) and waits until it listens. */
fun startHttps(vertx: Vertx, router: Router, port: Int, host: String = "127.0.0.1"): HttpServer {
    val options = HttpServerOptions().setSsl(true).setHost(host).setPort(port)
        .setPemKeyCertOptions(PemKeyCertOptions().setKeyValue(resource("cert/key.pem")).setCertValue(resource("cert/cert.pem")))
    val started = CompletableFuture<HttpServer>()
    vertx.createHttpServer(options).requestHandler(router).listen { if (it.succeeded()) started.complete(it.result()) else started.completeExceptionally(it.cause()) }
    return started.get(30, TimeUnit.SECONDS)
}

/** A file of stubs/ (cert/..., data/...) from the test class path. */
fun resource(path: String): io.vertx.core.buffer.Buffer =
    io.vertx.core.buffer.Buffer.buffer(object {}.javaClass.getResourceAsStream("/$path")?.readBytes() ?: error("no stub file $path"))

fun jsonObject(path: String): JsonObject = JsonObject(resource(path))
fun jsonArray(path: String): JsonArray = JsonArray(resource(path))
