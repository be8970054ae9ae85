/*
 * Starts the main screen with a plain Intent and every other screen through ARouter by path. Every
 * router call goes through route, which builds the Postcard from a parsed Uri. Methods that take
 * no Context navigate from the Application held by AppContextProvider, so that must be set first.
 */
package com.seltarel.light2345.baseservice.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.utils.AppContextProvider;
import com.seltarel.light2345.main.activity.MainActivity;

// Opens the main screen and, by their routes, the screens of the app's modules.
public class ServiceNavigator {
    // Paths of RouterPaths.USER_ABOUT, GAME_CENTER_URI and REWARD_VIDEO_URI (package-private there).
    private static final String USER_ABOUT = "/user/about";
    private static final String GAME_CENTER = "/game/center";
    private static final String REWARD_VIDEO = "/mobads/rewardvideo";

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // A Context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here; from an Activity the screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        route(USER_ABOUT).navigation(context);
    }

    public static void openGameCenter() {
        route(GAME_CENTER).navigation(AppContextProvider.getContext());
    }

    public static void openRewardVideo() {
        route(REWARD_VIDEO).navigation(AppContextProvider.getContext());
    }

    public static void openGameXjyHome(Context context, boolean showTitleBar) {
        // Extras are added to the Postcard before navigation, so they reach the started screen
        // under these exact keys.
        route(RouterPaths.GAME_XJY_HOME).withBoolean("showTitleBar", showTitleBar).navigation(context);
    }

    public static void openKankanzhuan(Context context, String newsData) {
        route(RouterPaths.KANKAN_ZHUAN).withString("newsData", newsData).navigation(context);
    }

    // Built from a Uri, so the screen gets its route in ARouter.RAW_URI.
    static Postcard route(String path) {
        return ARouter.getInstance().build(Uri.parse(path));
    }
}
