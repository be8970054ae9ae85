/*
 * Holds the status code and payload that go back to a web page as JSON.
 */
package com.seltarel.light2345.webview.jsbrige;

/**
 * 回调给h5的数据：{"code":200,"data":{...}}
 */
public class BaseBridgeBean {
    public int code;
    public Object data;
}
