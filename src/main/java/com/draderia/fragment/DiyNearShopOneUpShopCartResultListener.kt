package com.draderia.fragment

import com.http.IBaseModel
import com.http.INetListenner

object DiyNearShopOneUpShopCartResultListener : INetListenner<IBaseModel> {
    override fun onResult(iBaseModel: IBaseModel?) {
    }
}
