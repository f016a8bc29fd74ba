/*
 * Opens the fragment's cart dialog with the shared cartDataList, or shows a toast asking the user
 * to choose goods when that list is empty.
 */
package com.draderia.fragment

import android.view.View
import com.utils.ToastHelper

internal class ShowCartListener : View.OnClickListener {
    private val resultListener: ItemDesResultListener<*>

    constructor(resultListener: ItemDesResultListener<*>) : super() {
        this.resultListener = resultListener

    }

    override fun onClick(v: View?) {
        // The list is empty after a response without server cart entries until AddNumberListener
        // copies dataList into it.
        if (!resultListener.fragment.cartDataList.isEmpty()) {
            resultListener.fragment.carShopDialog(resultListener.fragment.mBaseActivity(), resultListener.fragment.cartDataList)
        } else {
            ToastHelper.shortToast(resultListener.fragment.mBaseActivity(), "请选择商品")
        }
    }

}
