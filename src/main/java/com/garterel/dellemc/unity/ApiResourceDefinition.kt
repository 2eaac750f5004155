/*
 * Pairs an API name with its UnityResourceDefinition; data-class equality compares both fields.
 */
package com.garterel.dellemc.unity

import com.garterel.dellemc.unity.definitions.UnityResourceDefinition

internal data class ApiResourceDefinition(
    val apiName: String,
    val definition: UnityResourceDefinition
)
