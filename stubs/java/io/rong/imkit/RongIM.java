// Stand-in for the RongCloud IM kit (io.rong.imkit): there is no IM server here; connect answers with the user id that the replacement server's IM token ("<userId>:<secret>") carries, and user info is kept in memory the way the kit's cache keeps it.
package io.rong.imkit;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private final Map<String, UserInfo> userInfoCache = Collections.synchronizedMap(new HashMap<>());

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
    }

    /**
     * Answers at once on the calling thread and ignores timeLimit, unlike the kit, which calls
     * back later.
     */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon > 0) {
            callback.onSuccess(token.substring(0, colon));
        } else {
            callback.onError(-1);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.userId, userInfo);
    }

    /** What the kit does to show a user (RongUserInfoManager there): the cached info, else the app's provider, which may answer later through refreshUserInfoCache. */
    public UserInfo getUserInfo(String userId) {
        UserInfo cached = userInfoCache.get(userId);
        return cached != null || userInfoProvider == null ? cached : userInfoProvider.getUserInfo(userId);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(int errorCode);
    }
}
