/*
 * Forwards each message to one KotlinLogging logger named for the package root, so every collector
 * logs under the same category.
 */
package com.garterel.exuno.logging

import mu.KotlinLogging

/** The collectors' shared logger. */
object ExUnoLogger {
    private val logger = KotlinLogging.logger("com.garterel.exuno")

    fun trace(message: String) = logger.trace(message)

    fun debug(message: String) = logger.debug(message)

    fun debug(message: String?, throwable: Throwable) = logger.debug(message, throwable)

    fun warn(message: String) = logger.warn(message)
}
