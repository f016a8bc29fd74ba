/*
 * Holds one parsed reply: errcode starts at 0, errmsg and text start empty, and data stays null
 * until set.
 */
package com.http;

/**
 * 接口返回结果: errcode、errmsg、data, text 为 data 的原始 JSON
 */
public class HttpResult<T> implements IBaseModel {

    private int errcode;
    private String errmsg = "";
    private T data;
    private String text = "";

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        // A null message is stored as empty, so callers can show errmsg without a null check.
        this.errmsg = errmsg == null ? "" : errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // text holds the raw JSON of data, and null is stored as empty.
        this.text = text == null ? "" : text;
    }
}
