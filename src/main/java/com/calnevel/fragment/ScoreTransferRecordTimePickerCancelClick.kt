/*
 * On click, dismisses the owner fragment's timePickerView; the safe call skips the dismiss when
 * the picker is null.
 */
package com.calnevel.fragment

import android.view.View

internal class ScoreTransferRecordTimePickerCancelClick(val owner: ScoreTransferRecordTimePickerLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.fragment.timePickerView?.dismiss()
    }
}
