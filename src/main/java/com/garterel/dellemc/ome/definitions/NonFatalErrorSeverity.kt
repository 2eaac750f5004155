package com.garterel.dellemc.ome.definitions

/**
 * How severe a non-fatal error is for the user.
 */
enum class NonFatalErrorSeverity {
    /**
     * STANDARD is the default in defineStaticMessageError.
     */
    STANDARD,
    CRITICAL
}
