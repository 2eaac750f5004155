package com.garterel.dellemc.ome

object ApiPathLists {
    val ROOT = listOf("api")
    val LOGIN: List<String> = ROOT + listOf("SessionService", "Sessions")
}
