/*
 * Logs LoginSuccessMessage at trace level for any response, without reading the response.
 */
package com.garterel.dellemc.unity

import io.vertx.core.buffer.Buffer
import io.vertx.ext.web.client.HttpResponse
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal object LogLoginSuccess : (HttpResponse<Buffer>) -> Unit {
    override fun invoke(response: HttpResponse<Buffer>) {
        logger.trace(LoginSuccessMessage)
    }

}
