/*
 * Wraps a JSONObject payload and a status code into the text handed back to page script; success
 * and emptySuccess fix the code at 200.
 */
package com.galdetix.libwebviewparam.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调给h5的json：{"code":200,"data":{...}}，无数据时没有data
 */
public class ResponseUtils {

    public static String success(JSONObject data) {
        return response(data, 200);
    }

    public static String emptySuccess() {
        return response(null, 200);
    }

    public static String response(JSONObject data, int code) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            // JSONObject.put with a null value removes the key, so emptySuccess yields
            // {"code":200}.
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
