// Stand-in for the RongCloud IM kit (io.rong.imkit): there is no IM server here; connect answers with the user id that the replacement server's IM token ("<userId>:<secret>") carries, and user info is not kept.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
    }

    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon > 0) {
            callback.onSuccess(token.substring(0, colon));
        } else {
            callback.onError(-1);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(int errorCode);
    }
}
