package com.garterel.dellemc.ome

object ApiPathLists {
    val ROOT = listOf("api")
    val LOGIN: List<String> = ROOT + listOf("SessionService", "Sessions")

    // Paths below are relative to ROOT, as the AuthenticatedClient takes them
    val DEVICES = listOf("DeviceService", "Devices")
    val ALERTS = listOf("AlertService", "Alerts")

    /**
     * Example: device("7", "Power") gives the segments DeviceService, Devices(7), Power.
     */
    fun device(id: String, vararg path: String): List<String> = listOf("DeviceService", "Devices($id)") + path
}
