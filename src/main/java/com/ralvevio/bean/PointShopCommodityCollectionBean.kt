package com.ralvevio.bean

/**
 * 收藏/取消收藏 api/ralvevio/collection
 */
class PointShopCommodityCollectionBean
