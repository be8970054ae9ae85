/*
 * Turns objects into JSON text through one Gson instance held by a single static helper.
 */
package com.seltarel.light2345.webview.json;

import com.google.gson.Gson;

public class BridgeJsonHelper {
    private static final BridgeJsonHelper instance = new BridgeJsonHelper();
    private final Gson gson = new Gson();

    public static BridgeJsonHelper getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
