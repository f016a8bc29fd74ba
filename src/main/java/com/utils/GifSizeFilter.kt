package com.utils

import com.zhihu.matisse.filter.Filter

/**
 * 图片选择: 过小或过大的GIF不可选(系统选择器不用过滤条件)
 */
class GifSizeFilter(minWidth: Int, minHeight: Int, maxSizeInBytes: Int) : Filter()
