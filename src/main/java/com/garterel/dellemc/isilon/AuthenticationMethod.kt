/*
 * Declares the two authentication methods a connection can use, Isilon token and HTTP Basic, each
 * with its type key, description and label.
 */
package com.garterel.dellemc.isilon

import com.vmware.kotluno.teaspoon.EnumItem

enum class AuthenticationMethod : EnumItem {
    Token {
        override val type = "token"
        override val description = "Isilon's custom token authentication method"
        override val label = "Token"
    },
    Basic {
        override val type = "basic"
        override val description = "HTTP Basic Authentication"
        override val label = "Basic"
    };
}
