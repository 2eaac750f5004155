/*
 * Pairs a session id with its API token; both are read-only.
 */
package com.garterel.dellemc.ome

class OmeSession(
    val sessionId: String,
    val apiToken: String
)
