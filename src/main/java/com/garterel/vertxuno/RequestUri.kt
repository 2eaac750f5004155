package com.garterel.vertxuno

import io.netty.handler.codec.http.QueryStringEncoder
import uy.klutter.core.uri.UrlEncoding

/**
 * The target of a request on a web service: an encoded path, possibly with a query string.
 *
 * @param path the path (and query) as sent, already encoded
 */
class RequestUri(private val path: String) {

    /** [path] (not encoded) followed by the encoded [queryParams]. */
    constructor(path: String, queryParams: Iterable<QueryParam>) : this(
        QueryStringEncoder(path).apply { queryParams.forEach { addParam(it.key, it.value) } }.toString()
    )

    /** The path made of [pathSegments], each encoded. */
    constructor(pathSegments: List<String>) : this(
        pathSegments.joinToString("/", prefix = "/") { UrlEncoding.encodePathSegment(it) }
    )

    /**
     * Returns the path as stored: the secondary constructors encode once, while the primary one
     * takes an already encoded path unchanged.
     */
    override fun toString(): String = path
}
