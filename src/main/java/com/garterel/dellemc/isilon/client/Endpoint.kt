/*
 * Holds a host and path as a data class key, together with mutable per-request state: a completion
 * future, the last response and a retry count.
 */
package com.garterel.dellemc.isilon.client

import io.vertx.core.Future
import io.vertx.core.buffer.Buffer
import io.vertx.ext.web.client.HttpResponse

data class Endpoint(
        val host: String,
        val path: String
) {
    val future = Future.future<Endpoint>()
    var result: HttpResponse<Buffer>? = null
    var retries = 0
}
