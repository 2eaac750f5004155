/*
 * Lists the value types a metric can take; the enum type carries an integer-to-label mapping.
 */
package com.garterel.dellemc.unity.definitions.constructed

sealed class UnityDataType {
    object String: UnityDataType()
    object Integer: UnityDataType()
    object Float: UnityDataType()
    class IntEnum(val mapping: Map<Int, kotlin.String>): UnityDataType()
}
