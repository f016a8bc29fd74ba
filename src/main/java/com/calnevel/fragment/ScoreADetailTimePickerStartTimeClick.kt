/*
 * On click, calls setTimeCheckView("1") on the fragment held by the given layout.
 */
package com.calnevel.fragment

import android.view.View

internal class ScoreADetailTimePickerStartTimeClick(private val listener: ScoreADetailTimePickerLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.fragment.setTimeCheckView("1")
    }
}
