/*
 * Builds the error messages for failed JSON reads and throws them. Each helper returns Nothing, so
 * a caller can use it to end a branch. Each message locates the problem by rendering the path of
 * keys with toJsonPointer.
 */
package com.garterel.pendant.core

import com.garterel.pendant.FloatingPointTruncationException
import com.garterel.pendant.JsonValue
import com.garterel.pendant.MissingKeyException
import com.garterel.pendant.UnexpectedTypeException
import com.vmware.reprlib.toSentence

@Throws(UnexpectedTypeException::class)
internal fun throwUnexpectedTypeException(value: JsonValue, actualJsonType: JsonType, expectedJsonTypes: Set<JsonType>, path: Iterable<String>): Nothing {
    val expectedTypesString = expectedJsonTypes.map(JsonType::toString).toSentence(distinguisher = " or ", lastWordConnector = ", or ")

    throw UnexpectedTypeException("Unexpected type $actualJsonType for JSON value $value at JSON Pointer ${path.toJsonPointer()}; expected $expectedTypesString")
}

@Throws(MissingKeyException::class)
internal fun throwMissingKeyException(path: Iterable<String>, key: String): Nothing {
    // The message gives two pointers. For path ["a"] and key "b", it names the object at ["a"] and
    // the full pointer to the missing value at ["a", "b"].
    throw MissingKeyException("Missing key $key in JSON object at JSON Pointer ${path.toJsonPointer()}; full JSON Pointer to expected value is ${(path + key).toJsonPointer()}")
}

@Throws(FloatingPointTruncationException::class)
internal fun throwFloatingPointTruncationException(value: Number, path: Iterable<String>): Nothing {
    throw FloatingPointTruncationException("Conversion of JSON value $value at JSON Pointer ${path.toJsonPointer()} of JVM ${value::class} to an integer would result in loss of fractional part")
}
