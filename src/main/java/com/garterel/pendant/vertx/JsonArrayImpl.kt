package com.garterel.pendant.vertx

import com.garterel.pendant.JsonArray
import com.garterel.pendant.JsonValue
import io.vertx.core.json.JsonObject as VertxJsonObject

/**
 * Implementation of [JsonArray] for the Vert.x JSON implementation; each element's path ends in its index.
 */
internal class JsonArrayImpl(private val list: List<Any?>, private val path: Iterable<String>) : JsonArray {
    /**
     * Elements are wrapped lazily as iterated; each path is the array's path plus the index, so
     * element 0 of /items is at /items/0.
     */
    override fun iterator(): Iterator<JsonValue> =
        list.asSequence().mapIndexed { index, value -> JsonValueImpl(value, path + index.toString()) }.iterator()
}

/** This Vert.x JSON object as the root of a document, at the empty JSON Pointer. */
fun VertxJsonObject.asDocumentRoot(): com.garterel.pendant.JsonObject = JsonObjectImpl(map, emptyList())
