package com.calnevel.fragment

import android.view.View

// Swallows clicks without doing anything
internal object ScoreWithdrawalRecordTimePickerIgnoreClick : View.OnClickListener {
    /**
     * Set on rootLayout so taps on it are consumed without any effect.
     */
    override fun onClick(v: View?) {
    }

}
