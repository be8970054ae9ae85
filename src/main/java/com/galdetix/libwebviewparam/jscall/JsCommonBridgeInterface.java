/*
 * Exposes a single JavaScript entry point to a BridgeWebView page and answers each request with a
 * JSON string built by ResponseUtils. jsCallJavaAllInOne parses a {"method","params"} envelope,
 * dispatches known std_ methods to private handlers, and hands any other method to an optional
 * InvokeJsInterceptor. Most handlers return their answer synchronously. handleBack instead posts
 * work to the main thread and answers later through callJsFunction with the caller's callbackId.
 * The handlers share the global Context, the hosting Activity and the web view passed to the
 * constructor.
 */
package com.galdetix.libwebviewparam.jscall;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jsbridge2345.core.BridgeWebView;
import com.galdetix.libwebviewparam.util.AppUtils;
import com.galdetix.libwebviewparam.util.ParamConfig;
import com.galdetix.libwebviewparam.util.DeviceUtils;
import com.galdetix.libwebviewparam.util.ScreenUtils;
import com.galdetix.libwebviewparam.util.LogUtils;
import com.galdetix.libwebviewparam.util.JsonUtils;
import com.galdetix.libwebviewparam.util.LaunchUtils;
import com.galdetix.libwebviewparam.util.ResponseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCommonBridgeInterface {
    /**
     * Comes from ParamConfig rather than from the Activity, so ParamConfig must already hold a
     * context before this class is built.
     */
    private Context context;
    /**
     * Used where a window is needed (status bar height) and by std_back to close the screen when
     * the web view has no history.
     */
    private Activity activity;
    /**
     * Bound to the main looper so that runOnMainThread moves work off the JavaScript bridge
     * thread.
     */
    private Handler mainHandler;
    private BridgeWebView bridgeWebView;
    /**
     * Optional and null by default; while it is null, unknown methods yield a null result and
     * handled methods skip the post-hook.
     */
    private InvokeJsInterceptor interceptor;
    /**
     * Values matched exactly against the "method" field of the request envelope.
     */
    private static final String STD_GET_DEVICE_INFO = "std_getDeviceInfo";//获取设备信息
    private static final String STD_GET_APP_INFO = "std_getAppInfo";//获取App信息
    private static final String STD_COPY_STRING = "std_copyString";//复制字符串到剪切板
    private static final String STD_IS_INSTALLED_APP = "std_isInstalledApp";//是否已安装指定App
    private static final String STD_START_APP = "std_startApp";//启动App
    private static final String STD_IS_OPEN_NOTIFICATION = "std_isOpenNotification";//是否打开通知栏权限
    private static final String STD_START_OPEN_NOTIFICATION = "std_startOpenNotification";//启动通知栏权限设置页面
    private static final String STD_GET_STATUS_BAR_HEIGHT = "std_getStatusBarHeight";//获取状态栏高度
    private static final String STD_BACK = "std_back";//返回

    public JsCommonBridgeInterface(Activity activity, BridgeWebView webView) {
        context = ParamConfig.getContext();
        this.activity = activity;
        this.bridgeWebView = webView;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 通用服务
     *
     * @param params :{"method": "xxx", "params":"{"param":"xxx"}"}
     * @return 回调参数 JSON String
     */
    @JavascriptInterface
    public String jsCallJavaAllInOne(String params, String callbackId) {
        // Logs the thread name because JavascriptInterface calls arrive on a WebView background
        // thread, not the UI thread.
        LogUtils.log("请求参数" + params + ",callbackId:" + callbackId
                + ",当前线程 :" + Thread.currentThread().getName());
        boolean intercepted = false;
        String result = null;
        //基本格式校验
        if (!JsonUtils.isJson(params)) {
            // Input that is not JSON returns null without reaching the interceptor or the result
            // log.
            return result;
        }
        //获取参数
        String method = null;
        String param = null;
        // If parsing fails, method stays null and the request falls through to the default branch
        // below.
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("method")) {
                method = jsonObject.optString("method");
            }
            if (jsonObject.has("params")) {
                // optString turns a nested object into its JSON text. For
                // {"method":"std_startApp","params":{"appPackageName":"a.b"}}, param becomes the
                // string {"appPackageName":"a.b"}, which the handler then parses again.
                param = jsonObject.optString("params");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 没有method时交由默认分支处理
        switch (method != null ? method : "") {
            case STD_GET_DEVICE_INFO:
                //获取设备信息
                result = getDeviceInfo(param);
                intercepted = true;
                break;
            case STD_GET_APP_INFO:
                //获取App信息
                result = getAppInfo(param);
                intercepted = true;
                break;
            case STD_COPY_STRING:
                //复制字符串到剪贴板
                result = copyString(param);
                intercepted = true;
                break;
            case STD_IS_INSTALLED_APP:
                //是否安装指定App
                result = isInstalledApp(param);
                intercepted = true;
                break;
            case STD_START_APP:
                //启动App
                result = startApp(param);
                intercepted = true;
                break;
            case STD_START_OPEN_NOTIFICATION:
                //启动通知栏权限设置页面
                result = startOpenNotification(param);
                intercepted = true;
                break;
            case STD_IS_OPEN_NOTIFICATION:
                //是否开启通知栏权限
                result = isOpenNotification(param);
                intercepted = true;
                break;
            case STD_GET_STATUS_BAR_HEIGHT:
                //获取状态栏高度
                result = getStatusBarHeight(param);
                intercepted = true;
                break;
            case STD_BACK:
                //返回
                result = handleBack(param, callbackId);
                intercepted = true;
                break;
            default:
                //无法处理的，交由外层拦截器拦截
                if (interceptor != null) {
                    result = interceptor.unDealIntercept(null, method, param, callbackId);
                }
                break;
        }

        //拦截
        if (intercepted && interceptor != null) {
            interceptor.intercept(result, method, param);
        }
        LogUtils.logResult(result);
        return result;
    }


    /**
     * Any failure while gathering fields discards the partial object and returns the code 400
     * reply from errorResponse.
     */
    private String getDeviceInfo(String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("osName", "Android");
            jsonObject.put("osVersion", Build.VERSION.RELEASE + "");
            jsonObject.put("apiLevel", Build.VERSION.SDK_INT + "");
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            // Measured through the Activity in pixels, then also reported in dp through the
            // application context.
            int statusHeight = ScreenUtils.getStatusBarHeight(activity);
            jsonObject.put("statusBarHeight", statusHeight);
            jsonObject.put("statusBarHeightDp", ScreenUtils.px2dp(context, statusHeight));
            jsonObject.put("androidId", DeviceUtils.getAndroidId(context));
            jsonObject.put("deviceId", DeviceUtils.getDeviceId());
            return ResponseUtils.success(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(param);
    }

    private String errorResponse(String param) {
        return ResponseUtils.response(null, 400);
    }

    /**
     * Replies with an empty success when the package is installed and launched, code 407 when it
     * is not installed or any step throws, and code 400 when param is not JSON or lacks
     * appPackageName.
     */
    private String startApp(final String param) {
        try {
            if (JsonUtils.isJson(param)) {
                JSONObject paramObj = new JSONObject(param);
                if (paramObj.has("appPackageName")) {
                    String packageName = paramObj.optString("appPackageName");
                    if (AppUtils.isAppInstalled(packageName, context)) {
                        LaunchUtils.startApp(context, packageName);
                        return ResponseUtils.emptySuccess();
                    } else {
                        return ResponseUtils.response(null, 407);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ResponseUtils.response(null, 407);
        }
        return errorResponse(param);
    }

    /**
     * WebView navigation has to happen on the UI thread, so the work is posted and JavaScript is
     * answered asynchronously. The method itself returns null at once.
     */
    private String handleBack(final String param, final String callbackId) {
        String result = null;
        try {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Goes back in web history when possible and closes the Activity only on the
                    // first page.
                    if (bridgeWebView.canGoBack()) {
                        bridgeWebView.goBack();
                        LogUtils.log("handleBack:goBack");
                    } else {
                        activity.finish();
                        LogUtils.log("handleBack:finish");
                    }
                    // Sent after navigation or finish, so the page learns of success only once the
                    // back action has been carried out.
                    callJsFunction("handleBack:", ResponseUtils.response(null, 200), callbackId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            result = errorResponse(param);
            callJsFunction("handleBack:", result, callbackId);
        }
        return null;
    }

    /**
     * Posting puts the task at the end of the main queue even when already on the main thread; a
     * null task is ignored.
     */
    public void runOnMainThread(Runnable task) {
        if (mainHandler != null && task != null) {
            mainHandler.post(task);
        }
    }

    /**
     * Every reply carries the host app's own package and version alongside the installed flag. The
     * flag is 0 with a success reply when the target is installed, and 1 with code 406 when it is
     * not or the name is empty.
     */
    private String isInstalledApp(final String param) {
        try {
            if (JsonUtils.isJson(param)) {
                JSONObject paramObj = new JSONObject(param);
                if (paramObj.has("appPackageName")) {
                    JSONObject jsonObject = new JSONObject();
                    String packageName = paramObj.optString("appPackageName");
                    jsonObject.put("packageName", AppUtils.getPackageName(context));
                    jsonObject.put("appVersionName", AppUtils.getVersionName(context));
                    jsonObject.put("appVersionCode", AppUtils.getVersionCode(context) + "");
                    if (!TextUtils.isEmpty(packageName)) {
                        if (AppUtils.isAppInstalled(packageName, context)) {
                            jsonObject.put("installed", 0);
                            return ResponseUtils.success(jsonObject);
                        } else {
                            jsonObject.put("installed", 1);
                            return ResponseUtils.response(jsonObject, 406);
                        }
                    } else {
                        jsonObject.put("installed", 1);
                        return ResponseUtils.response(jsonObject, 406);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(param);
    }

    /**
     * A JSON param without a "text" key still returns success and leaves the clipboard untouched.
     * Only non-JSON input or an exception gives code 400.
     */
    private String copyString(String param) {
        try {
            if (JsonUtils.isJson(param)) {
                JSONObject jsonObject = new JSONObject(param);
                if (jsonObject.has("text")) {
                    String text = jsonObject.optString("text");
                    DeviceUtils.copyToClipboard(context, text);
                }
                return ResponseUtils.emptySuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(param);
    }

    /**
     * The hot update version fields are read from two separate getHotUpdateInfo calls; any
     * exception, including from those calls, yields code 400.
     */
    private String getAppInfo(String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appName", AppUtils.getAppName(context));
            jsonObject.put("appPackageName", AppUtils.getPackageName(context));
            jsonObject.put("versionName", AppUtils.getVersionName(context));
            jsonObject.put("versionCode", AppUtils.getVersionCode(context) + "");
            jsonObject.put("channel", AppUtils.getChannel(context));
            jsonObject.put("hotVersionName", ParamConfig.getHotUpdateInfo(context).getVersionName());
            jsonObject.put("hotVersionCode", ParamConfig.getHotUpdateInfo(context).getVersionCode());
            return ResponseUtils.success(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(param);
    }

    /**
     * Returns the raw ScreenUtils value without the dp conversion that getDeviceInfo adds.
     */
    private String getStatusBarHeight(String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusBarHeight", ScreenUtils.getStatusBarHeight(activity));
            return ResponseUtils.success(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(param);
    }

    private String startOpenNotification(String param) {
        //启动通知栏页面
        try {
            // Only opens the settings screen; the reply is success as soon as the call returns,
            // not after the user changes anything.
            AppUtils.openNotificationSettings(context);
            return ResponseUtils.emptySuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(param);
    }

    private String isOpenNotification(String param) {
        //是否启用通知栏
        try {
            boolean result = AppUtils.isNotificationEnabled(context);
            JSONObject jsonObject = new JSONObject();
            // Inverted flag as in isInstalledApp: 0 means notifications are enabled, 1 means they
            // are not.
            if (result) {
                jsonObject.put("status", 0);
            } else {
                jsonObject.put("status", 1);
            }
            return ResponseUtils.success(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(param);
    }

    private String responseNotFound(String request) {
        return ResponseUtils.response(null, 404);
    }

    /**
     * Delivers data to the JavaScript callback identified by callbackId. Without a web view, the
     * reply is only logged and the page never gets an answer.
     */
    public void callJsFunction(String logTag, String data, String callbackId) {
        if (bridgeWebView != null) {
            LogUtils.log("getFunction->" + logTag + data);
            bridgeWebView.callback(data, callbackId);
        } else {
            LogUtils.log("mBridgeWebView is null");
        }
    }

    public interface InvokeJsInterceptor {
        /**
         * Called after a built-in method has produced its result; the returned string is not used
         * by this class.
         */
        String intercept(String result, String method, String params);

        /**
         * Called for methods this class does not handle; whatever it returns is sent back to
         * JavaScript, and callbackId lets it answer later instead.
         */
        String unDealIntercept(String result, String method, String params, String callbackId);
    }

    /**
     * Read on every call to jsCallJavaAllInOne, so replacing or clearing it affects the next
     * request. Null turns off both hooks.
     */
    public void setInvokeJsInterceptor(InvokeJsInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
