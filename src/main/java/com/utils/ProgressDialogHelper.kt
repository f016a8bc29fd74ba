/*
 * Keeps at most one tracked progress dialog: showing a new one first dismisses the old, and cancel
 * clears the reference.
 */
package com.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import cn.rongcloud.im.R
import com.view.CustomDialog

/**
 * 全局共用的加载框
 */
object ProgressDialogHelper {

    private var progressDialog: Dialog? = null

    fun showProgressDialog(context: Context?, msg: String) {
        cancelProgressDialog()
        // Cancel runs before this check, so a call with a non-Activity or finishing context just
        // closes any existing dialog.
        if (context !is Activity || context.isFinishing) {
            return
        }
        val dialog = CustomDialog(context, R.layout.dialog_progress)
        dialog.setText(R.id.contentText, msg)
        // The dialog is not cancelable, so only cancelProgressDialog closes it.
        dialog.setCancelable(false)
        dialog.show()
        progressDialog = dialog
    }

    fun cancelProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        progressDialog = null
    }
}
