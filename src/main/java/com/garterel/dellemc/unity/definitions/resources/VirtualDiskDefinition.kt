/*
 * Declares the Unity virtual disk resource definition in a run block. It holds the identifier, the
 * model, the worldwide number marked as an IDENTIFIER relationship reference, and raw size in GiB
 * tagged KPI. Unlike the physical disk definition, it has no serial, part or slot properties and
 * no performance metrics.
 */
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
    // Names the API resource "virtualDisk", unlike the physical disk definition's "disk".
    val API_RESOURCE_NAMES = setOf("virtualDisk")
    // Used only for the raw_size tags.
    val GROUPS = setOf("KPI")

    // Raw size is typed Float and converted with BYTES_TO_GIBIBYTES, the same setup as the
    // physical disk raw size.
    UnityResourceDefinition(
        id = ID,
        label = LABEL,
        apiResourceNames = API_RESOURCE_NAMES,
        propertyDefinitions = listOf(
            ID_DEFINITION,
            UnityPropertyDefinition(
                id = "model",
                label = "Model",
                unityPropertyNames = listOf("model")
            ),
            UnityPropertyDefinition(
                id = "worldwide_number",
                label = "Worldwide Number",
                externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER,
                unityPropertyNames = listOf("wwn")
            ),
            UnityPropertyDefinition(
                id = "raw_size",
                label = "Raw Size",
                unityDataType = UnityDataType.Float,
                unit = ExUnoUnit.GIBIBYTES,
                tags = GROUPS,
                description = "Raw (unformatted) capacity of the disk.",
                category = ExUnoCategory.DISK,
                unityPropertyNames = listOf("rawSize"),
                transformer = BYTES_TO_GIBIBYTES
            )
        )
    )
}
