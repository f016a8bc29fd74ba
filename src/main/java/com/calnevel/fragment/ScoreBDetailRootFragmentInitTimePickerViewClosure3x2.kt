package com.calnevel.fragment

import android.view.View

internal class ScoreBDetailRootFragmentInitTimePickerViewClosure3x2(private val layoutListener: ScoreBDetailRootFragmentInitTimePickerViewClosure3) : View.OnClickListener {
    override fun onClick(v: View) {
        layoutListener.fragment.timePickerView?.dismiss()
    }
}
