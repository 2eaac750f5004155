package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.metrics.OmeMetric
import com.garterel.dellemc.ome.definitions.metrics.OmePowerState
import com.garterel.dellemc.ome.definitions.metrics.convertStatus
import com.garterel.exuno.common.ExUnoException
import com.garterel.pendant.vertx.asDocumentRoot
import io.vertx.kotlin.core.json.jsonObjectOf
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.Locale

class ConversionsTest {
    @Test
    fun `OME statuses convert to text and unknown ones fail`() {
        val statuses = mapOf(0 to "No Status", 1000 to "Normal", 2000 to "Unknown", 3000 to "Warning", 4000 to "Critical", 5000 to "No Status")
        statuses.forEach { (status, text) -> assertEquals(text, convertStatus(status, "status")) }
        assertThrows<ExUnoException> { convertStatus(1500, "status") }
    }

    @Test
    fun `OME power states convert to text and unknown ones fail`() {
        val powerState = OmePowerState(type = "power_state", typeLabel = "Power State", jsonPath = listOf("PowerState"))
        val states = mapOf(1 to "Unknown", 17 to "On", 18 to "Off", 20 to "Powering On", 21 to "Powering Off")
        states.forEach { (state, text) ->
            assertEquals(text, powerState.buildRequiredMetric(jsonObjectOf("PowerState" to state).asDocumentRoot()).stringValue)
        }
        assertThrows<ExUnoException> { powerState.buildRequiredMetric(jsonObjectOf("PowerState" to 19).asDocumentRoot()) }
    }

    @Test
    fun `OME disk sizes convert to GiB and unknown units fail`() {
        val size = OmeMetric(name = "size", displayName = "Size", jsonPath = listOf("Size"))
        val sizes = mapOf("558.38 GB" to 558.38, "1.5 TB" to 1536.0, "512 MB" to 0.5, "0 bytes" to 0.0, "12" to 12.0)
        sizes.forEach { (text, gib) -> assertEquals(gib, size.parseDiskSize(text).toDouble(), 1e-9, text) }
        assertThrows<ExUnoException> { size.parseDiskSize("3 ZB") }
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY) // a decimal comma where the OME server writes a point
        try { assertEquals(558.38, size.parseDiskSize("558.38 GB").toDouble(), 1e-9) } finally { Locale.setDefault(locale) }
    }
}
