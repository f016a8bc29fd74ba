/*
 * Hosts the phone page: an embedded call log fragment, a title bar whose back button shows only
 * when showBack is "show", and a two-tab bottom bar. initData starts ContactService each time it
 * runs and highlights the call log tab. Tapping the contacts tab highlights it and opens the
 * contacts activity, while the call log tab only changes the highlight. The right title button
 * opens the add-contact activity with request code 1, and its return makes T9Service query all
 * contacts again.
 */
package com.elvevo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.elvevo.activity.AddContactsActivity
import com.elvevo.activity.ContactsActivity
import com.elvevo.service.ContactService
import com.elvevo.service.T9Service
import com.utils.ColorHelper

import kotlinx.android.synthetic.main.fragment_tele_phone.*

/**
 * 便民服务(电话): 显示通话记录; 底部"联系人"打开 ContactsActivity, 并启动 ContactService 读取通讯录;
 * 右上"新建联系人"打开 AddContactsActivity, 返回后重新读取通讯录
 */
class TelePhoneRootFragment : BaseFragment() {

    companion object {
        fun newInstance(showBack: String, title: String): TelePhoneRootFragment {
            val fragment = TelePhoneRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Read once from the arguments; a missing value gives an empty string, which hides the back
    // button in initData.
    private val getShowBack by lazy { arguments().getString("showBack") ?: "" }
    private val getTitle by lazy { arguments().getString("title") ?: "便民服务" }

    override fun getLayout(): Int = R.layout.fragment_tele_phone

    override fun initView() {
        // Replace rather than add, so running initView again still leaves a single call log
        // fragment in the container.
        childFragmentManager.beginTransaction().replace(R.id.callLogLayout, CallLogFragment()).commit()
    }

    override fun setListener() {
        requireView().findViewById<View>(R.id.backLayout).setOnClickListener {
            mBaseActivity().finish()
        }
        requireView().findViewById<View>(R.id.rightLayout).setOnClickListener {
            // Request code 1 is the value onActivityResult checks before reloading contacts.
            startActivityForResult(Intent(mContext(), AddContactsActivity::class.java), 1)
        }
        oneLayout.setOnClickListener {
            setTabStatus(0)
            startActivity(Intent(mContext(), ContactsActivity::class.java))
        }
        twoLayout.setOnClickListener {
            setTabStatus(1)
        }
    }

    override fun initData() {
        requireView().findViewById<View>(R.id.backLayout).visibility = if ("show" == getShowBack) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.centerText).text = getTitle
        requireView().findViewById<TextView>(R.id.rightText).text = "新建联系人"
        requireView().findViewById<View>(R.id.rightText).visibility = View.VISIBLE
        // The call log tab starts highlighted, matching the call log fragment placed in the
        // container by initView.
        setTabStatus(1)
        mContext().startService(Intent(mContext(), ContactService::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads on any result code, so backing out of the add-contact screen without saving also
        // triggers a full query.
        if (requestCode == 1) {
            T9Service.getInstance().queryContactAll()
        }
    }

    /** 0: 联系人, 1: 通话记录 */
    fun setTabStatus(index: Int) {
        // Each tab shows its checked icon and main color only when index matches it; any other
        // index, such as 2, leaves both tabs gray.
        oneImageView.setBackgroundResource(if (index == 0) R.mipmap.call_checked else R.mipmap.call_normal)
        oneTextView.setTextColor(ColorHelper.getColor(mContext(), if (index == 0) R.color.main_color else R.color.gray_C1))
        twoImageView.setBackgroundResource(if (index == 1) R.mipmap.call_log_checked else R.mipmap.call_log_normal)
        twoTextView.setTextColor(ColorHelper.getColor(mContext(), if (index == 1) R.color.main_color else R.color.gray_C1))
    }
}
