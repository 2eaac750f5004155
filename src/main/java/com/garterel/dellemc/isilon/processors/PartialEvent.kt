package com.garterel.dellemc.isilon.processors

/**
 * One cause of an event group occurrence, read from the events endpoint; [time] is in seconds since the epoch.
 */
data class PartialEvent(val type: String, val message: String, val severity: String, val lnn: String, val time: Int)

/**
 * The event [type] and [message] of one entry of an event group's causes.
 */
data class Cause(val type: String, val message: String)
