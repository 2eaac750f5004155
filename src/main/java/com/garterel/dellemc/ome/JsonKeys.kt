/*
 * Holds the JSON field names for the username and password values.
 */
package com.garterel.dellemc.ome

object JsonKeys {
    const val USERNAME = "UserName"
    const val PASSWORD = "Password"
}
