/*
 * Describes one Unity performance metric. The generic metric fields pass to
 * ConstructedMetricDefinition, while the storage processor, JSON stat path and resolution type
 * stay on this object for the code that reads the stats. The local DataType is converted to
 * UnityDataType at construction, and the original value is kept as well.
 */
package com.garterel.dellemc.unity.definitions

import com.garterel.dellemc.unity.definitions.constructed.ConstructedMetricDefinition
import com.garterel.dellemc.unity.definitions.constructed.UnityDataType
import com.garterel.exuno.common.ExUnoCategory
import com.garterel.exuno.common.ExUnoMetricClass
import com.garterel.exuno.common.ExUnoRelationshipReferenceType
import com.garterel.exuno.common.ExUnoUnit
import com.garterel.exuno.health.IHealthIndicator

/**
 * Only storageProcessor, unityMetricJsonPath and resolution have no default, so every caller must
 * supply them.
 */
class UnityPerformanceMetricDefinition(key: String,
                                       label: String,
                                       metricClass: ExUnoMetricClass = ExUnoMetricClass.METRIC,
                                       performanceDataType: DataType = DataType.FLOAT,
                                       unit: ExUnoUnit = ExUnoUnit.UNITLESS,
                                       tags: Set<String> = emptySet(),
                                       description: String? = null,
                                       collectedWhen: String? = null,
                                       healthIndicator: IHealthIndicator? = null,
                                       hidden: Boolean = false,
                                       category: ExUnoCategory = ExUnoCategory.UNCATEGORIZED,
                                       externalRelationshipType: ExUnoRelationshipReferenceType = ExUnoRelationshipReferenceType.NONE,
                                       val storageProcessor: StorageProcessor,
                                       unityMetricJsonPath: String,
                                       resolution: ResolutionType):
        ConstructedMetricDefinition(key, label,
                metricClass,
                when(performanceDataType) {
                    /**
                     * This when is an expression that covers every DataType constant, so a new
                     * constant will not compile until a branch is added here.
                     */
                    DataType.INTEGER -> UnityDataType.Integer
                    DataType.FLOAT -> UnityDataType.Float
                },
                unit, tags, description, collectedWhen, healthIndicator, hidden, category, externalRelationshipType) {
    // Stored unchanged in resolutionType; this class never branches on the four values itself.
    enum class ResolutionType {
        ID,
        TOP_LEVEL,
        TOTAL_ROLLUP,
        AVERAGE_ROLLUP
    }

    // Each processor has a display label and a lower-case key; for example, SPB has label SPB and
    // key spb.
    enum class StorageProcessor {
        SPA {
            override val label = "SPA"
            override val key = "spa"
        },
        SPB {
            override val label = "SPB"
            override val key = "spb"
        };

        abstract val label: String
        abstract val key: String
    }

    enum class DataType {
        INTEGER,
        FLOAT
    }

    // Keeps the local enum value, because the base class receives only the converted
    // UnityDataType.
    val performanceDataType = performanceDataType
    // The JSON path string is stored as given, with no parsing or checking here.
    val statPath = unityMetricJsonPath
    val resolutionType = resolution
}
