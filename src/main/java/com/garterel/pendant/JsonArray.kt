package com.garterel.pendant

/**
 * Provides read-only access to a JSON array, element by element.
 */
interface JsonArray : Iterable<JsonValue>
