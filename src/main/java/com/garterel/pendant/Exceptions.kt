package com.garterel.pendant

/** A JSON value could not be read as asked; the message names its JSON Pointer. */
open class JsonException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)

/** A key is not present in a JSON object. */
class MissingKeyException(message: String) : JsonException(message)

/** A JSON value is not of the type asked for. */
class UnexpectedTypeException(message: String) : JsonException(message)

/** A JSON number with a fractional part was read as an integer. */
class FloatingPointTruncationException(message: String) : JsonException(message)
