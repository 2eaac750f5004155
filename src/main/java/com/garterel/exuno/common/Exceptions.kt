package com.garterel.exuno.common

/** Base of the framework's checked failures. */
open class ExUnoException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
    /**
     * Exception(Throwable) makes the message the cause's toString(), so the cause's text shows as
     * this message.
     */
    constructor(cause: Throwable) : super(cause)
}

/** A value does not fit its definition (a setting, a metric's data type, an event type). */
open class InvalidValueException(message: String) : ExUnoException(message)

/** A resource was built without one of its key metrics. */
open class KeyNotSpecifiedException(message: String) : ExUnoException(message)
