/*
 * Form activity that posts an Alipay account and real name to the bindalipay endpoint, showing a
 * progress dialog while it waits. The server's message is toasted on every result, and the page
 * closes only when errcode is 200.
 */
package com.beltara.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.base.bean.CommonEmptyBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

/**
 * 绑定支付宝: 支付宝账号与真实姓名, 绑定成功后关闭(提现页面 onResume 重新加载)
 */
class BindAliPayActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_bind_ali_pay
    }

    override fun initView() {
    }

    override fun setListener() {
        findViewById<View>(R.id.backLayout)?.setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.confirmBtn)?.setOnClickListener {
            // Field values are read when confirm is pressed, so the request sends whatever is
            // typed at that moment.
            requestBind(findViewById<EditText>(R.id.inputAliPayAccount).text.toString(), findViewById<EditText>(R.id.inputRealName).text.toString())
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.centerText)?.text = "绑定支付宝"
    }

    private fun requestBind(account: String, realName: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["account"] = account
        map["realname"] = realName
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/user/bindalipay", map, CommonEmptyBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                // The listener receives an IBaseModel. Casting it to HttpResult exposes errcode
                // and errmsg, and the dialog is cancelled before either is used.
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                if (200 == result.errcode) {
                    finish()
                }
            }
        })
    }
}
