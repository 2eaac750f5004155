package com.garterel.dellemc.unity

internal object ClientLoginClosure1x1 : () -> Any? {
    override fun invoke(): Any? = "Login successful. The client session is now logged in."
}
