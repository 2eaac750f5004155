package com.garterel.dellemc.unity

internal object CollectLoggerClosure : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
