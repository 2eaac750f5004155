package com.garterel.vertxuno

import io.vertx.core.AsyncResult
import io.vertx.core.Future
import io.vertx.core.Promise
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/** Maps the result with [block]; an exception thrown by [block] fails the returned future. */
fun <T, R> Future<T>.then(block: (T) -> R): Future<R> = map { block(it) }

/** Logs at debug how long this future took from now until it completed; returns the same result. */
fun <T> Future<T>.measureTime(description: String): Future<T> {
    val start = System.nanoTime()
    // The clock starts when measureTime is called, not when the work began; integer division drops
    // fractions, so 1.9 ms logs as 1 ms.
    return intercept { logger.debug { "$description took ${(System.nanoTime() - start) / 1_000_000} ms" } }
}

/** Runs [block] when this future completes, then completes with the same result (or with what [block] throws). */
fun <T> Future<T>.intercept(block: (AsyncResult<T>) -> Unit): Future<T> {
    val promise = Promise.promise<T>()
    onComplete { result ->
        try {
            block(result)
        } catch (e: Throwable) {
            // A throwing block replaces the result, even a success; returning here keeps the
            // promise from completing twice.
            promise.fail(e)
            return@onComplete
        }
        promise.handle(result)
    }
    return promise.future()
}
