/*
 * Reads a JSON document through the pendant wrapper over a Vert.x JsonObject, walking objects and
 * arrays with dig, get and typed accessors. The tests check three failures: a missing key, a wrong
 * type, and a fraction read as an integer. Each failure message names the position as a JSON
 * Pointer. The tests also check that numbers keep their exact value, both through the wrapper and
 * through the toBigDecimalExact extensions.
 */
package com.garterel.pendant

import com.garterel.numerouno.toBigDecimalExact
import com.garterel.pendant.vertx.asDocumentRoot
import io.vertx.core.json.JsonObject as VertxJsonObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.math.BigDecimal
import java.math.BigInteger

class PendantTest {
    /**
     * 9007199254740993 is 2^53 + 1, which a Double cannot hold exactly, so it tests exact number
     * handling.
     */
    private val root = VertxJsonObject(
        """{"entries": [{"content": {"id": "sv_1", "size": 9007199254740993, "ratio": 0.5}}, {"content": {"a/b": 1}}]}"""
    ).asDocumentRoot()

    /**
     * The second entry's content has a key containing a slash, which exercises pointer escaping.
     */
    private fun content(index: Int) = root.dig("entries").asJsonArray().toList()[index].asJsonObject().dig("content").asJsonObject()

    @Test
    fun `reads values through objects and arrays`() {
        assertEquals("sv_1", content(0)["id"].asString())
        // Keys come back in document order.
        assertEquals(listOf(listOf("id", "size", "ratio"), listOf("a/b")),
            root.dig("entries").asJsonArray().map { entry -> entry.asJsonObject().dig("content").asJsonObject().map { it.first } })
    }

    @Test
    fun `missing key names the JSON path`() {
        val e = assertThrows<MissingKeyException> { content(1).dig("name") }
        assertEquals("Missing key name in JSON object at JSON Pointer /entries/1/content; full JSON Pointer to expected value is /entries/1/content/name", e.message)
    }

    @Test
    fun `value of the wrong type names the JSON path and the types`() {
        val e = assertThrows<UnexpectedTypeException> { content(1)["a/b"].asNullableString() }
        // Under JSON Pointer rules the slash in "a/b" is written as ~1.
        assertEquals("Unexpected type number for JSON value 1 at JSON Pointer /entries/1/content/a~1b; expected string or null", e.message)
        // The path passes through an array, where "content" cannot be looked up as a key.
        assertThrows<UnexpectedTypeException> { root.dig("entries", "content") }
    }

    @Test
    fun `fraction read as an integer names the JSON path`() {
        val e = assertThrows<FloatingPointTruncationException> { content(0)["ratio"].asInteger() }
        assertEquals(true, e.message!!.startsWith("Conversion of JSON value 0.5 at JSON Pointer /entries/0/content/ratio "), e.message)
    }

    @Test
    fun `numbers keep their exact values`() {
        val size = content(0)["size"]
        assertEquals(9007199254740993L, size.asInteger())
        // As a float the big integer keeps all its digits as a BigDecimal, where a Double would
        // round it.
        assertEquals(BigDecimal("9007199254740993"), size.asFloat())
        assertEquals(0.5, content(0)["ratio"].asFloat())
        assertEquals(BigDecimal("9007199254740993"), 9007199254740993L.toBigDecimalExact())
        // The result is 0.1, not the long binary expansion of the Double.
        assertEquals(BigDecimal("0.1"), 0.1.toBigDecimalExact())
        assertEquals(BigDecimal("123456789012345678901234567890"), BigInteger("123456789012345678901234567890").toBigDecimalExact())
        // NaN has no decimal value, so it throws.
        assertThrows<ArithmeticException> { Double.NaN.toBigDecimalExact() }
    }
}
