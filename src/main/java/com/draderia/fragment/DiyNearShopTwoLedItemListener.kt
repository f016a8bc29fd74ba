package com.draderia.fragment

import android.view.View

/**
 * A shared stateless object: clicks on this item are taken and nothing else happens.
 */
internal object DiyNearShopTwoLedItemListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Intentionally does nothing on click.
    }
}
