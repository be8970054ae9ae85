/*
 * Gson fills these public fields by name from the task-finish answer.
 */
package com.seltarel.light2345.webview.bean;

/**
 * 完成任务接口返回的数据
 */
public class DoTaskDataModel {
    public int taskId;
    //本次获得金币
    public int coin;
    //累计金币
    public int totalCoin;
}
