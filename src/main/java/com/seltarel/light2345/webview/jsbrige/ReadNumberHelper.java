/*
 * Keeps a read count for each key in CacheHelper, together with the date it was last saved,
 * through one shared instance.
 */
package com.seltarel.light2345.webview.jsbrige;

import android.text.TextUtils;

import com.seltarel.light2345.baseservice.utils.CacheHelper;

/**
 * 阅读次数：按key保存次数和日期，日期变了次数从1重新计
 */
public class ReadNumberHelper {
    private static final String NUMBER_PREFIX = "read_number_";
    private static final String DATE_PREFIX = "read_number_date_";
    private static final ReadNumberHelper instance = new ReadNumberHelper();

    public static ReadNumberHelper getInstance() {
        return instance;
    }

    public int getReadNumber(String key) {
        return CacheHelper.getInt(NUMBER_PREFIX + key, 0);
    }

    /**
     * The caller supplies the new count. It is kept only when date equals the stored date;
     * otherwise it is reset to 1. The date is rewritten on every save, so the next call compares
     * against this one.
     */
    public void saveReadNumber(String key, int readNumber, String date) {
        String savedDate = CacheHelper.getString(DATE_PREFIX + key, "");
        if (!TextUtils.equals(savedDate, date)) {
            readNumber = 1;
        }
        CacheHelper.putInt(NUMBER_PREFIX + key, readNumber);
        CacheHelper.putString(DATE_PREFIX + key, date);
    }
}
