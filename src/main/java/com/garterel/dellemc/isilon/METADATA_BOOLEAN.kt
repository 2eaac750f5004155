/*
 * Enum whose two constants print as lowercase "true" and "false" through toString.
 */
package com.garterel.dellemc.isilon

enum class METADATA_BOOLEAN{
    TRUE{
        override fun toString(): String {
            return "true"
        }
    },
    FALSE{
        override fun toString(): String {
            return "false"
        }
    }
}
