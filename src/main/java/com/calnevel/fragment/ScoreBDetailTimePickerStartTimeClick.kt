/*
 * On click, calls setTimeCheckView("1") on the fragment held by the given layout.
 */
package com.calnevel.fragment

import android.view.View

internal class ScoreBDetailTimePickerStartTimeClick(private val layoutListener: ScoreBDetailTimePickerLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        layoutListener.fragment.setTimeCheckView("1")
    }
}
