// Stand-in for com.jsbridge2345.core.BridgeWebView of the JS-bridge library com.jsbridge2345 (no registry serves it):
// a WebView that answers a page's call by invoking the page's callback registered under an id.
package com.jsbridge2345.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the page's global function named callbackId with data as a string argument.
     */
    public void callback(String data, String callbackId) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        evaluateJavascript("javascript:" + callbackId + "(" + JSONObject.quote(data) + ")", null);
    }
}
