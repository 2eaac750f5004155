package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.StorageResourceDefinition

/**
 * Target definition of the Unity VVol Block
 */
val VVOL_BLOCK_DEFINITION = StorageResourceDefinition(
    id = "vvol_block",
    label = "VVol Block",
    resourceType = StorageResourceDefinition.StorageResourceTypeEnum.VVOL_BLOCK
)
