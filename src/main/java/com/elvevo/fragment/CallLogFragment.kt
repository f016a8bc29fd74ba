/*
 * Shows the device call log as a single-column list with one row per phone number, and opens a
 * contact detail screen when a row is tapped. initData attaches the adapter to the shared
 * dataList, registers a ContentObserver on the call-log provider, then asks for call-log
 * permissions; when all are granted, queryCallLog refills dataList from the provider, newest call
 * first. Each later change to the call log reruns queryCallLog through the observer, and
 * onDestroyView unregisters the observer. The adapter, the click handler and the query all work on
 * the same dataList instance, so it is cleared and refilled in place rather than replaced.
 */
package com.elvevo.fragment

import android.Manifest
import android.content.Intent
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.provider.CallLog
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.elvevo.activity.ContactsDetailActivity
import com.elvevo.adapter.CallLogAdapter
import com.elvevo.bean.CallLogBean
import com.utils.ToastHelper

import java.util.TreeMap

class CallLogFragment: BaseFragment(){
    /**
     * Created in initAdapter; stays null until initData runs, so every use goes through a safe
     * call.
     */
    private var mAdapter:CallLogAdapter? = null
    /**
     * Handed to the adapter by reference, so it must only be mutated in place; click positions
     * index straight into it.
     */
    private var dataList=ArrayList<CallLogBean>()

    override fun initView() {
        //布局管理器
        val layoutManager = GridLayoutManager(mContext(), 1)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
    }

    /**
     * The Handler is built when the fragment is constructed and uses that thread's looper, so
     * onChange is delivered on that thread.
     */
    private val mCallLogObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            queryCallLog()
            // queryCallLog notifies the adapter only after clearing the list, so this call is what
            // redraws the rows it refilled.
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // The adapter is attached before the observer and the permission request, so any data that
        // arrives already has a view to show it.
        initAdapter()
        // 监听一个表的变化,我们可以使用内容观察者(ContentObserver)
        // 而且可以监听整个表的变化，也可以通过ID监听单个一条数据的变化
        mContext().contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, mCallLogObserver)
        //先清空适配器并通知适配器数据改变
        dataList.clear()
        mAdapter?.notifyDataSetChanged()
        // If only some permissions are granted, nothing is loaded and the list stays empty; a
        // denial shows a toast asking the user to enable the permission and opens the app's
        // permission settings.
        XXPermissions.with(activity)
                // 申请通话记录读写权限
                .permission(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                        if (isAll) {
                            queryCallLog()
                        }
                    }

                    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                        ToastHelper.shortToast(mContext(), "请打开权限后再使用")
                        XXPermissions.gotoPermissionSettings(mContext())
                    }
                })
    }

    private fun initAdapter() {
        mAdapter = CallLogAdapter(dataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
        //通话记录点击
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext(), ContactsDetailActivity::class.java)
            // Because dataList holds one bean per number, the tapped row yields that number's most
            // recent cached name, or the placeholder, plus the number.
            intent.putExtra("name", dataList[position].name)
            intent.putExtra("phone",dataList[position].number)
            startActivity(intent)
        }
    }

    override fun setListener() {
    }

    override fun onDestroyView() {
        // Unregistered before super, so no call-log change can start a query after the view is
        // gone.
        mContext().contentResolver.unregisterContentObserver(mCallLogObserver)
        super.onDestroyView()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_call_log
    }

    /**
     * Checks the permissions again on every call, because the observer can fire long after the
     * first grant, and rebuilds dataList from scratch only when all of them are granted.
     */
    private fun queryCallLog(){
        XXPermissions.with(activity)
                // 申请通话记录读写权限
                .permission(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                        if (isAll) {
                            // Declared outside the try so the finally block can close whatever
                            // query returned.
                            var cursor:Cursor? = null
                            try {
                                //清空本会话内所有的旧数据
                                dataList.clear()
                                //通知适配器数据改变
                                mAdapter?.notifyDataSetChanged()
                                // 1.获取内容解析者
                                val resolver = activity!!.contentResolver
                                // 2.获取内容提供者地址 calls表的地址  :  content://call_log/calls
                                // 3.获取查询路径
                                val uri = CallLog.Calls.CONTENT_URI
                                // 4.查询的列
                                val projection = arrayOf(
                                        CallLog.Calls._ID,
                                        CallLog.Calls.NUMBER,
                                        CallLog.Calls.DATE,
                                        CallLog.Calls.DURATION,
                                        CallLog.Calls.TYPE,
                                        CallLog.Calls.CACHED_NAME,
                                        CallLog.Calls.CACHED_NUMBER_TYPE,
                                        CallLog.Calls.CACHED_NUMBER_LABEL)
                                // 5.开始查询
                                cursor = resolver.query(uri, projection, null, null, "${CallLog.Calls.DATE} DESC")
                                // A null cursor leaves dataList empty after the clear above.
                                if (cursor != null) {
                                    // 有序map，用于去重，一个电话号码只显示一条记录
                                    val numberMap: MutableMap<String, CallLogBean> = TreeMap()
                                    // 6.遍历
                                    while (cursor.moveToNext()) {
                                        // Rows arrive sorted by date descending, so the first bean
                                        // kept for a number is its newest call. For example, calls
                                        // A at 10:05, B at 10:00 and A at 09:00 give dataList [A,
                                        // B], and A's count is incremented once for the 09:00
                                        // call.
                                        val callLogBean = CallLogBean()
                                        //姓名
                                        callLogBean.name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME))
                                        //号码
                                        callLogBean.number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))
                                        //通话记录类型（已接来电、呼出、未接来电）
                                        callLogBean.type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))
                                        //通话记录产生时间，即通话发生的日期
                                        callLogBean.date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))
                                        //通话时长（单位：秒）
                                        callLogBean.duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION))

                                        // Calls without a cached contact name get the placeholder
                                        // label meaning unknown.
                                        if (TextUtils.isEmpty(callLogBean.name)){
                                            callLogBean.name = "未知"
                                        }

                                        //map去重
                                        if (numberMap.containsKey(callLogBean.number)) {
                                            numberMap[callLogBean.number]!!.count++
                                        } else {
                                            numberMap[callLogBean.number] = callLogBean
                                            dataList.add(callLogBean)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception ends the scan; beans already added stay in
                                // dataList.
                                e.printStackTrace()
                            } finally {
                                try {
                                    // Errors while closing are swallowed so they cannot escape the
                                    // permission callback.
                                    cursor?.close()
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                        ToastHelper.shortToast(mContext(), "请打开权限后再使用")
                        XXPermissions.gotoPermissionSettings(mContext())
                    }
                })
    }
}
