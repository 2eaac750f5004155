package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoUnit

/**
 * Enclosure on the Unity storage system.
 */

internal const val DPE_API_RESOURCE_NAME = "dpe"
internal const val DAE_API_RESOURCE_NAME = "dae"

internal val ENCLOSURE_DEFINITION = UnityResourceDefinition(
    type = "enclosure",
    typeLabel = "Enclosure",
    propertyDefinitions = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(type = "model",
                                typeLabel = "Model",
                                jsonPath = listOf("model")),
        UnityPropertyDefinition(type = "part_number",
                                typeLabel = "Part Number",
                                jsonPath = listOf("emcPartNumber")),
        UnityPropertyDefinition(type = "serial_number",
                                typeLabel = "Serial Number",
                                jsonPath = listOf("emcSerialNumber")),
        UnityPropertyDefinition(type = "enclosure_type",
                                typeLabel = "Enclosure Type",
                                unityDataType = UnityDataType.IntEnum(mapping = mapOf(
                                        20   to "25 Drive 6G DAE (Derringer)",
                                        26   to "12 Drive 6G DAE (Pinecone)",
                                        27   to "12 Drive 6G DPE (Steeljaw)",
                                        28   to "25 Drive 6G DPE (Ramhorn)",
                                        29   to "25 Drive 12G DAE (Tabasco)",
                                        30   to "15 Drive 12G DAE (Ancho)",
                                        32   to "80 Drive 12G DAE (Naga)",
                                        36   to "25 Drive 12G DPE (Miranda)",
                                        37   to "12 Drive 12G DPE (Rhea)",
                                        100  to "Virtual DPE",
                                        999  to "Unsupported Enclosure"
                                )),
                                jsonPath = listOf("enclosureType")),
        UnityPropertyDefinition(type = "average_power",
                                typeLabel = "Average Power",
                                metricClass = ExUnoMetricClass.METRIC,
                                unityDataType = UnityDataType.Integer,
                                units = ExUnoUnit.WATTS,
                                tags = setOf("KPI"),
                                category = ExUnoCategory.POWER,
                                jsonPath = listOf("avgPower")),
        UnityPropertyDefinition(type = "average_temperature",
                                typeLabel = "Average Temperature",
                                metricClass = ExUnoMetricClass.METRIC,
                                unityDataType = UnityDataType.Integer,
                                units = ExUnoUnit.CELSIUS,
                                tags = setOf("KPI"),
                                jsonPath = listOf("avgTemperature"))
    ),
    apiResourceNames = setOf(DPE_API_RESOURCE_NAME, DAE_API_RESOURCE_NAME)
)
