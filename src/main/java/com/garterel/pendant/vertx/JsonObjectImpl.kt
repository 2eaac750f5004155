/*
 * Presents a plain map of decoded JSON values as a read-only JsonObject. Each value it hands out
 * is wrapped in JsonValueImpl with the path extended by its key, so later errors can name their
 * location. dig walks a key path by calling get, then asJsonObject, at each step.
 */
package com.garterel.pendant.vertx

import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.garterel.pendant.MissingKeyException
import com.garterel.pendant.UnexpectedTypeException
import com.garterel.pendant.core.throwMissingKeyException

internal class JsonObjectImpl(private val map: Map<String, Any?>, private val path: Iterable<String>) : com.garterel.pendant.JsonObject {
    override fun iterator(): Iterator<Pair<String, JsonValueImpl>> {
        return map.asSequence().map { (key, value) ->
            key to JsonValueImpl(value, path + key)
        }.iterator()
    }

    @Throws(MissingKeyException::class)
    override fun get(key: String): JsonValue {
        // containsKey is checked first so that a key mapped to JSON null counts as present rather
        // than missing.
        if (map.containsKey(key)) {
            return JsonValueImpl(map.getValue(key), path + key)
        } else {
            throwMissingKeyException(path, key)
        }
    }

    @Throws(MissingKeyException::class, UnexpectedTypeException::class)
    override fun dig(path: Iterable<String>): JsonValue {
        return dig(path.iterator())
    }

    @Throws(MissingKeyException::class, UnexpectedTypeException::class)
    override fun dig(vararg path: String): JsonValue {
        return dig(path.iterator())
    }

    @Throws(MissingKeyException::class, UnexpectedTypeException::class)
    private fun dig(iterator: Iterator<String>): JsonValue {
        if (!iterator.hasNext()) {
            return JsonValueImpl(map, path)
        }

        var currentObject: JsonObject = this
        // For ["a", "b"], the loop gets "a", converts it to an object (which throws if it is not
        // one), then gets and returns "b". The last value is never converted.
        while (true) {
            val currentValue = currentObject.get(iterator.next())
            if (!iterator.hasNext()) {
                return currentValue
            }

            currentObject = currentValue.asJsonObject()
        }
    }
}
