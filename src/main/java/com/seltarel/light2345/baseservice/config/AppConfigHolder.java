/*
 * Reads the stored config list text through one shared instance. It gives "" until something has
 * been stored.
 */
package com.seltarel.light2345.baseservice.config;

import com.seltarel.light2345.baseservice.common.PrefKeys;
import com.seltarel.light2345.baseservice.utils.CacheHelper;

/**
 * The app's cloud config list, as last stored under PrefKeys.keyConfigList.
 */
public class AppConfigHolder {

    private static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }

    public String getConfig() {
        return CacheHelper.getString(PrefKeys.keyConfigList, "");
    }
}
