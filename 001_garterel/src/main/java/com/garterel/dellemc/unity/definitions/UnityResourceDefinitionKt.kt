@file:JvmName("UnityResourceDefinitionKt")

package com.garterel.dellemc.unity.definitions

import com.garterel.exuno.common.ExUnoMetricClass

val ID_DEFINITION = UnityPropertyDefinition(
                type = "id",
                metricClass = ExUnoMetricClass.KEY,
                typeLabel = "ID",
                jsonPath = listOf("id"))
