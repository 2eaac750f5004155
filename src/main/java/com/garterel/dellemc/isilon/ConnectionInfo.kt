/*
 * Builds one shared description of the connection settings for an Isilon server, listing each
 * parameter with its key, label, description, default and accepted values. A single
 * ConnectionInfoDefinition is filled inside one apply block, and every parameter is added through
 * with() in the order written. Most parameters are fixed. The authentication choices come from
 * AuthenticationMethod, and one collect toggle is added for each entry in RESOURCE_LABELS.
 */
package com.garterel.dellemc.isilon

import com.garterel.exuno.definition.BooleanParameterDefinition
import com.garterel.exuno.definition.BoundedIntegerParameterDefinition
import com.garterel.exuno.definition.ConnectionInfoDefinition
import com.garterel.exuno.definition.EnumParameterDefinition
import com.garterel.exuno.definition.HostnameParameterDefinition
import com.garterel.exuno.definition.IConnectionInfoDefinition
import com.garterel.exuno.definition.IntegerParameterDefinition
import com.garterel.exuno.definition.ParameterDefinition
import com.garterel.exuno.definition.PortParameterDefinition
import com.garterel.exuno.definition.SslParameterDefinition

/**
 * Keys are constants because the same strings must match whatever reads the values back; being
 * private, they are visible only within this file.
 */
private const val MAX_CONCURRENT_REQUESTS = "max_concurrent_requests"
private const val MAX_RETRIES = "max_retries"

private const val EVENT_SEVERITY = "event_severity"

private const val AUTHENTICATION_METHOD = "authentication_method"

/**
 * The lazy delegate builds the definition once, on first access, and by default synchronizes that
 * first build across threads.
 */
val CONNECTION_INFO_DEFINITION: IConnectionInfoDefinition by lazy {

    ConnectionInfoDefinition().apply {

        this.with(
                ParameterDefinition("username", "Username").apply {
                    withDescription("The username to connect to the server")
                }
        )

        this.with(
                ParameterDefinition("password", "Password").apply {
                    withDescription("The password to connect to the server")
                }
        )

        this.with(
                HostnameParameterDefinition("host", "Host").apply {
                    withDescription("The host/IP of an Isilon server")
                    // All four host forms are enabled, so a fully qualified name, a short name, an
                    // IPv4 address or an IPv6 address are each accepted by this definition.
                    acceptFqdn()
                    acceptShortName()
                    acceptIpv4()
                    acceptIpv6()
                }
        )

        this.with(
                SslParameterDefinition("ssl_config", "SSL Configuration").apply {
                    withDescription("Whether or not to verify the SSL certificate")
                    asOptionalWithDefault("No Verify")
                }
        )

        this.with(
                PortParameterDefinition("port", "Port").apply {
                    asOptionalWithDefault(8080)
                }
        )

        this.with(
                BoundedIntegerParameterDefinition("connection_timeout", "Connection Timeout (seconds)").apply {
                    // A lower bound of 1 with no upper bound set here; the default of 30 lies
                    // inside that range.
                    withMin(1)
                    asOptionalWithDefault(30)
                    withDescription("The number of seconds to wait before timing out the connection")
                }
        )


        // Plain IntegerParameterDefinition sets no min or max here, unlike the bounded timeout and
        // max_events.
        this.with(
                IntegerParameterDefinition(MAX_CONCURRENT_REQUESTS, "Max Concurrent Requests").apply {
                    asOptionalWithDefault(5)
                    withDescription("The maximum number of requests allowed simultaneously")
                }
        )


        this.with(
                IntegerParameterDefinition(MAX_RETRIES, "Max Retries").apply {
                    asOptionalWithDefault(3)
                    withDescription("The maximum number of times to try connecting to the specified host")
                }
        )


        this.with(
                BooleanParameterDefinition("collect_events", "Collect Events").apply {
                    asOptionalWithDefault(true)
                    withDescription("Whether or not to collect events.")
                }
        )

        this.with(
                ParameterDefinition(EVENT_SEVERITY, "Event Severity").apply {
                    // This is a plain ParameterDefinition, so the four severity levels appear only
                    // in the description text and are not registered as valid values.
                    asOptionalWithDefault("Warning")
                    withDescription("The severity level to collect events with. Supports Information, Warning, Critical, and Fatal.")
                }
        )

        this.with(
                BoundedIntegerParameterDefinition("max_events", "Max Events").apply {
                    withMin(1)
                    // Range is 1 to 100000, and the default of 10000 falls inside it.
                    withMax(100000)
                    asOptionalWithDefault(10000)
                    withDescription("The maximum number of events to collect.")
                }
        )

        this.with(
                EnumParameterDefinition(AUTHENTICATION_METHOD, "Authentication Method")
                        .apply {
                            val defaultValue: AuthenticationMethod = AuthenticationMethod.Token

                            // Register every authentication method, with its description when it has one
                            AuthenticationMethod.values().forEach { authenticationMethod ->

                                authenticationMethod.run {

                                    // When description is non-null the three-argument overload is
                                    // used; when it is null the elvis falls through to the
                                    // two-argument overload, so methods without a description are
                                    // still registered.
                                    description?.let { withValidValue(type, label, it) }
                                            ?: withValidValue(type, label)
                                }
                            }

                            // The default is stored as Token's type, the same value each enum
                            // entry was registered under, not as its label.
                            asOptionalWithDefault(defaultValue.type)

                            withDescription("HTTP authentication mechanism")
                        }
        )


        // Each (type, label) pair yields a parameter keyed "collect_" plus the type, so a type "x"
        // with label "X" gives key collect_x labelled "Collect X".
        RESOURCE_LABELS.forEach { (type, label) ->

            ParameterDefinition("collect_" + type, "Collect " + label)
                    .apply {
                        // The default is the COLLECT enum constant's name, while the description
                        // text embeds COLLECT and OFF through string concatenation.
                        asOptionalWithDefault(COLLECTION_OPTIONS.COLLECT.name)
                        withDescription(
                                "Whether to collect the resource type " + label +
                                        ". Options are " + COLLECTION_OPTIONS.COLLECT +
                                        " and " + COLLECTION_OPTIONS.OFF
                        )
                    }
                    .run {
                        // Inside run, this is the new ParameterDefinition, so this@apply is needed
                        // to reach the enclosing ConnectionInfoDefinition and add the parameter to
                        // it.
                        this@apply.with(this)
                    }

        }
    }
}
