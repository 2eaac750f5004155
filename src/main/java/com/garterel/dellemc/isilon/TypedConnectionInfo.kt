/*
 * Turns the string-keyed ConnectionInfo given to the connector into an immutable object with typed
 * fields. Parse reads each setting, converts it to its type and passes the values to the private
 * constructor, so parse is the only way to create an instance. A resource type is collected when
 * its "collect_<type>" entry names COLLECT.
 */
package com.garterel.dellemc.isilon

import com.garterel.exuno.request.ConnectionInfo
import com.garterel.vertxuno.TlsConfig
import com.vmware.kotluno.teaspoon.getEnumValue
import java.time.Duration

/**
 * Class representation of the [ConnectionInfo] the connector will be provided.
 */
class TypedConnectionInfo private constructor(
        val username: String,
        val password: String,
        val host: String,
        val port: Int,
        val tlsConfig: TlsConfig,
        val connectionTimeout: Duration,
        val maxConcurrentRequests: Int,
        val maxRetries: Int,
        val collectEvents: Boolean,
        val eventSeverity: String,
        val maxEvents: Long,
        val authenticationMethod: AuthenticationMethod,
        val resourceTypesToCollect: Set<String>
) {
    companion object {
        internal fun parse(connectionInfo: ConnectionInfo): TypedConnectionInfo {
            // The !! throws NullPointerException when the username entry is missing, and the same
            // holds for password, host and event_severity.
            val username = connectionInfo["username"]!!
            val password = connectionInfo["password"]!!
            val host = connectionInfo["host"]!!
            val port = connectionInfo.getInteger("port")
            val tlsConfig = TlsConfig.fromConnectionInfo(connectionInfo)
            // The setting is taken as whole seconds, so a value of 30 becomes a 30-second
            // Duration.
            val connectionTimeout = Duration.ofSeconds(connectionInfo.getLong("connection_timeout"))
            val maxConcurrentRequests = connectionInfo.getInteger("max_concurrent_requests")
            val maxRetries = connectionInfo.getInteger("max_retries")
            val collectEvents = connectionInfo.getBoolean("collect_events")
            val eventSeverity = connectionInfo["event_severity"]!!
            val maxEvents = connectionInfo.getLong("max_events")
            val authenticationMethod: AuthenticationMethod = connectionInfo.getEnumValue("authentication_method")
            // Each type in RESOURCE_TYPES is kept only if its "collect_<type>" value equals
            // COLLECT's name, ignoring case; a missing entry is null, never matches, and leaves
            // that type out.
            val resourceTypesToCollect = RESOURCE_TYPES.filter {
                COLLECTION_OPTIONS.COLLECT.name.equals(connectionInfo["collect_$it"], ignoreCase = true)
            }.toSet()

            return TypedConnectionInfo(
                    username,
                    password,
                    host,
                    port,
                    tlsConfig,
                    connectionTimeout,
                    maxConcurrentRequests,
                    maxRetries,
                    collectEvents,
                    eventSeverity,
                    maxEvents,
                    authenticationMethod,
                    resourceTypesToCollect
            )
        }
    }
}
