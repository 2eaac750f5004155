package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.StorageResourceDefinition

/**
 * Target definition of the Unity VVol File
 */
val VVOL_FILE_DEFINITION = StorageResourceDefinition(
    id = "vvol_file",
    label = "VVol File",
    resourceType = StorageResourceDefinition.StorageResourceTypeEnum.VVOL_FILE
)
