/*
 * Describes something that happened to a resource and prints it as severity, type, instant and
 * message, with any recommendation in parentheses.
 */
package com.garterel.exuno.result

import java.util.Date

/** Something that happened to a resource. */
interface IResourceEvent {
    val type: String
    val severity: Severity
    val message: String
    val recommendation: String?
    val timestamp: Date

    enum class Severity { DEBUG, INFO, WARNING, SERIOUS, CRITICAL, FATAL }
}

open class ExUnoEvent(
    override val type: String,
    override val severity: IResourceEvent.Severity,
    override val message: String,
    override val recommendation: String? = null,
    override var timestamp: Date = Date()
) : IResourceEvent {
    override fun toString() = "$severity $type at ${timestamp.toInstant()}: $message" + (recommendation?.let { " ($it)" } ?: "")
}
