/*
 * Declares the connection settings a user fills in for this collector, and turns filled-in input
 * into a typed object. CONNECTION_INFO_DEFINITION is built once when the file loads, by chaining
 * with(...) calls on a ConnectionInfoDefinition: a credential group, host, SSL, a shared FIPS
 * group, port, and an advanced group of optional tuning values. TypedConnectionInfo.parse reads
 * the same ids back out, so every id in the definition must match the key parse reads. Username,
 * password and host are read with !!, so parse throws NullPointerException when any of the three
 * is absent.
 */
package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.EventSeverity
import com.garterel.exuno.definition.BooleanParameterDefinition
import com.garterel.exuno.definition.BoundedIntegerParameterDefinition
import com.garterel.exuno.definition.ConnectionInfoDefinition
import com.garterel.exuno.definition.EnumParameterDefinition
import com.garterel.exuno.definition.GroupDefinition
import com.garterel.exuno.definition.HostnameParameterDefinition
import com.garterel.exuno.definition.IConnectionInfoDefinition
import com.garterel.exuno.definition.ParameterDefinition
import com.garterel.exuno.definition.PortParameterDefinition
import com.garterel.exuno.definition.SslParameterDefinition
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.vertxuno.TlsConfig
import com.garterel.vertxuno.Fips140

/**
 * Ids used by both the definition and parse, so renaming one changes the key on both sides at
 * once; the literal ids such as "host" and "port" are written out twice and must be kept in step
 * by hand.
 */
private const val CONNECTION_TIMEOUT = "connection_timeout"
private const val MAX_CONCURRENT_REQUESTS = "max_concurrent_requests"
private const val COLLECT_DISKS = "collect_disks"
private const val COLLECT_POWER_DEVICES = "collect_power_devices"
private const val EVENT_SEVERITY = "event_severity"
private const val FILTER_ACKNOWLEDGED_EVENTS = "filter_acknowledged_events"
private const val DEACTIVATE_POWER_API_CALL = "deactivate_power_api_call"
/**
 * The constant name is shortened, but the id itself is the full string.
 */
private const val DEACTIVATE_TEMP_API_CALL = "deactivate_temperature_api_call"

val CONNECTION_INFO_DEFINITION: IConnectionInfoDefinition = ConnectionInfoDefinition().apply {
    with(
        GroupDefinition(
            id = "credentials",
            label = "Credentials"
        ).with(
            ParameterDefinition(
                id = "username",
                label = "Username"
            )
        ).with(
            ParameterDefinition(
                id = "password",
                label = "Password"
            ).apply {
                // Only the password is marked sensitive, and asCredentialSet then groups both
                // fields as one credential set.
                asSensitive()
            }
        ).asCredentialSet()
    )
    with(
        HostnameParameterDefinition(
            id = "host",
            label = "Host"
        ).apply {
            // All four host forms are accepted, so host may hold a bare IPv6 literal;
            // formattedHost wraps it in brackets, turning "fe80::1" into "[fe80::1]".
            acceptFqdn()
            acceptShortName()
            acceptIpv4()
            acceptIpv6()
        }
    )
    with(
        SslParameterDefinition(
            id = "ssl_config",
            label = "SSL Configuration"
        ).apply {
            // When left empty, the SSL setting falls back to the value "No Verify".
            asOptionalWithDefault("No Verify")
        }
    )

    // The FIPS group comes ready-made from Fips140 rather than being built here;
    // DataCollector.validateConnectionInfo also runs Fips140's own check on the same input.
    with(Fips140.CONNECTION_INFO_GROUP_DEFINITION)

    with(
        PortParameterDefinition(
            id = "port",
            label = "Port"
        ).apply {
            // An omitted port becomes 443, and parse reads it with getInteger.
            asOptionalWithDefault(443)
        }
    )
    // Each parameter in this group is optional with a default, and asAdvanced marks the whole
    // group as advanced.
    with(
        GroupDefinition(
            id = "advanced",
            label = "Advanced"
        ).with(
            BoundedIntegerParameterDefinition(
                id = CONNECTION_TIMEOUT,
                label = "Connection Timeout"
            ).apply {
                // The default of 120000 ms is two minutes, and withMin(1) rejects zero or negative
                // timeouts; no upper bound is set.
                this.asOptionalWithDefault(120000)
                this.withMin(1)
                withDescription("Number of milliseconds it takes for a request's connection to timeout")
            }
        ).with(
            EnumParameterDefinition(
                id = EVENT_SEVERITY,
                label = "Event Severity"
            ).apply {
                // Every severity is a valid value; the description is only passed on when present
                EventSeverity.values().forEach { severity ->
                    severity.description?.let { description ->
                        withValidValue(severity.type, severity.label, description)
                    } ?: withValidValue(severity.type, severity.label)
                }
                // The default is the WARNING entry's type string, so it must be one of the valid
                // values registered in the loop above.
                asOptionalWithDefault(EventSeverity.WARNING.type)
                withDescription("The minimum event severity to collect.")
            }
        ).with(
            BooleanParameterDefinition(
                id = COLLECT_DISKS,
                label = "Collect Disks"
            ).apply {
                // Both collect flags default to true, while the two deactivate flags and the
                // acknowledged-events filter below default to false.
                asOptionalWithDefault(true)
            }
        ).with(
            BooleanParameterDefinition(
                id = COLLECT_POWER_DEVICES,
                label = "Collect Power Devices"
            ).apply {
                asOptionalWithDefault(true)
            }
        ).with(
            BooleanParameterDefinition(
                id = DEACTIVATE_TEMP_API_CALL,
                label = "Deactivate Temperature API Call"
            ).apply {
                asOptionalWithDefault(false)
            }
        ).with(
            BooleanParameterDefinition(
                id = DEACTIVATE_POWER_API_CALL,
                label = "Deactivate Power API Call"
            ).apply {
                asOptionalWithDefault(false)
            }
        ).with(
            BooleanParameterDefinition(
                id = FILTER_ACKNOWLEDGED_EVENTS,
                label = "Filter Acknowledged Events"
            ).apply {
                asOptionalWithDefault(false)
                withDescription("Whether to exclude events that have already been acknowledged in OME")
            }
        ).with(
            BoundedIntegerParameterDefinition(
                id = MAX_CONCURRENT_REQUESTS,
                label = "Max Concurrent Requests"
            ).apply {
                // Defaults to 5 with a floor of 1; no maximum is set, so any positive value passes
                // this definition.
                this.asOptionalWithDefault(5)
                this.withMin(1)
                withDescription("Maximum number of requests allowed at the same time. If not specified, this defaults to 5.")
            }
        ).asAdvanced()
    )
}

/**
 * The settings of [CONNECTION_INFO_DEFINITION], typed.
 */
class TypedConnectionInfo(
    val username: String,
    val password: String,
    val host: String,
    val port: Int,
    val tlsConfig: TlsConfig,
    val connectionTimeout: Int,
    val eventSeverity: EventSeverity,
    val collectDisks: Boolean,
    val collectPowerDevices: Boolean,
    val deactivateTemperatureApiCall: Boolean,
    val deactivatePowerApiCall: Boolean,
    val filterAcknowledgedEvents: Boolean,
    val maxConcurrentRequests: Int
) {
    /** The host as it goes into a URL: an IPv6 address in brackets */
    fun formattedHost(): String = if (host.contains(":") && !host.startsWith("[")) "[$host]" else host

    companion object {
        /**
         * It is internal, so only this module converts raw input. Each field is read by the id it
         * was declared under, and the severity is read with getEnumValue into EventSeverity.
         */
        internal fun parse(connectionInfo: ConnectionInfo): TypedConnectionInfo {
            return TypedConnectionInfo(
                username = connectionInfo["username"]!!,
                password = connectionInfo["password"]!!,
                host = connectionInfo["host"]!!,
                port = connectionInfo.getInteger("port"),
                tlsConfig = TlsConfig.fromConnectionInfo(connectionInfo),
                connectionTimeout = connectionInfo.getInteger(CONNECTION_TIMEOUT),
                eventSeverity = connectionInfo.getEnumValue(EVENT_SEVERITY),
                collectDisks = connectionInfo.getBoolean(COLLECT_DISKS),
                collectPowerDevices = connectionInfo.getBoolean(COLLECT_POWER_DEVICES),
                deactivateTemperatureApiCall = connectionInfo.getBoolean(DEACTIVATE_TEMP_API_CALL),
                deactivatePowerApiCall = connectionInfo.getBoolean(DEACTIVATE_POWER_API_CALL),
                filterAcknowledgedEvents = connectionInfo.getBoolean(FILTER_ACKNOWLEDGED_EVENTS),
                maxConcurrentRequests = connectionInfo.getInteger(MAX_CONCURRENT_REQUESTS)
            )
        }
    }
}
