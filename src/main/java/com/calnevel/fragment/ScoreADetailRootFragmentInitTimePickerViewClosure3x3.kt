package com.calnevel.fragment

import android.view.View

internal class ScoreADetailRootFragmentInitTimePickerViewClosure3x3(private val listener: ScoreADetailRootFragmentInitTimePickerViewClosure3) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.fragment.setTimeCheckView("1")
    }
}
