/*
 * A single shared click listener that absorbs the click and does nothing.
 */
package com.calnevel.fragment

import android.view.View

/**
 * 时间控件布局无操作事件。
 */
internal object ScoreDistributeRecordTimePickerIgnoreClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // no operation
    }
}
