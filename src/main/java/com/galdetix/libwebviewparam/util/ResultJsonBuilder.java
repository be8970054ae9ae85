/*
 * Serializes any object with Gson and places it under data beside code.
 */
package com.galdetix.libwebviewparam.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 任意数据转为与 ResponseUtils 相同格式的json
 */
public class ResultJsonBuilder {
    private static final Gson gson = new Gson();

    public static String build(Object data, int code) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (data != null) {
                // Parsing Gson's text back into a JSON value nests it as an object, array or
                // number rather than a quoted string. A List holding "a" gives data ["a"].
                result.put("data", new JSONTokener(gson.toJson(data)).nextValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
