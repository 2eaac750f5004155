/*
 * Entry point the framework calls through ISelfDescribingDataCollector: fixed identity strings,
 * the definitions that describe input and results, validation, and the two operations.
 * validateConnectionInfo checks raw input against CONNECTION_INFO_DEFINITION and adds the FIPS
 * check without parsing. testConnection and collect first convert input with
 * TypedConnectionInfo.parse, then hand off to overloads that take TypedConnectionInfo.
 */
package com.garterel.dellemc.ome

import com.garterel.dellemc.ome.definitions.COLLECTION_RESULT_DEFINITION
import com.garterel.exuno.ISelfDescribingDataCollector
import com.garterel.exuno.definition.ICollectionResultDefinition
import com.garterel.exuno.definition.IConnectionInfoDefinition
import com.garterel.exuno.definition.ITestConnectionResultDefinition
import com.garterel.exuno.definition.TestConnectionResultDefinition
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ExUnoTestConnectionResult
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.ITestConnectionResult
import com.garterel.vertxuno.Fips140

val TARGET_PRODUCT_NAME = "Dell EMC OME"

class DataCollector : ISelfDescribingDataCollector {
    override fun getCollectorType(): String = "dellemc.ome"
    override fun getCollectorDescription(): String = "VMware Data Collector for Dell EMC OME"
    override fun getCollectorLabel(): String = "Dell EMC OME"
    override fun getCollectorVersion(): String = "2.2.5"
    override fun getEndpointDescription(): String = ""

    override fun describeTestConnectionResult(): ITestConnectionResultDefinition =
        TestConnectionResultDefinition()

    override fun describeCollectionResult(): ICollectionResultDefinition =
        COLLECTION_RESULT_DEFINITION

    override fun describeConnectionInfo(): IConnectionInfoDefinition =
        CONNECTION_INFO_DEFINITION

    override fun validateConnectionInfo(connectionInfo: ConnectionInfo): ITestConnectionResult {
        // The definition's own check of the raw input seeds the result, and the Fips140 result is
        // added next, so a failure from either appears in the one result returned.
        val result = ExUnoTestConnectionResult(
                describeConnectionInfo().validate(connectionInfo)
        )

        result.addTestResult(Fips140.validateConnectionInfo(connectionInfo))

        return result
    }

    /**
     * parse runs first, so input lacking username, password or host fails with
     * NullPointerException before the typed overload is reached.
     */
    override fun testConnection(connectionInfo: ConnectionInfo): ITestConnectionResult = testConnection(TypedConnectionInfo.parse(connectionInfo))

    override fun collect(connectionInfo: ConnectionInfo): ICollectionResult = collect(TypedConnectionInfo.parse(connectionInfo))
}
