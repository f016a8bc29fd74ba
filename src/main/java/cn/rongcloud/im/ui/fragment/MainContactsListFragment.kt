/*
 * Shows friends from RongCloudFriendViewModel in a RecyclerView. initData observes the view
 * model's result with the view lifecycle and copies each delivered list into friendList, then
 * refreshes the adapter. After that it asks the view model to fetch.
 */
package cn.rongcloud.im.ui.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.im.R
import cn.rongcloud.im.db.model.FriendShipInfo
import com.base.fragment.PlainPageFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrato.viewmodel.RongCloudFriendViewModel
import kotlinx.android.synthetic.main.fragment_main_contacts_list.*

/**
 * 联系人: RongCloudFriendViewModel 取回的好友 (名字与备注)
 */
class MainContactsListFragment : PlainPageFragment() {

    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(MainContactsListFragment(), showBack, title)
    }

    private val friendList = ArrayList<FriendShipInfo>()
    // The adapter is built on friendList itself, so clearing and refilling that list changes what
    // the adapter shows.
    private val friendAdapter = object : BaseQuickAdapter<FriendShipInfo, BaseViewHolder>(R.layout.item_main_contacts_list, friendList) {
        override fun convert(helper: BaseViewHolder, item: FriendShipInfo) {
            // Each row shows the profile nickname in nameText and the relation's displayName in
            // aliasText.
            helper.setText(R.id.nameText, item.user.nickname).setText(R.id.aliasText, item.displayName)
        }
    }

    override fun getLayout(): Int = R.layout.fragment_main_contacts_list

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(mContext())
        recyclerView.adapter = friendAdapter
    }

    override fun initData() {
        val viewModel = ViewModelProvider(this).get(RongCloudFriendViewModel::class.java)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each delivery
        // replaces the whole list rather than appending to it.
        viewModel.friendListResult.observe(viewLifecycleOwner, Observer {
            friendList.clear()
            friendList.addAll(it)
            friendAdapter.notifyDataSetChanged()
        })
        viewModel.getFriendList(mContext())
    }
}
