/*
 * One eagerly created instance reads the stored cloud config on every call, so it reflects the
 * last stored value, and it returns "" when nothing is stored.
 */
package com.seltarel.light2345.cloud;

import com.seltarel.light2345.baseservice.common.PrefKeys;
import com.seltarel.light2345.baseservice.utils.CacheHelper;

/**
 * The cloud switch config, as last stored under PrefKeys.keyCloudConfig.
 */
public class CloudConfigHelper {

    private static final CloudConfigHelper INSTANCE = new CloudConfigHelper();

    public static CloudConfigHelper getInstance() {
        return INSTANCE;
    }

    public String getCloudConfig() {
        return CacheHelper.getString(PrefKeys.keyCloudConfig, "");
    }
}
