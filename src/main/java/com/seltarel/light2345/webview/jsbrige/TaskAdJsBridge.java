/*
 * Exposes task, navigation, statistics, read-count and toast actions to page JavaScript. Most
 * calls hand the page's JSON string straight to a helper. jsxFinishTask is asynchronous: it parses
 * the JSON, sends a finish-task request, and later answers the page by calling the page's named
 * callback function through invokeJsCallback with a JSON result. The activity is held weakly so
 * the bridge does not keep it alive, and the WebView is used only to deliver those callbacks.
 */
package com.seltarel.light2345.webview.jsbrige;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jsbridge2345.core.BrowserWebView;
import com.galdetix.libwebviewparam.util.ResultJsonBuilder;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.request.TaskRequester;
import com.seltarel.light2345.webview.NormalWebViewActivity;
import com.seltarel.light2345.webview.bean.DoTaskDataModel;
import com.seltarel.light2345.webview.businessimpl.ActivityRouter;
import com.seltarel.light2345.webview.businessimpl.StatisticsReporter;
import com.seltarel.light2345.webview.json.BridgeJsonHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web桥接类
 */
public class TaskAdJsBridge {

    public static final String logTag = "TaskAdJsBridge";


    /**
     * Target for callback scripts; while it is null, results are dropped.
     */
    private BrowserWebView webView;

    /**
     * currentActivity：此bridge类对象所在的activity
     * browserWebView：此Bridge类对象所使用的WebView
     */
    public TaskAdJsBridge(String bridgeName, Activity currentActivity, BrowserWebView browserWebView) {
        webView = browserWebView;
        activityRef = new WeakReference<>(currentActivity);
    }

    private WeakReference<Activity> activityRef;

    private static final String bridgeTag = "TaskAdJsBridge";

    /**
     * @param json h5传过来的参数
     */
    @JavascriptInterface
    public void jsCallJavaNewStartActivity(final String json) {
        // The activity is started only while the weakly held activity is still alive; otherwise
        // the request is ignored.
        if (activityRef != null && activityRef.get() != null) {
            ActivityRouter.startNewActivity(activityRef.get(), json);
        }
    }

    /**
     * @param json 启动activity需要的数据：json字符串
     */
    @JavascriptInterface
    public void jsCallJavaStartActivity(final String json) {
        ActivityRouter.startActivity(json);
    }

    /**
     * @param json h5传过来的参数
     */
    @JavascriptInterface
    public void jsCallJavaStatiscs(final String json) {
        StatisticsReporter.report(json);
    }

    /**
     * Always returns null at once; the real outcome goes to the jsCallback function. Empty json
     * reports code -100, while unparsable json or a missing mediaId, channel_type or taskId
     * reports 400, as does a request error. On success the response code and data are wrapped in a
     * BaseBridgeBean and serialized; a null response sends no callback.
     */
    @JavascriptInterface
    public String jsxFinishTask(String json, final String jsCallback) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                String mediaId = jsonObject.getString("mediaId");
                String channelType = jsonObject.getString("channel_type");

                TaskRequester.finishTask(mediaId, jsonObject.getInt("taskId"), channelType, new BaseCallback<CommonResponse<DoTaskDataModel>>() {
                    @Override
                    public void onError(int code, String message) {
                        invokeJsCallback("jsxFinishTask:", ResultJsonBuilder.build(null, 400), jsCallback);
                    }

                    @Override
                    public void onSuccess(CommonResponse<DoTaskDataModel> response) {
                        if (response != null) {
                            BaseBridgeBean baseBridgeBean = new BaseBridgeBean();
                            baseBridgeBean.code = response.getCode();
                            baseBridgeBean.data = response.getData();
                            String result = BridgeJsonHelper.getInstance().toJson(baseBridgeBean);
                            invokeJsCallback("jsxFinishTask:", result, jsCallback);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d(bridgeTag, "jsxFinishTask异常：" + e.getMessage());
                invokeJsCallback("jsxFinishTask:", ResultJsonBuilder.build(null, 400), jsCallback);
            }
        } else {
            invokeJsCallback("jsxFinishTask:", ResultJsonBuilder.build(null, -100), jsCallback);
        }
        return null;
    }

    /**
     * An empty key reads as zero without consulting ReadNumberHelper.
     */
    @JavascriptInterface
    public int jsxGetReadNumber(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return ReadNumberHelper.getInstance().getReadNumber(key);
    }

    /**
     * All five fields use required getters, so any missing or mistyped field throws JSONException,
     * which is printed, and no page opens.
     */
    @JavascriptInterface
    public void jsxOpenCommonWebView(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String mediaId = jsonObject.getString("mediaId");
                String url = jsonObject.getString("url");
                String title = jsonObject.getString("title");
                boolean showBar = jsonObject.getBoolean("key_show_bar");
                boolean isJsInjection = jsonObject.getBoolean("is_js_injection");

                NormalWebViewActivity.start(activityRef.get(), mediaId, url, showBar, title, isJsInjection);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Increments the stored count for key and saves it with date, so a stored 2 becomes 3. Returns
     * 400 for an empty key and 200 after saving.
     */
    @JavascriptInterface
    public int jsxSetReadNumber(String key, String date) {
        if (TextUtils.isEmpty(key)) {
            return 400;
        }
        int readNumber = ReadNumberHelper.getInstance().getReadNumber(key) + 1;
        ReadNumberHelper.getInstance().saveReadNumber(key, readNumber, date);
        return 200;
    }

    /**
     * Empty text shows no toast.
     */
    @JavascriptInterface
    public void jsxToast(String toast) {
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        if (activityRef != null) {
            Toast.makeText(activityRef.get(), toast, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 以 jsCallback('result') 的形式回调h5
     */
    private void invokeJsCallback(String methodName, String result, String jsCallback) {
        // Nothing is sent when there is no WebView or no callback name; both cases log the same
        // message.
        if (webView == null || TextUtils.isEmpty(jsCallback)) {
            Log.d(logTag, "browserWebView is null");
            return;
        }

        // The result is passed as one quoted JS string, so {"code":200} arrives as
        // cb("{\"code\":200}") and the page must parse it.
        final String callbackJs = jsCallback + "(" + toJsStringLiteral(result) + ")";
        // KitKat and later post evaluateJavascript to the WebView's thread; older versions run the
        // script by loading a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // h5 calls arrive on the bridge thread; the WebView takes the script only on its own thread
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:" + callbackJs, null);
                }
            });
        } else {
            webView.loadUrl("javascript:" + callbackJs);
        }
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters. U+2028 and U+2029 are
     * also escaped, because they end a line in JavaScript source and would break the literal. A
     * null value becomes the string "null".
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "null" : value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
