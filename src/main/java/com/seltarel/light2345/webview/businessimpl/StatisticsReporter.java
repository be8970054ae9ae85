/*
 * Parses a JSON event sent by a web page and passes its five text fields and flattened params map
 * to EventTracker.track. Malformed JSON is printed and dropped, so nothing is tracked for it.
 */
package com.seltarel.light2345.webview.businessimpl;

import com.seltarel.light2345.baseservice.statistics.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * h5统计：json {"module","page","location","sid","event","params":{...}}
 */
public class StatisticsReporter {

    public static void report(String json) {
        try {
            JSONObject event = new JSONObject(json);
            Map<String, String> params = null;
            // params stays null when the key is absent or is not an object, so track receives null
            // rather than an empty map. Each value goes through optString, so {"n":3} is stored as
            // "3".
            JSONObject paramsJson = event.optJSONObject("params");
            if (paramsJson != null) {
                params = new HashMap<>();
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, paramsJson.optString(key));
                }
            }
            EventTracker.track(opt(event, "module"), opt(event, "page"), opt(event, "location"),
                    opt(event, "sid"), opt(event, "event"), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String opt(JSONObject json, String key) {
        // A missing key gives null, so the tracker can tell an absent field from a present one.
        // optString alone would return an empty string here.
        return json.has(key) ? json.optString(key) : null;
    }
}
