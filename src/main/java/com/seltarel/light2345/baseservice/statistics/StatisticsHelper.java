/*
 * Holds start-up settings and an Application, and turns each event into an id that is reported to
 * MobclickAgent and logged under the tag "Statistics". The part-based calls build the id with join
 * and then reach the id-based trackEvent. track reports on the Application last given to init or
 * configure, so one of those must run before any track call.
 */
package com.seltarel.light2345.baseservice.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's statistics: each event goes to Umeng (MobclickAgent) and to the log.
 */
public class StatisticsHelper {

    private static final String TAG = "Statistics";

    private static String channel;
    private static String cloudConfig;
    private static String config;
    private static boolean mainProcess;
    private static Set<Class<?>> excludedSet = new HashSet<>();
    private static Application application;

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setCloudConfig(String value) {
        cloudConfig = value;
    }

    public static void setMainProcess(boolean value) {
        mainProcess = value;
    }

    // Classes kept out of the statistics, as the app's start merged them.
    public static void setExcludedSet(Set<Class<?>> classes) {
        excludedSet = classes;
    }

    public static Set<Class<?>> getExcludedSet() {
        return excludedSet;
    }

    public static void init(Application app) {
        application = app;
        // Logs the settings as they stand at this call; setters called later are not logged again.
        Logger.t(TAG).i("init channel=%s mainProcess=%s cloudConfig=%s excluded=%s",
                channel, mainProcess, cloudConfig, excludedSet);
    }

    public static void configure(Application app, String appConfig) {
        application = app;
        config = appConfig;
        Logger.t(TAG).i("configure config=%s", config);
    }

    public static void trackEvent(Context context, String id, Map<String, String> params) {
        // A null map selects the id-only onEvent call, so events without parameters are still
        // sent.
        if (params == null) {
            MobclickAgent.onEvent(context, id);
        } else {
            MobclickAgent.onEvent(context, id, params);
        }
        Logger.t(TAG).d("event %s channel=%s params=%s", id, channel, params);
    }

    public static void trackEvent(Context context, String module, String page, String event,
                                  String location, Map<String, String> params) {
        // This call has no sid part, and location is joined before event even though event comes
        // first in the arguments: module "m", page "p", event "e" and location "l" give "m_p_l_e".
        trackEvent(context, join(module, page, location, null, event), params);
    }

    // Reports on the application given to init.
    static void track(String module, String page, String location, String sid, String event,
                      Map<String, String> params) {
        trackEvent(application, join(module, page, location, sid, event), params);
    }

    // The event id: its non-empty parts joined by "_", e.g. "jk_deeplink_sb".
    private static String join(String... parts) {
        StringBuilder id = new StringBuilder();
        // Null and empty parts are skipped and "_" goes only between kept parts, so ("a", "",
        // null, "s", "e") gives "a_s_e" and all-empty parts give "".
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (id.length() > 0) {
                    id.append('_');
                }
                id.append(part);
            }
        }
        return id.toString();
    }
}
