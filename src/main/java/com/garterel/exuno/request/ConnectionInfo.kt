/*
 * Reads typed values from a flat settings map. Every typed getter except getEnumValue goes through
 * parse, which trims the text and converts it. parse throws InvalidValueException, naming the key,
 * when the setting is absent or cannot be converted.
 */
package com.garterel.exuno.request

import com.garterel.exuno.common.ExUnoDate
import com.garterel.exuno.common.InvalidValueException
import com.vmware.kotluno.teaspoon.EnumItem
import java.time.Instant
import java.util.Date

/** The settings of one collector instance: a flat map from setting id to its text. */
class ConnectionInfo(val settings: Map<String, String> = emptyMap()) {

    operator fun get(key: String): String? = settings[key]

    fun getInteger(key: String): Int = parse(key, "an integer") { it.toIntOrNull() }

    fun getLong(key: String): Long = parse(key, "an integer") { it.toLongOrNull() }

    /**
     * The text is lowercased before the strict check, so "TRUE" passes but "yes" or "1" fails.
     */
    fun getBoolean(key: String): Boolean = parse(key, "true or false") { it.lowercase().toBooleanStrictOrNull() }

    /** An [ExUnoDate.Time] name, an ISO-8601 instant or epoch milliseconds. */
    fun getDate(key: String): Date = parse(key, "a date") { toDate(it) }

    /** The constant of [T] whose [EnumItem.type] matches the value, ignoring case. */
    inline fun <reified T> getEnumValue(key: String): T where T : Enum<T>, T : EnumItem {
        val value = get(key)
        // A missing setting gives null, which matches no type and so throws. Unlike parse, this
        // lookup does not trim, so " a " matches nothing.
        return enumValues<T>().firstOrNull { it.type.equals(value, ignoreCase = true) }
            ?: throw InvalidValueException("Setting '$key' has value '$value', expected one of ${enumValues<T>().map { it.type }}")
    }

    private fun <T> parse(key: String, expected: String, convert: (String) -> T?): T {
        // The error message quotes the untrimmed text, while the conversion sees the trimmed text.
        val value = get(key) ?: throw InvalidValueException("Setting '$key' is missing")
        return convert(value.trim()) ?: throw InvalidValueException("Setting '$key' has value '$value', expected $expected")
    }

    companion object {
        /**
         * The order decides the result: a time name wins first, then an all-digit text such as
         * "12345" is read as epoch milliseconds and never as an instant, then ISO-8601. A failing
         * Instant.parse becomes null via runCatching.
         */
        internal fun toDate(value: String): Date? =
            ExUnoDate.Time.values().firstOrNull { it.name.equals(value, ignoreCase = true) }?.resolve()
                ?: value.toLongOrNull()?.let { Date(it) }
                ?: runCatching { Date.from(Instant.parse(value)) }.getOrNull()
    }
}
