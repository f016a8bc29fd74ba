package com.draderia.fragment

/**
 * 店铺装修的第二个模板: 页面与 DiyNearShopOneFragment 相同, 它的点击处理经 fragment 调用 DiyNearShopOneFragment
 */
class DiyNearShopTwoFragment {

    /**
     * Holds a DiyNearShopOneFragment, so every Two listener acts on that fragment.
     */
    class DiyLayoutAdapter(val fragment: DiyNearShopOneFragment)
}
