/*
 * Abstract callback that delivers either a typed result or an integer error code.
 */
package cn.rongcloud.im.common;

/**
 * 异步结果回调
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFail(int errorCode);
}
