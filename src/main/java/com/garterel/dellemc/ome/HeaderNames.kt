/*
 * Holds the name of the HTTP header that carries the authentication token.
 */
package com.garterel.dellemc.ome

object HeaderNames {
    const val AUTH = "X-Auth-Token"
}
