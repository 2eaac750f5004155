/*
 * Supplies a fixed login-success text as a singleton function object that takes no arguments.
 */
package com.garterel.dellemc.unity

internal object LoginSuccessMessage : () -> Any? {
    /**
     * Each call returns the same non-null string, even though the declared type allows null.
     */
    override fun invoke(): Any? = "Login successful. The client session is now logged in."
}
