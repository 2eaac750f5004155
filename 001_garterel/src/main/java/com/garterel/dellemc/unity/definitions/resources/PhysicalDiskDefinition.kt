package com.garterel.dellemc.unity.definitions.resources

import com.garterel.dellemc.unity.RATE_TO_DELTA_TAGS
import com.garterel.dellemc.unity.definitions.BYTES_TO_GIBIBYTES
import com.garterel.dellemc.unity.definitions.ID_DEFINITION
import com.garterel.dellemc.unity.definitions.UnityPerformanceMetricDefinition
import com.garterel.dellemc.unity.definitions.UnityPropertyDefinition
import com.garterel.dellemc.unity.definitions.UnityResourceDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit

/**
 * Target definition of the Unity Physical Disk
 */
val PHYSICAL_DISK_DEFINITION = run {

    val ID = "physical_disk"
    val LABEL = "Physical Disk"
    val REFERENCE_IDS = setOf("disk")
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
                type = "part_number",
                typeLabel = "Part Number",
                jsonPath = listOf("emcPartNumber")
            ),
            UnityPropertyDefinition(
                type = "serial_number",
                typeLabel = "Serial Number",
                jsonPath = listOf("emcSerialNumber")
            ),
            UnityPropertyDefinition(
                type = "worldwide_number",
                typeLabel = "Worldwide Number",
                externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER,
                jsonPath = listOf("wwn")
            ),
            UnityPropertyDefinition(
                type = "slot_number",
                typeLabel = "Slot Number",
                unityDataType = UnityDataType.Integer,
                jsonPath = listOf("slotNumber")
            ),
            UnityPropertyDefinition(
                type = "needs_replacement",
                typeLabel = "Needs Replacement",
                jsonPath = listOf("needsReplacement")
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
        ),
        metricDefinitions = UnityPerformanceMetricDefinition.StorageProcessor.values().flatMap { spVal ->
            listOf(
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_average_queue_length",
                    typeLabel = "${spVal.label} Average Queue Length",
                    category = ExUnoCategory.DETAILS,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.averageQueueLength",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_data_read_rate",
                    typeLabel = "${spVal.label} Data Read Rate",
                    units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.readBytesRate",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_read_rate",
                    typeLabel = "${spVal.label} Read Rate",
                    units = ExUnoUnit.READS_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.readsRate",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_average_response_time",
                    typeLabel = "${spVal.label} Average Response Time",
                    units = ExUnoUnit.MICROSECONDS,
                    tags = setOf("KPI"),
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.responseTime",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_average_individual_request_time",
                    typeLabel = "${spVal.label} Average Individual Request Time",
                    units = ExUnoUnit.MICROSECONDS,
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.serviceTime",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_total_request_rate",
                    typeLabel = "${spVal.label} Total Request Rate",
                    units = ExUnoUnit.REQUESTS_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.totalCallsRate",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_data_write_rate",
                    typeLabel = "${spVal.label} Data Write Rate",
                    units = ExUnoUnit.KIBIBYTES_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.writeBytesRate",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    type = "${spVal.key}_write_rate",
                    typeLabel = "${spVal.label} Write Rate",
                    units = ExUnoUnit.WRITES_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    statPath ="sp.*.physical.disk.*.writesRate",
                    resolutionType = UnityPerformanceMetricDefinition.ResolutionType.ID
                )
            )
        }
    )
}
