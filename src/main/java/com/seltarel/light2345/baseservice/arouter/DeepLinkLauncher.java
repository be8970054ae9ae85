/*
 * Routes deep-link strings for the app. setRequest stores a RouteRequest in the singleton and
 * dispatches it in a fixed order. The link is counted, then tried against hard-coded special links
 * (direct service calls, external app launches, rewritten targets), then against guide links, then
 * opened in the WebView page if it is http(s); anything left is handed to ARouter by navigate.
 * Every step reads and rewrites the single pendingRequest field, so one request is handled at a
 * time and a new setRequest replaces it.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.baseservice.common.MainTab;
import com.seltarel.light2345.baseservice.common.WebUrls;
import com.seltarel.light2345.baseservice.service.ServiceLoginGate;
import com.seltarel.light2345.baseservice.service.ServiceNavigator;
import com.seltarel.light2345.baseservice.statistics.EventTracker;
import com.seltarel.light2345.baseservice.statistics.StatisticsBuilder;
import com.seltarel.light2345.baseservice.statistics.StatisticsHelper;
import com.seltarel.light2345.baseservice.utils.PackageUtils;
import com.seltarel.light2345.baseservice.utils.IntUtil;
import com.seltarel.light2345.baseservice.utils.AppContextProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DeepLinkLauncher {
    public static final String TAG = "RouterLauncher";

    public static final String HTTP_PREFIX = "http:";
    public static final String HTTPS_PREFIX = "https:";
    public static final String MAGIC_SCHEME_PREFIX = "magic2345:";

    /**
     * The request being dispatched; every helper reads it instead of taking a parameter, and
     * navCallback.onArrival sets it back to null.
     */
    private RouteRequest pendingRequest;
    /**
     * Default callback that navigate uses only when the request brings none of its own. A
     * caller-supplied callback replaces it, and then neither the clearing below nor the path_lost
     * report happens here.
     */
    private NavCallback navCallback = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            pendingRequest = null;
        }

        @Override
        public void onLost(Postcard postcard) {
            super.onLost(postcard);
            // Reports a route ARouter could not resolve to both statistics channels, with the
            // failing URI and the reason path_lost.
            if (postcard != null && postcard.getUri() != null) {
                Map<String,String> params = new HashMap<>();
                params.put("url",postcard.getUri().toString());
                params.put("reason","path_lost");
                StatisticsHelper.trackEvent(AppContextProvider.getContext(),
                        "jk","deeplink", "sb",null,params);
                EventTracker.track("jk", "deeplink",
                        null,null, "sb",params);
            }
        }

        @Override
        public void onInterrupt(Postcard postcard) {

        }

    };

    /**
     * Lazily created singleton. volatile plus the second null check inside the lock keep
     * double-checked locking from creating two instances or publishing a half-built one.
     */
    private static volatile DeepLinkLauncher instance;
    private DeepLinkLauncher() {

    }
    public static DeepLinkLauncher getInstance() {
        if (instance == null) {
            synchronized (DeepLinkLauncher.class) {
                if (instance == null) {
                    instance = new DeepLinkLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * Public entry point: replaces any previous request and dispatches the new one at once on the
     * calling thread.
     */
    public void setRequest(RouteRequest request) {
        pendingRequest = request;
        dispatchRequest();
    }

    /**
     * Tries the handlers in priority order and stops at the first that takes the link: special
     * links, then guide links (only if the request enables them), then the http(s) WebView, then
     * plain ARouter routing. For example, an https link with no special substring and guide
     * disabled ends in openWebView.
     */
    private void dispatchRequest() {
        if (!isValidRequest(pendingRequest)) {
            return;
        }
        // Every valid link is counted under DEEPLINK_ALL and the cs event before any handling, but
        // only when the request has a context.
        Context context = pendingRequest.getContext();
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            params.put("url", pendingRequest.getUrl());
            StatisticsHelper.trackEvent(context,
                    "DEEPLINK_ALL", params);
            EventTracker.track("jk", "deeplink",
                    null,null, "cs",params);
        }

        if (handleSpecialLink(pendingRequest)) {
            // Special links bypass ARouter, so the request's own callback is told of arrival by
            // hand, with a null Postcard. The null check is needed because navigate, which some
            // special branches call, can end in navCallback.onArrival, and that clears
            // pendingRequest.
            if (pendingRequest != null && pendingRequest.getCallback() != null) {
                pendingRequest.getCallback().onArrival(null);
            }
            return;
        }

        if (pendingRequest.isGuideEnabled() && handleGuideRequest()) {
            return;
        }

        // Only a lowercase http: or https: prefix counts, since startsWith is case-sensitive.
        if (pendingRequest.getUrl().startsWith(HTTP_PREFIX) || pendingRequest.getUrl().startsWith(HTTPS_PREFIX)) {
            openWebView();
            return;
        }
        navigate();
    }


    /**
     * Redirects a web link to the in-app WebView page. The original URL goes into the bundle under
     * WEBVIEW_URL_KEY, keeping any extras the caller set; the target becomes WEBVIEW_ACTIVITY and
     * navigate routes it.
     */
    private void openWebView() {
        Bundle bundle = pendingRequest.getBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(RouterParams.WEBVIEW_URL_KEY, pendingRequest.getUrl());//跳转到Webview页面

        pendingRequest.setBundle(bundle);
        pendingRequest.setTarget(RouterPaths.WEBVIEW_ACTIVITY);
        navigate();
    }

    /**
     * Matches with contains, so the first branch whose path appears anywhere in the URL wins and
     * the order of checks matters. Returns true when the link was fully handled; false lets
     * dispatchRequest go on to its later steps. Each branch either calls a service directly or
     * rewrites the request target and calls navigate itself.
     */
    private boolean handleSpecialLink(RouteRequest request) {
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.contains(RouterPaths.GAME_CENTER_URI)) {//游戏中心 magic2345://planet.light/game/center
            ServiceNavigator.openGameCenter();
            return true;
        }

        if (url.contains(RouterPaths.REWARD_VIDEO_URI)) {//激励视频mobads
            ServiceNavigator.openRewardVideo();
            trackDeeplink("jlsp", null, null);

            return true;
        }

        if (url.contains(RouterPaths.EXCHANGE_ACTIVITY)) {//提现页，通过参数exchangeUrl指定网页地址:magic2345://planet.light/exchange/activity?exchangeUrl=xx
            // A bare path with no scheme gets the app scheme and host prepended, so that Uri.parse
            // yields a URI whose query can be read.
            if (!url.startsWith(MAGIC_SCHEME_PREFIX)) {
                url = RouterPaths.APP_SCHEME_HOST + url;
            }
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("hasTitleBar", 0);
            bundle.putInt("statusBarCover", 1);

            // The exchangeUrl query value chooses the page to open inside the WebView.
            String exchangeUrl = UriParamUtil.getParam(uri, RouterParams.EXCHANGE_URL_KEY);
            // 带登录标记打开，只接受本站(及其子域名)的http(s)地址，其他地址打开默认提现页
            Uri exchangeUri = Uri.parse(TextUtils.isEmpty(exchangeUrl) ? "" : exchangeUrl);
            String exchangeHost = exchangeUri.getHost();
            String mainHost = Uri.parse(WebUrls.getMainBaseUrl()).getHost();
            // A host passes only if it equals the main site host or ends with a dot plus that
            // host. With main host h, both h and a.h pass. A host that merely ends in the letters
            // of h without the dot fails, and so does a non-http(s) scheme; either way the default
            // withdraw page is used instead.
            boolean ownSite = ("https".equals(exchangeUri.getScheme()) || "http".equals(exchangeUri.getScheme()))
                    && exchangeHost != null && (exchangeHost.equals(mainHost) || exchangeHost.endsWith("." + mainHost));
            exchangeUrl = ownSite ? exchangeUrl : WebUrls.withdrawUrl;
            exchangeUrl = UriParamUtil.encodeUrl(exchangeUrl);
            // If the encoded URL is empty, this branch does not return here, and control falls
            // through to the generic query handling after the if/else chain.
            if (!TextUtils.isEmpty(exchangeUrl)) {
                // The target is the WebView URI with the page URL and login flag 1 as query
                // parameters. The same bundle (no title bar, status bar covered) is set on both
                // the request and RouterSession.
                request.setTarget(RouterPaths.WEBVIEW_URI + "?" + RouterParams.WEBVIEW_URL_KEY + "=" + exchangeUrl + "&" + RouterParams.LOGIN_KEY + "=" + 1);
                request.setBundle(bundle);
                RouterSession.get().setBundle(bundle);
                navigate();
                return true;
            }
        } else if (url.contains(RouterPaths.BIND_PHONE_URI_SCHEME)) {//绑定手机号, uri为magic2345://planet.light/usercenter/bindPhone
            ServiceLoginGate.bindPhone(BaseApplicationLike.getInstance().getTopActivity());
            return true;
        } else if (url.contains(RouterPaths.USER_ABOUT)) {//打开关于页
            Context context = request.getContext();
            ServiceNavigator.openAbout(context != null ? context : AppContextProvider.getContext());
            return true;
        } else if (url.contains(RouterPaths.MAIN_ACTIVITY)) {//打开首页指定的tab
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String tabValue = UriParamUtil.getParam(uri, RouterParams.TAB_KEY);
                int tab = IntUtil.parseIntOrDefault(tabValue, MainTab.INVALID);
                switch (tab) {
                    case MainTab.SQUARE:
                        request.setTarget(UriParamUtil.buildTabPath(tab) + "&" + RouterParams.TAB_EXTRA_KEY + "=" + tab);
                        navigate();
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        } else if (url.contains(RouterPaths.GAME_XJY_HOME)) {
            Context context = request.getContext();
            ServiceNavigator.openGameXjyHome(context != null ? context : AppContextProvider.getContext(),
                    TextUtils.equals(Uri.parse(url).getQueryParameter("showTitleBar"),"1"));
            return true;
        } else if (url.contains(RouterPaths.KANKAN_ZHUAN)) {
            Context context = request.getContext();
            ServiceNavigator.openKankanzhuan(context != null ? context : AppContextProvider.getContext(),Uri.parse(url).getQueryParameter("newsData"));
            return true;
        }

        // Links no branch above claimed are checked for the external-jump key and then the
        // installed-package key. Any exception while reading the query is printed, and the method
        // returns false.
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        try {
            Set<String> params = uri.getQueryParameterNames();

            if (tryJumpExternal(request, params, uri)) {
                return true;
            }

            if (tryInstalledPackage(request, params, uri)) {
                return true;
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true whenever the jump key is present, even with an empty value, so such a link is
     * consumed without launching anything and without normal routing.
     */
    private boolean tryJumpExternal(RouteRequest request, Set<String> params, Uri uri) {
        if (!params.contains(RouterParams.JUMP_EXTERNAL_KEY)) {
            return false;
        }
        String targetDeeplink = UriParamUtil.getParam(uri, RouterParams.JUMP_EXTERNAL_KEY);

        boolean valid = !TextUtils.isEmpty(targetDeeplink);
        if (valid) {
            startExternalIntent(request, targetDeeplink, uri);
        }
        return true;
    }

    /**
     * Launches the xqlmInstalledUrl deeplink only when the named package is installed at or above
     * the minimum version code and that URL is non-empty. An older installed package, a missing
     * package, an empty package name or an empty target URL only record statistics and return
     * false. That leaves the link to the later dispatch steps.
     */
    private boolean tryInstalledPackage(RouteRequest request, Set<String> params, Uri uri) {
        Context context = request.getContext();
        // Without a context neither the package lookup nor the launch is possible, so this check
        // is skipped.
        if (context == null) {
            return false;
        }
        if (!params.contains(RouterParams.INSTALLED_PACK_KEY)) {
            return false;
        }
        Map<String,String> trackParams = new HashMap<>();
        trackParams.put("url",uri.toString());

        String targetPack = UriParamUtil.getParam(uri, RouterParams.INSTALLED_PACK_KEY);
        if (!TextUtils.isEmpty(targetPack)) {
            trackDeeplink(targetPack, null, null);

            String minCodeStr = UriParamUtil.getParam(uri, RouterParams.INSTALLED_PACK_MIN_CODE_KEY);
            int minCode = IntUtil.parseInt(minCodeStr);
            if (PackageUtils.isInstalledWithMinCode(context, targetPack, minCode)) {
                // 目标应用的版本大于等于最小版本要求
                String targetDeeplink = UriParamUtil.getParam(uri, RouterParams.INSTALLED_URL_KEY);
                if (!TextUtils.isEmpty(targetDeeplink)) {
                    StatisticsHelper.trackEvent(context,
                            "DEEPLINK_INSTALLED", trackParams);
                    trackDeeplink(targetPack, "yaz", null);
                    // Each outcome is reported twice through trackDeeplink: once with no sid and
                    // once with the xqlmInstalledParamN value as sid.
                    trackDeeplink(targetPack, "yaz", UriParamUtil.getParam(uri, RouterParams.INSTALLED_PARAM_KEY));
                    startExternalIntent(request, targetDeeplink, uri);
                    return true;
                }
            } else if (PackageUtils.isInstalled(context, targetPack)) {
                // 仅安装了应用，但是版本低于最小版本要求
                StatisticsHelper.trackEvent(context, "DEEPLINK_INSTALLED_SJ", trackParams);
                trackDeeplink(targetPack, "yazsj", null);
                trackDeeplink(targetPack, "yazsj", UriParamUtil.getParam(uri, RouterParams.INSTALLED_PARAM_KEY));
            } else {
                // 未安装应用
                StatisticsHelper.trackEvent(context, "DEEPLINK_UNINSTALLED",  trackParams);
                trackDeeplink(targetPack, "waz", null);
                trackDeeplink(targetPack, "waz", UriParamUtil.getParam(uri, RouterParams.INSTALLED_PARAM_KEY));
            }
        }
        return false;
    }

    /**
     * Opens the target deeplink in whatever app handles it, through an ACTION_VIEW intent.
     * DEEPLINK_OUTSIDE with the original link is sent only if startActivity did not throw; any
     * failure, such as no app handling the URI, is printed and swallowed.
     */
    private void startExternalIntent(RouteRequest request, String targetDeeplink, Uri uri) {
        // 启动外部应用
        try {
            Context context = request.getContext();
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (!targetDeeplink.startsWith("mobtask://")) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                }
                intent.setData(Uri.parse(targetDeeplink));
                // NEW_TASK is required because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                Map<String,String> params = new HashMap<>();
                params.put("url",uri.toString());
                StatisticsHelper.trackEvent(context, "DEEPLINK_OUTSIDE", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from and type from the link and stores a non-null from in RouterSession. type picks a
     * fixed in-app destination. Any type outside -1, 2, 3 and 4 leaves targetPath empty and
     * returns false, so dispatchRequest continues.
     */
    private boolean handleGuideRequest() {

        Uri uri = Uri.parse(pendingRequest.getUrl());
        String logMsg = "scheme->" + uri.getScheme() + "host->" + uri.getHost() + "path->" + uri.getPath();

        Logger.t(TAG).i(logMsg);
        String from = UriParamUtil.getParam(uri, "from");
        String guideKey = UriParamUtil.getParam(uri, "type");
        if (from != null) {
            RouterSession.get().setFrom(from);
        }
        String targetPath = "";

        Bundle bundle = null;
        HashMap<String, String> params = new HashMap<>();
        switch (IntUtil.parseInt(guideKey)) {
            case -1://首页
                targetPath = UriParamUtil.buildTabPath(MainTab.HOME);
                params.put("guideType", "首页");
                break;
            case 2://提现
                targetPath = RouterPaths.EXCHANGE_ACTIVITY;
                params.put("guideType", "提现");
                break;
            case 3://邀请中心
                targetPath = UriParamUtil.buildTabPath(MainTab.INVITE);
                params.put("guideType", "邀请");
                break;
            case 4://我的资产
                targetPath = RouterPaths.ASSET_DETAIL;
                bundle = new Bundle();
                bundle.putString(RouterParams.WEBVIEW_URL_KEY, WebUrls.myAssetsUrl);
                params.put("guideType", "我的资产");
                break;
            default:
                break;
        }
        // For a known type, the request is rewritten to that destination with greenChannel set,
        // which makes ARouter skip its interceptors. The rewritten request is offered to
        // handleSpecialLink first, and navigate routes it only if no special branch takes it.
        // Returning true stops dispatchRequest either way.
        if (!TextUtils.isEmpty(targetPath)) {
            params.put("deepLinkFrom", from);
            StatisticsHelper.trackEvent(AppContextProvider.getContext(), "YL_01", params);
            pendingRequest.setTarget(targetPath);
            // Every type except 4 sets a null bundle, dropping any extras the caller had set.
            pendingRequest.setBundle(bundle);
            pendingRequest.setGreenChannel(true);
            if (!handleSpecialLink(pendingRequest)) {
                navigate();
            }
            return true;
        }
        return false;
    }

    /**
     * A request is usable only when it is present and has a non-empty URL; both dispatchRequest
     * and navigate check this.
     */
    private boolean isValidRequest(RouteRequest request) {
        if (request == null) {
            return false;
        }

        return !TextUtils.isEmpty(request.getUrl());
    }

    private void navigate() {
        if (!isValidRequest(pendingRequest)) {
            return;
        }
        Context context = pendingRequest.getContext();
        try {
            // The Postcard is built from the request URL, then bundle, green channel, flags and
            // transition are applied before navigating.
            Postcard postcard = ARouter.getInstance().build(Uri.parse(pendingRequest.getUrl()));
            if (pendingRequest.getBundle() != null) {
                postcard.with(pendingRequest.getBundle());
            }
            if (pendingRequest.shouldGreenChannel()) {
                postcard.greenChannel();
            }
            // withFlags replaces the flag set, so the NEW_TASK added just after for non-Activity
            // contexts is kept on top of it. A flags value of 0 means none are set.
            if (pendingRequest.getFlags() != 0) {
                postcard.withFlags(pendingRequest.getFlags());
            }

            if (!(context instanceof Activity)) {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A transition is applied only when both animations are set; -1 in either one disables
            // it.
            if (pendingRequest.getEnterAnim() != -1 && pendingRequest.getExitAnim() != -1) {
                postcard.withTransition(pendingRequest.getEnterAnim(), pendingRequest.getExitAnim());
            }

            // An Activity context uses the requestCode overload, so results can come back to it;
            // other contexts start without one. The request's own callback replaces navCallback
            // when present.
            if (context != null) {
                boolean isContextActivity = context instanceof Activity;
                if (pendingRequest.getCallback() != null) {
                    if (isContextActivity) {
                        postcard.navigation((Activity) context, pendingRequest.getRequestCode(), pendingRequest.getCallback());
                    } else {
                        postcard.navigation(context, pendingRequest.getCallback());
                    }
                } else {
                    if (isContextActivity) {
                        postcard.navigation((Activity) context, pendingRequest.getRequestCode(), navCallback);
                    } else {
                        postcard.navigation(context, navCallback);
                    }
                }
            } else {
                // With no context, ARouter navigates using its own application context.
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A route that throws is reported to both statistics channels with the reason
            // path_exception, in the same shape as onLost.
            if (pendingRequest == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("url", pendingRequest.getUrl());
            params.put("reason", "path_exception");
            StatisticsHelper.trackEvent(AppContextProvider.getContext(),
                    "jk", "deeplink", "sb", null, params);
            EventTracker.track("jk", "deeplink",
                    null, null, "sb", params);
            Logger.t(TAG).e(e.getMessage());
        }

    }

    /**
     * Sends a cs event in module deeplink, with the package as page, the outcome label as location
     * and the optional param as sid; a null type or param is passed through unchanged.
     */
    private void trackDeeplink(String targetPack, String type, String param) {
        StatisticsBuilder.create()
                .module("deeplink")
                .page(targetPack)
                .location(type)
                .sid(param)
                .event("cs")
                .send();
    }

}
