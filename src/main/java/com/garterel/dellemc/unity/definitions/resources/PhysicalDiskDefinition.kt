/*
 * Declares the Unity physical disk resource definition as one value built inside a run block,
 * which keeps its id, label, API resource name and tag set local to it. The definition pairs a
 * fixed list of descriptive and capacity properties with performance metrics generated for each
 * StorageProcessor enum value. Each generated metric reads the same JSON path for every processor.
 * Metrics differ only in their key and label prefixes and their storageProcessor field, and all of
 * them use ResolutionType.ID.
 */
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

    // Serves only as the definition id. Metric keys are built from each processor's key plus a
    // fixed suffix, not from this value.
    val ID = "physical_disk"
    // Display label of the definition. Metric labels come from spVal.label instead.
    val LABEL = "Physical Disk"
    // A one-element set. The virtual disk definition in this package names "virtualDisk", so the
    // two definitions name different API resources.
    val API_RESOURCE_NAMES = setOf("disk")
    // Tags only the raw_size property. The performance metrics spell out "KPI" themselves, so
    // changing this set leaves their tags as they are.
    val GROUPS = setOf("KPI")

    // Properties start with the shared ID_DEFINITION, then model, part, serial and slot numbers
    // (slot typed Integer), the replacement flag, the worldwide number marked as an IDENTIFIER
    // relationship reference, and raw size (typed Float, unit GIBIBYTES, transformer
    // BYTES_TO_GIBIBYTES). The metric list is flatMapped, so it holds eight entries per
    // StorageProcessor value; a processor with key k yields keys such as k_read_rate. Five rate
    // metrics carry RATE_TO_DELTA_TAGS plus KPI and average response time carries only KPI. Queue
    // length, the one DETAILS metric, sets no unit and passes no tags, and individual request time
    // passes no tags either.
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
                id = "part_number",
                label = "Part Number",
                unityPropertyNames = listOf("emcPartNumber")
            ),
            UnityPropertyDefinition(
                id = "serial_number",
                label = "Serial Number",
                unityPropertyNames = listOf("emcSerialNumber")
            ),
            UnityPropertyDefinition(
                id = "worldwide_number",
                label = "Worldwide Number",
                externalRelationshipType = ExUnoRelationshipReferenceType.IDENTIFIER,
                unityPropertyNames = listOf("wwn")
            ),
            UnityPropertyDefinition(
                id = "slot_number",
                label = "Slot Number",
                unityDataType = UnityDataType.Integer,
                unityPropertyNames = listOf("slotNumber")
            ),
            UnityPropertyDefinition(
                id = "needs_replacement",
                label = "Needs Replacement",
                unityPropertyNames = listOf("needsReplacement")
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
        ),
        metricDefinitions = UnityPerformanceMetricDefinition.StorageProcessor.values().flatMap { spVal ->
            listOf(
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_average_queue_length",
                    label = "${spVal.label} Average Queue Length",
                    category = ExUnoCategory.DETAILS,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.averageQueueLength",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_data_read_rate",
                    label = "${spVal.label} Data Read Rate",
                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.readBytesRate",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_read_rate",
                    label = "${spVal.label} Read Rate",
                    unit = ExUnoUnit.READS_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.readsRate",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_average_response_time",
                    label = "${spVal.label} Average Response Time",
                    unit = ExUnoUnit.MICROSECONDS,
                    tags = setOf("KPI"),
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.responseTime",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_average_individual_request_time",
                    label = "${spVal.label} Average Individual Request Time",
                    unit = ExUnoUnit.MICROSECONDS,
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.serviceTime",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_total_request_rate",
                    label = "${spVal.label} Total Request Rate",
                    unit = ExUnoUnit.REQUESTS_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.totalCallsRate",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_data_write_rate",
                    label = "${spVal.label} Data Write Rate",
                    unit = ExUnoUnit.KIBIBYTES_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.writeBytesRate",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                ),
                UnityPerformanceMetricDefinition(
                    key = "${spVal.key}_write_rate",
                    label = "${spVal.label} Write Rate",
                    unit = ExUnoUnit.WRITES_PER_SECOND,
                    tags = RATE_TO_DELTA_TAGS + "KPI",
                    category = ExUnoCategory.PERFORMANCE,
                    storageProcessor = spVal,
                    unityMetricJsonPath ="sp.*.physical.disk.*.writesRate",
                    resolution = UnityPerformanceMetricDefinition.ResolutionType.ID
                )
            )
        }
    )
}
