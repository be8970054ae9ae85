/*
 * Reports a finished task. finishTask posts a form to the task endpoint on a new thread, parses
 * the JSON answer with Gson and passes the result or the error to the callback on the main thread.
 * post does the blocking HTTP exchange and throws HttpException for any status other than 200;
 * that status code reaches onError.
 */
package com.seltarel.light2345.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltarel.light2345.baseservice.common.WebUrls;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.webview.bean.DoTaskDataModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 任务相关请求。服务地址取系统属性 light.server，未设置时为 WebUrls.getMainBaseUrl()
 */
public class TaskRequester {
    public static final String FINISH_TASK_PATH = "/task/finish";
    /**
     * Bound to the main Looper, so callbacks run on the UI thread no matter which thread made the
     * request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void finishTask(final String mediaId, final int taskId, final String channelType,
                                  final BaseCallback<CommonResponse<DoTaskDataModel>> callback) {
        // The URL is fixed when finishTask is called, not when the thread runs.
        final String url = System.getProperty("light.server", WebUrls.getMainBaseUrl()) + FINISH_TASK_PATH;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Text fields are URL-encoded as UTF-8: mediaId "m 1", taskId 7 and
                    // channelType "a&b" give "mediaId=m+1&taskId=7&channelType=a%26b".
                    String body = "mediaId=" + URLEncoder.encode(mediaId, "UTF-8") + "&taskId=" + taskId
                            + "&channelType=" + URLEncoder.encode(channelType, "UTF-8");
                    String answer = post(url, body);
                    // The anonymous subclass keeps the generic type, so Gson builds
                    // DoTaskDataModel inside CommonResponse instead of plain maps.
                    Type type = new TypeToken<CommonResponse<DoTaskDataModel>>() {
                    }.getType();
                    // For an empty answer Gson returns null, and onSuccess then receives null.
                    final CommonResponse<DoTaskDataModel> response = new Gson().fromJson(answer, type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    // Only a non-200 status carries its code; encoding, network, timeout and parse
                    // failures report -1 with the exception's message.
                    final int code = e instanceof HttpException ? ((HttpException) e).code : -1;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(code, e.getMessage());
                        }
                    });
                }
            }
        }, "finishTask").start();
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting and reading each get ten seconds before timing out.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // Written as UTF-8 bytes, matching the encoding used for the field values.
            out.write(form.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(status, connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Reads in 1 KB chunks until the end of the stream, then decodes the whole answer at
            // once, so multi-byte characters split across chunks stay intact.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every failure, including the thrown status error, and
            // releases the connection.
            connection.disconnect();
        }
    }

    private static class HttpException extends Exception {
        final int code;

        HttpException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
