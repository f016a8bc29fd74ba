package com.telrozo.adapter

import com.base.bean.ControlBean

/**
 * 淘宝商品(列表)
 */
class TaoCommodityHorizontalAdapter(data: List<ControlBean>) : AllControlAdapter(data)
