package com.garterel.pendant

import com.garterel.pendant.vertx.UnrecognizedNumberException

/**
 * This interface provides equivalents for extracting concrete instances from the
 * general type represented by fields in the [vertx.Json] built for a request or response
 */
interface JsonValue {

    /**
     * @return the field as a Boolean
     */
    fun asBoolean() : Boolean

    /**
     * @return the field as a nullable Boolean
     */
    fun asNullableBoolean() : Boolean?

    /**
     * The interop is hit by whatever toInteger does to null if the field is
     * null meaning this method should only be use for fields that must be
     * int values.
     *
     * @return the field as an Integer
     */
    fun asInteger() : Number

    /**
     * @return the field as an nullable Integer
     */
    fun asNullableInteger() : Number?

    /**
     * Attempts to parse the field as a [Double] then constructs a number with the [Number] interface
     *
     * The interop is hit by whatever toFloat does to null if the field is
     * null meaning this method should only be use for fields that must be
     * float values.
     *
     * @throws UnrecognizedNumberException if it can't be parsed
     * @return the field as an Float
     */
    @Throws(UnrecognizedNumberException::class)
    fun asFloat() : Number

    /**
     * Attempts to parse the field as a [Double] then constructs a number with the [Number] interface
     *
     * @throws UnrecognizedNumberException if it can't be parsed
     * @return the field as a nullable Float
     */
    @Throws(UnrecognizedNumberException::class)
    fun asNullableFloat() : Number?

    /**
     * @return the field as a String
     */
    fun asString() : String

    /**
     * @return the field as a nullable String
     */
    fun asNullableString() : String?

    /**
     * @return the field as a JsonObject
     */
    fun asJsonObject() : JsonObject

    /**
     * @return the field as a nullable JsonObject
     */
    fun asNullableJsonObject() : JsonObject?

    /**
     * @return the field as a JsonArray
     */
    fun asJsonArray() : JsonArray

    /**
     * @return the field as a nullable JsonArray
     */
    fun asNullableJsonArray() : JsonArray?

}
