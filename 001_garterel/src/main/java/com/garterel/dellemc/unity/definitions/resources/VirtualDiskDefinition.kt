package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.BYTES_TO_GIBIBYTES
import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit

/**
 * Target definition of the Unity Virtual Disk
 */
val VIRTUAL_DISK_DEFINITION = run {

    val ID = "virtual_disk"
    val LABEL = "Virtual Disk"
    val REFERENCE_IDS = setOf("virtualDisk")
    val GROUPS = setOf("KPI")

    UnityResourceDefinition(
        type = ID,
        typeLabel = LABEL,
        apiResourceNames = REFERENCE_IDS,
        propertyDefinitions = listOf(
            ID_DEFINITION,
            UnityPropertyDefinition(
                type = "model",
                typeLabel = "Model",
                jsonPath = listOf("model")
            ),
            UnityPropertyDefinition(
                type = "worldwide_number",
                typeLabel = "Worldwide Number",
                externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER,
                jsonPath = listOf("wwn")
            ),
            UnityPropertyDefinition(
                type = "raw_size",
                typeLabel = "Raw Size",
                unityDataType = UnityDataType.Float,
                units = ExUnoUnit.GIBIBYTES,
                tags = GROUPS,
                description = "Raw (unformatted) capacity of the disk.",
                category = ExUnoCategory.DISK,
                jsonPath = listOf("rawSize"),
                conversion = BYTES_TO_GIBIBYTES
            )
        )
    )
}
