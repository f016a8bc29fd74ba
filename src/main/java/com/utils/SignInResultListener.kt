package com.utils

import android.content.Context

import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner

internal class SignInResultListener(private val context: Context?): INetListenner<IBaseModel> {
    override fun onResult(model: IBaseModel?) {
        model as HttpResult<*>
        ProgressDialogHelper.cancelProgressDialog()
        ToastHelper.shortToast(context,model.errmsg)
    }
}
