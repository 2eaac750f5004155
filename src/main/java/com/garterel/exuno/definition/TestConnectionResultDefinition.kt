/*
 * Lists the checks a connection test reports and turns a pass, a fail or an exception into an
 * ITestResult for one named check. Lookup goes by type and the first match wins. An unknown type
 * throws IllegalArgumentException, so each type passed must first be added through withTestResult.
 */
package com.garterel.exuno.definition

import com.garterel.exuno.result.ExUnoTestResult
import com.garterel.exuno.result.ITestResult

/** One check that a connection test reports. */
class TestResultDefinition(val type: String, val name: String) {
    /**
     * With no message given, the result carries null.
     */
    fun toTestResult(passed: Boolean, message: String? = null): ITestResult = ExUnoTestResult(type, name, passed, message)

    override fun toString() = "$type ($name)"
}

/** The checks that a collector's connection test reports. */
interface ITestConnectionResultDefinition {
    val testResultDefinitions: List<TestResultDefinition>
}

class TestConnectionResultDefinition : ITestConnectionResultDefinition {
    override val testResultDefinitions = mutableListOf<TestResultDefinition>()

    fun withTestResult(definition: TestResultDefinition) = apply { testResultDefinitions.add(definition) }

    fun toTestResult(type: String, passed: Boolean): ITestResult = definition(type).toTestResult(passed)

    /**
     * Always a failure, with the exception's message, or its toString when the message is null.
     */
    fun toTestResult(type: String, error: Throwable): ITestResult = definition(type).toTestResult(false, error.message ?: error.toString())

    private fun definition(type: String) = testResultDefinitions.firstOrNull { it.type == type }
        ?: throw IllegalArgumentException("No test result of type '$type'")

    override fun toString() = testResultDefinitions.joinToString("\n")
}
