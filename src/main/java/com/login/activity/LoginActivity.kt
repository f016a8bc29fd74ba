/*
 * Runs the login screen, which supports password, SMS-code and WeChat sign-in; each posts to a
 * server endpoint under the home_url resource. On success the token and user info are stored, then
 * requestBind sends the JPush registration ID. When the bind succeeds, the shop ID becomes the
 * push alias and setBackData returns RESULT_OK, posts a sticky "refresh" event and finishes.
 * Screens started for registration or invitation codes report a shopId back through
 * onActivityResult, which also leads into requestBind. The "isStart" preference is false while
 * this screen is alive.
 */
package com.login.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import cn.jpush.android.api.JPushInterface
import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.base.bean.MessageEvent
import com.base.bean.SendBean
import com.google.gson.Gson
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.login.bean.LoginBean
import com.login.bean.PushBindBean
import com.login.bean.WeChatLoginBean
import com.zenrato.utils.RongCloudHelper
import com.utils.ColorHelper
import com.utils.CountDownTimerUtils
import com.utils.LogHelper
import com.utils.PreferenceHelper
import com.utils.ProgressDialogHelper
import com.utils.StringHelper
import com.utils.TaoShopHelper
import com.utils.ToastHelper

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

/**
 * 登录页面
 */
class LoginActivity : BaseActivity() {

    /**
     * Whether the password is shown as plain text; flipped by showPwdLayout and applied through
     * setShowPwdState.
     */
    private var getIsShow = false

    /**
     * Defaults to "show"; any other non-empty "showBack" extra hides the back button.
     */
    private var getShowBack = "show"

    private var getTitle = ""

    /**
     * Holds "pwd" or "code", set only through setLoginTypeState; the login button treats any value
     * other than "pwd" as SMS-code login.
     */
    private var getLoginType = ""

    /**
     * Created only after a successful SMS send and cancelled in onDestroy, so it stops updating
     * getCodeBtn once the screen is gone.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null

    companion object {
        /**
         * Set in initView and cleared in onDestroy only when it still points to this instance, so
         * a newer LoginActivity's reference is not wiped by an older one being destroyed.
         */
        var loginActivity: LoginActivity? = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        loginActivity = this
        // Paired with onDestroy, which sets the flag back to true.
        PreferenceHelper.getInstance(mBaseActivity()).put("isStart", false)
        rightText?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        PreferenceHelper.getInstance(mBaseActivity()).put("isStart", true)
        countDownTimerUtils?.cancel()
        if (loginActivity == this) loginActivity = null
        super.onDestroy()
    }

    override fun setListener() {
        backLayout?.setOnClickListener {
            finish()
        }
        rightLayout?.setOnClickListener {
            // Request code 3 is handled in onActivityResult, which binds push with the returned
            // shopId.
            startActivityForResult(Intent(mBaseActivity(), RegisterActivity::class.java), 3)
        }
        pwdLoginBtn?.setOnClickListener {
            setLoginTypeState("pwd")
        }
        codeLoginBtn?.setOnClickListener {
            setLoginTypeState("code")
        }
        showPwdLayout?.setOnClickListener {
            getIsShow = !getIsShow
            setShowPwdState(getIsShow)
        }
        getCodeBtn?.setOnClickListener {
            // The phone number is only checked for emptiness, not format; the field's hint text
            // doubles as the error toast.
            if (TextUtils.isEmpty(inputPhoneNumber?.text)) {
                ToastHelper.shortToast(mBaseActivity(), inputPhoneNumber?.hint)
                return@setOnClickListener
            }
            requestSend(inputPhoneNumber?.text.toString())
        }
        loginBtn?.setOnClickListener {
            // The checks run in order: agreement box, phone number, then password or code
            // depending on the current mode; the first failure shows a toast and stops.
            if (!checkBox.isChecked) {
                ToastHelper.shortToast(mBaseActivity(), "您需要阅读并同意服务条款。")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(inputPhoneNumber?.text)) {
                ToastHelper.shortToast(mBaseActivity(), inputPhoneNumber?.hint)
                return@setOnClickListener
            }
            if ("pwd" == getLoginType) {
                if (TextUtils.isEmpty(inputPwdView?.text)) {
                    ToastHelper.shortToast(mBaseActivity(), inputPwdView?.hint)
                    return@setOnClickListener
                }
                requestLogin(inputPhoneNumber?.text.toString(), inputPwdView?.text.toString())
            } else {
                if (TextUtils.isEmpty(inputCodeView?.text)) {
                    ToastHelper.shortToast(mBaseActivity(), inputCodeView?.hint)
                    return@setOnClickListener
                }
                requestMobileLogin(inputPhoneNumber?.text.toString(), inputCodeView?.text.toString())
            }
        }
        checkBoxLayout?.setOnClickListener {
            // The whole row toggles the checkbox, not just the box itself.
            checkBox?.isChecked = !this.checkBox.isChecked
        }
        agreementText?.setOnClickListener {
            TaoShopHelper.openWebView(mBaseActivity(), "", getString(R.string.home_url) + "appview/useragreement")
        }
        // The listener keeps this activity so the WeChat callback can call requestWxLogin.
        weChatLoginBtn?.setOnClickListener(WeChatLoginClickListener(this))
    }

    override fun initData() {
        // Extras override the defaults only when non-empty, so a missing or empty "showBack" keeps
        // the back button visible.
        if (!TextUtils.isEmpty(intent?.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if ("show" == getShowBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(intent?.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        centerText?.text = getTitle
        rightText?.text = "注册"
        // The screen always opens in password mode with the password hidden.
        setLoginTypeState("pwd")
        setShowPwdState(getIsShow)
        // The WeChat row is shown only when the stored "weChatLoginOpen" value is "1"; it defaults
        // to "0", so it stays hidden until that value is saved.
        if ("1" == PreferenceHelper.getInstance(mBaseActivity()).getString("weChatLoginOpen", "0")) {
            weChatLoginLayout?.visibility = View.VISIBLE
        } else {
            weChatLoginLayout?.visibility = View.GONE
        }
        // Prefills the form only when the isTest string resource is "yes".
        if ("yes" == getString(R.string.isTest)) {
            inputPhoneNumber?.setText("13800000000")
            inputPwdView?.setText("TEST_PASSWORD")
        }
    }

    /**
     * The active tab is drawn black at 18sp and the inactive one gray at 15sp, and only the
     * matching input layout is visible.
     */
    private fun setLoginTypeState(type:String) {
        getLoginType = type
        if ("pwd" == type) {
            pwdLoginBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
            pwdLoginBtn?.textSize = 18f
            codeLoginBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_9))
            codeLoginBtn?.textSize = 15f
            pwdLayout?.visibility = View.VISIBLE
            codeLayout?.visibility = View.GONE
        } else {
            pwdLoginBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_9))
            pwdLoginBtn?.textSize = 15f
            codeLoginBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
            codeLoginBtn?.textSize = 18f
            pwdLayout?.visibility = View.GONE
            codeLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Changing the transformation method resets the cursor, so it is moved back to the end; for
     * "abc" the selection becomes 3.
     */
    private fun setShowPwdState(state:Boolean) {
        if (state) {
            showPwdImage?.setBackgroundResource(R.mipmap.show_pwd_image)
            inputPwdView?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            showPwdImage?.setBackgroundResource(R.mipmap.close_pwd_image)
            inputPwdView?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        if (!TextUtils.isEmpty(inputPwdView?.text)) {
            inputPwdView?.setSelection(inputPwdView?.text?.length!!)
        }
    }

    /**
     * The dialog is cancelled before checking errcode; on 200 the account, password, token and raw
     * response text are stored before binding push with the user's shop_id.
     */
    private fun requestLogin(account: String, password: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["account"] = account
        map["password"] = password
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/user/login", map, LoginBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                if (200 == result.errcode) {
                    val loginBean = result.data as LoginBean
                    PreferenceHelper.getInstance(mBaseActivity()).setAccount(account)
                    PreferenceHelper.getInstance(mBaseActivity()).setPassword(password)
                    PreferenceHelper.getInstance(mBaseActivity()).setToken(loginBean.userinfo.token)
                    PreferenceHelper.getInstance(mBaseActivity()).setUserInfo(result.text)
                    requestBind(JPushInterface.getRegistrationID(mBaseActivity()), loginBean.userinfo.shop_id)
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    /**
     * The "mobilelogin" event ties the code to the mobile-login endpoint; the server message is
     * toasted whether or not the send succeeded.
     */
    private fun requestSend(mobile: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["event"] = "mobilelogin"
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/sms/send", map, SendBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                //当验证码请求成功才开始获取倒计时(页面已关闭则不再计时)
                if (200 == result.errcode && !isDestroyed) {
                    // 60000 ms total with a 1000 ms tick gives a 60-step countdown on the button.
                    countDownTimerUtils = CountDownTimerUtils(getCodeBtn, 60000, 1000)
                    countDownTimerUtils?.start()
                }
            }
        })
    }

    /**
     * Unlike password login, the stored password comes from the server's userinfo rather than from
     * user input, and the mobile number is stored as the account.
     */
    private fun requestMobileLogin(mobile: String, captcha: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["captcha"] = captcha
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/user/mobilelogin", map, LoginBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                if (200 == result.errcode) {
                    val loginBean = result.data as LoginBean
                    PreferenceHelper.getInstance(mBaseActivity()).setAccount(mobile)
                    PreferenceHelper.getInstance(mBaseActivity()).setPassword(loginBean.userinfo.password)
                    PreferenceHelper.getInstance(mBaseActivity()).setToken(loginBean.userinfo.token)
                    PreferenceHelper.getInstance(mBaseActivity()).setUserInfo(result.text)
                    requestBind(JPushInterface.getRegistrationID(mBaseActivity()), loginBean.userinfo.shop_id)
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    /**
     * Shared last step of every login path; the bind result is toasted, and on any code other than
     * 200 the screen stays open.
     */
    private fun requestBind(registrationId: String, shopId:String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["registration_id"] = registrationId
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/push/bind", map, PushBindBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                //绑定成功后设置极光推送别名
                if (200 == result.errcode) {
                    // The alias sequence is fixed at 1, and the alias is the shop ID passed in by
                    // the caller.
                    JPushInterface.setAlias(mBaseActivity(), 1, shopId)
                    //返回数据
                    setBackData()
                }
            }
        })
        //如果开通了融云，获取用户token
        if ("1" == StringHelper.getImOpen(mBaseActivity()) && !TextUtils.isEmpty(StringHelper.getImAppKey(mBaseActivity()))) {
            RongCloudHelper.requestGetToken(mBaseActivity(), StringHelper.getImAppKey(mBaseActivity()))
        }
    }

    /**
     * Internal so WeChatLoginClickListener can pass in the authorization code.
     */
    internal fun requestWxLogin(code:String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["code"] = code
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/user/wxlogin", map, LoginBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                LogHelper.i("data===", "===errcode===" + result.errcode)
                when {
                    result.errcode == 30101 -> {//登录流程提示输入邀请码
                        // The auth token is parsed from the raw response text with Gson rather
                        // than taken from result.data.
                        val weChatLoginBean = Gson().fromJson(result.text, WeChatLoginBean::class.java)
                        val intent = Intent(mBaseActivity(), BindPhoneInvitationCodeActivity::class.java)
                        intent.putExtra("authToken", weChatLoginBean.authtoken)
                        startActivityForResult(intent, 1)
                    }
                    result.errcode == 30102 -> {//已绑定手机号，输入邀请码
                        val weChatLoginBean = Gson().fromJson(result.text, WeChatLoginBean::class.java)
                        val intent = Intent(mBaseActivity(), InvitationCodeActivity::class.java)
                        intent.putExtra("authToken", weChatLoginBean.authtoken)
                        // Request code 2 is handled in onActivityResult, the same way as codes 1
                        // and 3.
                        startActivityForResult(intent, 2)
                    }
                    200 == result.errcode -> {//登陆成功
                        // Only the token and user info are stored here; no account or password is
                        // saved for WeChat logins.
                        val loginBean = result.data as LoginBean
                        PreferenceHelper.getInstance(mBaseActivity()).setToken(loginBean.userinfo.token)
                        PreferenceHelper.getInstance(mBaseActivity()).setUserInfo(result.text)
                        requestBind(JPushInterface.getRegistrationID(mBaseActivity()), loginBean.userinfo.shop_id)
                    }
                    else -> ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //1手机号登录提交授权码  2手机以绑定提交授权码    3  注册界面返回数据
        if ((requestCode == 1 || requestCode == 2 || requestCode == 3) && data != null && resultCode == RESULT_OK) {
            val registrationID = JPushInterface.getRegistrationID(mBaseActivity())
            requestBind(registrationID, data.getStringExtra("shopId"))
        }
    }

    //返回数据设置
    private fun setBackData() {
        // The result carries no extras; the sticky post lets subscribers that register later still
        // receive "refresh".
        setResult(Activity.RESULT_OK, Intent())
        EventBus.getDefault().postSticky(MessageEvent("refresh"))
        finish()
    }

}
