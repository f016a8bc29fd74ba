/*
 * Network callback: on errcode 200 it casts the payload to NearShopBean and passes a non-empty
 * shopcart_data to NearShopCommodityListsFragment.mFragment.refreshListData; other codes are
 * ignored.
 */
package com.draderia.fragment

import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.draderia.bean.NearShopBean

object DiyNearShopOneShopResultListener : INetListener<IBaseModel> {
    override fun onResult(iBaseModel: IBaseModel?) {
        val responseData = iBaseModel as HttpResult<*>
        if (responseData.errcode.toInt() == 200) {
            val nearShopBean = responseData.data as NearShopBean
            // A null shopcart_data makes !! throw; the catch prints it and carries on.
            try {
                if (nearShopBean.shopcart_data!!.isNotEmpty()) {
                    NearShopCommodityListsFragment.mFragment.refreshListData(nearShopBean.shopcart_data)

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
