package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.StorageResourceDefinition

/**
 * Target definition of the Unity VVol File
 */
val VVOL_FILE_DEFINITION = StorageResourceDefinition(
    type = "vvol_file",
    typeLabel = "VVol File",
    resourceType = StorageResourceDefinition.StorageResourceTypeEnum.VVOL_FILE
)
