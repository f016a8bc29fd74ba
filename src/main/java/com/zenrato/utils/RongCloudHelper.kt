/*
 * Connects the app to RongCloud IM in a chain of callbacks. requestGetToken initialises IMManager
 * with the app key, gets a token from the server and connects with it. The connected user id is
 * then saved in preferences and passed to requestUserInfo. requestUserInfo fetches that profile,
 * registers a RongIM user-info provider that answers for it, and pushes it into the IM cache.
 * requestApplyFriendList posts to the friend-application endpoint with no parameters.
 */
package com.zenrato.utils

import android.content.Context
import android.net.Uri
import cn.rongcloud.im.R
import cn.rongcloud.im.common.ResultCallback
import cn.rongcloud.im.im.IMManager
import com.base.bean.CommonEmptyBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.zenrato.bean.GetTokenBean
import com.zenrato.bean.RongCloudUserInfoBean
import com.utils.LogHelper
import com.utils.PreferenceHelper
import com.utils.ToastHelper
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

object RongCloudHelper {
     fun requestGetToken(mContext: Context?,imAppKey: String) {
         // IMManager is initialised before the token request, so it happens even if the token
         // request later fails.
         IMManager.getInstance().init(mContext, imAppKey)
        val params= HashMap<String, Any>()
        HttpHelper.post(mContext,mContext?.getString(R.string.home_url)+"api/im/gettoken",params,GetTokenBean::class.java,object :
            INetListener<IBaseModel> {
            override fun onResult(iBaseModel: IBaseModel?) {
                val httpResult = iBaseModel as HttpResult<*>
                // Only errcode 200 leads to a connection; any other code ends the chain without a
                // message.
                if (httpResult.errcode == 200) {
                    val getTokenBean=httpResult.data as GetTokenBean
                    LogHelper.i("===RongCloundHelper===","===requestGetToken===bean.token===")
                    IMManager.getInstance().connectIM(getTokenBean.token,0,object :ResultCallback<String>(){
                        override fun onSuccess(result: String?) {
                            LogHelper.i("===RongCloundHelper===","===requestGetToken===onSuccess===result==="+result)
                            // The id returned by the connection is stored under "zenraToUserId"
                            // and then used as the code for the profile request.
                            PreferenceHelper.getInstance(mContext).put("zenraToUserId",result)
                            requestUserInfo(mContext,result.toString())
                        }

                        override fun onFail(errCode: Int) {
                            // A failed connection is only logged, and nothing retries it.
                            LogHelper.i("===RongCloundHelper===","===requestGetToken===onFail===errorCode==="+errCode)
                        }

                    })
                }
            }
        })
    }

     /**
      * The code is sent as "code" and must be a user id the endpoint accepts, such as the id from
      * connectIM.
      */
     fun requestUserInfo(mContext: Context?,code:String) {
        val params= HashMap<String, Any>()
        params["code"] = code
        HttpHelper.post(mContext,mContext?.getString(R.string.home_url)+"api/im/userinfo",params,RongCloudUserInfoBean::class.java,object :
            INetListener<IBaseModel> {
            override fun onResult(iBaseModel: IBaseModel?) {
                val httpResult = iBaseModel as HttpResult<*>
                if (httpResult.errcode == 200) {
                    val rongCloudUserInfoBean= httpResult.data as RongCloudUserInfoBean
                   // The portrait string is parsed as a Uri to build the IM UserInfo.
                   val userInfo= UserInfo(rongCloudUserInfoBean.userId,rongCloudUserInfoBean.name,Uri.parse(rongCloudUserInfoBean.portraitUri))
                    // Each successful response registers a new provider that answers directly only
                    // for the user in that response.
                    RongIM.setUserInfoProvider(object :RongIM.UserInfoProvider{
                        override fun getUserInfo(userId: String?): UserInfo? {
                             if (userId == userInfo.userId) return userInfo
                             // another user: fetched, then handed to the IM cache by refreshUserInfoCache
                             requestUserInfo(mContext, userId.toString())
                             // Other ids get null at once, while the request started above runs in
                             // the background.
                             return null
                         }

                     }, true)
                    // The fetched profile is pushed into the IM cache straight away, without
                    // waiting for the provider to be asked.
                    RongIM.getInstance().refreshUserInfoCache(userInfo)
                }else{
                    // Failures show the server's error message as a toast.
                    ToastHelper.shortToast(mContext,httpResult.errmsg)
                }
            }
        })
    }

    fun requestApplyFriendList(mContext: Context?) {
        val params= HashMap<String, Any>()
        HttpHelper.post(mContext,mContext?.getString(R.string.home_url)+"api/im/applyfriendlist",params,CommonEmptyBean::class.java,object :
            INetListener<IBaseModel> {
            override fun onResult(iBaseModel: IBaseModel?) {
                val httpResult = iBaseModel as HttpResult<*>
                httpResult.errcode
            }
        })
    }
}
