/*
 * Orders DiyCommodityItemsBean by numeric price: ascending when isUp is true, descending
 * otherwise. For example, prices "5" and "20" put 5 first in ascending order.
 */
package com.draderia.bean

import com.base.bean.DiyCommodityItemsBean

//定制商品排序方法
class DiyPriceOrder(isUp: Boolean) : Comparator<DiyCommodityItemsBean> {
    var getIsUp = isUp
    override fun compare(lhs: DiyCommodityItemsBean, rhs: DiyCommodityItemsBean): Int {
        return if (getIsUp){
            lhs.price.toDouble().compareTo(rhs.price.toDouble())
        }else{
            rhs.price.toDouble().compareTo(lhs.price.toDouble())
        }
    }

}
