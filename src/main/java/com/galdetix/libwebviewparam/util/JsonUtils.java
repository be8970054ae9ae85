/*
 * Tells whether text parses as a JSON object. Null, empty text and valid non-object JSON such as
 * "[1,2]" all give false.
 */
package com.galdetix.libwebviewparam.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 是否为json对象字符串
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
