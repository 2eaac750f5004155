package com.garterel.exuno.definition

import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.result.ExUnoEvent
import com.garterel.exuno.result.IResourceEvent

/** One type of event a resource can carry, with its severity. */
interface IEventDefinition {
    val type: String
    val typeLabel: String
    val severity: IResourceEvent.Severity

    /** An event of this type; fails on an empty message. */
    fun toEvent(message: String, recommendation: String): IResourceEvent
}

/** An event definition of severity INFO unless told otherwise. */
class EventDefinition(override val type: String, override val typeLabel: String) : IEventDefinition {
    /**
     * Each as-method overwrites the severity, so the last call wins.
     */
    override var severity = IResourceEvent.Severity.INFO
        private set

    fun asDebug() = apply { severity = IResourceEvent.Severity.DEBUG }
    fun asInfo() = apply { severity = IResourceEvent.Severity.INFO }
    fun asWarning() = apply { severity = IResourceEvent.Severity.WARNING }
    fun asSerious() = apply { severity = IResourceEvent.Severity.SERIOUS }
    fun asCritical() = apply { severity = IResourceEvent.Severity.CRITICAL }
    fun asFatal() = apply { severity = IResourceEvent.Severity.FATAL }

    override fun toEvent(message: String, recommendation: String): IResourceEvent {
        // A whitespace-only message counts as empty; the recommendation is not checked.
        if (message.isBlank()) throw InvalidValueException("Event of type '$type' has no message")
        return ExUnoEvent(type, severity, message, recommendation)
    }

    /**
     * E.g. "disk_full (Disk full, WARNING)".
     */
    override fun toString() = "$type ($typeLabel, $severity)"
}
