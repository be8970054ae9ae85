/*
 * Turns URL strings into navigation. openUrl hands any URL to the system as an ACTION_VIEW intent,
 * while navigate prefers switching tabs inside MainActivity and otherwise passes the request to
 * DeepLinkLauncher. parseMainTabExtra reads the tab query parameters that the in-app switch
 * depends on. Null or empty input makes the two navigation methods return early without doing
 * anything.
 */
package com.seltarel.light2345.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seltarel.light2345.baseservice.arouter.DeepLinkLauncher;
import com.seltarel.light2345.baseservice.arouter.RouteRequest;
import com.seltarel.light2345.baseservice.arouter.RouterParams;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.arouter.UriParamUtil;
import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.baseservice.common.MainTab;
import com.seltarel.light2345.baseservice.utils.AppContextProvider;
import com.seltarel.light2345.baseservice.utils.IntUtil;
import com.seltarel.light2345.baseservice.utils.TabNavigator;
import com.seltarel.light2345.main.activity.MainActivity;
import com.seltarel.light2345.main.bean.MainTabExtra;

/**
 * URL路由跳转
 */
public class UrlRouter {
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag lets startActivity work when the held context is not an Activity;
            // failures such as no app handling the URI are caught and only printed.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextProvider.get().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigate(RouteRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPath())) {
            return;
        }

        // The in-app tab switch needs three things: a path containing the MainActivity route,
        // MainActivity as the top activity, and a parsed tab other than MainTab.INVALID. If any of
        // them fails, the request falls through to DeepLinkLauncher.
        boolean isMainTabUrlFormat = request.getPath().contains(RouterPaths.MAIN_ACTIVITY);
        boolean isMainActivityTopActivity = BaseApplicationLike.getInstance().getTopActivity() instanceof MainActivity;
        if (isMainTabUrlFormat && isMainActivityTopActivity) {
            MainTabExtra mainTabExtra = parseMainTabExtra(request.getPath());
            if (mainTabExtra.tab != MainTab.INVALID) {
                TabNavigator.navigateToTab(mainTabExtra);
                return;
            }
        }
        DeepLinkLauncher.getInstance().setRequest(request);
    }

    public static MainTabExtra parseMainTabExtra(String url) {
        MainTabExtra mainTabExtra = new MainTabExtra();
        if (TextUtils.isEmpty(url)) {
            return mainTabExtra;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return mainTabExtra;
        }
        // MainTab.INVALID means no usable tab parameter, and then no other parameter is read.
        int selectedTab = IntUtil.parseInt(UriParamUtil.getParam(uri, RouterParams.TAB_KEY), MainTab.INVALID);
        if (selectedTab == MainTab.INVALID) {
            return mainTabExtra;
        }
        mainTabExtra.tab = selectedTab;
        // uniqueTag falls back to -1 through IntUtil's default argument; the string fields are
        // stored exactly as UriParamUtil returns them.
        mainTabExtra.uniqueTag = IntUtil.parseInt(UriParamUtil.getParam(uri, RouterParams.UNIQUE_TAG_KEY), -1);
        mainTabExtra.tabExtra = UriParamUtil.getParam(uri, RouterParams.TAB_EXTRA_KEY);
        mainTabExtra.gameExtra = UriParamUtil.getParam(uri, RouterParams.GUIDE_KEY);
        mainTabExtra.mXqFeatBack = UriParamUtil.getParam(uri, RouterParams.FEAT_BACK_KEY);
        return mainTabExtra;
    }

    public static void navigate(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The request carries the context AppContextProvider holds, so callers need no Activity of
        // their own.
        navigate(RouteRequest.builder().setContext(AppContextProvider.get()).setPath(url).build());
    }
}
