package com.garterel.vertxuno

import com.garterel.exuno.definition.BooleanParameterDefinition
import com.garterel.exuno.definition.GroupDefinition
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ExUnoTestResult
import com.garterel.exuno.result.ITestResult

/** The FIPS 140 mode setting: when it is on, the collector may connect only with TLS and a verified certificate. */
object Fips140 {

    private const val FIPS_140_MODE = "fips_140_mode"

    private const val FIPS_140_MODE_LABEL = "FIPS 140 Mode"

    private const val FIPS_140 = "fips_140"

    private const val FIPS_140_LABEL = "FIPS 140"

    val CONNECTION_INFO_GROUP_DEFINITION = GroupDefinition(FIPS_140, FIPS_140_LABEL).apply {
        asAdvanced()
        with(BooleanParameterDefinition(FIPS_140_MODE, FIPS_140_MODE_LABEL).apply {
            // Off unless set.
            asOptionalWithDefault(false)
            withDescription("Connect only in a FIPS 140 compliant way; requires the SSL Configuration ${TlsConfig.VERIFY}.")
        })
    }

    /** Passes unless FIPS 140 mode is on and the SSL Configuration is not [TlsConfig.VERIFY]. */
    fun validateConnectionInfo(connectionInfo: ConnectionInfo): ITestResult {
        // With the mode off the SSL setting is not looked at. With it on, only VERIFY passes,
        // trimmed and in any case; a missing setting fails.
        val passed = !connectionInfo.getBoolean(FIPS_140_MODE) ||
            TlsConfig.VERIFY.equals(connectionInfo[TlsConfig.SSL_CONFIG]?.trim(), ignoreCase = true)
        // The message is set only on failure.
        return ExUnoTestResult(
            FIPS_140,
            FIPS_140_LABEL,
            passed,
            if (passed) null else "$FIPS_140_MODE_LABEL requires the SSL Configuration ${TlsConfig.VERIFY}"
        )
    }
}
