/*
 * Keeps per-host HTTP session state for the client: a `CookieManager` cookie store, one CSRF token
 * per host, and a count of responses stored per host. `setCookies` takes in response headers and
 * moves any `isicsrf` cookie out of the store into the token map. `headers` then rebuilds the
 * request headers from the stored cookies, plus the token and a Referer when a token is held.
 * `deleteCookies` clears the cookies and token for a host, but it leaves the usage count as it is.
 */
package com.garterel.dellemc.isilon.client

import com.garterel.exuno.logging.ExUnoLogger
import com.garterel.vertxuno.AbsoluteUri
import com.garterel.vertxuno.Header
import com.vmware.reprlib.Repr
import io.vertx.core.http.HttpHeaders
import java.io.IOException
import java.net.CookieManager
import uy.klutter.core.uri.buildUri

class CookieJar {
    private val manager: CookieManager = CookieManager()
    /**
     * Keyed by `uri.address.hostString`, so all ports and paths on one host share a single token.
     */
    private val csrfTokens = mutableMapOf<String, String>()
    private val usageCounts = mutableMapOf<String, Int>()


    @Throws(IOException::class)
    fun headers(uri: AbsoluteUri): Iterable<Header> {
        ExUnoLogger.debug("Fetching cookie headers for ${uri.repr()}")

        // The `AbsoluteUri` is turned into a `java.net.URI` through its string form so that
        // `CookieManager` can match domain and path.
        val immutableUri = buildUri(uri.toString()).build()
        val headers = manager
                .get(immutableUri.toURI(), emptyMap())
                .flatMap { (key, values) ->
                    values.map { value -> Header(key, value, secure = true) }
                }
                .toMutableList()

        ExUnoLogger.debug("Fetched ${headers.size} cookie header(s) for ${uri.repr()}")

        ExUnoLogger.debug("Looking for CSRF cookies for ${uri.repr()}")
        val csrfToken = csrfTokens[uri.address.hostString]
        if (csrfToken === null) {
            ExUnoLogger.debug("Did not find CSRF token for ${uri.repr()}")
        }
        else {
            ExUnoLogger.debug("Found CSRF token for ${uri.repr()}; adding it to returned headers")
            headers.add(Header("X-CSRF-Token", csrfToken, secure = true))
            // The Referer is the request URI with its path cleared, sent only alongside the CSRF
            // token.
            headers.add(Header(HttpHeaders.REFERER.toString(), buildUri(immutableUri).clearPath().toString()))
        }

        ExUnoLogger.debug("Returning ${headers.size} header(s) for ${uri.repr()}")

        return headers
    }


    /**
     * Hosts that were never counted report 0.
     */
    fun usageCount(host: String) = usageCounts.getOrDefault(host, 0)

    fun incrementUsageCount(host: String) {
        // `addExact` throws `ArithmeticException` instead of wrapping when the count overflows.
        usageCounts.merge(host, 1, Math::addExact)
    }

    fun decrementUsageCount(host: String) {
        // Only hosts already in the map are decremented; an unknown host stays absent, and nothing
        // stops the count from going below zero.
        usageCounts.computeIfPresent(host) { _, usageCount -> usageCount - 1 }
    }


    @Throws(IOException::class)
    fun setCookies(uri: AbsoluteUri, responseHeaders: Iterable<Header>) {
        val immUri = buildUri(uri.toString()).toURI()
        val store = manager.cookieStore

        ExUnoLogger.debug("Storing cookies from response to ${uri.repr()}")
        // Header values are grouped by name, so two `Set-Cookie` headers become one list for
        // `CookieManager.put` to parse.
        manager.put(immUri, responseHeaders.groupBy({ it.name }, { it.value }))

        // Every stored response counts as one use of the host, whether or not it carried cookies.
        incrementUsageCount(uri.address.hostString)

        ExUnoLogger.debug("Extracting any stored CSRF tokens stored from response to ${uri.repr()}")
        val csrfCookies = store.get(immUri).filter { it.name == "isicsrf" }
        ExUnoLogger.debug("Extracted ${csrfCookies.size} CSRF cookie(s) from response")

        if (csrfCookies.isEmpty()) return

        if (csrfCookies.size > 1) {
            ExUnoLogger.warn("Found ${csrfCookies.size} CSRF tokens from response; expected 0 or 1; using the first")
        }

        ExUnoLogger.debug("Setting CSRF token for host ${Repr.repr(uri.address.hostString)}")
        // A later response with a token replaces the earlier token for the host.
        csrfTokens[uri.address.hostString] = csrfCookies.first().value

        // The token cookies are removed from the store so that `headers` sends the value only as
        // `X-CSRF-Token` and never again as a cookie.
        csrfCookies.forEach { store.remove(immUri, it) }
    }

    fun deleteCookies(uri: AbsoluteUri) {
        val store = manager.cookieStore
        val immUri = buildUri(uri.toString()).toURI()

        store.get(immUri).forEach { store.remove(immUri, it) }

        csrfTokens.remove(uri.address.hostString)
    }
}

internal fun AbsoluteUri.repr(): String = Repr.repr(this.toString(true))
