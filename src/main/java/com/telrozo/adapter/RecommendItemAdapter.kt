package com.telrozo.adapter

import com.base.bean.ControlBean

/**
 * 推荐商品
 */
class RecommendItemAdapter(data: List<ControlBean>) : AllControlAdapter(data)
