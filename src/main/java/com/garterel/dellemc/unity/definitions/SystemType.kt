/*
 * Lists two system kinds, physical and virtual, each giving EnumItem a lowercase type key and a
 * display label, with a mutable description that starts null.
 */
package com.garterel.dellemc.unity.definitions

import com.vmware.kotluno.teaspoon.EnumItem

enum class SystemType : EnumItem{
    PHYSICAL {
        override val type = "physical"
        override val label = "Physical"

        override var description: String? = null
    },
    VIRTUAL {
        override val type = "virtual"
        override val label = "Virtual"

        override var description: String? = null
    }
}
