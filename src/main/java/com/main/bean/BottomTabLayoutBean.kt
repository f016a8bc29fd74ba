/*
 * One bottom tab: type, type and function arguments, and need_login, the only field that may be
 * null.
 */
package com.main.bean

import com.base.bean.FuncArgBean
import com.base.bean.TypeArgBean

class BottomTabLayoutBean {
    var type: String = ""
    var type_arg: TypeArgBean = TypeArgBean()
    var func_arg: FuncArgBean = FuncArgBean()
    var need_login: String? = null
}
