package com.calnevel.fragment

import android.view.View

/**
 * A click listener with an empty onClick, so taps on it do nothing.
 */
internal object ScoreADetailTimePickerIgnoreClick : View.OnClickListener {
    override fun onClick(v: View) {
        // 点击不做处理
    }
}
