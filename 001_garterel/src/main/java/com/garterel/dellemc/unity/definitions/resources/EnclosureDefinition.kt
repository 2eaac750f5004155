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
    name = "enclosure",
    label = "Enclosure",
    properties = listOf(
        ID_DEFINITION,
        UnityPropertyDefinition(name = "model",
                                label = "Model",
                                priorApiName = listOf("model")),
        UnityPropertyDefinition(name = "part_number",
                                label = "Part Number",
                                priorApiName = listOf("emcPartNumber")),
        UnityPropertyDefinition(name = "serial_number",
                                label = "Serial Number",
                                priorApiName = listOf("emcSerialNumber")),
        UnityPropertyDefinition(name = "enclosure_type",
                                label = "Enclosure Type",
                                dataType = UnityDataType.IntEnum(map = mapOf(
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
                                priorApiName = listOf("enclosureType")),
        UnityPropertyDefinition(name = "average_power",
                                label = "Average Power",
                                metricClass = ExUnoMetricClass.METRIC,
                                unit = ExUnoUnit.WATTS,
                                tags = setOf("KPI"),
                                exUnoCategory = ExUnoCategory.POWER,
                                priorApiName = listOf("avgPower")),
        UnityPropertyDefinition(name = "average_temperature",
                                label = "Average Temperature",
                                metricClass = ExUnoMetricClass.METRIC,
                                unit = ExUnoUnit.CELSIUS,
                                tags = setOf("KPI"),
                                priorApiName = listOf("avgTemperature"))
    ),
    apiName = setOf(DPE_API_RESOURCE_NAME, DAE_API_RESOURCE_NAME)
)
