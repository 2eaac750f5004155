package com.garterel.vertxuno

import io.netty.handler.codec.http.QueryStringDecoder
import java.net.InetSocketAddress

/**
 * A full request URI: scheme, [address] and an encoded path (possibly with a query string).
 */
class AbsoluteUri(val address: InetSocketAddress, private val path: String, private val useSsl: Boolean) {

    override fun toString(): String = toString(false)

    /** The URI, with its path and query percent-decoded if [decoded] (for logs). */
    fun toString(decoded: Boolean): String {
        val host = address.hostString.let { if (it.contains(':')) "[$it]" else it }
        val scheme = if (useSsl) "https" else "http"
        // The port is always written, even 80 or 443.
        return "$scheme://$host:${address.port}${if (decoded) QueryStringDecoder.decodeComponent(path) else path}"
    }
}
