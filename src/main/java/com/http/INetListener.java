/*
 * Receives the outcome of one request; HttpHelper calls it on the main thread.
 */
package com.http;

/**
 * 网络请求回调
 */
public interface INetListener<T> {
    void onResult(T model);
}
