/*
 * Builds SpannableStrings that show a small drawable in front of a message. The message is
 * prefixed with two spaces; an image span covers the first space and the second is left as a gap
 * before the text. Two methods choose the drawable from a string flag and fall back to a default
 * image for unknown flags, while the other two always use one fixed image. Each drawable has its
 * bounds set to its intrinsic size before it is wrapped in MyImageSpan.
 */
package com.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString

import cn.rongcloud.im.R

/**
 * 商品显示，前面的图标
 */
object CommodityImageHelper {
    /**
     * Flags "0" to "5" and "100" each select their own icon; any other flag gets the combined
     * default icon.
     */
    fun setCommodityLeftImage(context: Context, flag: String, msg: String):SpannableString {
        val oldText = msg
        // For msg "Shoes" this gives "  Shoes", and the span below covers only index 0, the first
        // space.
        val spannableString = SpannableString("  " + oldText)
        var drawable: Drawable
        when (flag) {
            "0" ->drawable = context.resources.getDrawable(R.mipmap.commodity_icon_taobao)
            "1" ->drawable = context.resources.getDrawable(R.mipmap.commodity_icon_tianmao)
            "2" ->drawable = context.resources.getDrawable(R.mipmap.commodity_icon_jingdong)
            "3" ->drawable = context.resources.getDrawable(R.mipmap.commodity_icon_pinduoduo)
            "4" ->drawable = context.resources.getDrawable(R.mipmap.commodity_icon_mogujie)
            "5" ->drawable = context.resources.getDrawable(R.mipmap.commodity_icon_suning)
            "100" ->drawable = context.resources.getDrawable(R.mipmap.commodity_icon_qianggou)
            else -> drawable = context.resources.getDrawable(R.mipmap.commodity_icon_taobaotianmao)
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = MyImageSpan(drawable)
        // EXCLUSIVE_EXCLUSIVE keeps text that is later inserted at either edge from being absorbed
        // into the image span.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Only flags "0" to "4" have their own background image; "5" and any unknown flag fall back to
     * the flag "0" image.
     */
    fun setCommodityLeftBGImage(context: Context, flag: String, msg: String):SpannableString {
        val oldText = msg
        val spannableString = SpannableString("  " + oldText)
        var drawable: Drawable
        when (flag) {
            "0" ->drawable = context.resources.getDrawable(R.mipmap.commodity_taobao)
            "1" ->drawable = context.resources.getDrawable(R.mipmap.commodity_tianmao)
            "2" ->drawable = context.resources.getDrawable(R.mipmap.commodity_jingdong)
            "3" ->drawable = context.resources.getDrawable(R.mipmap.commodity_pinduoduo)
            "4" ->drawable = context.resources.getDrawable(R.mipmap.commodity_mogujie)
            else -> drawable = context.resources.getDrawable(R.mipmap.commodity_taobao)
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = MyImageSpan(drawable)
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Uses one fixed image and takes no flag, but otherwise follows the same two-space and span
     * layout.
     */
    fun setCommodityFreeMailImage(context: Context, msg: String):SpannableString {
        val oldText = msg
        val spannableString = SpannableString("  " + oldText)
        var drawable: Drawable
        drawable = context.resources.getDrawable(R.mipmap.free_mail)
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = MyImageSpan(drawable)
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
    /**
     * Same layout as the free-mail variant, with its own fixed image.
     */
    fun setCommodityEarnImage(context: Context, msg: String):SpannableString {
        val oldText = msg
        val spannableString = SpannableString("  " + oldText)
        var drawable: Drawable
        drawable = context.resources.getDrawable(R.mipmap.earn_image)
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = MyImageSpan(drawable)
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
