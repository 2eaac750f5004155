/*
 * Checks a connection by sending one GET request to the cluster configuration endpoint on the
 * configured host. It turns the outcome into critical results for login and collection. The
 * request's result is discarded; only whether the call throws matters.
 */
package com.garterel.dellemc.isilon

import com.garterel.dellemc.isilon.client.ClientException
import com.garterel.dellemc.isilon.client.Endpoint
import com.garterel.dellemc.isilon.client.LoginException
import com.garterel.dellemc.isilon.client.makeClient
import com.garterel.exuno.result.ExUnoTestConnectionResult
import com.garterel.exuno.result.ITestConnectionResult
import com.garterel.vertxuno.HttpClient

class Tester {

    companion object {
        private val DEFINITON = TestConnectionDefinition.DEFINITION

        fun testConnection(connectionInfo: TypedConnectionInfo): ITestConnectionResult {
            val result = ExUnoTestConnectionResult()

            try {
                makeClient(connectionInfo).runClient {
                    it.sendGetRequests(listOf(Endpoint(connectionInfo.host, CLUSTER_CONFIG_ENDPOINT)))
                }

                result.addCriticalResult(DEFINITON.toTestResult(LOGIN_TEST_TYPE, true))
                result.addCriticalResult(DEFINITON.toTestResult(COLLECTION_TEST_TYPE, true))
            } catch (e: LoginException) {
                result.addCriticalResult(DEFINITON.toTestResult(LOGIN_TEST_TYPE, e))
            } catch (e: ClientException) {
                result.addCriticalResult(DEFINITON.toTestResult(LOGIN_TEST_TYPE, true))
                result.addCriticalResult(DEFINITON.toTestResult(COLLECTION_TEST_TYPE, e))
            } catch (e: HttpClient.UnexpectedStatusCodeException) {
                result.addCriticalResult(DEFINITON.toTestResult(LOGIN_TEST_TYPE, true))
                result.addCriticalResult(DEFINITON.toTestResult(COLLECTION_TEST_TYPE, e))
            }

            return result
        }
    }
}
