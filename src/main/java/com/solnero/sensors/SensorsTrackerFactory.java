/*
 * Hands out the one SensorsTracker instance created when this class loads.
 */
package com.solnero.sensors;

public class SensorsTrackerFactory {
    private static final SensorsTracker TRACKER = new SensorsTracker();

    public static SensorsTracker getSensorsTracker() {
        return TRACKER;
    }
}
