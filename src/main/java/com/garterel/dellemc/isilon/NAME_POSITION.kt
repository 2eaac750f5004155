/*
 * Three ordinal positions whose toString gives the digit strings "1", "2" and "3" instead of the
 * constant names.
 */
package com.garterel.dellemc.isilon

enum class NAME_POSITION{
    FIRST{
        override fun toString(): String {
            return "1"
        }
    },
    SECOND{
        override fun toString(): String {
            return "2"
        }
    },
    THIRD{
        override fun toString(): String {
            return "3"
        }
    }
}
