/*
 * Shows one web page in a BrowserWebView with an optional title bar. It reads the URL, title, bar
 * flag, media id and injection flag from the Intent, which start or a route fills in. Unless
 * injection is turned off, three JavaScript bridges are added before the page loads. Back steps
 * through the page history before leaving, and the WebView is destroyed along with the screen.
 */
package com.seltarel.light2345.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdetix.libwebviewparam.jscall.JsCommonBridgeInterface;
import com.galdetix.libwebviewparam.util.LogUtils;
import com.galdetix.libwebviewparam.util.ResponseUtils;
import com.jsbridge2345.core.BrowserWebView;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.arouter.RouterParams;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.webview.jsbrige.CommonJsBridge;
import com.seltarel.light2345.webview.jsbrige.TaskAdJsBridge;

/**
 * 通用网页页面。也由路由 /webView/activity、/user/assetDetail 打开（webview_url、hasTitleBar、webview_title），此时注入js
 */
public class NormalWebViewActivity extends BaseActivity {
    public static final String HAS_TITLE_BAR_KEY = "hasTitleBar";
    public static final String JS_INJECTION_KEY = "isJsInjection";
    //页面调用的js对象名
    public static final String TASK_BRIDGE_NAME = "TaskAdJsBridge";
    public static final String COMMON_BRIDGE_NAME = CommonJsBridge.bridgeName;
    public static final String ALL_IN_ONE_BRIDGE_NAME = "JsCommonBridge";

    @BindView(R.id.ll_web_title_bar)
    View titleBar;
    @BindView(R.id.tv_web_back)
    View backView;
    @BindView(R.id.tv_web_title)
    TextView titleView;
    @BindView(R.id.web_view)
    BrowserWebView webView;

    public static void start(Activity activity, String mediaId, String url, boolean showBar, String title, boolean isJsInjection) {
        Intent intent = new Intent(activity, NormalWebViewActivity.class);
        intent.putExtra(CommonJsBridge.mediaIdKey, mediaId);
        intent.putExtra(RouterParams.WEBVIEW_URL_KEY, url);
        // Stored as the int 1 or 0 because initViews reads it with getIntExtra; a boolean under
        // this key would read as missing and give the default 1.
        intent.putExtra(HAS_TITLE_BAR_KEY, showBar ? 1 : 0);
        intent.putExtra(RouterParams.WEBVIEW_TITLE_KEY, title);
        intent.putExtra(JS_INJECTION_KEY, isJsInjection);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_web_view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Any value other than 1 hides the bar; a missing value counts as 1, so the bar is shown.
        titleBar.setVisibility(intent.getIntExtra(HAS_TITLE_BAR_KEY, 1) == 1 ? View.VISIBLE : View.GONE);
        titleView.setText(intent.getStringExtra(RouterParams.WEBVIEW_TITLE_KEY));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        // The pages and the bridges below need JavaScript; DOM storage lets pages use
        // localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Injection is on unless the Intent sets it to false, so a route that leaves out the flag
        // still gets the bridges.
        if (intent.getBooleanExtra(JS_INJECTION_KEY, true)) {
            injectBridges(intent.getStringExtra(CommonJsBridge.mediaIdKey));
        }
        // The bridges are added before this load, so the first page already sees them.
        webView.loadUrl(intent.getStringExtra(RouterParams.WEBVIEW_URL_KEY));
    }

    private void injectBridges(String mediaId) {
        webView.addJavascriptInterface(new TaskAdJsBridge(TASK_BRIDGE_NAME, this, webView), TASK_BRIDGE_NAME);
        webView.addJavascriptInterface(new CommonJsBridge(mediaId, this), COMMON_BRIDGE_NAME);
        JsCommonBridgeInterface allInOne = new JsCommonBridgeInterface(this, webView);
        allInOne.setInvokeJsInterceptor(new JsCommonBridgeInterface.InvokeJsInterceptor() {
            @Override
            public String intercept(String result, String method, String params) {
                // Handled calls are logged, and their result is passed back unchanged.
                LogUtils.log("handled " + method);
                return result;
            }

            // 本页不支持的方法
            @Override
            public String unDealIntercept(String result, String method, String params, String callbackId) {
                // Methods that none of the bridge's handlers take get a 404 response with no data.
                return ResponseUtils.response(null, 404);
            }
        });
        webView.addJavascriptInterface(allInOne, ALL_IN_ONE_BRIDGE_NAME);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; the screen closes only when there is no page to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first, so its page and bridges end together with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
