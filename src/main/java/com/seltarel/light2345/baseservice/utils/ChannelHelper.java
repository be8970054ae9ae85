/*
 * During init, reads the channel from the Application's manifest meta-data under the given key and
 * keeps it for getChannel. getChannel returns "" before init or when the entry is missing.
 */
package com.seltarel.light2345.baseservice.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The install channel, read once from the manifest meta-data named by the given key.
 */
public class ChannelHelper {

    private static String channel = "";

    public static void init(Application application, String key) {
        // Without the meta-data the channel stays empty, like AppGlobals.registerChannel.
        channel = "";
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // A numeric value comes back as an Integer, so take its text.
                channel = String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After this failure the channel stays the "" set above.
            e.printStackTrace();
        }
    }

    public static String getChannel() {
        return channel;
    }
}
