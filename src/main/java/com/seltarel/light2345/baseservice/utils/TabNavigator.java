/*
 * Switches the main screen's tab from a parsed link's extra, using the top Activity that
 * BaseApplicationLike tracks.
 */
package com.seltarel.light2345.baseservice.utils;

import android.app.Activity;

import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.main.activity.MainActivity;
import com.seltarel.light2345.main.bean.MainTabExtra;

public class TabNavigator {

    // Switches the tab in place on the main screen when it is on top.
    public static void navigateToTab(MainTabExtra extra) {
        Activity top = BaseApplicationLike.getInstance().getTopActivity();
        // If another screen is on top, or none is, nothing happens; only the extra's tab field is
        // read.
        if (top instanceof MainActivity) {
            ((MainActivity) top).selectTab(extra.tab);
        }
    }
}
