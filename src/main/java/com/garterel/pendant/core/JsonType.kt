package com.garterel.pendant.core

/** The types of JSON values; [INVALID] stands for a JVM value that is no JSON value. */
enum class JsonType {
    NULL, BOOLEAN, NUMBER, STRING, ARRAY, OBJECT, INVALID;

    /**
     * Lowercase names read naturally in error messages, e.g. "number" or "null".
     */
    override fun toString(): String = name.lowercase()
}

/** The path as an RFC 6901 JSON Pointer; the empty path is the root, "". */
internal fun Iterable<String>.toJsonPointer(): String =
    joinToString("") { "/" + it.replace("~", "~0").replace("/", "~1") }
