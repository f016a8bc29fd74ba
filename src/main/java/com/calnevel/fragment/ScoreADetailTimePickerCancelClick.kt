/*
 * Closes the fragment's time picker dialog, reached through the layout object, when clicked.
 */
package com.calnevel.fragment

import android.view.View

internal class ScoreADetailTimePickerCancelClick(private val listener: ScoreADetailTimePickerLayout) :
    View.OnClickListener {
    override fun onClick(v: View) {
        listener.fragment.timePickerView?.dismiss()
    }
}
