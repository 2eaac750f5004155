/*
 * Maps OME alert SeverityType values to ExUno event severities; apiValue doubles from one level to
 * the next, so comparing apiValue orders the severities, as the minimum-severity alert filter
 * does.
 */
package com.garterel.dellemc.ome.definitions

import com.garterel.exuno.result.IResourceEvent
import com.vmware.kotluno.teaspoon.EnumItem

/**
 * The severities of OME alerts, ordered by their OME `SeverityType` ([apiValue]).
 */
enum class EventSeverity(
    override val type: String,
    override val label: String,
    val apiValue: Int,
    val exUno: IResourceEvent.Severity
) : EnumItem {
    UNKNOWN("unknown", "Unknown", 1, IResourceEvent.Severity.INFO),
    INFO("info", "Info", 2, IResourceEvent.Severity.INFO),
    NORMAL("normal", "Normal", 4, IResourceEvent.Severity.INFO),
    WARNING("warning", "Warning", 8, IResourceEvent.Severity.WARNING),
    CRITICAL("critical", "Critical", 16, IResourceEvent.Severity.CRITICAL);

    override val description: String? = null

    companion object {
        /**
         * Returns null for any value that is not listed, such as 3.
         */
        fun fromApiValue(apiValue: Int): EventSeverity? = values().firstOrNull { it.apiValue == apiValue }
    }
}
