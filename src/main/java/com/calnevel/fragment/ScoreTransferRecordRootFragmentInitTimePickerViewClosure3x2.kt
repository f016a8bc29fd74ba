package com.calnevel.fragment

import android.view.View

internal class ScoreTransferRecordRootFragmentInitTimePickerViewClosure3x2(val owner: ScoreTransferRecordRootFragmentInitTimePickerViewClosure3) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.fragment.timePickerView?.dismiss()
    }
}
