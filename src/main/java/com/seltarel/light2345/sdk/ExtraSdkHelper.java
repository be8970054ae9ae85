/*
 * Returns a fixed-size list holding only NormalWebViewActivity; the list cannot grow.
 */
package com.seltarel.light2345.sdk;

import com.seltarel.light2345.webview.NormalWebViewActivity;

import java.util.Arrays;
import java.util.List;

public class ExtraSdkHelper {

    // The web screen of the web-parameter SDK.
    public static List<Class<?>> getClasses() {
        return Arrays.<Class<?>>asList(NormalWebViewActivity.class);
    }
}
