/*
 * Shows a share dialog anchored to the bottom of the screen and forwards the tapped target to the
 * callback, with the row's view id and a label, "weChat" or "friends". Every row, cancel included,
 * dismisses the dialog first, and cancel calls nothing back.
 */
package com.utils

import android.content.Context
import android.view.Gravity

import cn.rongcloud.im.R

import com.view.CustomDialog

object CommonShareDialogHelper {

    private var mDialog: CustomDialog? = null

    fun commonShareDialog(context: Context, commonDialogCallBackHelper: CommonDialogCallBackHelper) {

        mDialog = CustomDialog(context, R.layout.dialog_common_share)
        mDialog?.setGravity(Gravity.BOTTOM)
        mDialog?.show()

        mDialog?.setOnItemClickListener(R.id.shareWeChatLayout) {
            mDialog?.dismiss()
            commonDialogCallBackHelper.back(R.id.shareWeChatLayout, "weChat")
        }
        mDialog?.setOnItemClickListener(R.id.shareFriendsLayout) {
            mDialog?.dismiss()
            commonDialogCallBackHelper.back(R.id.shareFriendsLayout, "friends")
        }
        mDialog?.setOnItemClickListener(R.id.shareCancelLayout) {
            mDialog?.dismiss()
        }
    }
}
