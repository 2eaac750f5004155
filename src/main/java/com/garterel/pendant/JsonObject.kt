package com.garterel.pendant

/**
 * Provides read-only access to a JSON object.
 */
interface JsonObject : Iterable<Pair<String, JsonValue>> {
    /**
     * Gets the value associated with a key.
     *
     * @throws MissingKeyException if the key is not present in this object
     */
    @Throws(MissingKeyException::class)
    operator fun get(key: String): JsonValue

    /**
     * Traverses a path to get a deeply nested value.
     *
     * The path can be interpreted very loosely as a JSON Pointer with escapes removed and the leading `/`
     * stripped.  Every value along the path except the last one must be a JSON object.  An empty path yields this
     * object itself.
     *
     * One should preferentially fetch values one by one and call [JsonValue.asJsonArray] when arrays are encountered
     * instead of digging deeply nested values or deeply nested structures.
     *
     * @throws MissingKeyException if a key along the path is not present
     * @throws UnexpectedTypeException if a value along the path is not a `JsonObject`
     *
     * @see JsonValue.asJsonArray
     */
    @Throws(MissingKeyException::class, UnexpectedTypeException::class)
    fun dig(path: Iterable<String>): JsonValue

    /**
     * Traverses a path to get a deeply nested value.
     *
     * @see dig
     */
    @Throws(MissingKeyException::class, UnexpectedTypeException::class)
    fun dig(vararg path: String): JsonValue
}
