/*
 * View click listener whose onClick has an empty body.
 */
package com.calnevel.fragment

import android.view.View

internal object ScoreTransferRecordTimePickerIgnoreClick : View.OnClickListener {
    override fun onClick(v: View?) {
        //空点击事件
    }
}
