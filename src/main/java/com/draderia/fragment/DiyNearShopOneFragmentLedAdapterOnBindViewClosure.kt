package com.draderia.fragment

import android.view.View

internal object DiyNearShopOneFragmentLedAdapterOnBindViewClosure : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
