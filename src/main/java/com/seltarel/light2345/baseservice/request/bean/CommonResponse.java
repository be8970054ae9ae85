/*
 * Holds a response's status code and typed payload, exposed through getters only.
 */
package com.seltarel.light2345.baseservice.request.bean;

/**
 * 服务端通用返回：{"code":200,"data":{...}}
 */
public class CommonResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
