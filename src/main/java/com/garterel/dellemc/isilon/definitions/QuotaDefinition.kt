/*
 * Declares the resource definition for directory quotas, read from '/platform/1/quota/quotas'. It
 * chains an id metric with usage, threshold and flag fields, each mapped to a JSON key. It also
 * adds one derived percentage that has no key of its own and is computed from two other metrics in
 * the same definition. Three string properties are tagged with name positions, so the quota's name
 * is built from its type, persona id and path.
 */
package com.garterel.dellemc.isilon.definitions

import com.garterel.dellemc.isilon.CALCULATED_TYPES
import com.garterel.dellemc.isilon.METADATA_KEYS
import com.garterel.dellemc.isilon.NAME_POSITION
import com.garterel.dellemc.isilon.QUOTA_RESOURCE_LABEL
import com.garterel.dellemc.isilon.QUOTA_RESOURCE_TYPE
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.definition.IResourceDefinition
import com.garterel.exuno.definition.MetricDefinition
import com.garterel.exuno.definition.ResourceDefinition

/**
 * Like the other definition objects, this holds only DEFINITION, which is built once when the
 * object is first used and then shared by all callers.
 */
object QuotaDefinition {

    /**
     * Keys such as 'usage|physical', 'thresholds|hard' and 'persona|id' join a prefix and a field
     * with '|' and are passed on as written, so whatever reads JSON_KEY has to handle the
     * separator. A metric name can differ from its key: up_to_date reads 'ready'. Name positions
     * don't follow list order: path is declared first but is THIRD, after type (FIRST) and
     * persona_id (SECOND). usage_percent is CALCULATED from 'logical_used_space' over
     * 'hard_threshold', for example 50 bytes used against a 200-byte limit gives 50/200. Those two
     * strings must stay identical to the MetricDefinition names.
     */
    val DEFINITION: IResourceDefinition =
        ResourceDefinition(QUOTA_RESOURCE_TYPE, QUOTA_RESOURCE_LABEL)
            .withMetricDefinitions(
                CommonDefinitions.createIdMetricDefinition()
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "id")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas")
            )
            .withMetricDefinitions(
                MetricDefinition(
                    "up_to_date",
                    "Is up to date"
                )
                    .asBoolean()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("True if the accounting is accurate on the quota.  If false, this quota is waiting on completion of a QuotaScan job.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "ready")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "path",
                    "Path"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("The /ifs path governed.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "path")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas")
                    .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.THIRD.name),
                MetricDefinition(
                    "type",
                    "Type"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("The type of quota.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "type")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas")
                    .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.FIRST.name),
                MetricDefinition(
                    "thresholds_include_overhead",
                    "Thresholds Include Overhead"
                )
                    .asBoolean()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("If true, thresholds apply to data plus filesystem overhead required to store the data (i.e. 'physical' usage).")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "thresholds_include_overhead")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "physical_used_space",
                    "Physical Used Space"
                )
                    .asInteger()
                    .withUnits(ExUnoUnit.BYTES)
                    .withCategory(ExUnoCategory.DISK)
                    .withDescription("Space used for governed data and filesystem overhead.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "usage|physical")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "logical_used_space",
                    "Logical Used Space"
                )
                    .asInteger()
                    .withUnits(ExUnoUnit.BYTES)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Apparent space used by governed data.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "usage|logical")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "enforced",
                    "Is Enforced"
                )
                    .asBoolean()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("True if the quota provides enforcement, otherwise a accounting quota.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "enforced")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "soft_threshold_exceeded",
                    "Soft Threshold Exceeded"
                )
                    .asBoolean()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("True if the soft threshold has been hit.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "thresholds|soft_exceeded")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "hard_threshold_exceeded",
                    "Hard Threshold Exceeded"
                )
                    .asBoolean()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("True if the hard threshold has been hit.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "thresholds|hard_exceeded")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "advisory_threshold_exceeded",
                    "Advisory Threshold Exceeded"
                )
                    .asBoolean()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("True if the advisory threshold has been hit.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "thresholds|advisory_exceeded")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "hard_threshold",
                    "Hard Threshold"
                )
                    .asInteger()
                    .withUnits(ExUnoUnit.BYTES)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Usage space at which further writes will be denied.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "thresholds|hard")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "soft_threshold",
                    "Soft Threshold"
                )
                    .asInteger()
                    .withUnits(ExUnoUnit.BYTES)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Usage space at which notifications will be sent and soft grace time will be started.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "thresholds|soft")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "advisory_threshold",
                    "Advisory Threshold"
                )
                    .asInteger()
                    .withUnits(ExUnoUnit.BYTES)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Usage space at which notifications will be sent but writes will not be denied.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "thresholds|advisory")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "usage_percent",
                    "Usage Percent"
                )
                    .asFloat()
                    .withUnits(ExUnoUnit.PERCENT)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Percent of quota used based on hard threshold.")
                    .withMetadata(METADATA_KEYS.CALCULATED.name, CALCULATED_TYPES.PERCENT.name)
                    .withMetadata(METADATA_KEYS.CALCULATED_DENOMINATOR_METRIC.name, "hard_threshold")
                    .withMetadata(METADATA_KEYS.CALCULATED_NUMERATOR_METRIC.name, "logical_used_space"),
                MetricDefinition(
                    "include_snapshots",
                    "Include Snapshots"
                )
                    .asBoolean()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("If true, quota governs snapshot data as well as head data.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "include_snapshots")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas"),
                MetricDefinition(
                    "persona_id",
                    "Persona ID"
                )
                    .asString()
                    .asProperty()
                    .withUnits(ExUnoUnit.UNITLESS)
                    .withCategory(ExUnoCategory.DETAILS)
                    .withDescription("Specifies the serialized form of a persona, which can be 'UID:0', 'USER:name', 'GID:0', 'GROUP:wheel', or 'SID:S-1-1'.")
                    .withMetadata(METADATA_KEYS.JSON_KEY.name, "persona|id")
                    .withMetadata(METADATA_KEYS.ENDPOINT.name, "/platform/1/quota/quotas")
                    .withMetadata(METADATA_KEYS.RESOURCE_NAME_POSITION.name, NAME_POSITION.SECOND.name)
            )
}
