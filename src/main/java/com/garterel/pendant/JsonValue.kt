package com.garterel.pendant

import com.garterel.pendant.vertx.UnrecognizedNumberException

/**
 * A handle to a JSON value.
 */
interface JsonValue {
    /**
     * Returns the value as a `Boolean` or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `Boolean`
     */
    @Throws(UnexpectedTypeException::class)
    fun asBoolean(): Boolean

    /**
     * Returns the value as a nullable `Boolean` or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `null` or `Boolean`
     */
    @Throws(UnexpectedTypeException::class)
    fun asNullableBoolean(): Boolean?

    /**
     * Returns the value as a [Number] which is guaranteed to be lossless.
     *
     * @throws UnexpectedTypeException if the value is not a `Number`
     * @throws FloatingPointTruncationException if the value has a fractional part
     */
    @Throws(FloatingPointTruncationException::class, UnexpectedTypeException::class, UnrecognizedNumberException::class)
    fun asInteger(): Number

    /**
     * Returns the value as a nullable [Number] which is guaranteed to be lossless.
     *
     * @see asInteger
     */
    @Throws(FloatingPointTruncationException::class, UnexpectedTypeException::class, UnrecognizedNumberException::class)
    fun asNullableInteger(): Number?

    /**
     * Returns the value as a [Number] which may have incurred rounding error.
     *
     * @throws UnexpectedTypeException if the value is not a `Number`
     */
    @Throws(UnexpectedTypeException::class, UnrecognizedNumberException::class)
    fun asFloat(): Number

    /**
     * Returns the value as a nullable [Number] which may have incurred rounding error.
     *
     * @see asFloat
     */
    @Throws(UnexpectedTypeException::class, UnrecognizedNumberException::class)
    fun asNullableFloat(): Number?

    /**
     * Returns the value as a `String` or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `String`
     */
    @Throws(UnexpectedTypeException::class)
    fun asString(): String

    /**
     * Returns the value as a nullable `String` or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `null` or `String`
     */
    @Throws(UnexpectedTypeException::class)
    fun asNullableString(): String?

    /**
     * Returns the value as a [JsonObject] or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `JsonObject`
     */
    @Throws(UnexpectedTypeException::class)
    fun asJsonObject(): JsonObject

    /**
     * Returns the value as a nullable [JsonObject] or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `null` or `JsonObject`
     */
    @Throws(UnexpectedTypeException::class)
    fun asNullableJsonObject(): JsonObject?

    /**
     * Returns the value as a [JsonArray] or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `JsonArray`
     */
    @Throws(UnexpectedTypeException::class)
    fun asJsonArray(): JsonArray

    /**
     * Returns the value as a nullable [JsonArray] or fails.
     *
     * @throws UnexpectedTypeException if the value is not a `null` or `JsonArray`
     */
    @Throws(UnexpectedTypeException::class)
    fun asNullableJsonArray(): JsonArray?
}
