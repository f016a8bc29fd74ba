package com.utils

import com.zhihu.matisse.engine.ImageEngine

/**
 * 图片选择的加载引擎(系统选择器自己显示图片)
 */
class MyGlideEngine : ImageEngine
