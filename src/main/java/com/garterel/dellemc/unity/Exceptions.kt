/*
 * Exception types of the Unity collector, both carried as ExUnoException with a message.
 */
package com.garterel.dellemc.unity

import com.garterel.exuno.common.ExUnoException

class SingleResourceException(message: String) : ExUnoException(message)

class TimestampParseException(message: String, cause: Throwable) : ExUnoException(message, cause)
