/*
 * Turns a login failure into an execution failure. HTTP status errors fail LOGIN with a message
 * chosen by status code; any other error fails CONNECTIVITY with its own message.
 */
package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.CONNECTIVITY
import com.garterel.dellemc.unity.definitions.LOGIN
import com.garterel.vertxuno.HttpClient
import java.util.function.Function
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal object LoginFailureHandler : Function<Throwable, Unit> {

    override fun apply(failure: Throwable) {
        logger.error("Login Failed", failure)
        if (failure is HttpClient.UnexpectedStatusCodeException) {
            // For example, 403 gives the permissions hint. An unlisted code such as 500 uses the
            // exception's message, or the fixed fallback below if that message is null.
            val message = when (failure.response.statusCode()) {
                401 -> "Request is unauthorized. Check that credentials are correct."
                403 -> "Request is forbidden. Check user permissions."
                404 -> "Resource was not found. Check that the host and/or API version are correct."
                else -> failure.message
            }
            LOGIN.failExecution(message ?: "Login failed for unexpected reason.")
        } else {
            CONNECTIVITY.failExecution(failure.message ?: "Connection failed for unexpected reason.")
        }
    }

}
