package com.calnevel.fragment

import android.view.View

internal object ScoreBDetailRootFragmentInitTimePickerViewClosure3x1 : View.OnClickListener {
    override fun onClick(v: View) {}
}
