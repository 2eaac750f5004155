/*
 * Pairs a numeric conversion function with the Unity data type it converts from.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.UnityDataType

class ValueConversion(
    val conversionOriginDataType: UnityDataType,
    val conversionFunction: (Number) -> Number
)
