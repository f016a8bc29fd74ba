package com.calnevel.fragment

import android.view.View

class StartTimeClickListener constructor(private val listener: ScoreTransferRecordRootFragmentInitTimePickerViewClosure3) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.fragment.setTimeCheckView("1")
    }

}
