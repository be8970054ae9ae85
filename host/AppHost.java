/*
 * Runs the app's activities on the JVM under Robolectric inside one JUnit test. run prepares
 * device and app state from system properties, builds the first intent and hands it to deliver.
 * settle then drains the activity starts the app requests from the main looper and feeds each one
 * back into deliver. deliver resolves an intent to one of this app's activities, reuses a live
 * instance for non-standard launch modes or builds a new one, and keeps its controller in the
 * shared screens list. callBridge later finds the newest screen holding a WebView and invokes a
 * bridge method on it by reflection.
 */
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host on the JVM: Robolectric boots the Application that the manifest names, then this
 * does what the system would do. With no -Dlink it starts the launcher screen; with -Dlink=URL it
 * delivers the link to the app's deep-link entry, SchemeFilterActivity, as a VIEW intent. Each screen that the app opens is started in turn and
 * printed with its intent, extras and, for a web page, the url it loaded. -Dcall=Bridge.method with
 * -Dargs=[json array] then calls a JS bridge of the last web screen as its page would (several calls:
 * -Dcall=A.m;B.n with -Dargs=[[…],[…]]). -Dlogin=true
 * stores the signed-in flag that the sign-in module would store; -Dlog=true turns the app's log on;
 * -Dinstalled=pkg:versionCode,… installs other apps on the device; -Drunning=true starts the launcher screen
 * and lets it settle before the link is delivered, as to an app that is already open.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Controllers of this app's screens, in the order they were started. deliver appends to it,
     * settle drops finishing ones, and callBridge and the final report read it.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private Application app;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output beside the [host] lines.
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        System.out.println("[host] application: " + app.getClass().getName());
        if (Boolean.getBoolean("log")) {
            com.seltarel.light2345.baseservice.common.AppGlobals.isLogEnabled = true;
        }
        if (Boolean.getBoolean("login")) {
            com.seltarel.light2345.baseservice.utils.CacheHelper.putBoolean(
                    com.seltarel.light2345.baseservice.common.PrefKeys.hasLoginSuccess, true);
        }
        // Each entry is "package" or "package:versionCode". For example, "a.b:12" gives package
        // a.b with versionCode 12, while "a.b" gives versionCode 1. Empty entries, as from an
        // unset property, are skipped.
        for (String pkg : System.getProperty("installed", "").split(",")) {
            if (!pkg.isEmpty()) {
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = pkg.split(":")[0];
                info.versionCode = pkg.contains(":") ? Integer.parseInt(pkg.split(":")[1]) : 1;
                shadowOf(app.getPackageManager()).installPackage(info);
                // Besides the package record, a MAIN/LAUNCHER activity named package +
                // ".MainActivity" is registered, so a launcher query for that package finds an
                // activity.
                ResolveInfo launcher = new ResolveInfo();
                launcher.activityInfo = new ActivityInfo();
                launcher.activityInfo.packageName = info.packageName;
                launcher.activityInfo.name = info.packageName + ".MainActivity";
                shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName), launcher);
            }
        }
        String link = System.getProperty("link", "");
        // Resolved even when a link is given, because -Drunning delivers the launcher intent
        // before the link.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent first = link.isEmpty()
                ? launcher
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                        .setClassName(app, "com.seltarel.light2345.baseservice.arouter.SchemeFilterActivity");
        // Any value of -Dhistory, even an empty one, adds the flag.
        if (System.getProperty("history") != null) {
            first.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        }
        // Without a link the first intent is the launcher itself, so -Drunning alone changes
        // nothing.
        if (Boolean.getBoolean("running") && !link.isEmpty()) {
            deliver(launcher);
            settle();
        }
        deliver(first);
        settle();
        String call = System.getProperty("call", "");
        String[] calls = call.isEmpty() ? new String[0] : call.split(";");
        JSONArray args = new JSONArray(System.getProperty("args", "[]"));
        for (int i = 0; i < calls.length; i++) {
            // With one call, the whole -Dargs array is its argument list. With several, element i
            // belongs to call i: -Dargs=[[1],["x"]] passes [1] to the first call and ["x"] to the
            // second.
            callBridge(calls[i], calls.length > 1 ? args.getJSONArray(i) : args);
        }
        // Lists only screens that settle has not removed; one that began finishing since then is
        // marked.
        for (ActivityController<? extends Activity> c : screens) {
            Activity a = c.get();
            System.out.println("[host] open at the end: " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        }
    }

    /**
     * Each round idles the main looper and takes at most one started activity. A start resets the
     * counter, so the loop ends only after about 40 rounds in a row with no start, roughly 40 × 50
     * ms = 2 s of quiet.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                deliver(next);
                i = 0;
            } else {
                Thread.sleep(50);
            }
        }
        // Iterates over a copy because entries are removed inside the loop. Finishing screens are
        // driven through pause, stop and destroy so their lifecycle callbacks run.
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                screens.remove(c);
            }
        }
    }

    /**
     * Opens one intent as the system would for this app: it resolves the target, turns away other
     * apps, reuses or creates the screen, and reports any web page it loaded.
     */
    @SuppressWarnings("unchecked")
    private void deliver(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent takes the first matching activity. No match, like a match in
            // another package, is printed and dropped.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("[host] intent for another app: " + intent.toUri(0));
                return;
            }
            component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            // The resolved component is written back, so the screen receives an explicit intent.
            intent.setComponent(component);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            System.out.println("[host] intent for another app: " + intent.toUri(0));
            return;
        }
        System.out.println("[host] screen: " + component.getClassName() + " data: " + intent.getDataString()
                + " extras: " + describe(intent.getExtras()));
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        // Every mode other than standard is treated alike. The first unfinished screen of the same
        // class anywhere in screens gets the intent through onNewIntent, and no new screen is
        // made.
        if (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            for (ActivityController<? extends Activity> c : screens) {
                if (c.get().getClass() == cls && !c.get().isFinishing()) {
                    c.newIntent(intent);
                    System.out.println("[host] delivered as a new intent");
                    return;
                }
            }
        }
        // setup drives create, start and resume and makes the window visible, so the view tree
        // exists before it is searched.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        WebView web = findWebView(controller.get().getWindow().getDecorView());
        if (web != null) {
            System.out.println("[host] web page loaded: " + shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * Calls a method given as "Name.method" with a JSON argument list, then settles and prints
     * what the call caused.
     */
    private void callBridge(String call, JSONArray args) throws Exception {
        WebView web = null;
        // The last screen in the list that has a WebView wins, which is the most recently started
        // web screen.
        for (ActivityController<? extends Activity> c : screens) {
            WebView w = findWebView(c.get().getWindow().getDecorView());
            web = w != null ? w : web;
        }
        if (web == null) {
            System.out.println("[host] no web screen is open");
            return;
        }
        // Splits at the first dot only, so "A.b.c" names bridge A and method "b.c".
        String[] parts = call.split("\\.", 2);
        Object bridge = shadowOf(web).getJavascriptInterface(parts[0]);
        if (bridge == null) {
            System.out.println("[host] no bridge named " + parts[0]);
            return;
        }
        // The first public method, inherited ones included, with a matching name and argument
        // count is used. Overloads of equal arity are therefore not told apart.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(parts[1]) && m.getParameterTypes().length == args.length()) {
                Object[] values = new Object[args.length()];
                for (int i = 0; i < values.length; i++) {
                    // An int parameter takes the JSON value as an int; any other parameter gets
                    // its string form, or null for JSON null. For example, [3,"x",null] into (int,
                    // String, String) passes 3, "x", null.
                    values[i] = m.getParameterTypes()[i] == int.class ? args.getInt(i) : (args.isNull(i) ? null : args.getString(i));
                }
                System.out.println("[host] " + call + " returned: " + m.invoke(bridge, values));
                settle();
                // This line and the toast line show the latest value recorded, which may come from
                // before this call if the call produced none.
                System.out.println("[host] page script run last: " + shadowOf(web).getLastEvaluatedJavascript());
                System.out.println("[host] toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
        }
        System.out.println("[host] no method " + parts[1] + " with " + args.length() + " arguments");
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Formats extras as {key=value, ...} with object arrays expanded, e.g. {ids=[a, b], n=3}. A
     * null bundle gives {}.
     */
    private static String describe(Bundle extras) {
        if (extras == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : extras.keySet()) {
            // A separator precedes every entry but the first, since before it only "{" has been
            // appended.
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=')
                    .append(extras.get(key) instanceof Object[] ? Arrays.toString((Object[]) extras.get(key)) : extras.get(key));
        }
        return sb.append('}').toString();
    }
}
