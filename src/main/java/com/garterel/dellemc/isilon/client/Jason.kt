/*
 * Reads values out of nested Vert.x `JsonObject`s by a path of keys joined with "|". Each path
 * error has its own exception, and the message names the path prefix where the walk stopped.
 * `digNullable` does the walk. `dig` and `digForType` build on it and reject null, and
 * `digForType` also checks the type. `digRecklessly` turns any error into null.
 */
package com.garterel.dellemc.isilon.client

import com.garterel.exuno.logging.ExUnoLogger
import io.vertx.core.json.JsonObject

object Jason {

    const val SEPARATOR = "|"

    open class Exception(
            msg: String? = null
    ) : Throwable(msg)

    class EmptyPathException(
            path: String
    ) : Exception("JSON path does not contain any components: $path")

    class UnexpectedTypeException(
            path: String,
            value: Any,
            expectedType: String
    ) : Exception("Unexpected type ${value::class} for JSON value at path \"$path\"; expected $expectedType: $value")

    class MissingKeyException(
            path: String
    ) : Exception("Missing key in JSON object at path \"$path\"")

    class NullValueException(
            path: String
    ) : Exception("Value in JSON object is null at path \"$path\"")

    inline fun <reified T: Any> digForType(
            obj: JsonObject,
            path: String
    ): T {
        val value = digNullable(obj, path)
        /**
         * A failed `as?` cast yields null, so the value itself decides the error: null gives
         * NullValueException and any other value gives UnexpectedTypeException.
         */
        return value as? T ?: throw (
            if (value == null) NullValueException(path)
            else UnexpectedTypeException(path, value, T::class.toString())
        )
    }

    fun digNullable(
            obj: JsonObject,
            path: String
    ): Any? {
        val components = path.split(SEPARATOR)
        var currentObj = obj

        if (components.isEmpty()) {
            throw EmptyPathException(path)
        }

        // Every component except the last must name a non-null JsonObject; for "a|b|c", first "a"
        // and then "b" are entered, and the value under "c" is returned.
        for (index in 0 until components.size - 1) {
            val value = safeGetValue(currentObj, components, index)
                    ?: throw NullValueException(path = components.toPath(index))

            currentObj = (value as? JsonObject)
                    ?: throw UnexpectedTypeException(components.toPath(index), value, JsonObject::class.toString())
        }

        // The last key may hold an explicit null, and that null is returned; a missing last key
        // still throws MissingKeyException.
        return safeGetValue(currentObj, components, components.size - 1)
    }

    fun dig(
            obj: JsonObject,
            path: String
    ): Any = digNullable(obj, path) ?: throw NullValueException(path)

    fun digRecklessly(
            obj: JsonObject,
            path: String
    ): Any? {
        // A missing key, a null value and a wrong type all come back as null here, so callers
        // cannot tell them apart.
        return try {
            digNullable(obj, path)
        }

        catch (t: Throwable) {
            ExUnoLogger.trace("Unable to find $path in $obj")
            null
        }
    }

    @Throws(MissingKeyException::class)
    private fun safeGetValue(
            obj: JsonObject,
            components: List<String>,
            i: Int
    ): Any? {
        val key = components[i]
        // Checking `containsKey` first separates an absent key from a key whose value is JSON
        // null, since `getValue` returns null for both.
        if (!obj.containsKey(key)) {
            throw MissingKeyException(components.toPath(i))
        }
        return obj.getValue(key)
    }

    private fun List<String>.toPath(
            i: Int
    ): String = "${this.subList(0, i + 1).joinToString(SEPARATOR)}"
}
