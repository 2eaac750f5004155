package com.garterel.vertxuno

/**
 * An HTTP header of a request.
 *
 * @property secure whether the value is a secret (credentials, tokens) that logs must not show
 */
data class Header(val name: String, val value: String, val secure: Boolean = false) {
    /**
     * Secret values are masked, so headers logged through toString never show them.
     */
    override fun toString(): String = "$name: ${if (secure) "*****" else value}"
}
