package com.garterel.dellemc.isilon.client

import com.garterel.exuno.common.ExUnoException

/**
 * Exception triggered when a request to an [Endpoint] failed for good.
 */
class ClientException(msg: String) : ExUnoException(msg)
