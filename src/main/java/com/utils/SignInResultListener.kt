/*
 * Network result listener that closes the progress dialog and toasts the result's errmsg; a null
 * model or one that is not an HttpResult makes the cast throw before the dialog is closed.
 */
package com.utils

import android.content.Context

import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener

internal class SignInResultListener(private val context: Context?): INetListener<IBaseModel> {
    override fun onResult(model: IBaseModel?) {
        model as HttpResult<*>
        ProgressDialogHelper.cancelProgressDialog()
        ToastHelper.shortToast(context,model.errmsg)
    }
}
