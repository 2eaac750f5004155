package com.vmware.kotluno.teaspoon

/** An enum constant that a setting names by its [type]; [label] and [description] are shown to the user. */
interface EnumItem {
    val type: String
    val label: String
    val description: String?
}
