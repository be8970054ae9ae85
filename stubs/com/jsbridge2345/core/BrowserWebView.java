// Stand-in for com.jsbridge2345.core.BrowserWebView of the JS-bridge library com.jsbridge2345 (no registry serves it):
// the browser-screen flavour of BridgeWebView.
package com.jsbridge2345.core;

import android.content.Context;
import android.util.AttributeSet;

public class BrowserWebView extends BridgeWebView {

    public BrowserWebView(Context context) {
        super(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
