package com.calnevel.fragment

import android.view.View

// Swallows clicks without doing anything
internal object ScoreWithdrawalRecordRootFragmentInitTimePickerViewClosure3x1 : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
