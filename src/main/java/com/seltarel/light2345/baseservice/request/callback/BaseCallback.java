/*
 * Receives either an error code and message or the typed result.
 */
package com.seltarel.light2345.baseservice.request.callback;

/**
 * 请求结果回调，在主线程调用
 */
public interface BaseCallback<T> {
    void onError(int code, String message);

    void onSuccess(T response);
}
