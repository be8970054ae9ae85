/*
 * Returns a fixed-size list holding only SchemeFilterActivity; adding to it throws.
 */
package com.seltarel.light2345.sdk;

import com.seltarel.light2345.baseservice.arouter.SchemeFilterActivity;

import java.util.Arrays;
import java.util.List;

public class CoreSdkHelper {

    // The router's link entry, a pass-through screen.
    public static List<Class<?>> getClasses() {
        return Arrays.<Class<?>>asList(SchemeFilterActivity.class);
    }
}
