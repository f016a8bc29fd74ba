package com.draderia.fragment

import android.view.View

internal object DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure33 : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
