/*
 * Stateless shared click listener whose onClick performs no action.
 */
package com.calnevel.fragment

import android.view.View

internal object ScoreExchangeDetailTimePickerIgnoreClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // 什么都不做
    }
}
