@file:JvmName("ClientKt")

package com.garterel.dellemc.isilon.client

import com.garterel.dellemc.isilon.AuthenticationMethod
import com.garterel.dellemc.isilon.TypedConnectionInfo

fun makeClient(connectionInfo: TypedConnectionInfo): Client =
    when (connectionInfo.authenticationMethod) {
        AuthenticationMethod.Token -> {
            TokenClient(
                connectionInfo
            )
        }

        AuthenticationMethod.Basic -> {
            BasicClient(
                connectionInfo
            )
        }
    }
