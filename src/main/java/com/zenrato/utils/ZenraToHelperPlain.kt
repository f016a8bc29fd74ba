package com.zenrato.utils

import android.content.Context

// plain form until issue 9's ZenraToHelper lands
object ZenraToHelper {
    fun requestapplyfriendlist(mContext: Context?) {
    }
}
