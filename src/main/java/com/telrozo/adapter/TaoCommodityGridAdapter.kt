package com.telrozo.adapter

import com.base.bean.ControlBean

/**
 * 淘宝商品(网格)
 */
class TaoCommodityGridAdapter(data: List<ControlBean>) : AllControlAdapter(data)
