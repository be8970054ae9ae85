/*
 * Registers the app's ARouter routes and offers small URI helpers. init must run once at start: it
 * adds ARouter's own group, starts ARouter, then adds ROUTES, whose loadInto maps each path to its
 * activity along with the types of the query parameters that screen reads. The other helpers keep
 * no state and do not depend on init.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.seltarel.light2345.main.activity.MainActivity;
import com.seltarel.light2345.stub.ModuleStandInActivity;
import com.seltarel.light2345.webview.NormalWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class UriParamUtil {

    /**
     * Every route in ROUTES is registered under this group, the same name passed to
     * addRouteGroupDynamic.
     */
    private static final String ROUTE_GROUP = "light";

    // Registered in code: ARouter's dex scan finds no generated route classes on the JVM host.
    private static final IRouteGroup ROUTES = new IRouteGroup() {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // Query parameters a screen reads must be listed, or ARouter leaves them out of its extras.
            Map<String, Integer> mainParams = new HashMap<>();
            // Type ordinals tell ARouter how to convert query text: "?tab=2" becomes int extra 2,
            // while url and title stay strings.
            mainParams.put(RouterParams.TAB_KEY, TypeKind.INT.ordinal());
            Map<String, Integer> webParams = new HashMap<>();
            webParams.put(RouterParams.WEBVIEW_URL_KEY, TypeKind.STRING.ordinal());
            webParams.put(RouterParams.WEBVIEW_TITLE_KEY, TypeKind.STRING.ordinal());
            webParams.put("hasTitleBar", TypeKind.INT.ordinal());

            put(atlas, RouterPaths.MAIN_ACTIVITY, MainActivity.class, mainParams);
            put(atlas, RouterPaths.WEBVIEW_ACTIVITY, NormalWebViewActivity.class, webParams);
            // The asset-detail path opens the same web screen with the same parameter types.
            put(atlas, RouterPaths.ASSET_DETAIL, NormalWebViewActivity.class, webParams);
            // Screens of modules this program does not hold open the stand-in.
            put(atlas, RouterPaths.USER_ABOUT, ModuleStandInActivity.class, null);
            // Only the path part of these URIs becomes the route key.
            put(atlas, Uri.parse(RouterPaths.GAME_CENTER_URI).getPath(), ModuleStandInActivity.class, null);
            put(atlas, Uri.parse(RouterPaths.REWARD_VIDEO_URI).getPath(), ModuleStandInActivity.class, null);
            put(atlas, RouterPaths.GAME_XJY_HOME, ModuleStandInActivity.class, null);
            put(atlas, RouterPaths.KANKAN_ZHUAN, ModuleStandInActivity.class, null);
            put(atlas, RouterPaths.BIND_PHONE_URI, ModuleStandInActivity.class, null);
        }
    };

    public static void init(Application application) {
        try {
            // ARouter's own group holds the interceptor service that init loads and navigation needs.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            ARouter.init(application);
            LogisticsCenter.addRouteGroupDynamic(ROUTE_GROUP, ROUTES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> destination, Map<String, Integer> paramsType) {
        // Registers an activity route in ROUTE_GROUP with the caller's destination and parameter
        // types; null lists no parameters.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, destination, path, ROUTE_GROUP, paramsType, -1, Integer.MIN_VALUE));
    }

    public static String getParam(Uri uri, String key) {
        // Gives the decoded value of the first matching query parameter, or null when it is
        // absent.
        return uri.getQueryParameter(key);
    }

    public static String encodeUrl(String url) {
        // Percent-encodes everything but unreserved characters, e.g. "a b/c" becomes "a%20b%2Fc",
        // so a whole url can travel as one query value.
        return Uri.encode(url);
    }

    // The main screen's route with a tab query, e.g. "/main/activity?tab=2".
    public static String buildTabPath(int tab) {
        return RouterPaths.MAIN_ACTIVITY + "?" + RouterParams.TAB_KEY + "=" + tab;
    }
}
