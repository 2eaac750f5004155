/*
 * Checks how TlsConfig reads ssl_config into a TLS flag and a verification policy. It also checks
 * how Fips140 validation treats the fips_140_mode setting in combination with ssl_config. Settings
 * are built straight into a ConnectionInfo, with no definition applied.
 */
package com.garterel.vertxuno

import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.request.ConnectionInfo
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TlsConfigTest {

    /**
     * fips_140_mode is written as "true" or "false".
     */
    private fun settings(sslConfig: String, fips: Boolean = false) =
        ConnectionInfo(mapOf("ssl_config" to sslConfig, "fips_140_mode" to fips.toString()))

    @Test
    fun `ssl_config chooses plain HTTP, TLS with any certificate or TLS with a verified one`() {
        fun read(value: String) = TlsConfig.fromConnectionInfo(settings(value)).let { it.tlsRequested to it.verificationPolicy }
        assertFalse(read("No SSL").first)
        // The lower-case value is accepted, so matching ignores case.
        assertEquals(true to TlsConfig.VerificationPolicy.NO_VERIFY, read("no verify"))
        assertEquals(true to TlsConfig.VerificationPolicy.VERIFY, read("Verify"))
        // An unknown value throws rather than picking a policy.
        assertThrows<InvalidValueException> { read("Maybe") }
    }

    @Test
    fun `Fips140 fails when on without Verify`() {
        // With FIPS on, both No Verify and No SSL fail; only Verify passes.
        assertFalse(Fips140.validateConnectionInfo(settings("No Verify", fips = true)).passed)
        assertFalse(Fips140.validateConnectionInfo(settings("No SSL", fips = true)).passed)
        assertTrue(Fips140.validateConnectionInfo(settings("Verify", fips = true)).passed)
        // With FIPS off, No Verify passes.
        assertTrue(Fips140.validateConnectionInfo(settings("No Verify")).passed)
    }
}
