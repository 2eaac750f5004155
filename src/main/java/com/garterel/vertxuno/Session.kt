package com.garterel.vertxuno

import io.vertx.core.Future
import io.vertx.core.Vertx
import mu.KotlinLogging
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

private val logger = KotlinLogging.logger {}

/**
 * Owns a Vert.x instance for a job and runs asynchronous work on it from a blocking caller.
 *
 * @param debugLogs log the session's steps at info level instead of debug
 */
class Session(debugLogs: Boolean = false) : Closeable {

    private val log: (String) -> Unit = if (debugLogs) { message -> logger.info(message) } else { message -> logger.debug(message) }

    private val vertx: Vertx = Vertx.vertx().also { log("Started Vert.x") }

    private val context = vertx.orCreateContext

    private var closed = false

    /**
     * Calls [block] on the session's context and blocks until the future it returns completes.
     *
     * @return the future's value
     * @throws Throwable the future's failure (or what [block] throws), as it is
     */
    fun <T> run(block: (Vertx) -> Future<T>): T {
        val result = CompletableFuture<T>()
        context.runOnContext {
            val future = try {
                block(vertx)
            } catch (e: Throwable) {
                Future.failedFuture(e)
            }
            future.onComplete { if (it.succeeded()) result.complete(it.result()) else result.completeExceptionally(it.cause()) }
        }
        try {
            return result.get().also { log("Session run succeeded") }
        } catch (e: ExecutionException) {
            log("Session run failed: ${e.cause}")
            throw e.cause ?: e
        }
    }

    /** Closes Vert.x and waits until it is closed. */
    override fun close() {
        if (closed) return
        closed = true
        val latch = CountDownLatch(1)
        vertx.close { latch.countDown() }
        latch.await()
        log("Closed Vert.x")
    }
}
