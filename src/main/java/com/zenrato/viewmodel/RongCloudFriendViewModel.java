/*
 * Fetches the user's friend list from the server and caches it locally. getFriendList posts to the
 * friend-list endpoint. On errcode 200 it publishes the list through a MediatorLiveData that
 * observers read via getFriendListResult. It then converts each entry into a UserInfo and a
 * FriendInfo, refreshes the IM user-info cache and writes both lists through the database DAOs.
 * Any other errcode only shows the server's message as a toast. The LiveData is posted before the
 * database writes, so observers can see the new list before it is stored.
 */
package com.zenrato.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.DbManager;
import cn.rongcloud.im.db.dao.FriendDao;
import cn.rongcloud.im.db.dao.UserDao;
import cn.rongcloud.im.db.model.FriendInfo;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.db.model.UserInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.utils.CharacterParser;
import cn.rongcloud.im.utils.RongGenerate;
import cn.rongcloud.im.utils.SearchUtils;
import cn.rongcloud.im.utils.log.SLog;

import com.http.HttpHelper;
import com.http.HttpResult;
import com.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongCloudFriendViewModel extends AndroidViewModel {
    private DbManager dbManager;
    /**
     * Updated only through postValue inside the HTTP callback, which makes the update valid off
     * the main thread.
     */
    private MediatorLiveData<List<FriendShipInfo>> friendListLiveData = new MediatorLiveData<>();

    public RongCloudFriendViewModel(Application application) {
        super(application);
        dbManager = DbManager.getInstance(application);
    }

    public void getFriendList(Context context) {
        // No request parameters are sent.
        Map<String, String> maps = new HashMap<>();
        HttpHelper.post(context, context.getString(R.string.home_url) + "api/im/friendlistaz", maps, FriendShipInfo.class, (model) -> {
            // This is an unchecked cast: FriendShipInfo.class is passed as the element type, and
            // the callback assumes the result's data is a list of it.
            HttpResult<List<FriendShipInfo>> httpResult = (HttpResult<List<FriendShipInfo>>) model;
            if (httpResult.getErrcode() == 200) {

                // A new list is posted on each success, so observers receive a fresh reference
                // rather than a list that changes later.
                List<FriendShipInfo> friendShipInfoList = new ArrayList<>();
                friendShipInfoList.clear();
                friendShipInfoList.addAll(httpResult.getData());
                friendListLiveData.postValue(friendShipInfoList);

                int size = friendShipInfoList.size();
                // An empty result is still posted above, so observers see an empty list, but the
                // per-entry conversion and database writes are skipped.
                if (size > 0) {

                    SLog.i("data===", "===FriendTask===saveCallResult() list.size() :" + friendShipInfoList.size());
                    List<UserInfo> users = new ArrayList<>();
                    List<FriendInfo> friends = new ArrayList<>();
                    for (FriendShipInfo info : friendShipInfoList) {
                        SLog.i("===FriendTask===", "===getUserId===" + info.getUserId());

                        UserInfo user = new UserInfo();
                        FriendInfo friend = new FriendInfo();
                        // Two identifiers are kept: id comes from the nested user object and
                        // listId from the entry's own userId. Both records store both values.
                        user.setId(info.getUser().getId());
                        user.setName(info.getUser().getNickname());
                        user.setListId(info.getUserId());

                        String portraitUri = info.getUser().getPortraitUri();
                        if (TextUtils.isEmpty(portraitUri)) {
                            // Entries without a portrait get a generated avatar built from the
                            // user id and nickname. That value is stored and also passed to the IM
                            // cache below.
                            portraitUri = RongGenerate.generateDefaultAvatar(context, info.getUser().getId(), info.getUser().getNickname());
                        }
                        user.setPortraitUri(portraitUri);

                        user.setAlias(info.getDisplayName());
                        user.setFriendStatus(info.getStatus());
                        user.setPhoneNumber(info.getUser().getPhone());
                        user.setRegion(info.getUser().getRegion());

                        // Full and initial searchable forms are stored for both the alias and the
                        // nickname, so a search can match either name.
                        user.setAliasSpelling(SearchUtils.fullSearchableString(info.getDisplayName()));
                        user.setAliasSpellingInitial(SearchUtils.initialSearchableString(info.getDisplayName()));

                        user.setNameSpelling(SearchUtils.fullSearchableString(info.getUser().getNickname()));
                        user.setNameSpellingInitial(SearchUtils.initialSearchableString(info.getUser().getNickname()));

                        // The sort key prefers the alias. An entry with a non-empty display name
                        // sorts by its spelling, and any other entry sorts by the nickname's
                        // spelling.
                        if (!TextUtils.isEmpty(info.getDisplayName())) {
                            user.setOrderSpelling(CharacterParser.getInstance().getSpelling(info.getDisplayName()));
                        } else {
                            user.setOrderSpelling(CharacterParser.getInstance().getSpelling(info.getUser().getNickname()));
                        }

                        friend.setId(info.getUser().getId());
                        friend.setMessage(info.getMessage());
                        friend.setUpdatedAt(info.getUpdatedAt());
                        friend.setListId(info.getUserId());

                        users.add(user);
                        friends.add(friend);

                        //更新缓存中的好友数据
                        String name = user.getAlias();
                        // The IM cache gets the alias when one is set and the nickname otherwise,
                        // the same preference the sort key uses.
                        if (TextUtils.isEmpty(name)) {
                            name = user.getName();
                        }
                        IMManager.getInstance().updateUserInfoCache(user.getId(), name, Uri.parse(user.getPortraitUri()));

                    }

                    // Users are inserted before friendships. Each DAO is null-checked on its own,
                    // so a missing DAO skips only its own insert and logs a message.
                    UserDao userDao = dbManager.getUserDao();
                    if (userDao != null) {
                        userDao.insertUserList(users);
                    } else {
                        SLog.i("data===", "===userDao===" + "userDao == null");
                    }


                    /*通讯录信息数据添加*/
                    FriendDao friendDao = dbManager.getFriendDao();
                    if (friendDao != null) {
                        friendDao.insertFriendShipList(friends);
                    } else {
                        SLog.i("data===", "===friendDao===" + "friendDao == null");

                    }

                }


            } else {
                // On failure no value is posted, so the LiveData keeps whatever list it held
                // before.
                ToastHelper.INSTANCE.shortToast(context, httpResult.getErrmsg());
            }
        });

    }

    /**
     * Exposed as plain LiveData so observers can read the list but cannot post to it.
     */
    public LiveData<List<FriendShipInfo>> getFriendListResult() {
        return friendListLiveData;
    }


}
