/*
 * A shared, stateless click listener whose onClick does nothing.
 */
package com.calnevel.fragment

import android.view.View

internal object ScoreBDetailTimePickerIgnoreClick : View.OnClickListener {
    override fun onClick(v: View) {}
}
