/*
 * Gives a fixed one-element list holding SchemeFilterActivity.
 */
package com.seltarel.light2345.alive;

import com.seltarel.light2345.baseservice.arouter.SchemeFilterActivity;

import java.util.Arrays;
import java.util.List;

public class AliveHelper {

    // Screens that wake the app from outside and close at once.
    public static List<Class<?>> getClasses() {
        return Arrays.<Class<?>>asList(SchemeFilterActivity.class);
    }
}
