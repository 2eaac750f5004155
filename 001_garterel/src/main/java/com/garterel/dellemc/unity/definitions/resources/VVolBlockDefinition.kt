package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.StorageResourceDefinition

/**
 * Target definition of the Unity VVol Block
 */
val VVOL_BLOCK_DEFINITION = StorageResourceDefinition(
    type = "vvol_block",
    typeLabel = "VVol Block",
    resourceType = StorageResourceDefinition.StorageResourceTypeEnum.VVOL_BLOCK
)
