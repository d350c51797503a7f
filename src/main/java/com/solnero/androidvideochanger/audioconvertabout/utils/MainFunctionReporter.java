/*
 * Measures how long named tasks take and reports each duration with its result through the tracker
 * from SensorsTrackerFactory. onStart stores a start time per name in a concurrent map held by the
 * single instance. onStop removes that time and passes both times to onReport, which can also be
 * called directly with explicit times.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdTaskResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主功能总计上报：记下开始时间，结束时按耗时（秒，最少 1）上报任务结果
 */
public class MainFunctionReporter {

    private static final MainFunctionReporter INSTANCE = new MainFunctionReporter();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    private MainFunctionReporter() {
    }

    public static MainFunctionReporter getInstance() {
        return INSTANCE;
    }

    public void onStart(String name) {
        // A second onStart with the same name before onStop overwrites the earlier time.
        startTimes.put(name, System.currentTimeMillis());
    }

    /**
     * 没有对应 onStart 的结束不上报
     */
    public void onStop(String name, HdTaskResult result) {
        // Removing the entry means a repeated onStop after one start reports nothing.
        Long start = startTimes.remove(name);
        if (start == null) {
            return;
        }
        onReport(name, result, start, System.currentTimeMillis());
    }

    public void onReport(String name, HdTaskResult result, long startMs, long endMs) {
        float seconds = (endMs - startMs) / 1000f;
        try {
            // For example, 2500 ms reports 2.5 seconds, while any duration up to 1000 ms reports
            // 1.
            SensorsTrackerFactory.getSensorsTracker().trackTask("", name, seconds > 1 ? seconds : 1f, result,
                    new HdContextProperties());
        } catch (Exception e) {
            // An Exception from the tracker is only printed, so it does not reach the caller.
            e.printStackTrace();
        }
    }
}
