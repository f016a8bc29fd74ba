package com.http;

/**
 * 网络请求回调
 */
public interface INetListenner<T> {
    void onResult(T model);
}
