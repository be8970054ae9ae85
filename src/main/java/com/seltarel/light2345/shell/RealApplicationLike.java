/*
 * Drives application start-up through a delegate that hands its Tinker-style launch arguments
 * unchanged to BaseApplicationLike. onCreate runs a fixed chain of small init steps and calls
 * super.onCreate only after all of them. The steps share state through the static fields of
 * AppGlobals: initBuildConfig fills them, mostly from BuildConfig constants, and later steps read
 * them, notably isMainProcess for the env switch, statistics and Umeng setup. initStatistics reads
 * the channel that initChannel set up, so it has to stay after initChannel.
 */
package com.seltarel.light2345.shell;

import android.app.Application;
import android.content.Intent;

import com.seltarel.light2345.alive.AliveHelper;
import com.seltarel.light2345.baseservice.arouter.UriParamUtil;
import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.baseservice.common.AppGlobals;
import com.seltarel.light2345.baseservice.config.AppConfigHolder;
import com.seltarel.light2345.baseservice.fix.BugFixHelper;
import com.seltarel.light2345.baseservice.sdk.EnvSwitchSdkHelper;
import com.seltarel.light2345.baseservice.statistics.EventTracker;
import com.seltarel.light2345.baseservice.statistics.StatisticsHelper;
import com.seltarel.light2345.baseservice.utils.AppContextProvider;
import com.seltarel.light2345.baseservice.utils.CacheHelper;
import com.seltarel.light2345.baseservice.utils.ChannelHelper;
import com.seltarel.light2345.baseservice.utils.LogHelper;
import com.seltarel.light2345.cloud.CloudConfigHelper;
import com.seltarel.light2345.sdk.CoreSdkHelper;
import com.seltarel.light2345.sdk.ExtraSdkHelper;
import com.seltarel.light2345.sdk.MobAdsSdkHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashSet;
import java.util.Set;

public class RealApplicationLike extends BaseApplicationLike {

    public RealApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    protected void createSelfProcess() {
        initDevelop();
    }

    @Override
    public void onCreate() {
        initStrictMode();

        fixBug();
        initBuildConfig();
        initCommonContext();

        initChannel();
        initCache();
        initLog();

        initEnvSwitchSdk();
        initRouter();

        initStatistics();

        super.onCreate();
    }

    private void disableDebugApiDialog() {
    }

    private void initStrictMode() {
    }

    private void fixBug() {
        BugFixHelper.init(mApplication);
    }

    private void initBuildConfig() {
        // Later steps in onCreate pass this flag on to EnvSwitchSdkHelper, StatisticsHelper and
        // UMConfigure logging, so all of them see false unless something in between changes it.
        AppGlobals.isMainProcess = false;

        AppGlobals.packageName = BuildConfig.APPLICATION_ID;
        AppGlobals.buildType = BuildConfig.BUILD_TYPE;
        AppGlobals.appName = BuildConfig.APP_NAME;

        AppGlobals.versionCode = BuildConfig.VERSION_CODE;
        AppGlobals.versionName = BuildConfig.VERSION_NAME;
        AppGlobals.buildTime = BuildConfig.BUILD_TIME;
        AppGlobals.isLogEnabled = BuildConfig.DEBUG;
        AppGlobals.isAgreed = BuildConfig.DEFAULT_AGREED;

        // Several fields get fixed literals here rather than their BuildConfig counterparts, so
        // REGISTER_CHANNEL, ENABLE_TEST_ENV, DEVICE_ID and ENABLE_DARK_MODE do not reach
        // AppGlobals through this method.
        AppGlobals.registerChannel = "";

        AppGlobals.isTestEnv = false;
        AppGlobals.isLoginGuideShown = false;
        // isPrivacyAccepted starts as true while isAgreed comes from DEFAULT_AGREED, which is
        // false, so the two flags do not start out equal.
        AppGlobals.isPrivacyAccepted = true;
        AppGlobals.isPushEnabled = BuildConfig.PUSH_ENABLED;
        AppGlobals.deviceId = "";
        AppGlobals.isDarkMode = false;
        AppGlobals.extraParams = BuildConfig.EXTRA_PARAMS ;
        AppGlobals.isInstallFromMarket = false;
        AppGlobals.isColdStart = false;
    }

    private void initCommonContext() {
        AppContextProvider.init(mApplication);
    }

    private void initChannel() {
        ChannelHelper.init(mApplication, BuildConfig.UMENG_CHANNEL_KEY);
    }

    private void initCache() {
        CacheHelper.init(mApplication);
    }

    private void initLog() {
        LogHelper.init();
    }

    private void initDevelop() {
        disableDebugApiDialog();
    }

    private void initEnvSwitchSdk() {
        EnvSwitchSdkHelper.init(mApplication, AppGlobals.isMainProcess);
    }

    private void initRouter() {
        UriParamUtil.init(mApplication);
    }

    private void initStatistics() {
        String channel = ChannelHelper.getChannel();

        init50bang(channel);
        initUmeng(channel);
    }

    private void init50bang(String channel) {
        StatisticsHelper.setChannel(channel);
        // Channel, cloud config, process flag and the excluded class set are all handed over
        // before StatisticsHelper.init, and configure is applied after it.
        StatisticsHelper.setCloudConfig(CloudConfigHelper.getInstance().getCloudConfig());
        StatisticsHelper.setMainProcess(AppGlobals.isMainProcess);

        // The HashSet merges the class lists of the four SDK helpers, so a class returned by more
        // than one helper is stored once.
        Set<Class<?>> classes = new HashSet<>();
        classes.addAll(CoreSdkHelper.getClasses());
        classes.addAll(ExtraSdkHelper.getClasses());
        classes.addAll(AliveHelper.getClasses());
        classes.addAll(MobAdsSdkHelper.getClasses());

        StatisticsHelper.setExcludedSet(classes);

        StatisticsHelper.init(mApplication);
        StatisticsHelper.configure(mApplication, AppConfigHolder.getInstance().getConfig());

        EventTracker.track("jk", "application", null, null, "cs", null);
    }

    private void initUmeng(String channel) {
        // The Umeng app key comes from a string resource, not from BuildConfig; the channel is the
        // same one init50bang passed to StatisticsHelper.
        String appKey = mApplication.getResources().getString(R.string.umeng_app_key);
        UMConfigure.init(mApplication, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        // Umeng logging follows isMainProcess, which initBuildConfig set to false; page views are
        // collected in automatic mode.
        UMConfigure.setLogEnabled(AppGlobals.isMainProcess);
        UMConfigure.setEncryptEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
