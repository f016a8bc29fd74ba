package com.utils

import android.content.Context

// plain form until issue 6 brings CommonPayDialogHelper into the build
object CommonPayDialogHelper {
    fun commonPayDialog(context: Context?, money: String, fromType: String, payType: String, payDialogCallBackHelper: PayDialogCallBackHelper) {
    }
}
