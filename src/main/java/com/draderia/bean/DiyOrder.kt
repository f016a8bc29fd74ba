/*
 * Orders DiyCommodityItemsBean by view when the key is "view" and by sales for any other key,
 * comparing the values as numbers.
 */
package com.draderia.bean

import com.base.bean.DiyCommodityItemsBean

//定制商品排序方法: key "view" 按人气, 其它按销量
class DiyOrder(isUp: Boolean, key: String) : Comparator<DiyCommodityItemsBean> {
    var getIsUp = isUp
    var getKey = key
    override fun compare(lhs: DiyCommodityItemsBean, rhs: DiyCommodityItemsBean): Int {
        // Values that do not parse count as 0.0. When isUp is true, "12" sorts after "3" because
        // the values are compared as numbers, not as text.
        val l = (if ("view" == getKey) lhs.view else lhs.sales).toDoubleOrNull() ?: 0.0
        val r = (if ("view" == getKey) rhs.view else rhs.sales).toDoubleOrNull() ?: 0.0
        return if (getIsUp) l.compareTo(r) else r.compareTo(l)
    }
}
