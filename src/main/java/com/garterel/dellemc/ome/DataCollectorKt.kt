@file:JvmName("DataCollectorKt")

package com.garterel.dellemc.ome

val TARGET_PRODUCT_NAME = "Dell EMC OME"
