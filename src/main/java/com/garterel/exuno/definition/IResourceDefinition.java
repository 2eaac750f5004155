package com.garterel.exuno.definition;

import com.garterel.exuno.common.ExUnoException;
import com.garterel.exuno.common.KeyNotSpecifiedException;
import com.garterel.exuno.result.ExUnoEvent;
import com.garterel.exuno.result.ExUnoResource;
import com.garterel.exuno.result.IMetric;
import com.garterel.exuno.result.IResourceEvent;

import java.util.Collection;
import java.util.Map;

/** Describes one type of resource: its metrics and events. */
public interface IResourceDefinition {
    String getType();

    String getTypeLabel();

    /**
     * The key metric definitions here decide which metrics toResource demands.
     */
    Collection<IMetricDefinition> getMetricDefinitions();

    Collection<IEventDefinition> getEventDefinitions();

    Map<String, String> getMetadataMap();

    /** A resource of this type; fails when a key metric is missing. */
    ExUnoResource toResource(Collection<IMetric> metrics) throws KeyNotSpecifiedException;

    /**
     * Overloads without a name or events build the resource with a null name and no events; all of
     * them check key metrics alike.
     */
    ExUnoResource toResource(IMetric... metrics) throws KeyNotSpecifiedException;

    ExUnoResource toResource(Collection<IMetric> metrics, Collection<IResourceEvent> events) throws KeyNotSpecifiedException;

    ExUnoResource toResource(String name, Collection<IMetric> metrics) throws KeyNotSpecifiedException;

    ExUnoResource toResource(String name, IMetric... metrics) throws KeyNotSpecifiedException;

    ExUnoResource toResource(String name, Collection<IMetric> metrics, Collection<IResourceEvent> events) throws KeyNotSpecifiedException;

    /** An event of the type {@code type}, which must be one of this definition's events. */
    ExUnoEvent toEvent(String type, IResourceEvent.Severity severity, String message) throws ExUnoException;
}
