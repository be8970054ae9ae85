/*
 * Returns a fixed-size list holding only NormalWebViewActivity, the same content as
 * ExtraSdkHelper's list.
 */
package com.seltarel.light2345.sdk;

import com.seltarel.light2345.webview.NormalWebViewActivity;

import java.util.Arrays;
import java.util.List;

public class MobAdsSdkHelper {

    // The web screen that shows the ad tasks.
    public static List<Class<?>> getClasses() {
        return Arrays.<Class<?>>asList(NormalWebViewActivity.class);
    }
}
