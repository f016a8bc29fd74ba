/*
 * Drives a registration form that subclasses change by overriding the title, submit URL, SMS event
 * and the needPhone and needPassword flags. initView hides the phone, code and password inputs
 * according to the flags. The code button asks the server to send an SMS and starts a 60-second
 * countdown on success, and confirm posts every input. On success the account, password, token and
 * raw user info are saved and the activity finishes with RESULT_OK and shopId; on failure only
 * errmsg is shown.
 */
package com.login.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.base.bean.SendBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.login.bean.LoginBean
import com.utils.CountDownTimerUtils
import com.utils.PreferenceHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

import kotlinx.android.synthetic.main.activity_register.*

/**
 * 注册: 手机号、验证码、密码、邀请码(邀请人手机号)
 * 微信登录的绑定页面(BindPhoneInvitationCodeActivity、InvitationCodeActivity)用同一布局, 只显示各自需要的项;
 * 成功后保存登录信息, 带 shopId 返回 RESULT_OK
 */
open class RegisterActivity : BaseActivity() {

    // These are read through overridable getters, so a subclass's values apply wherever they are
    // used, including initView.
    protected open val pageTitle = "注册"
    protected open val submitUrl = "api/user/register"
    protected open val smsEvent = "register"
    protected open val needPhone = true
    protected open val needPassword = true

    override fun getLayoutResource(): Int {
        return R.layout.activity_register
    }

    override fun initView() {
        inputPhoneNumber?.visibility = if (needPhone) View.VISIBLE else View.GONE
        // The code row follows needPhone, so pages without a phone input also lose the code input.
        codeLayout?.visibility = if (needPhone) View.VISIBLE else View.GONE
        inputPwdView?.visibility = if (needPassword) View.VISIBLE else View.GONE
    }

    override fun setListener() {
        findViewById<View>(R.id.backLayout)?.setOnClickListener {
            finish()
        }
        getCodeBtn?.setOnClickListener {
            requestSend(inputPhoneNumber?.text.toString())
        }
        confirmBtn?.setOnClickListener {
            requestSubmit()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.centerText)?.text = pageTitle
    }

    private fun requestSend(mobile: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["event"] = smsEvent
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/sms/send", map, SendBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                if (200 == result.errcode) {
                    // The countdown starts only after the server accepts the send, running 60 s in
                    // 1 s ticks on getCodeBtn.
                    CountDownTimerUtils(getCodeBtn, 60000, 1000).start()
                }
            }
        })
    }

    private fun requestSubmit() {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        // Every field is sent even when its input is hidden, carrying whatever text that view
        // holds.
        map["mobile"] = inputPhoneNumber?.text.toString()
        map["captcha"] = inputCodeView?.text.toString()
        map["password"] = inputPwdView?.text.toString()
        map["invite_code"] = inputInvitationCode?.text.toString()
        // Without an authToken extra, an empty string is sent.
        map["authtoken"] = intent.getStringExtra("authToken") ?: ""
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + submitUrl, map, LoginBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                if (200 == result.errcode) {
                    val loginBean = result.data as LoginBean
                    // Account and password are stored only on pages that collect them, using the
                    // values that were just sent.
                    if (needPhone) {
                        PreferenceHelper.getInstance(mBaseActivity()).setAccount(map["mobile"])
                    }
                    if (needPassword) {
                        PreferenceHelper.getInstance(mBaseActivity()).setPassword(map["password"])
                    }
                    PreferenceHelper.getInstance(mBaseActivity()).setToken(loginBean.userinfo.token)
                    // The raw JSON of data is stored as the user info, not the parsed bean.
                    PreferenceHelper.getInstance(mBaseActivity()).setUserInfo(result.text)
                    // The caller receives userinfo.shop_id in the shopId extra.
                    setResult(Activity.RESULT_OK, Intent().putExtra("shopId", loginBean.userinfo.shop_id))
                    finish()
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }
}
