@file:JvmName("UnityResourceDefinitionKt")

package com.garterel.dellemc.unity.definitions

import com.garterel.exuno.common.ExUnoMetricClass

val ID_DEFINITION = UnityPropertyDefinition(
                id = "id",
                metricClass = ExUnoMetricClass.KEY,
                label = "ID",
                unityPropertyNames = listOf("id"))
