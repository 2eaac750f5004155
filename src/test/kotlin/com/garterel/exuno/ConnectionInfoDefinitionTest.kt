/*
 * Builds a connection-info definition with a hostname, an optional port, a grouped username and an
 * optional enum. It checks how withDefaults fills settings that are unset or blank. It then checks
 * which setting types validate reports as failed for bad input. An enum implementing EnumItem
 * supplies the valid mode values and the typed lookup.
 */
package com.garterel.exuno

import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.ConnectionInfoDefinition
import com.garterel.exuno.definition.EnumParameterDefinition
import com.garterel.exuno.definition.GroupDefinition
import com.garterel.exuno.definition.HostnameParameterDefinition
import com.garterel.exuno.definition.ParameterDefinition
import com.garterel.exuno.definition.PortParameterDefinition
import com.garterel.exuno.request.ConnectionInfo
import com.vmware.kotluno.teaspoon.EnumItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConnectionInfoDefinitionTest {
    /**
     * Each constant's type is the stored setting value, and its label is what is shown.
     */
    enum class Mode(override val type: String, override val label: String, override val description: String? = null) : EnumItem {
        FAST("fast", "Fast"), SAFE("safe", "Safe")
    }

    private val definition = ConnectionInfoDefinition().apply {
        with(HostnameParameterDefinition("host", "Host").apply { acceptShortName(); acceptIpv4() })
        with(PortParameterDefinition("port", "Port").apply { asOptionalWithDefault(443) })
        with(GroupDefinition("credentials", "Credentials").apply { with(ParameterDefinition("username", "Username")) })
        with(EnumParameterDefinition("mode", "Mode").apply {
            // Every enum constant is registered as a valid value, keyed by its type string.
            Mode.values().forEach { withValidValue(it.type, it.label) }
            asOptionalWithDefault(Mode.SAFE.type)
        })
    }

    /**
     * Defaults are filled in before validation, so only explicitly bad or missing required
     * settings fail; the result lists the type of each failed check.
     */
    private fun failures(vararg settings: Pair<String, String>) =
        definition.validate(definition.withDefaults(ConnectionInfo(mapOf(*settings)))).testResults.filter { !it.passed }.map { it.type }

    @Test
    fun `good settings pass, with the defaults filled in`() {
        val filled = definition.withDefaults(ConnectionInfo(mapOf("host" to "127.0.0.1", "username" to "admin")))
        assertFalse(definition.validate(filled).failed())
        assertEquals(443, filled.getInteger("port"))
        assertEquals(Mode.SAFE, filled.getEnumValue<Mode>("mode"))
        // A port of only whitespace counts as unset, so the default 443 replaces it.
        assertEquals(443, definition.withDefaults(ConnectionInfo(mapOf("port" to " "))).getInteger("port"))
    }

    @Test
    fun `a missing required setting, an out-of-range port, a bad host and an unknown enum value fail`() {
        // "array1" passes as a short hostname, so only the missing username fails.
        assertEquals(listOf("username"), failures("host" to "array1"))
        // 70000 lies above the largest TCP port number, 65535.
        assertEquals(listOf("port"), failures("host" to "array1", "username" to "a", "port" to "70000"))
        assertEquals(listOf("host"), failures("host" to "not a host", "username" to "a"))
        assertEquals(listOf("mode"), failures("host" to "array1", "username" to "a", "mode" to "slow"))
        // A typed read of an unknown value throws, even with no definition involved.
        assertThrows<InvalidValueException> { ConnectionInfo(mapOf("mode" to "slow")).getEnumValue<Mode>("mode") }
    }
}
