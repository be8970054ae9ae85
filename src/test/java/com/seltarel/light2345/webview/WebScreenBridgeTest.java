/*
 * Opens NormalWebViewActivity through the asset-detail route and calls its JavaScript bridges
 * directly. It checks task results, read counts, navigation, statistics, clipboard, app and
 * notification calls. A local TaskServer on a free port answers task requests, and its address
 * reaches the app through the light.server system property, which is set before each test and
 * cleared after the class. setUp builds the screen from the started intent and takes the task and
 * all-in-one bridge objects from the shadow WebView. finish and call wrap the two bridge entry
 * points and parse the JSON they send back.
 */
package com.seltarel.light2345.webview;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdetix.libwebviewparam.jscall.JsCommonBridgeInterface;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.arouter.RouterParams;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.common.AppGlobals;
import com.seltarel.light2345.baseservice.utils.CacheHelper;
import com.seltarel.light2345.webview.jsbrige.CommonJsBridge;
import com.seltarel.light2345.webview.jsbrige.TaskAdJsBridge;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;

import taskserver.TaskServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreenBridgeTest {
    private static HttpServer server;
    private static String serverUrl;
    private Application app;
    private NormalWebViewActivity screen;
    private TaskAdJsBridge task;
    private JsCommonBridgeInterface allInOne;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the server
        // address.
        server = TaskServer.start(0);
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("light.server");
    }

    @Before
    public void setUp() {
        // Set again in every setUp because finishTaskBadJsonAndUnreachableServerGive400 points it
        // at a closed port.
        System.setProperty("light.server", serverUrl);
        app = RuntimeEnvironment.getApplication();
        // navigation on the application only records the started intent, so startNext builds the
        // screen from it.
        ARouter.getInstance().build(RouterPaths.ASSET_DETAIL).withString(RouterParams.WEBVIEW_URL_KEY, "https://h5.test/tasks")
                .withString(RouterParams.WEBVIEW_TITLE_KEY, "Tasks").navigation(app);
        screen = startNext();
        task = (TaskAdJsBridge) web(screen).getJavascriptInterface(NormalWebViewActivity.TASK_BRIDGE_NAME);
        allInOne = (JsCommonBridgeInterface) web(screen).getJavascriptInterface(NormalWebViewActivity.ALL_IN_ONE_BRIDGE_NAME);
    }

    private NormalWebViewActivity startNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(NormalWebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    // Calls from the page's bridge thread, waits for the page callback "cb(...)" on the UI thread and gives its json argument.
    private JSONObject finish(final String json) throws Exception {
        ((WebView) screen.findViewById(R.id.web_view)).evaluateJavascript(null, null); // forget the last callback
        // The task call runs on its own thread, as a page bridge would. Joining that thread shows
        // the call returns before any callback reaches the page.
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                task.jsxFinishTask(json, "cb");
            }
        });
        bridge.start();
        bridge.join();
        // Nothing has been evaluated yet, so the callback must have been posted to the main looper
        // rather than run on the calling thread.
        assertNull(web(screen).getLastEvaluatedJavascript());
        // Polls up to 200 times, 20 ms apart, idling the main looper each time, which gives the
        // server reply and the posted callback about four seconds.
        for (int i = 0; i < 200 && web(screen).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String js = web(screen).getLastEvaluatedJavascript();
        // The script is javascript:cb(...) wrapping a quoted JSON string. The prefix and closing
        // parenthesis are cut off, JSONTokener unquotes the string, and the result is parsed again
        // as an object.
        String arg = js.substring("javascript:cb(".length(), js.length() - 1);
        return new JSONObject((String) new JSONTokener(arg).nextValue());
    }

    // The page went on from its first url to a second.
    private void pageHistory() {
        // Two pushed entries give the WebView a back history, so the first back press goes back
        // instead of closing the screen.
        web(screen).pushEntryToHistory("https://h5.test/tasks");
        web(screen).pushEntryToHistory("https://h5.test/tasks/2");
    }

    private JSONObject call(String method, String params) throws Exception {
        // params is embedded as a quoted JSON string, not as a nested object.
        return new JSONObject(allInOne.jsCallJavaAllInOne("{\"method\":\"" + method + "\",\"params\":" + JSONObject.quote(params) + "}", "cb"));
    }

    @Test
    public void routeOpensPageWithTitleBridgesAndBack() {
        assertEquals("https://h5.test/tasks", web(screen).getLastLoadedUrl());
        assertEquals("Tasks", ((TextView) screen.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_web_title_bar).getVisibility());
        assertNotNull(web(screen).getJavascriptInterface(CommonJsBridge.bridgeName));
        pageHistory();
        // The first back press steps the WebView back to the first url and keeps the screen. The
        // second press, with no history left, finishes it.
        screen.onBackPressed();
        assertEquals("https://h5.test/tasks", ((WebView) screen.findViewById(R.id.web_view)).getUrl());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void finishTaskAnswersFromServerOnceThenRepeat() throws Exception {
        String json = "{\"mediaId\":\"m1\",\"taskId\":7,\"channel_type\":\"h5\"}";
        // The first finish for media m1 and task 7 returns code 200 with 10 coins. Repeating the
        // same task returns code 1001 with zero coins.
        JSONObject first = finish(json);
        assertEquals(200, first.getInt("code"));
        assertEquals(10, first.getJSONObject("data").getInt("coin"));
        JSONObject second = finish(json);
        assertEquals(1001, second.getInt("code"));
        assertEquals(0, second.getJSONObject("data").getInt("coin"));
    }

    @Test
    public void finishTaskBadJsonAndUnreachableServerGive400() throws Exception {
        // Unparseable input and a server that refuses the connection both come back as code 400.
        assertEquals(400, finish("{bad").getInt("code"));
        // Opening and closing a socket on port 0 yields a local port with nothing listening on it.
        ServerSocket free = new ServerSocket(0);
        free.close();
        System.setProperty("light.server", "http://127.0.0.1:" + free.getLocalPort());
        assertEquals(400, finish("{\"mediaId\":\"m1\",\"taskId\":8,\"channel_type\":\"h5\"}").getInt("code"));
    }

    @Test
    public void readNumberCountsPerDay() {
        // Saving twice on one date gives 2, and a different date restarts the count at 1. An empty
        // key is refused with 400 and reads back as 0.
        assertEquals(200, task.jsxSetReadNumber("news", "2024-05-01"));
        task.jsxSetReadNumber("news", "2024-05-01");
        assertEquals(2, task.jsxGetReadNumber("news"));
        task.jsxSetReadNumber("news", "2024-05-02");
        assertEquals(1, task.jsxGetReadNumber("news"));
        assertEquals(400, task.jsxSetReadNumber("", "2024-05-02"));
        assertEquals(0, task.jsxGetReadNumber(""));
    }

    @Test
    public void openCommonWebViewOpensAnotherScreen() {
        // key_show_bar false hides the title bar, and is_js_injection false leaves the task bridge
        // off the new screen.
        task.jsxOpenCommonWebView("{\"mediaId\":\"m2\",\"url\":\"https://h5.test/read\",\"title\":\"Read\",\"key_show_bar\":false,\"is_js_injection\":false}");
        NormalWebViewActivity other = startNext();
        assertEquals("https://h5.test/read", web(other).getLastLoadedUrl());
        assertEquals(View.GONE, other.findViewById(R.id.ll_web_title_bar).getVisibility());
        assertNull(web(other).getJavascriptInterface(NormalWebViewActivity.TASK_BRIDGE_NAME));
    }

    @Test
    public void startActivityCallsOpenTheirLinks() {
        // Both entry points take a link. A plain https link loads as given, and an app-scheme link
        // has its encoded webview_url decoded.
        task.jsCallJavaStartActivity("{\"link\":\"https://h5.test/a\"}");
        assertEquals("https://h5.test/a", web(startNext()).getLastLoadedUrl());
        task.jsCallJavaNewStartActivity("{\"link\":\"magic2345://planet.light/webView/activity?webview_url=https%3A%2F%2Fh5.test%2Fb\"}");
        assertEquals("https://h5.test/b", web(startNext()).getLastLoadedUrl());
    }

    @Test
    public void statisticsAndToast() {
        // Logging is on so the reporter's line reaches ShadowLog. Module, page and event are
        // joined with underscores into one event name, and the params map is printed after the
        // channel.
        AppGlobals.isLogEnabled = true;
        task.jsCallJavaStatiscs("{\"module\":\"h5\",\"page\":\"task\",\"event\":\"click\",\"params\":{\"id\":\"7\"}}");
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged += item.msg;
        }
        assertTrue(logged, logged.contains("event h5_task_click channel=official params={id=7}"));
        task.jsxToast("done");
        assertEquals("done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonBridgeGivesInfoAndCloses() throws Exception {
        CacheHelper.putString("user_info", "{\"uid\":\"u1\"}");
        CommonJsBridge common = (CommonJsBridge) web(screen).getJavascriptInterface(CommonJsBridge.bridgeName);
        // getUserInfo returns the cached user_info string unchanged.
        assertEquals("{\"uid\":\"u1\"}", common.getUserInfo());
        assertEquals("1.0.0", new JSONObject(common.getSdkCommonInfo()).getString("sdkVersionName"));
        common.closeWindow();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allInOneInfoClipboardAndApps() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        // Called with null params. The device info reads the secure ANDROID_ID set above and
        // reports a positive status bar height.
        JSONObject device = call("std_getDeviceInfo", null).getJSONObject("data");
        assertEquals("a1", device.getString("androidId"));
        assertTrue(device.getInt("statusBarHeight") > 0);
        assertEquals("official", call("std_getAppInfo", null).getJSONObject("data").getString("channel"));
        call("std_copyString", "{\"text\":\"code42\"}");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Asking about the app's own package gives installed 0, while an unknown package fails
        // with code 406.
        assertEquals(0, call("std_isInstalledApp", "{\"appPackageName\":\"" + app.getPackageName() + "\"}").getJSONObject("data").getInt("installed"));
        assertEquals(406, call("std_isInstalledApp", "{\"appPackageName\":\"no.such.app\"}").getInt("code"));
        ComponentName other = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        // A MAIN/LAUNCHER filter makes the other app's activity launchable, so std_startApp starts
        // exactly that component. An unknown package gives 407.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, launcher);
        assertEquals(200, call("std_startApp", "{\"appPackageName\":\"com.other.app\"}").getInt("code"));
        assertEquals(other, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(407, call("std_startApp", "{\"appPackageName\":\"no.such.app\"}").getInt("code"));
    }

    @Test
    public void allInOneNotificationStatusBarAndBack() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With notifications disabled the status is 1, and std_startOpenNotification starts the
        // app notification settings screen.
        assertEquals(1, call("std_isOpenNotification", null).getJSONObject("data").getInt("status"));
        assertEquals(200, call("std_startOpenNotification", null).getInt("code"));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(call("std_getStatusBarHeight", null).getJSONObject("data").getInt("statusBarHeight") > 0);
        pageHistory();
        // std_back returns null at once and posts its work. After the looper idles, the callback
        // reports code 200 and the WebView steps back. The second call, with no history left,
        // finishes the screen.
        assertNull(allInOne.jsCallJavaAllInOne("{\"method\":\"std_back\"}", "cb"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb(\"{\\\"code\\\":200}\")", web(screen).getLastEvaluatedJavascript());
        assertFalse(screen.isFinishing());
        allInOne.jsCallJavaAllInOne("{\"method\":\"std_back\"}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allInOneUnknownMethodToInterceptorAndNonJsonNull() throws Exception {
        // An unknown method gets code 404, and input that is not JSON gets null.
        assertEquals(404, new JSONObject(allInOne.jsCallJavaAllInOne("{\"method\":\"std_nope\"}", "cb")).getInt("code"));
        assertNull(allInOne.jsCallJavaAllInOne("not json", "cb"));
    }
}
