/*
 * Unity REST paths, product name, system attribute sets and metric tags shared across the
 * collector package.
 */
package com.garterel.dellemc.unity

internal const val REQUEST_PATH = "/api/types"
internal const val LOGIN_PATH = "/api/types/loginSessionInfo/instances"

internal const val PRODUCT_NAME = "Dell EMC Unity"

internal const val BASIC_SYSTEM_INFO_ENDPOINT = "basicSystemInfo"

internal const val SYSTEM_INFO_PATH = "/api/types/system/instances"
internal val SYSTEM_INFO_ATTRIBUTES_PHYSICAL = setOf(
    "id",
    "name",
    "model",
    "platform",
    "macAddress",
    "health"
)
/**
 * Virtual systems request every physical attribute plus systemUUID.
 */
internal val SYSTEM_INFO_ATTRIBUTES_VIRTUAL = SYSTEM_INFO_ATTRIBUTES_PHYSICAL + "systemUUID"

/**
 * Tags asking for rate-to-delta conversion with a 60-second sample period.
 */
internal val RATE_TO_DELTA_TAGS = setOf(
    "rate_to_delta",
    "rate_to_delta_sample_period_seconds:60"
)
