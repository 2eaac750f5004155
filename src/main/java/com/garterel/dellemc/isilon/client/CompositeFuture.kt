/*
 * Gathers the outcomes of several Vert.x futures into one future that waits for all of them.
 * `collect` always succeeds with every result and every failure sorted into two lists. `anyJoin`
 * builds on it and fails only when nothing succeeded.
 */
package com.garterel.dellemc.isilon.client

import io.vertx.core.Future

object CompositeFuture {
    data class Results<out T: Any>(
            val successes: List<T>,
            val failures: List<Throwable>
    )

    fun <T: Any> collect(futures: List<Future<T>>): Future<Results<T>> {
        val ret: Future<Results<T>> = Future.future()
        /**
         * `join` waits until every future has completed, even after a failure, so each future
         * below already has either a result or a cause.
         */
        io.vertx.core.CompositeFuture.join(futures)
                .setHandler {
                    val successes = mutableListOf<T>()
                    val failures = mutableListOf<Throwable>()

                    // Iterating the input list rather than the joined future keeps the results in
                    // input order; for example, inputs [ok A, fail X, ok B] give successes [A, B]
                    // and failures [X].
                    futures
                            .forEach {
                                if (it.succeeded()) {
                                    successes.add(it.result())
                                }
                                else {
                                    failures.add(it.cause())
                                }
                            }

                    ret.complete(Results(successes, failures))
                }

        return ret
    }

    fun <T: Any> anyJoin(futures: List<Future<T>>): Future<List<T>> {
        // An empty input list also has no successes, so it fails here with an empty failure list.
        return collect(futures).map { (successes, failures) ->
                 if (successes.isEmpty()) {
                     throw AnyJoinException(failures)
                 }

                 successes
             }
    }
}
