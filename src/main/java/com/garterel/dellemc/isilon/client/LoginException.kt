package com.garterel.dellemc.isilon.client

import com.garterel.exuno.common.ExUnoException

/**
 * Exception triggered when logging in to a host failed.
 */
class LoginException(msg: String) : ExUnoException(msg)
