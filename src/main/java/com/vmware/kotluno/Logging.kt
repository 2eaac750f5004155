package com.vmware.kotluno

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/** Logs, with its stack trace, an exception that the caller handles and deliberately does not rethrow. */
fun logSuppressedException(message: String, exception: Throwable) {
    logger.debug(exception) { message }
}

/** @see logSuppressedException */
fun logSuppressedException(exception: Throwable, message: () -> Any?) {
    logger.debug(exception, message)
}
