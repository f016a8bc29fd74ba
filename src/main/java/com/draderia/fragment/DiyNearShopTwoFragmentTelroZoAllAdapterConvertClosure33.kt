package com.draderia.fragment

import android.view.View

internal object DiyNearShopTwoFragmentTelroZoAllAdapterConvertClosure33 : View.OnClickListener {
    override fun onClick(view:View) {
    }
}
