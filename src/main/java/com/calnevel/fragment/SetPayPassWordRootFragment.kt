/*
 * Collects a phone number, an SMS code and a password typed twice, and submits them to set the
 * exchange-score password. The fragment arguments "showBack" and "title", stored by newInstance,
 * decide whether the back row is shown and clickable and what the header reads. Two flags drive
 * the show/hide toggles, each swapping its field's transformation method and eye icon. Requesting
 * a code posts to the SMS endpoint and, on errcode 200, starts a 60-second countdown on the
 * button. Confirming checks all fields locally, then posts; on 200 the host activity gets
 * RESULT_OK with "isSet" = "yes" and finishes.
 */
package com.calnevel.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.base.bean.SendBean
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.utils.ColorHelper
import com.utils.CountDownTimerUtils
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_set_pay_pass_word.*

import java.util.HashMap

class SetPayPassWordRootFragment : BaseFragment() {
    /**
     * Both flags start false, so initData masks both fields; each click on its layout flips one of
     * them.
     */
    private var getIsShow = false
    private var getIsShowConfirm = false
    /**
     * Lazy, so the bundle is read on first use, after newInstance attached it; only the exact
     * value "show" enables back, and any other or missing value hides it.
     */
    private val getShowBack by lazy {
        arguments!!.getString("showBack") ?: "hide"
    }
    private val getTitle by lazy {
        arguments!!.getString("title") ?: "设置支付密码"
    }

    override//是否需要显示返回
    fun initView() {
        // The title bar is tinted white only when the back row is shown.
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity, ColorHelper.getColor(mBaseActivity, R.color.white))
        }
    }

    override//设置监听
    fun setListener() {
        // The listener is always attached, but it finishes the activity only when showBack is
        // "show"; otherwise a click does nothing.
        backLayout?.setOnClickListener {//是否可以返回
            if ("show" == getShowBack) {
                mBaseActivity.finish()
            }
        }
        getCodeBtn?.setOnClickListener {
            //验证手机号是否为空
            if (TextUtils.isEmpty(inputPhoneNumber?.text)) {
                // The field's own hint is used as the toast text instead of a fixed message.
                ToastHelper.shortToast(mBaseActivity, inputPhoneNumber?.hint)
                return@setOnClickListener
            }
            requestSend(inputPhoneNumber?.text.toString())
        }
        showPwdLayout?.setOnClickListener {
            getIsShow = !getIsShow
            setShowPwdState(getIsShow)
        }
        showConfirmPwdLayout?.setOnClickListener {
            getIsShowConfirm = !getIsShowConfirm
            setShowConfirmPwdState(getIsShowConfirm)
        }
        confirmBtn?.setOnClickListener {
            //验证手机号是否为空
            if (TextUtils.isEmpty(inputPhoneNumber?.text)) {
                ToastHelper.shortToast(mBaseActivity, inputPhoneNumber?.hint)
                return@setOnClickListener
            }
            //验证验证码是否为空
            if (TextUtils.isEmpty(inputCodeView?.text)) {
                ToastHelper.shortToast(mBaseActivity, inputCodeView?.hint)
                return@setOnClickListener
            }
            //验证支付密码是否为空
            if (TextUtils.isEmpty(inputPwdView?.text)) {
                ToastHelper.shortToast(mBaseActivity, inputPwdView?.hint)
                return@setOnClickListener
            }
            //验证确认支付密码是否为空
            if (TextUtils.isEmpty(inputConfirmPwdView?.text)) {
                ToastHelper.shortToast(mBaseActivity, inputConfirmPwdView?.hint)
                return@setOnClickListener
            }
            //验证两次输入密码是否一致
            if (inputPwdView?.text.toString() != inputConfirmPwdView?.text.toString()) {
                ToastHelper.shortToast(mBaseActivity, "两次输入密码不一致")
                return@setOnClickListener
            }
            // The confirmation is sent too, as ref_password, alongside the password.
            requestSetExchangeScorePassWord(inputCodeView?.text.toString(), inputPwdView?.text.toString(), inputConfirmPwdView?.text.toString())
        }
    }

    override//初始化数据
    fun initData() {
        if ("show" == getShowBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        centerText?.text = getTitle
        // Applies the starting flags so the icons and masking agree before any click.
        setShowPwdState(getIsShow)
        setShowConfirmPwdState(getIsShowConfirm)
    }

    //设置显示密码还是隐藏密码
    private fun setShowPwdState(isShow: Boolean) {
        if (isShow) {
            showPwdImage?.setBackgroundResource(R.mipmap.show_pwd_image)
            inputPwdView?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            showPwdImage?.setBackgroundResource(R.mipmap.close_pwd_image)
            inputPwdView?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Swapping the transformation method resets the cursor, so it is moved back to the end;
        // this is skipped when the field is empty.
        if (!TextUtils.isEmpty(inputPwdView?.text)) {
            inputPwdView?.setSelection(inputPwdView?.text!!.length)
        }
    }

    //设置显示确认密码还是隐藏确认密码
    private fun setShowConfirmPwdState(isShow: Boolean) {
        if (isShow) {
            showConfirmPwdImage?.setBackgroundResource(R.mipmap.show_pwd_image)
            inputConfirmPwdView?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            showConfirmPwdImage?.setBackgroundResource(R.mipmap.close_pwd_image)
            inputConfirmPwdView?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        if (!TextUtils.isEmpty(inputConfirmPwdView?.text)) {
            inputConfirmPwdView?.setSelection(inputConfirmPwdView?.text!!.length)
        }
    }

    //获取验证码
    private fun requestSend(mobile: String) {
        // The dialog is dismissed in onResult whatever the outcome.
        ProgressDialogHelper.showProgressDialog(mBaseActivity, "")
        val parambody = HashMap<String, String>()
        parambody["mobile"] = mobile
        parambody["event"] = "setexchangescore"
        HttpHelper.post(mBaseActivity, getString(R.string.home_url) + "api/sms/send", parambody, SendBean::class.java, object : INetListener<IBaseModel?> {
            public override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // The server's errmsg is shown on success and failure alike.
                ToastHelper.shortToast(mBaseActivity, result.errmsg)
                if (result.errcode == 200) {
                    // 60000 ms in total with a 1000 ms tick gives 60 ticks on getCodeBtn; each
                    // successful send starts a new timer.
                    val timer = CountDownTimerUtils(getCodeBtn, 60000, 1000)
                    timer.start()
                }
            }
        })
    }

    //设置积分兑换密码
    private fun requestSetExchangeScorePassWord(captcha: String, passWord: String, refPassWord: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity, "")
        val parambody = HashMap<String, String>()
        parambody["captcha"] = captcha
        parambody["password"] = passWord
        parambody["ref_password"] = refPassWord
        HttpHelper.post(mBaseActivity, getString(R.string.home_url) + "api/member/setexhcangescorepassword", parambody, CommonEmptyBean::class.java, object : INetListener<IBaseModel?> {
            public override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                ToastHelper.shortToast(mBaseActivity, result.errmsg)
                // Only errcode 200 closes the screen; any other code leaves it open for another
                // try.
                if (result.errcode == 200) {
                    val intent = Intent()
                    // The caller reads "isSet" = "yes" from the result intent to learn the
                    // password was set.
                    intent.putExtra("isSet", "yes")
                    mBaseActivity.setResult(Activity.RESULT_OK, intent)
                    mBaseActivity.finish()
                }
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_set_pay_pass_word
    }

    companion object {
        /**
         * Puts both strings in the bundle that the lazy getters read; a null title falls back to
         * the default header text.
         */
        fun newInstance(showBack: String, title: String): SetPayPassWordRootFragment {
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            val fragment = SetPayPassWordRootFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
