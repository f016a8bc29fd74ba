/*
 * Click handler for the end-date area of either picker layout; it calls the owning fragment's
 * setTimeCheckView with "2".
 */
package com.calnevel.fragment

import android.view.View

internal class EndTimeClickListener(val pickerLayout: ScoreRechargeOrderTimePickerLayout?) : View.OnClickListener {

    private var listener: ScoreTransferRecordTimePickerLayout? = null

    /**
     * Used by the transfer-record layout; pickerLayout stays null, so onClick reads listener
     * instead.
     */
    constructor(listener: ScoreTransferRecordTimePickerLayout) : this(null) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        if (pickerLayout == null) {
            val listener = listener!!
            listener.fragment.setTimeCheckView("2")
            return
        }
        pickerLayout.fragment.setTimeCheckView("2")
    }
}
