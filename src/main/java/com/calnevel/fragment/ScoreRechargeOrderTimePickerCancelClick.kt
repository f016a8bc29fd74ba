/*
 * Dismisses the owning fragment's date picker dialog when clicked, if one exists.
 */
package com.calnevel.fragment

import android.view.View

internal class ScoreRechargeOrderTimePickerCancelClick(private val listener: ScoreRechargeOrderTimePickerLayout) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener.fragment.timePickerView?.dismiss()
    }
}
