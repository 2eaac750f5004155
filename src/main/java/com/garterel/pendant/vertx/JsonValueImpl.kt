package com.garterel.pendant.vertx

import com.garterel.pendant.FloatingPointTruncationException
import com.garterel.pendant.JsonArray
import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue
import com.garterel.pendant.UnexpectedTypeException
import com.garterel.pendant.core.JsonType
import com.garterel.pendant.core.JsonType.ARRAY
import com.garterel.pendant.core.JsonType.BOOLEAN
import com.garterel.pendant.core.JsonType.NUMBER
import com.garterel.pendant.core.JsonType.OBJECT
import com.garterel.pendant.core.JsonType.STRING
import com.garterel.pendant.core.throwFloatingPointTruncationException
import com.garterel.pendant.core.throwUnexpectedTypeException

import io.vertx.core.json.Json
import io.vertx.core.json.JsonArray as VertxJsonArray
import io.vertx.core.json.JsonObject as VertxJsonObject

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Implementation of [JsonValue] for the Vert.x JSON implementation.
 *
 * @param value The Vert.x JSON value.
 * @param path The path to this [JsonValue].
 */
internal class JsonValueImpl(private val value: Any?, private val path: Iterable<String>) : JsonValue {

    @Throws(UnexpectedTypeException::class)
    override fun asBoolean(): Boolean = asType(BOOLEAN)

    @Throws(UnexpectedTypeException::class)
    override fun asNullableBoolean(): Boolean? = asType<Boolean?>(BOOLEAN)

    /**
     * Long and BigInteger come back as BigDecimal, never as Double, so no digits are lost.
     */
    @Throws(UnexpectedTypeException::class, UnrecognizedNumberException::class)
    override fun asFloat(): Number = asNumber().asFloat()

    @Throws(UnexpectedTypeException::class, UnrecognizedNumberException::class)
    override fun asNullableFloat(): Number? = asNullableNumber()?.asFloat()

    /**
     * Integers keep their own class; any Float, Double or BigDecimal throws, even a whole value
     * such as 2.0.
     */
    @Throws(FloatingPointTruncationException::class, UnexpectedTypeException::class, UnrecognizedNumberException::class)
    override fun asInteger(): Number = asNumber().asInteger()

    @Throws(FloatingPointTruncationException::class, UnexpectedTypeException::class, UnrecognizedNumberException::class)
    override fun asNullableInteger(): Number? = asNullableNumber()?.asInteger()

    /**
     * Any CharSequence counts as a string and is copied out with toString.
     */
    @Throws(UnexpectedTypeException::class)
    override fun asString(): String = asType<CharSequence>(STRING).toString()

    @Throws(UnexpectedTypeException::class)
    override fun asNullableString(): String? = asType<CharSequence?>(STRING)?.toString()

    @Throws(UnexpectedTypeException::class)
    override fun asJsonObject(): JsonObject {
        // The value may be a plain Map or a Vert.x JsonObject wrapper; the Map form is tried
        // first, and only the wrapper check's failure is thrown.
        val map = try { asType<Map<String, Any?>>(OBJECT) } catch (e: UnexpectedTypeException) {asType<VertxJsonObject>(OBJECT).map}
        return map.asJsonObjectImpl()
    }

    @Throws(UnexpectedTypeException::class)
    override fun asNullableJsonObject(): JsonObject? {
        // A null value passes the first check, so the fallback runs only for non-null values that
        // are not Maps.
        val map = try { asType<Map<String, Any?>?>(OBJECT) } catch (e: UnexpectedTypeException) { asType<VertxJsonObject?>(OBJECT)?.map }
        return map?.asJsonObjectImpl()

    }

    @Throws(UnexpectedTypeException::class)
    override fun asJsonArray(): JsonArray {
        // As for objects: a plain List first, then the underlying list of a Vert.x JsonArray.
        val list = try {asType<List<Any?>>(ARRAY)} catch (e: UnexpectedTypeException) { asType<VertxJsonArray>(ARRAY).list }
        return list.asJsonArrayImpl()
    }

    @Throws(UnexpectedTypeException::class)
    override fun asNullableJsonArray(): JsonArray? {
        val list = try {asType<List<Any?>?>(ARRAY)} catch (e: UnexpectedTypeException) { asType<VertxJsonArray?>(ARRAY)?.list }
        return list?.asJsonArrayImpl()
    }

    /**
     * Gets the [Number] at this [JsonValue].
     *
     * @return The [Number].
     */
    @Throws(UnexpectedTypeException::class)
    private fun asNumber(): Number = asType(NUMBER)

    /**
     * Gets the nullable [Number] at this [JsonValue].
     *
     * @return The nullable [Number].
     */
    @Throws(UnexpectedTypeException::class)
    private fun asNullableNumber(): Number? = asType<Number?>(NUMBER)

    /**
     * Prints the value as JSON text, so a string shows with its quotes.
     */
    override fun toString(): String = Json.encode(value)

    /**
     * Converts this [Number] to a floating-point type.
     *
     * This [Number] can can handle the following types:
     * - Byte: Returns [Double]
     * - Short: Returns [Double]
     * - Integer: Returns [Double]
     * - Long: Returns [BigDecimal]
     * - Float: Returns this.
     * - Double: Returns this.
     * - [BigDecimal]: Returns this.
     * - [BigInteger]: Returns [BigDecimal]
     *
     * @return The floating-point equivalent of this [Number].
     */
    @Throws(UnrecognizedNumberException::class)
    private fun Number.asFloat(): Number = when (this) {
        is Float, is Double, is BigDecimal -> this
        is Byte, is Short, is Int -> this.toDouble()
        // A Double cannot hold every Long exactly, so use BigDecimal
        is Long -> this.toBigDecimal()
        is BigInteger -> this.toBigDecimal()
        else -> throw UnrecognizedNumberException(this, path)
    }

    /**
     * Converts this [Number] to an integer type.
     *
     * This [Number] can can handle the following types:
     * - Byte: Returns this.
     * - Short: Returns this.
     * - Integer: Returns this.
     * - Long: Returns this.
     * - Float: Throws a [FloatingPointTruncationException].
     * - Double: Throws a [FloatingPointTruncationException].
     * - [BigDecimal]: Throws a [FloatingPointTruncationException].
     * - [BigInteger]: Returns this.
     *
     * @return The integer equivalent of this [Number].
     */
    @Throws(FloatingPointTruncationException::class, UnrecognizedNumberException::class)
    private fun Number.asInteger(): Number = when (this) {
        is Byte, is Short, is Int, is Long, is BigInteger -> this
        is Float, is Double, is BigDecimal -> throwFloatingPointTruncationException(this, path)
        else -> throw UnrecognizedNumberException(this, path)
    }

    /**
     * The child view keeps this value's path, so the paths of its own children extend it.
     */
    private fun Map<String, Any?>.asJsonObjectImpl(): JsonObjectImpl {
        return JsonObjectImpl(this, path)
    }

    private fun List<Any?>.asJsonArrayImpl(): JsonArrayImpl {
        return JsonArrayImpl(this, path)
    }

    /**
     * Gets the value at this [JsonValue] as the specified type.
     *
     * @param jsonType The [JsonType] that represents this type.
     * @return The value as the specified type.
     */
    @Throws(UnexpectedTypeException::class)
    private inline fun <reified T> asType(jsonType: JsonType): T {
        // The check is against T's class only; type arguments such as those of Map<String, Any?>
        // are not checked at runtime.
        return when (value) {
            is T -> value
            else -> {
                val expectedJsonTypes = mutableSetOf(jsonType)
                // For a nullable T the error lists null among the accepted types.
                if (null is T) expectedJsonTypes += JsonType.NULL
                throwUnexpectedTypeException(this@JsonValueImpl, type, expectedJsonTypes, path = path)
            }
        }
    }

    /**
     * Gets the JSON type of this [JsonValue].
     */
    private val type: JsonType get() = when (value) {
        // Vert.x wrappers count as arrays and objects too, matching the fallbacks in asJsonObject
        // and asJsonArray; anything else is INVALID.
        null -> JsonType.NULL
        is Boolean -> JsonType.BOOLEAN
        is Number -> JsonType.NUMBER
        is CharSequence -> JsonType.STRING
        is List<*> -> JsonType.ARRAY
        is VertxJsonArray -> JsonType.ARRAY
        is Map<*, *> -> JsonType.OBJECT
        is VertxJsonObject -> JsonType.OBJECT
        else -> JsonType.INVALID
    }
}
