/*
 * Reads Version from the first ManagementProfile entry of the first DeviceManagement entry and
 * returns the JSON value as dig gives it, with no type conversion.
 */
package com.garterel.dellemc.ome.definitions.resources

import com.garterel.pendant.JsonObject
import com.garterel.pendant.JsonValue

/**
 * This function provides the server base resource information for the Version.
 */
internal object CaptureRacVersion : (JsonObject) -> JsonValue {
    override fun invoke(jsonObject: JsonObject): JsonValue {
        val deviceManagement = jsonObject.dig("DeviceManagement").asJsonArray().toList()[0].asJsonObject()
        val managementProfile = deviceManagement.dig("ManagementProfile").asJsonArray().toList()[0].asJsonObject()
        // Other profiles are skipped; the value comes from element 0 of each array only.
        return managementProfile.dig("Version")
    }
}
