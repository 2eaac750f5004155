/*
 * Declares the connection settings a user supplies for a Unity target, as one
 * ConnectionInfoDefinition built by nesting parameter and group definitions. It holds host and
 * port, a credentials group, the SSL mode and the shared FIPS 140 group. After these come an
 * advanced event group and an advanced group of tuning values. Each parameter is identified by a
 * string key, and the key constants above name the keys used in this definition.
 */
package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.EventSeverity
import com.garterel.dellemc.unity.definitions.SystemType
import com.garterel.exuno.common.ExUnoDate
import com.garterel.exuno.definition.BooleanParameterDefinition
import com.garterel.exuno.definition.BoundedIntegerParameterDefinition
import com.garterel.exuno.definition.ConnectionInfoDefinition
import com.garterel.exuno.definition.EnumParameterDefinition
import com.garterel.exuno.definition.GroupDefinition
import com.garterel.exuno.definition.HostnameParameterDefinition
import com.garterel.exuno.definition.ParameterDefinition
import com.garterel.exuno.definition.PortParameterDefinition
import com.garterel.exuno.definition.SslParameterDefinition
import com.garterel.exuno.definition.TimestampParameterDefinition
import com.garterel.vertxuno.Fips140

private const val REQUEST_TIMEOUT = "request_timeout"
private const val MAX_CONCURRENT_REQUESTS = "max_concurrent_requests"
private const val MINIMUM_EVENT_SEVERITY = "minimum_event_severity"
private const val COLLECT_METRICS_SINCE = "collect_metrics_since"

/**
 * Public, unlike the other keys, so the system type key can be referred to outside this file.
 */
const val SYSTEM_TYPE = "system_type"

val CONNECTION_INFO_DEFINITION = ConnectionInfoDefinition().apply {

    // Accepts a fully qualified name, a short name, or an IPv4 or IPv6 literal.
    with(HostnameParameterDefinition("host", "Host").apply {
        acceptFqdn()
        acceptShortName()
        acceptIpv4()
        acceptIpv6()
    })
    with(PortParameterDefinition("port", "Port").apply {
        asOptionalWithDefault(443)
        withDescription("The port for communication to the Dell EMC Unity System.")
    })
    with(GroupDefinition("credentials", "Credentials").apply {
        asCredentialSet()
        with(ParameterDefinition("username", "Username"))
        // Marked sensitive, unlike username, inside a group flagged as a credential set.
        with(ParameterDefinition("password", "Password").apply { asSensitive() })
    })
    with(SslParameterDefinition("ssl_config", "SSL Configuration").apply {
        // Defaults to TLS without verifying the target's certificate.
        asOptionalWithDefault("No Verify")
        withDescription("The SSL mode to use when connecting to the target. Can be configured to use SSL but do not verify the target's certificate (No Verify) or use SSL and verify the target's certificate (Verify).")
    })
    with(Fips140.CONNECTION_INFO_GROUP_DEFINITION)
    with(GroupDefinition("event_configuration", "Event Configuration").apply {
        asAdvanced()
        with(BooleanParameterDefinition("collect_events", "Collect Events").apply {
            asOptionalWithDefault(true)
            withDescription("Whether or not to gather events.")
        })
        with(EnumParameterDefinition(MINIMUM_EVENT_SEVERITY, "Minimum Event Severity").apply {
            // Every severity becomes a valid value. Its description is passed only when non-null;
            // otherwise the two-argument form is used.
            EventSeverity.values().forEach { value ->
                value.description?.let { withValidValue(value.type, value.label, it) }
                    ?: withValidValue(value.type, value.label)
            }
            asOptionalWithDefault(EventSeverity.WARNING.type)
            withDescription("The minimum event severity to collect.")
        })
    })
    with(GroupDefinition("advanced", "Advanced").apply {
        asAdvanced()
        // Minimum 1 with no maximum; the default is 10000 ms, or 10 seconds.
        with(BoundedIntegerParameterDefinition(REQUEST_TIMEOUT, "Request Timeout (ms)").apply {
            withMin(1)
            asOptionalWithDefault(10000)
            withDescription("The maximum amount of time to wait for each call to the Unity server to respond, in milliseconds.")
        })
        // Range 1 to 100 with a default of 4; hidden from users.
        with(BoundedIntegerParameterDefinition(MAX_CONCURRENT_REQUESTS, "Max Concurrent Requests").apply {
            withDescription("The maximum number of requests allowed at the same time.")
            withMin(1)
            withMax(100)
            asOptionalWithDefault(4)
            asHidden()
        })

        with(TimestampParameterDefinition(COLLECT_METRICS_SINCE, "Collect Metrics Since").apply {
            withDescription("Collect historical performance metrics since this time. (WARNING: changing this can cause a significant increase in the number of API requests)")
            // Defaults to FIPS-independent FIVE_MINUTES_AGO relative to the current time and is
            // hidden.
            asOptionalWithDefault(ExUnoDate.Time.FIVE_MINUTES_AGO)
            asHidden()
        })

        with(EnumParameterDefinition(SYSTEM_TYPE, "System Type").apply {
            SystemType.values().forEach { value ->
                value.description?.let { withValidValue(value.type, value.label, it) }
                    ?: withValidValue(value.type, value.label)
            }
            // Every SystemType becomes a valid value in the same way, defaulting to VIRTUAL.
            asOptionalWithDefault(SystemType.VIRTUAL.type)
            withDescription("The type of system that is being collected.")
        })
    })
}
