package com.calnevel.fragment

import android.view.View

internal class ScoreExchangeDetailRootFragmentInitTimePickerViewClosure3x2(
    private val listener: ScoreExchangeDetailRootFragmentInitTimePickerViewClosure3
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.fragment.timePickerView?.dismiss()
    }
}
