/*
 * Passes an event's parts and optional parameters unchanged to StatisticsHelper.track, which
 * builds the event id and reports on the stored Application.
 */
package com.seltarel.light2345.baseservice.statistics;

import java.util.Map;

/**
 * Reports an event given by its parts; see StatisticsHelper.
 */
public class EventTracker {

    public static void track(String module, String page, String location, String sid, String event,
                             Map<String, String> params) {
        StatisticsHelper.track(module, page, location, sid, event, params);
    }
}
