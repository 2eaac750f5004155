/*
 * Implements the self-describing collector interface for Unity arrays: fixed identity strings, the
 * connection-info and collection-result definitions, and entry points that validate, test or
 * collect. Test and collect turn the raw ConnectionInfo into a TypedConnectionInfo with parse and
 * hand it to functions of the same name that take the typed form.
 */
package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.COLLECTION_RESULT_DEFINITION
import com.garterel.exuno.ISelfDescribingDataCollector
import com.garterel.exuno.common.InvalidValueException
import com.garterel.exuno.definition.ICollectionResultDefinition
import com.garterel.exuno.definition.IConnectionInfoDefinition
import com.garterel.exuno.definition.ITestConnectionResultDefinition
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ExUnoTestConnectionResult
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.ITestConnectionResult
import com.garterel.vertxuno.Fips140

class DataCollector : ISelfDescribingDataCollector  {
    override fun getCollectorType(): String =
        "dellemc_unity"
    override fun getCollectorVersion(): String =
        "1.7.3"
    override fun getCollectorLabel(): String =
        "Dell EMC Unity"
    override fun getCollectorDescription(): String =
        "VMware Data Collector for Dell EMC Unity"
    override fun getEndpointDescription(): String =
        "Unity is a mid-range storage array that supports both block and file storage in one system."

    /**
     * Returns the shared definition object, the same one validateConnectionInfo uses to check
     * input.
     */
    override fun describeConnectionInfo(): IConnectionInfoDefinition {
        return CONNECTION_INFO_DEFINITION
    }

    // this method has to be defined because ISelfDescribingDataCollector specifies it
    override fun describeTestConnectionResult(): ITestConnectionResultDefinition {
        // Throws on every call, so callers cannot get a test-result definition from this
        // collector.
        throw UnsupportedOperationException()
    }

    override fun describeCollectionResult(): ICollectionResultDefinition {
        return COLLECTION_RESULT_DEFINITION
    }

    override fun validateConnectionInfo(connectionInfo: ConnectionInfo): ITestConnectionResult {
       // Combines the connection-info definition's own validation with the FIPS 140 check, putting
       // both results into one test result.
       return ExUnoTestConnectionResult(describeConnectionInfo().validate(connectionInfo)).apply {
           addTestResult(Fips140.validateConnectionInfo(connectionInfo))
       }
    }

    override fun testConnection(connectionInfo: ConnectionInfo): ITestConnectionResult {
        return testConnection(TypedConnectionInfo.parse(connectionInfo))
    }

    @Throws(InvalidValueException::class)
    override fun collect(connectionInfo: ConnectionInfo): ICollectionResult {
        return collect(TypedConnectionInfo.parse(connectionInfo))
    }
}
