/*
 * On click, dismisses the fragment's timePickerView; the safe call skips the dismiss when the
 * picker is null.
 */
package com.calnevel.fragment

import android.view.View

internal class ScoreBDetailTimePickerCancelClick(private val layoutListener: ScoreBDetailTimePickerLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        layoutListener.fragment.timePickerView?.dismiss()
    }
}
