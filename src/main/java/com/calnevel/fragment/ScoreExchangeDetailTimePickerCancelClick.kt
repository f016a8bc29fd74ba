/*
 * Dismisses the fragment's date picker dialog through the layout's fragment reference.
 */
package com.calnevel.fragment

import android.view.View

internal class ScoreExchangeDetailTimePickerCancelClick(
    private val listener: ScoreExchangeDetailTimePickerLayout
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.fragment.timePickerView?.dismiss()
    }
}
