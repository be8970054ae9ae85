/*
 * Sends links through SchemeFilterActivity under Robolectric and checks which screen the app then
 * starts, what url a web screen loads, and what the router keeps or reports. Each test starts with
 * no pending url, the login flag set and a MainActivity already set up, so links normally go
 * straight to their targets. The signed-out and pending-link tests destroy that screen first. open
 * reads the next started intent from the application shadow, and loaded builds a
 * NormalWebViewActivity from that intent to read the url its WebView last loaded.
 */
package com.seltarel.light2345;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seltarel.light2345.baseservice.arouter.DeepLinkLauncher;
import com.seltarel.light2345.baseservice.arouter.RouteRequest;
import com.seltarel.light2345.baseservice.arouter.RouterSession;
import com.seltarel.light2345.baseservice.arouter.SchemeFilterActivity;
import com.seltarel.light2345.baseservice.common.AppGlobals;
import com.seltarel.light2345.baseservice.common.PrefKeys;
import com.seltarel.light2345.baseservice.common.WebUrls;
import com.seltarel.light2345.baseservice.utils.CacheHelper;
import com.seltarel.light2345.main.activity.MainActivity;
import com.seltarel.light2345.stub.ModuleStandInActivity;
import com.seltarel.light2345.utils.UrlRouter;
import com.seltarel.light2345.webview.NormalWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // RouterSession is a shared singleton, so a pending url left by an earlier test is cleared
        // before each run.
        RouterSession.get().setPendingUrl(null);
        // Marks the user as logged in so links are not held back for the main screen;
        // signedOutLinkIsKeptForMainScreen turns this off.
        CacheHelper.putBoolean(PrefKeys.hasLoginSuccess, true);
        // A live main screen gives in-place tab switching a target. Tests that need no main screen
        // destroy it through this controller.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    // Delivers the link as the system does and gives the screen the app opened.
    private Intent open(String link) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private Intent open(Intent intent) {
        // Only create is run on the filter activity. The intent it starts is taken from the
        // application's started-activity queue, so a call that starts nothing yields null.
        Robolectric.buildActivity(SchemeFilterActivity.class, intent).create();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    // The url the web screen loads when started with this intent.
    private static String loaded(Intent web) {
        assertScreen(NormalWebViewActivity.class, web);
        // setup runs the activity's lifecycle through resume, which is when its WebView receives
        // the load.
        NormalWebViewActivity screen = Robolectric.buildActivity(NormalWebViewActivity.class, web).setup().get();
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String tabOf(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_main_tab)).getText().toString();
    }

    @Test
    public void webLinkOpensWebScreenOnItsUrl() {
        String url = "https://example.com/x?a=1";
        // The same target arrives three ways: the app-scheme route with an encoded webview_url, a
        // plain http link, and an https link on the app's host with the route path.
        assertEquals(url, loaded(open("magic2345://planet.light/webView/activity?webview_url=" + Uri.encode(url))));
        assertEquals("http://example.com/a", loaded(open("http://example.com/a")));
        assertEquals(url, loaded(open("https://planet.light/webView/activity?webview_url=" + Uri.encode(url))));
    }

    @Test
    public void mainLinkOpensTabAndSwitchesInPlace() {
        Intent started = open("https://planet.light/main/activity?tab=9");
        assertScreen(MainActivity.class, started);
        MainActivity onTop = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("Tab 9", tabOf(onTop));

        // Navigating while the tab-9 screen is alive switches it to tab 2 without starting any
        // activity, hence the null next intent.
        UrlRouter.navigate("magic2345://planet.light/main/activity?tab=2");
        assertEquals("Tab 2", tabOf(onTop));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void exchangeLinkOpensWithdrawPage() {
        // With no exchangeUrl the withdraw page opens. An exchangeUrl on the app's cdn host is
        // opened as given.
        assertEquals(WebUrls.withdrawUrl, loaded(open("magic2345://planet.light/exchange/activity")));
        String url = "https://cdn.planet.light/w";
        assertEquals(url, loaded(open("magic2345://planet.light/exchange/activity?exchangeUrl=" + Uri.encode(url))));
        // Another site's page is not opened with the login flag: the withdraw page opens instead.
        assertEquals(WebUrls.withdrawUrl, loaded(open("magic2345://planet.light/exchange/activity?exchangeUrl="
                + Uri.encode("https://planet.light.example.com/w"))));
    }

    @Test
    public void onlyGuideLinksSkipInterceptors() {
        final List<Boolean> green = new ArrayList<>();
        NavCallback record = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                green.add(postcard.isGreenChannel());
            }
        };
        // The first request is a plain route and arrives with the green channel off, so
        // interceptors run. The second enables guide mode and arrives on the green channel.
        // onArrival records them in order, giving false then true.
        DeepLinkLauncher.getInstance().setRequest(RouteRequest.builder().withContext(app)
                .withUrl("magic2345://planet.light/webView/activity").withCallback(record).build());
        DeepLinkLauncher.getInstance().setRequest(RouteRequest.builder().withContext(app)
                .withUrl("magic2345://planet.light/any?type=3").setGuideEnabled(true).withCallback(record).build());
        assertEquals(Arrays.asList(false, true), green);
    }

    @Test
    public void jumpExternalOpensOtherApp() {
        // xqlmJumpExternal carries an encoded link that is handed to the system as an ACTION_VIEW
        // intent instead of being routed inside the app.
        Intent view = open("magic2345://planet.light/x?xqlmJumpExternal=" + Uri.encode("other://app/page"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("other://app/page", view.getDataString());
    }

    @Test
    public void installedPackageOpensItsLinkOnlyFromMinCode() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.app";
        // The shadow package manager reports version 5 for com.other.app. A minimum code of 5
        // opens the installed-app link, while 6 falls through to the link's own route.
        info.versionCode = 5;
        shadowOf(app.getPackageManager()).installPackage(info);
        String link = "magic2345://planet.light/webView/activity?xqlmInstalledPack=com.other.app&xqlmInstalledUrl="
                + Uri.encode("other://app/page") + "&xqlmInstalledPackMinCode=";
        assertEquals("other://app/page", open(link + 5).getDataString());
        // Too old a version: the events are reported and the link goes on to its own route.
        assertScreen(NormalWebViewActivity.class, open(link + 6));
    }

    @Test
    public void moduleLinksOpenStandIn() {
        String[] links = {"user/about", "game/center", "usercenter/bindPhone"};
        // links and routes are parallel arrays. Each link path must reach ModuleStandInActivity
        // carrying the matching raw uri, and usercenter/bindPhone maps to a route under another
        // path.
        String[] routes = {"/user/about", "/game/center", "/certification/verifyCode"};
        for (int i = 0; i < links.length; i++) {
            Intent started = open("magic2345://planet.light/" + links[i]);
            assertScreen(ModuleStandInActivity.class, started);
            assertEquals(routes[i], started.getStringExtra(ARouter.RAW_URI));
        }
    }

    @Test
    public void lostRouteIsReported() {
        // Logging is turned on only around navigate so the lost-path report reaches ShadowLog. It
        // is reset right after because AppGlobals is static and shared by other tests.
        AppGlobals.isLogEnabled = true;
        UrlRouter.navigate("magic2345://planet.light/no/such");
        AppGlobals.isLogEnabled = false;
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // One log line with both markers is enough.
            reported |= item.msg.contains("jk_deeplink_sb") && item.msg.contains("path_lost");
        }
        assertTrue(reported);
    }

    @Test
    public void signedOutLinkIsKeptForMainScreen() {
        // With the main screen destroyed and the login flag cleared, the link cannot be served
        // now. MainActivity opens and the link is kept as the session's pending url.
        main.pause().stop().destroy();
        CacheHelper.putBoolean(PrefKeys.hasLoginSuccess, false);
        assertScreen(MainActivity.class, open("magic2345://planet.light/user/about"));
        assertEquals("magic2345://planet.light/user/about", RouterSession.get().getPendingUrl());
    }

    @Test
    public void mainScreenOpensPendingLinkAsGuide() {
        // With no main screen alive, a guide link opens MainActivity, and setting that screen up
        // uses up the pending url. Type 3 leads to an activity started with tab 2.
        main.pause().stop().destroy();
        Intent started = open("magic2345://planet.light/any?type=3");
        assertScreen(MainActivity.class, started);
        Robolectric.buildActivity(MainActivity.class, started).setup();
        assertNull(RouterSession.get().getPendingUrl());
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("tab", -1));
        // Guide type 4: the asset page on its url.
        RouterSession.get().setPendingUrl("magic2345://planet.light/any?type=4");
        // Each later step sets a pending url and builds a fresh MainActivity with no intent,
        // relying on setup to read the session.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent assets = shadowOf(app).getNextStartedActivity();
        assertScreen(NormalWebViewActivity.class, assets);
        assertEquals(WebUrls.myAssetsUrl, assets.getStringExtra("webview_url"));
        // A special link arrives through the launcher's own callback, which clears its request.
        RouterSession.get().setPendingUrl("magic2345://planet.light/main/activity?tab=9");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(9, shadowOf(app).getNextStartedActivity().getIntExtra("tab", -1));
    }

    @Test
    public void historyLaunchOpensMainScreen() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("magic2345://planet.light/user/about"));
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks a launch from recents, and such a launch opens
        // the main screen instead of following the link.
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        assertScreen(MainActivity.class, open(intent));
    }
}
