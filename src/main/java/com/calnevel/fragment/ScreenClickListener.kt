/*
 * Confirm-button handler: it asks the picker to return its current selection, then dismisses it,
 * for whichever layout supplied the fragment.
 */
package com.calnevel.fragment

import android.view.View

internal class ScreenClickListener(val pickerLayout: ScoreRechargeOrderTimePickerLayout?) : View.OnClickListener {

    private var listener: ScoreTransferRecordTimePickerLayout? = null

    constructor(listener: ScoreTransferRecordTimePickerLayout) : this(null) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        if (pickerLayout == null) {
            val listener = listener!!
            // 提交选择的时间并关闭时间选择器
            listener.fragment.timePickerView?.returnData()
            listener.fragment.timePickerView?.dismiss()
            return
        }
        // returnData comes first so the selection is handed over before the picker closes; a null
        // timePickerView skips both calls.
        pickerLayout.fragment.timePickerView?.returnData()
        pickerLayout.fragment.timePickerView?.dismiss()
    }
}
