/*
 * Shows the device contact list taken from T9Service, sorted with PinyinComparator. The screen has
 * a letter side bar for jumping, a search box that filters the adapter, and opens a detail screen
 * when a row is tapped. initView builds the adapter and, only once READ_CONTACTS is granted,
 * registers a receiver for "MY_ACTION" broadcasts. Each broadcast reloads the list from T9Service,
 * sorts it again and refreshes the adapter. The bottom tab buttons pass the chosen tab index to
 * TelePhoneActivity.mActivity and then finish this screen. onDestroy unregisters the receiver and
 * tolerates the case where it was never registered.
 */
package com.elvevo.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.elvevo.adapter.ContactsAdapter
import com.elvevo.bean.ContactInfo
import com.elvevo.service.T9Service
import com.elvevo.utils.PinyinComparator
import com.utils.ColorHelper
import com.utils.LogHelper

import kotlinx.android.synthetic.main.activity_contacts.*

import java.util.Collections

class ContactsActivity : BaseActivity() {

    /**
     * Both this field and headerView come from header_contacts, which initView inflates with no
     * parent.
     */
    private lateinit var serviceTelephoneLayout: LinearLayout

    private lateinit var headerView: View

    private var pinyinComparator: PinyinComparator? = null
    private var contactAdapter: ContactsAdapter? = null

    /**
     * This is the working copy that is sorted in place and handed to the adapter through
     * updateListView. It is filled in initData and refilled by the receiver.
     */
    private val contactList: MutableList<ContactInfo> = ArrayList()

    private var showBack = "show"
    private var titleText = "联系人"


    override fun getLayoutResource(): Int {
        return R.layout.activity_contacts
    }

    /**
     * Set to the latest instance in initView. Because it is lateinit, reading it before then
     * throws.
     */
    companion object {
        lateinit var mActivity: ContactsActivity
    }

    override fun initView() {
        mActivity = this
        headerView = LayoutInflater.from(mBaseActivity()).inflate(R.layout.header_contacts, null)
        serviceTelephoneLayout = findView(headerView, R.id.serviceTelephoneLayout)
        contactAdapter = ContactsAdapter(mBaseActivity())
        // The receiver is registered only inside the grant callback. On denial nothing is
        // registered, which is why onDestroy catches the unregister failure.
        XXPermissions.with(mBaseActivity())
            .permission(Manifest.permission.READ_CONTACTS)
            .request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                    if (isAll) {
                        registerReceiver(receiver, IntentFilter("MY_ACTION"))
                    }
                }

                override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                }
            })

    }

    override fun setListener() {
        backLayout?.setOnClickListener {
            finish()
        }
        // The try/catch lets finish() still run when TelePhoneActivity.mActivity has not been set,
        // since reading the lateinit property would throw.
        backCallLayout?.setOnClickListener {
            try {
                TelePhoneActivity.mActivity.setTabStatus(0)
            } catch (e: Exception) {
                e.toString()
            }
            finish()
        }
        oneLayout?.setOnClickListener {
            try {
                TelePhoneActivity.mActivity.setTabStatus(0)
            } catch (e: Exception) {
                e.toString()
            }
            finish()
        }
        twoLayout?.setOnClickListener {
            try {
                TelePhoneActivity.mActivity.setTabStatus(1)
            } catch (e: Exception) {
                e.toString()
            }
            finish()
        }
    }

    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            showBack = intent.getStringExtra("showBack")
        }
        if ("show" == showBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            titleText = intent.getStringExtra("title")
        }
        centerText?.text = titleText
        // Index 0 sets the title again, hides the right-hand header items and highlights the first
        // tab.
        setTabStatus(0)
        pinyinComparator = PinyinComparator()
        // This is a snapshot of whatever T9Service holds at this moment. Later loads reach the
        // list only through the broadcast receiver.
        contactList.addAll(T9Service.getInstance().contactListAll)
        LogHelper.i("data===", "===contactList.size1===" + contactList.size)
        Collections.sort(contactList, pinyinComparator)
        contactAdapter?.updateListView(contactList)
        contactListView?.adapter = contactAdapter
        sideBar?.setOnTouchingLetterChangedListener { s ->
            //该字母首次出现的位置
            val position = contactAdapter?.getPositionForSection(s[0])
            if (position != -1) {
                contactListView?.setSelection(position!!)
            }
        }

        searchContact?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

                // Each keystroke runs the adapter's own Filter on the whole current text.
                contactAdapter?.filter?.filter(s)

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        contactListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val intent = Intent(mBaseActivity(), ContactsDetailActivity::class.java)
                // Name and phone are read from the adapter's list rather than contactList, so the
                // tapped position is looked up in what the adapter currently holds.
                intent.putExtra("name", contactAdapter?.list?.get(position)?.name)
                intent.putExtra("phone", contactAdapter?.list?.get(position)?.phone)
                startActivity(intent)
            }
        }
    }

    /**
     * Index 0 selects the first tab: title shown, right items hidden. Any other index selects the
     * second tab: title blanked, right items visible. Each branch swaps the icons and colours of
     * both tabs.
     */
    private fun setTabStatus(index: Int) {
        if (index == 0) {
            centerText?.text = titleText
            rightText?.visibility = View.GONE
            rightLayout?.visibility = View.INVISIBLE
            oneImageView?.setBackgroundResource(R.mipmap.call_checked)
            oneTextView?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
            twoImageView?.setBackgroundResource(R.mipmap.call_log_normal)
            twoTextView?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_C1))
        } else {
            centerText?.text = ""
            rightText?.visibility = View.VISIBLE
            rightLayout?.visibility = View.VISIBLE
            oneImageView?.setBackgroundResource(R.mipmap.call_normal)
            oneTextView?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_C1))
            twoImageView?.setBackgroundResource(R.mipmap.call_log_checked)
            twoTextView?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
        }
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The adapter is first given the emptied list, then the list is refilled, sorted and
            // passed in again before the redraw is requested.
            contactList.clear()
            contactAdapter?.updateListView(contactList)
            contactList.addAll(T9Service.getInstance().contactListAll)
            Collections.sort(contactList, pinyinComparator)
            contactAdapter?.updateListView(contactList)
            contactAdapter?.notifyDataSetChanged()
            LogHelper.i("data===", "===contactList.size2===" + contactList.size)
            // The toast is wrapped so that a failure to show it is only printed and the reload
            // still stands.
            try {
                Toast.makeText(mBaseActivity(), "联系人加载完毕", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * caught so that super.onDestroy() still runs.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // 未获权限时没有注册
        }
        super.onDestroy()
    }

}
