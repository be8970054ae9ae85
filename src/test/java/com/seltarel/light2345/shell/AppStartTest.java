/*
 * Starts the application under Robolectric with MobclickAgent events captured by
 * ShadowMobclickAgent, then checks the state the start leaves behind. That state covers globals
 * copied from BuildConfig, the channel, the analytics key and channel, the excluded activity set,
 * the start event and the router table. Other tests rerun the start with no channel meta-data,
 * turn logging on to see a link event logged, and check which activity counts as the top one.
 */
package com.seltarel.light2345.shell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galdetix.libwebviewparam.util.ParamConfig;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.arouter.SchemeFilterActivity;
import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.baseservice.common.AppGlobals;
import com.seltarel.light2345.baseservice.statistics.StatisticsHelper;
import com.seltarel.light2345.baseservice.utils.ChannelHelper;
import com.seltarel.light2345.main.activity.MainActivity;
import com.seltarel.light2345.webview.NormalWebViewActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;

/**
 * instrumentedPackages has Robolectric load the analytics package itself, so the shadow can
 * replace MobclickAgent's static onEvent methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class AppStartTest {

    @Test
    public void startRunsEveryStep() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LightApplication);
        assertEquals(BuildConfig.APPLICATION_ID, AppGlobals.packageName);
        assertEquals(BuildConfig.VERSION_CODE, AppGlobals.versionCode);
        assertEquals(BuildConfig.BUILD_TIME, AppGlobals.buildTime);
        assertEquals(BuildConfig.DEBUG, AppGlobals.isLogEnabled);
        assertEquals("official", ChannelHelper.getChannel());
        assertEquals(app.getString(R.string.umeng_app_key), UMConfigure.sAppkey);
        assertEquals("official", UMConfigure.sChannel);
        assertSame(app, ParamConfig.getContext());
        // Four lists, two classes each listed twice.
        assertEquals(new HashSet<>(Arrays.asList(SchemeFilterActivity.class, NormalWebViewActivity.class)),
                StatisticsHelper.getExcludedSet());
        assertTrue(ShadowMobclickAgent.events.contains("jk_application_cs"));
        // The log was off through the start.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Logging is off during the start, so no tag ending in Statistics may appear even
            // though the start event was recorded.
            assertFalse(item.tag.endsWith("Statistics"));
        }

        Postcard postcard = ARouter.getInstance().build(RouterPaths.MAIN_ACTIVITY);
        // completion fills the postcard from ARouter's route table, which shows the main route was
        // registered during the start.
        LogisticsCenter.completion(postcard);
        assertEquals(MainActivity.class, postcard.getDestination());
    }

    @Test
    public void missingChannelMetaDataGivesEmptyChannel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        // Building RealApplicationLike directly and calling onCreate reruns the start against the
        // cleared meta-data. With no channel entry, the channel falls back to empty.
        new RealApplicationLike(app, 0, false, 0L, 0L, null).onCreate();
        assertEquals("", ChannelHelper.getChannel());
    }

    @Test
    public void linkEventIsLoggedOnceLogIsOn() {
        AppGlobals.isLogEnabled = true;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://planet.light/x"));
        Robolectric.buildActivity(SchemeFilterActivity.class, link).create();
        // An https link on the app's host is rewritten to the app scheme before the event is sent,
        // and the shadow appends the params map's text form.
        String event = "external_deeplink_cs{url=magic2345://planet.light/x}";
        assertTrue(ShadowMobclickAgent.events.contains(event));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The expected log line is the same event with the channel inserted before the params,
            // hence the replace.
            logged |= item.tag.endsWith("Statistics") && item.msg.contains(event.replace("{", " channel=official params={"));
        }
        assertTrue(logged);
    }

    @Test
    public void topActivityCountsAppScreensOnly() {
        BaseApplicationLike like = BaseApplicationLike.getInstance();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Creating SchemeFilterActivity does not change the top activity, and once the main screen
        // is destroyed there is no top activity.
        assertSame(main.get(), like.getTopActivity());
        Robolectric.buildActivity(SchemeFilterActivity.class).create();
        assertSame(main.get(), like.getTopActivity());
        main.pause().stop().destroy();
        assertNull(like.getTopActivity());
    }
}
