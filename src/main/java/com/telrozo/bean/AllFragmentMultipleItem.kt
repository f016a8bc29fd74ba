/*
 * One entry in a multi-type list. getItemType returns the type given to the constructor, so a
 * multi-item adapter can choose the row layout. bean carries the layout block, and list holds
 * extra TypeArgBean data that starts empty. The companion constants name the type ids.
 */
package com.telrozo.bean

import com.base.bean.LayoutBean
import com.base.bean.TypeArgBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 装修页列表中的一项: 类型 + 布局块
 */
class AllFragmentMultipleItem(private val itemType: Int, val bean: LayoutBean) : MultiItemEntity {

    var list: ArrayList<TypeArgBean> = ArrayList()

    /**
     * Returns the constructor value unchanged, with no check against the constants below.
     */
    override fun getItemType(): Int = itemType

    /**
     * Type ids 1 through 24, each constant's value matching its spelled-out number.
     */
    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4
        const val TYPE_FIVE = 5
        const val TYPE_SIX = 6
        const val TYPE_SEVEN = 7
        const val TYPE_EIGHT = 8
        const val TYPE_NINE = 9
        const val TYPE_TEN = 10
        const val TYPE_ELEVEN = 11
        const val TYPE_TWELVE = 12
        const val TYPE_THIRTEEN = 13
        const val TYPE_FOURTEEN = 14
        const val TYPE_FIFTEEN = 15
        const val TYPE_SIXTEEN = 16
        const val TYPE_SEVENTEEN = 17
        const val TYPE_EIGHTEEN = 18
        const val TYPE_NINETEEN = 19
        const val TYPE_TWENTY = 20
        const val TYPE_TWENTY_ONE = 21
        const val TYPE_TWENTY_TWO = 22
        const val TYPE_TWENTY_THREE = 23
        const val TYPE_TWENTY_FOUR = 24
    }
}
