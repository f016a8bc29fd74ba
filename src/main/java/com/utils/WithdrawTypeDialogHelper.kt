/*
 * Shows a dialog anchored to the bottom of the screen where the user picks "alipay" or "wechat" as
 * the withdrawal method, and reports the pick when confirm is tapped. The singleton keeps the
 * dialog, the current pick and the views of both rows in shared fields, and each call to
 * withdrawTypeDialog overwrites them. Taps on a row go through setWithdrawState, which updates the
 * stored pick and swaps the checked and normal icons. Confirm dismisses the dialog and passes the
 * stored string to the callback; cancel only dismisses.
 */
package com.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.rongcloud.im.R
import com.view.CustomDialog

object WithdrawTypeDialogHelper {

    private var withdrawTypeDialog: CustomDialog? = null

    /**
     * Carries the pick from row taps to confirm. Each new dialog resets it from its type argument.
     */
    private var getWithdrawType: String = "alipay"//微信 or 支付宝

    private var aliPayLayout: RelativeLayout? = null
    private var aliPayImage: ImageView? = null
    private var weChatPayLayout: RelativeLayout? = null
    private var weChatPayImage: ImageView? = null


    @SuppressLint("CutPasteId")
    fun withdrawTypeDialog(context: Context, type: String, commonDialogCallBackHelper: CommonDialogCallBackHelper) {
        withdrawTypeDialog = CustomDialog(context,R.layout.dialog_common_withdraw_type_choice)
        withdrawTypeDialog?.setGravity(Gravity.BOTTOM)
        withdrawTypeDialog?.show()
        aliPayLayout = withdrawTypeDialog?.getView(R.id.aliPayLayout) as RelativeLayout
        aliPayImage = withdrawTypeDialog?.getView(R.id.aliPayImage) as ImageView
        weChatPayLayout = withdrawTypeDialog?.getView(R.id.weChatPayLayout) as RelativeLayout
        weChatPayImage = withdrawTypeDialog?.getView(R.id.weChatPayImage) as ImageView
        // An empty type falls back to "alipay", so an empty argument still opens with the Alipay
        // row checked.
        if (!TextUtils.isEmpty(type)) {
            setWithdrawState(type)
        }else{
            setWithdrawState("alipay")
        }
        aliPayLayout?.setOnClickListener {
            setWithdrawState("alipay")
        }
        weChatPayLayout?.setOnClickListener {
            setWithdrawState("wechat")
        }
        withdrawTypeDialog?.setOnItemClickListener(R.id.cancelBtn) {
            withdrawTypeDialog?.dismiss()
        }
        withdrawTypeDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn) {
            withdrawTypeDialog?.dismiss()
            // The callback receives the confirm button id together with the selected string, after
            // the dialog is gone.
            commonDialogCallBackHelper.back(com.rm2020.sssc.R.id.confirmBtn, getWithdrawType)
        }
    }

    private fun setWithdrawState(type: String) {
        // Only these two exact lowercase strings check an icon. Any other value, such as "Alipay",
        // sets the pick to "" and leaves both icons unchanged, so confirm would report "".
        when(type){
            "alipay" -> {
                getWithdrawType = "alipay"
                aliPayImage?.setBackgroundResource(R.mipmap.pay_image_checked)
                weChatPayImage?.setBackgroundResource(R.mipmap.pay_image_normal)
            }
            "wechat" -> {
                getWithdrawType = "wechat"
                aliPayImage?.setBackgroundResource(R.mipmap.pay_image_normal)
                weChatPayImage?.setBackgroundResource(R.mipmap.pay_image_checked)
            }
            else -> getWithdrawType = ""
        }

    }

}
