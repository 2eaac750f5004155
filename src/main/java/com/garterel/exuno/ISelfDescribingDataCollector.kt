/*
 * Declares what a collector must supply to the host. Five getters return text that names and
 * describes it and its endpoint. Three describe methods return definitions of its settings, its
 * connection-test outcome and its collection output. The last three methods take a ConnectionInfo
 * and return either a test result or a collection result.
 */
package com.garterel.exuno

import com.garterel.exuno.definition.ICollectionResultDefinition
import com.garterel.exuno.definition.IConnectionInfoDefinition
import com.garterel.exuno.definition.ITestConnectionResultDefinition
import com.garterel.exuno.request.ConnectionInfo
import com.garterel.exuno.result.ICollectionResult
import com.garterel.exuno.result.ITestConnectionResult

/** A data collector that the host starts: it describes itself, its settings and its results, and runs the jobs. */
interface ISelfDescribingDataCollector {
    fun getCollectorType(): String
    fun getCollectorVersion(): String
    fun getCollectorLabel(): String
    fun getCollectorDescription(): String
    fun getEndpointDescription(): String

    fun describeConnectionInfo(): IConnectionInfoDefinition
    fun describeTestConnectionResult(): ITestConnectionResultDefinition
    fun describeCollectionResult(): ICollectionResultDefinition

    fun validateConnectionInfo(connectionInfo: ConnectionInfo): ITestConnectionResult
    fun testConnection(connectionInfo: ConnectionInfo): ITestConnectionResult
    fun collect(connectionInfo: ConnectionInfo): ICollectionResult
}
