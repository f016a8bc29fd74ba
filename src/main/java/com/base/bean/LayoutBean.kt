/*
 * Layout block or popup: a type with its arguments, an action key with arguments, and popup title,
 * mode, content and image.
 */
package com.base.bean

/**
 * 服务端下发的布局块 / 弹窗(api/app/popmsg)
 */
class LayoutBean {
    var type: String = ""
    var type_arg: TypeArgBean = TypeArgBean()
    var func_key: String = ""
    var func_arg: FuncArgBean = FuncArgBean()
    var title: String = ""
    var pop_mode: String = ""
    var content: String = ""
    var image: String = ""
}
