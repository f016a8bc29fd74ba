/*
 * Wraps the RongIM SDK. init records the application context and initializes the SDK once per
 * distinct app key. connectIM connects with a token and opens the user's local database before
 * reporting success. updateUserInfoCache pushes a name and portrait into the SDK's cache.
 */
package cn.rongcloud.im.im;

import android.content.Context;
import android.net.Uri;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.DbManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 融云 IM 的初始化、连接与用户信息缓存
 */
public class IMManager {

    private static final IMManager INSTANCE = new IMManager();
    private Context context;
    private String appKey;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    /** appKey 由服务端下发, 每次取 token 前调用; 同一 appKey 只初始化一次 */
    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        // A null stored key never equals the given one, so the first call always initializes the
        // SDK.
        if (!appKey.equals(this.appKey)) {
            this.appKey = appKey;
            RongIM.init(this.context, appKey);
        }
    }

    /** 连接成功后打开该用户的本地库, 再回调用户 id */
    public void connectIM(String token, int timeOut, ResultCallback<String> callback) {
        RongIM.connect(token, timeOut, new RongIM.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Opening the database before calling back lets onSuccess handlers use the DAOs at
                // once. The context comes from init, so init must run first.
                DbManager.getInstance(context).openDb(userId);
                callback.onSuccess(userId);
            }

            @Override
            public void onError(int errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    public void updateUserInfoCache(String userId, String name, Uri portrait) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portrait));
    }
}
