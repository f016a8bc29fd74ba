/*
 * Shared click listener object whose onClick body is empty, so a click on its view produces no
 * action.
 */
package com.draderia.fragment

import android.view.View

internal object DiyNearShopOneLedItemListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
