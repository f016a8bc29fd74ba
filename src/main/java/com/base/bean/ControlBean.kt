package com.base.bean

/**
 * 布局中的按钮
 */
class ControlBean {
    var type_arg: TypeArgBean = TypeArgBean()
}
