/*
 * Empty click listener for the time picker layout that swallows taps without acting on them.
 */
package com.beltara.fragment

import android.view.View

/**
 * 时间选择器布局中的空点击监听
 */
internal object GetMoneyRecordIgnoreClickListener : View.OnClickListener {

    override fun onClick(view: View?) {

    }
}
