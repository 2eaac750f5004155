/*
 * Describes a collector's settings as an ordered list of single settings and groups, and uses that
 * list to check and complete a ConnectionInfo. Both validate and withDefaults work on the
 * flattened parameters, so a grouped setting is checked and defaulted exactly like a top-level
 * one.
 */
package com.garterel.exuno.definition

import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ExUnoTestConnectionResult
import com.garterel.exuno.result.ExUnoTestResult
import com.garterel.exuno.result.ITestConnectionResult

/** The settings a collector takes. */
interface IConnectionInfoDefinition {
    /** Checks each setting of [connectionInfo]: one test result per setting. */
    fun validate(connectionInfo: ConnectionInfo): ITestConnectionResult

    /** [connectionInfo] with each unset or blank setting filled with its default. */
    fun withDefaults(connectionInfo: ConnectionInfo): ConnectionInfo
}

class ConnectionInfoDefinition : IConnectionInfoDefinition {
    /**
     * Holds only ParameterDefinition and GroupDefinition objects in added order, since only the
     * two with overloads add to it; this is why the cast in parameters holds.
     */
    private val entries = mutableListOf<Any>()

    fun with(parameter: ParameterDefinition) = apply { entries.add(parameter) }

    fun with(group: GroupDefinition) = apply { entries.add(group) }

    /** Every setting, groups flattened. */
    val parameters: List<ParameterDefinition>
        get() = entries.flatMap { if (it is GroupDefinition) it.parameters else listOf(it as ParameterDefinition) }

    override fun validate(connectionInfo: ConnectionInfo) = ExUnoTestConnectionResult().apply {
        parameters.forEach { parameter ->
            val value = connectionInfo[parameter.id]
            // An unset or blank value fails only when the setting has no default; a setting with a
            // default passes without its check being run. Any other value goes to the setting's
            // own check, whose message becomes the failure text.
            val problem = when {
                value == null || value.isBlank() -> if (parameter.default == null) "is required" else null
                else -> parameter.check(value)
            }
            addTestResult(ExUnoTestResult(parameter.id, parameter.label, problem == null, problem))
        }
    }

    /**
     * Map addition lets later pairs win. With settings {port: ""} and a port default "443", the
     * blank port becomes "443", while settings that already have a value keep it.
     */
    override fun withDefaults(connectionInfo: ConnectionInfo) = ConnectionInfo(
        connectionInfo.settings + parameters.mapNotNull { p -> p.default?.takeIf { connectionInfo[p.id].isNullOrBlank() }?.let { p.id to it } }
    )

    override fun toString() = entries.joinToString("\n")
}
