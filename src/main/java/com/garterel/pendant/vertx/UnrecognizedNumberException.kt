package com.garterel.pendant.vertx

import com.garterel.pendant.JsonException
import com.garterel.pendant.core.toJsonPointer

/** A JSON number came as a JVM [Number] class that pendant does not convert. */
class UnrecognizedNumberException(number: Number, path: Iterable<String>) :
    JsonException("Unrecognized JVM ${number::class} for JSON value $number at JSON Pointer ${path.toJsonPointer()}")
