package com.draderia.fragment

import android.view.View

internal object DiyNearShopTwoFragmentLedAdapterOnBindViewClosure : View.OnClickListener {
    override fun onClick(v: View?) {
        // Intentionally does nothing on click.
    }
}
