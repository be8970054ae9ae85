/*
 * Takes JSON text from a page, reads its "link" field and hands it to UrlRouter, either as a
 * request tied to the calling Activity or as a bare link.
 */
package com.seltarel.light2345.webview.businessimpl;

import android.app.Activity;
import android.text.TextUtils;

import com.seltarel.light2345.baseservice.arouter.RouteRequest;
import com.seltarel.light2345.utils.UrlRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5打开页面：json {"link":"magic2345://planet.light/... 或 http(s)://..."}，经UrlRouter路由
 */
public class ActivityRouter {
    public static final String LINK_KEY = "link";

    /**
     * 从当前activity打开
     */
    public static void startNewActivity(Activity activity, String json) {
        String link = parseLink(json);
        // A missing field gives "" from optString and bad JSON gives null; both are skipped here.
        if (!TextUtils.isEmpty(link)) {
            UrlRouter.navigate(RouteRequest.builder().withContext(activity).withUrl(link).build());
        }
    }

    /**
     * 以Application context打开
     */
    public static void startActivity(String json) {
        // Unlike startNewActivity, this passes the link on without checking it, so "" or null
        // reach UrlRouter.navigate.
        UrlRouter.navigate(parseLink(json));
    }

    private static String parseLink(String json) {
        try {
            return new JSONObject(json).optString(LINK_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
