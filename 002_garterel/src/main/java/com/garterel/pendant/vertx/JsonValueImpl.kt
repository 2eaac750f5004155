package com.garterel.pendant.vertx

import com.garterel.pendant.JsonArray
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.garterel.pendant.UnexpectedTypeException
import com.garterel.pendant.core.JsonType
import com.garterel.pendant.core.throwFloatingPointTruncationException
import com.garterel.pendant.core.throwUnexpectedTypeException
import io.vertx.core.json.Json
import java.math.BigDecimal
import java.math.BigInteger

class JsonValueImpl(
    private val value: Any?,
    private val path: Iterable<String>
) : JsonValue {
    override fun asBoolean(): Boolean = asType(JsonType.BOOLEAN)

    override fun asNullableBoolean(): Boolean? = asType<Boolean?>(JsonType.BOOLEAN)

    @Throws(UnrecognizedNumberException::class)
    override fun asFloat(): Number = asFloat(asNumber())

    @Throws(UnrecognizedNumberException::class)
    override fun asNullableFloat(): Number? = asNullableNumber()?.let { asFloat(it) }

    override fun asInteger(): Number = asInteger(asNumber())

    override fun asNullableInteger(): Number? = asNullableNumber()?.let { asInteger(it) }

    override fun asString(): String = asType<CharSequence>(JsonType.STRING).toString()

    override fun asNullableString(): String? = asType<CharSequence?>(JsonType.STRING)?.toString()

    override fun asJsonObject(): JsonObject {
        val map = try {
            asType<Map<String, Any?>>(JsonType.OBJECT)
        } catch (e: UnexpectedTypeException) {
            asType<io.vertx.core.json.JsonObject>(JsonType.OBJECT).map
        }

        return asJsonObjectImpl(map)
    }

    override fun asNullableJsonObject(): JsonObject? {
        val map = try {
            asType<Map<String, Any?>?>(JsonType.OBJECT)
        } catch (e: UnexpectedTypeException) {
            asType<io.vertx.core.json.JsonObject?>(JsonType.OBJECT)?.map
        }

        return map?.let { asJsonObjectImpl(it) }
    }

    override fun asJsonArray(): JsonArray {
        val list = try {
            asType<List<Any?>>(JsonType.ARRAY)
        } catch (e: UnexpectedTypeException) {
            asType<io.vertx.core.json.JsonArray>(JsonType.ARRAY).list
        }

        return asJsonArrayImpl(list)
    }

    override fun asNullableJsonArray(): JsonArray? {
        val list = try {
            asType<List<Any?>?>(JsonType.ARRAY)
        } catch (e: UnexpectedTypeException) {
            asType<io.vertx.core.json.JsonArray?>(JsonType.ARRAY)?.list
        }

        return list?.let { asJsonArrayImpl(it) }
    }

    override fun toString(): String = Json.encode(value)

    private fun asNumber(): Number = asType<Number>(JsonType.NUMBER)

    private fun asNullableNumber(): Number? = asType<Number?>(JsonType.NUMBER)

    @Throws(UnrecognizedNumberException::class)
    private fun asFloat(number: Number): Number = when (number) {
        is Float -> number
        is Double -> number
        is BigDecimal -> number
        is Byte -> number.toDouble()
        is Short -> number.toDouble()
        is Int -> number.toDouble()
        // Convert to BigDecimal so large values keep their precision
        is Long -> BigDecimal.valueOf(number)
        else -> throw UnrecognizedNumberException(number, path)
    }

    private fun asInteger(number: Number): Number = when (number) {
        is Byte -> number
        is Short -> number
        is Int -> number
        is Long -> number
        is BigInteger -> number
        is Float -> throwFloatingPointTruncationException(number, path)
        is Double -> throwFloatingPointTruncationException(number, path)
        is BigDecimal -> throwFloatingPointTruncationException(number, path)
        else -> throw UnrecognizedNumberException(number, path)
    }

    private fun asJsonObjectImpl(map: Map<String, Any?>): JsonObjectImpl {
        return JsonObjectImpl(map, path)
    }

    private fun asJsonArrayImpl(list: List<Any?>): JsonArrayImpl {
        return JsonArrayImpl(list, path)
    }

    private inline fun <reified T> asType(jsonType: JsonType): T {
        val value = value
        return if (value is T) {
            value
        } else {
            val expectedJsonTypes = mutableSetOf(jsonType)
            // A nullable target type also accepts JSON null
            if (null is T) {
                expectedJsonTypes.add(JsonType.NULL)
            }
            throwUnexpectedTypeException(this.type, expectedJsonTypes, path)
        }
    }

    private val type: JsonType
        get() {
            return when {
                value == null -> JsonType.NULL

                value is Boolean -> JsonType.BOOLEAN

                value is Number -> JsonType.NUMBER

                value is CharSequence -> JsonType.STRING

                value is List<*> -> JsonType.ARRAY

                value is io.vertx.core.json.JsonArray -> JsonType.ARRAY

                value is Map<*, *> -> JsonType.OBJECT

                value is io.vertx.core.json.JsonObject -> JsonType.OBJECT

                else -> JsonType.INVALID
            }
        }
}
