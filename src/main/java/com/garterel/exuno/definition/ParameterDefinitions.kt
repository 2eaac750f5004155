/*
 * Defines the settings a collector accepts. A base class holds the label, an optional default and
 * flags; subclasses each override check to test one form of value; a group gathers settings for
 * display. check returns a message describing the problem, or null when the value is acceptable.
 * ConnectionInfoDefinition calls check only for non-blank values and treats a null default as
 * required.
 */
package com.garterel.exuno.definition

import com.garterel.exuno.common.ExUnoDate
import com.garterel.exuno.request.ConnectionInfo

/** One setting of a collector. Subclasses check the setting's form. */
open class ParameterDefinition(val id: String, val label: String) {
    var description: String? = null
        private set
    /** The value the host fills in when the setting is unset; null for a required setting. */
    var default: String? = null
        private set
    var isSensitive = false
        private set
    var isHidden = false
        private set

    fun withDescription(description: String): ParameterDefinition = apply { this.description = description }

    /**
     * Stores the default as text, so asOptionalWithDefault(443) stores "443" and the setting stops
     * being required.
     */
    fun asOptionalWithDefault(default: Any): ParameterDefinition = apply { this.default = default.toString() }

    fun asSensitive(): ParameterDefinition = apply { isSensitive = true }

    fun asHidden(): ParameterDefinition = apply { isHidden = true }

    /** Returns what is wrong with [value], or null when it is fine. */
    open fun check(value: String): String? = null

    /**
     * The type word is the class name minus the suffix, so PortParameterDefinition shows "Port".
     * The base class, whose name is exactly the suffix, shows "Text".
     */
    override fun toString() = "$id ($label, ${javaClass.simpleName.removeSuffix("ParameterDefinition").ifEmpty { "Text" }})" +
        (default?.let { ", default '$it'" } ?: ", required") +
        (if (isSensitive) ", sensitive" else "") + (if (isHidden) ", hidden" else "") + details() +
        (description?.let { ": $it" } ?: "")

    /** What the subclass adds to the text of the setting. */
    protected open fun details() = ""
}

class HostnameParameterDefinition(id: String, label: String) : ParameterDefinition(id, label) {
    /**
     * Maps a description of each accepted form to its test. The keys, in insertion order, make up
     * the failure message. With nothing accepted, any() is false and every value fails.
     */
    private val accepted = mutableMapOf<String, (String) -> Boolean>()

    fun acceptFqdn() = apply { accepted["a fully qualified domain name"] = { it.contains('.') && it.split('.').all(::isLabel) } }

    fun acceptShortName() = apply { accepted["a short host name"] = ::isLabel }

    fun acceptIpv4() = apply { accepted["an IPv4 address"] = { v -> v.split('.').let { p -> p.size == 4 && p.all { it.length in 1..3 && (it.toIntOrNull() ?: 256) <= 255 } } } }

    /**
     * A shape test only: a colon must be present, and once a surrounding bracket pair is removed
     * only hex digits, colons and dots may remain, so "[::1]" passes.
     */
    fun acceptIpv6() = apply { accepted["an IPv6 address"] = { it.contains(':') && it.removeSurrounding("[", "]").matches(Regex("[0-9A-Fa-f:.]+")) } }

    /**
     * With acceptIpv4 then acceptShortName called, "a_b" fails with "'a_b' is not an IPv4 address
     * or a short host name".
     */
    override fun check(value: String) =
        if (accepted.values.any { it(value) }) null else "'$value' is not ${accepted.keys.joinToString(" or ")}"

    /**
     * A label is 1 to 63 letters, digits or hyphens that starts and ends with a letter or digit.
     */
    private fun isLabel(s: String) = s.matches(Regex("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?"))
}

open class IntegerParameterDefinition(id: String, label: String) : ParameterDefinition(id, label) {
    /**
     * Trims before parsing, so " 8 " passes, while values outside Int range fail.
     */
    override fun check(value: String) = if (value.trim().toIntOrNull() == null) "'$value' is not an integer" else null
}

class BoundedIntegerParameterDefinition(id: String, label: String) : IntegerParameterDefinition(id, label) {
    var min: Int? = null
        private set
    var max: Int? = null
        private set

    fun withMin(min: Int) = apply { this.min = min }

    fun withMax(max: Int) = apply { this.max = max }

    override fun check(value: String): String? {
        // A non-integer falls back to the parent's "not an integer" message. Bounds are inclusive:
        // with min 1 and max 10, the values 1 and 10 pass while 0 and 11 fail.
        val n = value.trim().toIntOrNull() ?: return super.check(value)
        return when {
            min != null && n < min!! -> "$n is below the minimum $min"
            max != null && n > max!! -> "$n is above the maximum $max"
            else -> null
        }
    }

    /**
     * Gives, e.g., ", min 1, max 10", leaving out an unset bound.
     */
    override fun details() = listOfNotNull(min?.let { ", min $it" }, max?.let { ", max $it" }).joinToString("")
}

class PortParameterDefinition(id: String, label: String) : ParameterDefinition(id, label) {
    /**
     * A non-number parses to null, and null is not in the range, so it fails like 0 or 65536.
     */
    override fun check(value: String) = if (value.trim().toIntOrNull() in 1..65535) null else "'$value' is not a port (1-65535)"
}

class BooleanParameterDefinition(id: String, label: String) : ParameterDefinition(id, label) {
    /**
     * Compares case-insensitively after trimming, so "TRUE" passes and "yes" fails.
     */
    override fun check(value: String) = if (value.trim().lowercase() in setOf("true", "false")) null else "'$value' is not true or false"
}

/** How to secure the connection: plain HTTP, TLS without a certificate check, or TLS with one. */
class SslParameterDefinition(id: String, label: String) : ParameterDefinition(id, label) {
    /**
     * Compares case-insensitively after trimming, so "verify" matches "Verify".
     */
    override fun check(value: String) =
        if (MODES.any { it.equals(value.trim(), ignoreCase = true) }) null else "'$value' is not one of $MODES"

    companion object {
        val MODES = listOf("No SSL", "No Verify", "Verify")
    }
}

class EnumParameterDefinition(id: String, label: String) : ParameterDefinition(id, label) {
    /** The valid values: type to label and description. */
    val validValues = linkedMapOf<String, Pair<String, String?>>()

    /**
     * Adding a type again replaces its label and description but keeps its first position in the
     * linked map.
     */
    fun withValidValue(type: String, label: String, description: String? = null) = apply { validValues[type] = label to description }

    /**
     * Type names match case-insensitively after trimming.
     */
    override fun check(value: String) =
        if (validValues.keys.any { it.equals(value.trim(), ignoreCase = true) }) null else "'$value' is not one of ${validValues.keys}"

    /**
     * Gives, e.g., ", one of a (A: first), b (B)", where the description part appears only when
     * one was given.
     */
    override fun details() = ", one of " + validValues.entries.joinToString(", ") { (type, v) -> "$type (${v.first}" + (v.second?.let { ": $it" } ?: "") + ")" }
}

class TimestampParameterDefinition(id: String, label: String) : ParameterDefinition(id, label) {
    /**
     * Accepts whatever ConnectionInfo.toDate turns into a date; the message names the relative
     * times, ISO-8601 and epoch milliseconds.
     */
    override fun check(value: String) =
        if (ConnectionInfo.toDate(value.trim()) != null) null else "'$value' is not one of ${ExUnoDate.Time.values().toList()}, an ISO-8601 time or epoch milliseconds"
}

/** Settings shown together; a group does not nest the settings' ids. */
class GroupDefinition(val id: String, val label: String) {
    /**
     * Kept in added order; ConnectionInfoDefinition.parameters splices these in at the group's own
     * position.
     */
    val parameters = mutableListOf<ParameterDefinition>()
    var isCredentialSet = false
        private set
    var isAdvanced = false
        private set

    fun with(parameter: ParameterDefinition) = apply { parameters.add(parameter) }

    fun asCredentialSet() = apply { isCredentialSet = true }

    fun asAdvanced() = apply { isAdvanced = true }

    /**
     * Each setting goes on its own line, indented four spaces under the group header.
     */
    override fun toString() = "$label group ($id)" + (if (isCredentialSet) ", credentials" else "") +
        (if (isAdvanced) ", advanced" else "") + parameters.joinToString("") { "\n    $it" }
}
