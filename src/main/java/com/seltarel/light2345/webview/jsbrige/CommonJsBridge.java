/*
 * Exposes methods to page JavaScript through a WebView bridge: closing the hosting activity,
 * reporting SDK version info as JSON, and returning cached user info. The activity is held only
 * weakly, so closeWindow does nothing once it has been collected.
 */
package com.seltarel.light2345.webview.jsbrige;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.seltarel.light2345.baseservice.utils.CacheHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CommonJsBridge {

    public static final String bridgeName = "StarNewsCommonJsBridge";
    public static final String allInOneAction = "jsCallJavaAllInOne";
    public static final String mediaIdKey = "mediaId";

    public CommonJsBridge(String sourceKey, Activity currentActivity) {
        this.sourceKey = sourceKey;
        activityRef = new WeakReference<>(currentActivity);
    }

    private String sourceKey;
    private String pageTitle;
    private String pageTag;


    private WeakReference<Activity> activityRef;

    /**
     * Finishes the hosting activity if it is still alive; any exception is printed rather than
     * passed back to the page.
     */
    @JavascriptInterface
    public void closeWindow() {
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Builds a fixed two-field JSON object; if building fails the page receives an empty string
     * rather than an exception.
     */
    @JavascriptInterface
    public String getSdkCommonInfo() {
        String commonInfo = "";
        try {
            JSONObject sdkInfoJson = new JSONObject();
            sdkInfoJson.put("sdkVersionName", "1.0.0");
            sdkInfoJson.put("sdkVersionCode", "10000");
            commonInfo = sdkInfoJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return commonInfo;
    }

    /**
     * Reads the cached "user_info" value, with an empty string when nothing is stored.
     */
    @JavascriptInterface
    public String getUserInfo() {
        return CacheHelper.getString("user_info", "");
    }
}
