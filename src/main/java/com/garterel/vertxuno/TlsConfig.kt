package com.garterel.vertxuno

import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.request.ConnectionInfo
import io.vertx.ext.web.client.WebClientOptions

/**
 * How to connect to a device: with TLS or not ([tlsRequested]) and how to check its certificate ([verificationPolicy]).
 */
class TlsConfig(val tlsRequested: Boolean, val verificationPolicy: VerificationPolicy) {

    enum class VerificationPolicy {
        /** Accept any certificate for any host. */
        NO_VERIFY,

        /** Accept only certificates the JVM trust store trusts, issued for the host connected to. */
        VERIFY;

        fun toVertxWebClientOptions(): WebClientOptions = when (this) {
            NO_VERIFY -> WebClientOptions().setTrustAll(true).setVerifyHost(false)
            VERIFY -> WebClientOptions().setTrustAll(false).setVerifyHost(true)
        }
    }

    companion object {
        internal const val SSL_CONFIG = "ssl_config"
        private const val NO_SSL = "No SSL"
        private const val NO_VERIFY = "No Verify"
        internal const val VERIFY = "Verify"

        /** Reads the `ssl_config` setting: [NO_SSL] (plain HTTP), [NO_VERIFY] (TLS, any certificate) or [VERIFY]. */
        fun fromConnectionInfo(connectionInfo: ConnectionInfo): TlsConfig {
            val sslConfig = connectionInfo[SSL_CONFIG]?.trim()
            return when {
                NO_SSL.equals(sslConfig, ignoreCase = true) -> TlsConfig(false, VerificationPolicy.VERIFY)
                NO_VERIFY.equals(sslConfig, ignoreCase = true) -> TlsConfig(true, VerificationPolicy.NO_VERIFY)
                VERIFY.equals(sslConfig, ignoreCase = true) -> TlsConfig(true, VerificationPolicy.VERIFY)
                else -> throw InvalidValueException("Setting '$SSL_CONFIG' has value '$sslConfig', expected one of ${listOf(NO_SSL, NO_VERIFY, VERIFY)}")
            }
        }
    }
}
