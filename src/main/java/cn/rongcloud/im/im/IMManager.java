package cn.rongcloud.im.im;

import android.content.Context;

import cn.rongcloud.im.common.ResultCallback;
import io.rong.imkit.RongIM;

/**
 * 融云 IM 的初始化与连接
 */
public class IMManager {

    private static final IMManager INSTANCE = new IMManager();

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        RongIM.init(context, appKey);
    }

    public void connectIM(String token, int timeOut, final ResultCallback<String> callback) {
        RongIM.connect(token, timeOut, new RongIM.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
            }

            @Override
            public void onError(int errorCode) {
                callback.onFail(errorCode);
            }
        });
    }
}
