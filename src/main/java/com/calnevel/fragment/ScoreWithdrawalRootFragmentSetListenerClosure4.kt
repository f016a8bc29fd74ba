package com.calnevel.fragment

import android.view.View

//空点击事件,不做任何处理
object ScoreWithdrawalRootFragmentSetListenerClosure4: View.OnClickListener{
    override fun onClick(v: View?) {
    }
}
