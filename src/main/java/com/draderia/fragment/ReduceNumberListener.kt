/*
 * Handles a tap on the reduce button by lowering the fragment's current quantity by one and
 * applying it through setCurrentNumber; unlike the add button it never touches cartDataList.
 */
package com.draderia.fragment

import android.view.View
import com.utils.ToastHelper

internal class ReduceNumberListener : View.OnClickListener {
    private val resultListener: ItemDesResultListener<*>

    constructor(resultListener: ItemDesResultListener<*>) : super() {
        this.resultListener = resultListener

    }

    override fun onClick(v: View?) {
        // At zero or below the count is left unchanged and a toast is shown, so this button never
        // takes the quantity below zero.
        if (resultListener.fragment.getCurrentNumber <= 0) {
            ToastHelper.shortToast(resultListener.fragment.mBaseActivity(), "数量不能为小于0！")
        } else {
            resultListener.fragment.getCurrentNumber = resultListener.fragment.getCurrentNumber - 1
            resultListener.fragment.setCurrentNumber(resultListener.fragment.getCurrentNumber)
        }
    }

}
