package com.garterel.exuno.definition;

import com.garterel.exuno.common.ExUnoDataType;
import com.garterel.exuno.common.ExUnoRelationshipReferenceType;
import com.garterel.exuno.common.ExUnoUnit;
import com.garterel.exuno.common.InvalidValueException;
import com.garterel.exuno.result.IMetric;

import java.util.Map;
import java.util.Set;

/** Describes one value of a resource and turns a collected value into an {@link IMetric}. */
public interface IMetricDefinition {
    /**
     * getType is what ResourceDefinition matches collected metrics against when it checks keys;
     * getTypeLabel is the text shown.
     */
    String getType();

    String getTypeLabel();

    boolean isKey();

    boolean isProperty();

    ExUnoDataType getDataType();

    ExUnoUnit getUnits();

    /** The name of the metric's category. */
    String getCategory();

    Set<String> getTags();

    ExUnoRelationshipReferenceType getExternalRelationshipType();

    Map<String, String> getMetadataMap();

    /** The metadata value under {@code key}, or null. */
    String getMetadata(String key);

    /** The value converted to the definition's data type; fails when it does not convert. */
    IMetric toMetric(String value) throws InvalidValueException;

    /**
     * Numbers and booleans follow the same rule as text: the result must fit getDataType, or
     * InvalidValueException is thrown.
     */
    IMetric toMetric(Number value) throws InvalidValueException;

    IMetric toMetric(boolean value) throws InvalidValueException;
}
