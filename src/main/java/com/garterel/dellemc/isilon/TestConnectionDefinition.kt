/*
 * Builds one shared test-connection result definition that lists a login test and then a
 * collection test, each from a type constant and a name constant.
 */
package com.garterel.dellemc.isilon

import com.garterel.exuno.definition.TestConnectionResultDefinition
import com.garterel.exuno.definition.TestResultDefinition

object TestConnectionDefinition {
    val DEFINITION = TestConnectionResultDefinition()
            .withTestResult(TestResultDefinition(LOGIN_TEST_TYPE, LOGIN_TEST_NAME))
            .withTestResult(TestResultDefinition(COLLECTION_TEST_TYPE, COLLECTION_TEST_NAME))
}
