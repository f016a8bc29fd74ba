/*
 * Control entry with its own type arguments, a function key and its arguments, a login flag and a
 * name.
 */
package com.base.bean

/**
 * 布局块中的一个按钮/图片
 */
class ControlBean {
    var type_arg: TypeArgBean = TypeArgBean()
    var func_key: String = ""
    var need_login: Int = 0
    var func_arg: FuncArgBean = FuncArgBean()
    var name: String = ""
}
