/*
 * Keeps, per event, a map from property key to value, which SensorsTracker.track merges into each
 * event it sends.
 */
package com.solnero.sensors.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Context properties attached to the events they are set for.
 */
public class HdContextProperties {
    private final Map<HdEvent, Map<String, Object>> properties = new HashMap<>();

    /**
     * Setting the same property again for an event replaces its earlier value; an empty events
     * list changes nothing.
     */
    public void setProperty(ContextProperty property, List<HdEvent> events, Object value) {
        for (HdEvent event : events) {
            Map<String, Object> eventProperties = properties.get(event);
            if (eventProperties == null) {
                eventProperties = new HashMap<>();
                properties.put(event, eventProperties);
            }
            eventProperties.put(property.getKey(), value);
        }
    }

    public Map<String, Object> getProperties(HdEvent event) {
        Map<String, Object> eventProperties = properties.get(event);
        // An event with nothing registered gets a fresh empty map that is not kept.
        return eventProperties == null ? new HashMap<>() : eventProperties;
    }
}
