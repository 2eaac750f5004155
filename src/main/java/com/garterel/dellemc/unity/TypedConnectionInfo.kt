/*
 * Turns a generic ConnectionInfo key lookup into a typed set of settings for connecting to a Unity
 * system, held as read-only properties. The companion parse reads each setting by key and converts
 * it: strings are forced non-null, the timeout becomes a Duration, and enum settings go through
 * getEnumValue with the target type inferred from the property it fills.
 */
package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.EventSeverity
import com.garterel.dellemc.unity.definitions.SystemType
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.vertxuno.TlsConfig
import java.time.Duration
import java.util.Date

class TypedConnectionInfo(val host: String,
                          val port: Int,
                          val username: String,
                          val password: String,
                          val tlsConfig: TlsConfig,
                          val collectEvents: Boolean,
                          val requestTimeout: Duration,
                          val maxConcurrentRequests: Int,
                          val minimumEventSeverity: EventSeverity,
                          val collectMetricsSince: Date,
                          val systemType: SystemType
                        ) {
    companion object {
        /**
         * Host, username and password must be present, because a null from get makes !! throw
         * NullPointerException, so parsing fails instead of building a partial object.
         */
        internal fun parse(connectionInfo: ConnectionInfo): TypedConnectionInfo {
            // request_timeout is read as a count of milliseconds, so a stored 30000 becomes a
            // 30-second Duration.
            return TypedConnectionInfo(
                    host = connectionInfo.get("host")!!,
                    port = connectionInfo.getInteger("port"),
                    username = connectionInfo.get("username")!!,
                    password = connectionInfo.get("password")!!,
                    tlsConfig = TlsConfig.fromConnectionInfo(connectionInfo),
                    collectEvents = connectionInfo.getBoolean("collect_events"),
                    requestTimeout = Duration.ofMillis(connectionInfo.getLong("request_timeout")),
                    maxConcurrentRequests = connectionInfo.getInteger("max_concurrent_requests"),
                    minimumEventSeverity = connectionInfo.getEnumValue("minimum_event_severity"),
                    collectMetricsSince = connectionInfo.getDate("collect_metrics_since"),
                    systemType = connectionInfo.getEnumValue(SYSTEM_TYPE)
            )
        }
    }
}
