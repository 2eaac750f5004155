/*
 * Does nothing when invoked; its body is intentionally empty.
 */
package com.garterel.dellemc.unity

internal object CollectLoggerName : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
