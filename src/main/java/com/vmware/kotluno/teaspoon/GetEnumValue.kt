package com.vmware.kotluno.teaspoon

import com.garterel.exuno.request.ConnectionInfo

/** The constant of [T] that the setting [key] names by its [EnumItem.type]; see [ConnectionInfo.getEnumValue]. */
inline fun <reified T> ConnectionInfo.getEnumValue(key: String): T where T : Enum<T>, T : EnumItem = getEnumValue<T>(key)
