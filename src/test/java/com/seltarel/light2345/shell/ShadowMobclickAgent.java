/*
 * Replaces both MobclickAgent.onEvent overloads so tests can read, from one static list, the event
 * ids with any params map appended in text form.
 */
package com.seltarel.light2345.shell;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Records the events the app hands to Umeng.
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    /**
     * Nothing in this class clears the list, so tests check it with contains rather than exact
     * contents.
     */
    static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String id) {
        events.add(id);
    }

    @Implementation
    protected static void onEvent(Context context, String id, Map<String, String> params) {
        events.add(id + params);
    }
}
