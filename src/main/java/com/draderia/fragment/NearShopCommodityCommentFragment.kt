package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商家详情--评论
 */
class NearShopCommodityCommentFragment : PlainPageFragment()
