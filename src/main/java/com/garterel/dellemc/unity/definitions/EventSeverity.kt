/*
 * Maps the nine severity levels of the storage API to ExUno event severities, each level carrying
 * a lowercase type key, a display label and an apiValue from 0 for EMERGENCY to 8 for OK.
 * getFromApiValue turns an incoming integer back into a level, and getEventDefinition builds one
 * event definition per resource type and level. Several levels share one ExUno severity: OK and
 * DEBUG both become DEBUG, and CRITICAL and ALERT both become CRITICAL.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.exuno.common.ExUnoException
import com.garterel.exuno.definition.EventDefinition
import com.garterel.exuno.definition.IEventDefinition
import com.garterel.exuno.result.IResourceEvent
import com.vmware.kotluno.teaspoon.EnumItem

enum class EventSeverity : EnumItem {
    OK {
        override val type = "ok"
        override val label = "OK"
        override val apiValue = 8
        override val exUno = IResourceEvent.Severity.DEBUG

        override var description: String? = null
    },
    DEBUG {
        override val type = "debug"
        override val label = "Debug"
        override val apiValue = 7
        override val exUno = IResourceEvent.Severity.DEBUG

        override var description: String? = null
    },
    INFORMATION {
        override val type = "information"
        override val label = "Information"
        override val apiValue = 6
        override val exUno = IResourceEvent.Severity.INFO

        override var description: String? = null
    },
    NOTICE {
        override val type = "notice"
        override val label = "Notice"
        override val apiValue = 5
        override val exUno = IResourceEvent.Severity.INFO

        override var description: String? = null
    },
    WARNING {
        override val type = "warning"
        override val label = "Warning"
        override val apiValue = 4
        override val exUno = IResourceEvent.Severity.WARNING

        override var description: String? = null
    },
    ERROR {
        override val type = "error"
        override val label = "Error"
        override val apiValue = 3
        override val exUno = IResourceEvent.Severity.SERIOUS

        override var description: String? = null
    },
    CRITICAL {
        override val type = "critical"
        override val label = "Critical"
        override val apiValue = 2
        override val exUno = IResourceEvent.Severity.CRITICAL

        override var description: String? = null
    },
    ALERT {
        override val type = "alert"
        override val label = "Alert"
        override val apiValue = 1
        override val exUno = IResourceEvent.Severity.CRITICAL

        override var description: String? = null
    },
    EMERGENCY {
        override val type = "emergency"
        override val label = "Emergency"
        override var apiValue = 0
        override val exUno = IResourceEvent.Severity.FATAL

        override var description: String? = null
    };

    /**
     * Coarser ExUno severity this level is reported as; getEventDefinition picks the severity
     * setter from it.
     */
    abstract val exUno: IResourceEvent.Severity

    /**
     * Integer the API reports for this level; a lower number means more severe.
     */
    abstract val apiValue: Int

    companion object {
        /**
         * Scans all levels in declaration order for the first match, so 5 returns NOTICE, while an
         * unknown value such as 9 throws ExUnoException instead of returning null.
         */
        fun getFromApiValue(apiValue: Int) =
            values().firstOrNull { it.apiValue == apiValue }
                ?: throw ExUnoException("EventSeverity $apiValue does not exist as a known type.")

        /**
         * Fallback level is NOTICE, with apiValue 5 and ExUno severity INFO.
         */
        val DEFAULT = NOTICE
    }

    /**
     * The key joins the resource type and this level's type, and the name joins the resource label
     * and this level's label; ERROR with "lun" and "LUN" gives key "lun_error" and name "LUN
     * Error".
     */
    fun getEventDefinition(resourceType: String, resourceLabel: String) : IEventDefinition {
        val definition = EventDefinition(
            "${resourceType}_$type",
            "$resourceLabel $label"
        )

        // Covers all six ExUno severities and sets the definition's severity from exUno before it
        // is returned.
        when (exUno) {
            IResourceEvent.Severity.DEBUG -> definition.asDebug()
            IResourceEvent.Severity.INFO -> definition.asInfo()
            IResourceEvent.Severity.WARNING -> definition.asWarning()
            IResourceEvent.Severity.SERIOUS -> definition.asSerious()
            IResourceEvent.Severity.CRITICAL -> definition.asCritical()
            IResourceEvent.Severity.FATAL -> definition.asFatal()
        }

        return definition
    }
}
