/*
 * Network callback object with an empty onResult, so whatever response it receives is discarded.
 */
package com.draderia.fragment

import com.http.IBaseModel
import com.http.INetListener

object DiyNearShopOneUpShopCartResultListener : INetListener<IBaseModel> {
    override fun onResult(iBaseModel: IBaseModel?) {
    }
}
