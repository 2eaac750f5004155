package com.garterel.dellemc.unity

import io.vertx.core.buffer.Buffer
import io.vertx.ext.web.client.HttpResponse
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal object ClientLoginClosure : (HttpResponse<Buffer>) -> Unit {
    override fun invoke(it: HttpResponse<Buffer>) {
        logger.trace(ClientLoginClosure1x1)
    }

}
