/*
 * Shows a centered password dialog for a points exchange; confirm dismisses it and hands the typed
 * password to the callback, while cancel only dismisses.
 */
package com.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import cn.rongcloud.im.R
import com.view.CustomDialog

/**
 * 积分支付密码弹窗: 确定时回传 confirmBtn 与输入的密码
 */
object PayPwdDialogHelper {

    fun payPwdDialog(context: Context, amount: String, cb: DialogCallBackHelper) {
        val dialog = CustomDialog(context, R.layout.dialog_pay_pwd)
        dialog.setGravity(Gravity.CENTER)
        dialog.show()
        // The amount is appended to 兑换积分, so amount "50" shows 兑换积分 50.
        dialog.setText(R.id.contentText, "兑换积分 $amount")
        dialog.setOnItemClickListener(R.id.confirmBtn, View.OnClickListener {
            dialog.dismiss()
            // The callback receives the confirm button id and the raw typed text, which may be
            // empty.
            cb.back(com.rm2020.sssc.R.id.confirmBtn, (dialog.getView(R.id.inputPwdView) as EditText).text.toString())
        })
        dialog.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener { dialog.dismiss() })
    }
}
