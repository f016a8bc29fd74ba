/*
 * Lists the user's oil cards and lets the user add one. initData installs the adapter and fetches
 * the list. Tapping a card, or a card the server confirms as added, hands it back to the calling
 * activity as cardId, cardNumber and cardType with RESULT_OK, but only when showBack is "show".
 * dataList is the adapter's backing list, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.landalix.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.landalix.adapter.MyOilCardAdapter
import com.landalix.bean.OilCardHomeOilcardBean
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

/**
 * 我的加油卡: 点击或新添加的卡带 cardId、cardNumber、cardType 返回(显示返回键时)
 */
class MyOilCardRootFragment : BaseFragment() {

    companion object {
        fun newInstance(showBack: String, title: String): MyOilCardRootFragment {
            val fragment = MyOilCardRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * An absent showBack gives empty, which hides the back button and also turns off returning a
     * card.
     */
    private val getShowBack by lazy { arguments().getString("showBack") ?: "" }
    private val getTitle by lazy { arguments().getString("title") ?: "我的加油卡" }
    private val dataList = ArrayList<OilCardHomeOilcardBean>()
    private var mAdapter: MyOilCardAdapter? = null

    override fun getLayout(): Int = R.layout.fragment_my_oil_card

    override fun initView() {
        // The layout manager is set here, before initData attaches the adapter.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mBaseActivity())
    }

    override fun setListener() {
        requireView().findViewById<View>(R.id.backLayout).setOnClickListener {
            mBaseActivity().finish()
        }
        requireView().findViewById<View>(R.id.addCardBtn).setOnClickListener {
            // A checked sinopec button picks "sinopec"; any other state, including nothing
            // checked, sends "cnpc".
            val type = if (requireView().findViewById<RadioButton>(R.id.sinopecBtn).isChecked) "sinopec" else "cnpc"
            // The card number is sent exactly as typed.
            requestAdd(requireView().findViewById<EditText>(R.id.inputOilCard).text.toString(), type)
        }
    }

    override fun initData() {
        requireView().findViewById<View>(R.id.backLayout).visibility = if ("show" == getShowBack) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.centerText).text = getTitle
        // The adapter wraps dataList itself, so later clear and add calls on dataList change what
        // it shows.
        mAdapter = MyOilCardAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // position indexes dataList directly, which matches the rows because the adapter shows
        // that same list.
        mAdapter?.setOnItemClickListener { _, _, position -> backCard(dataList[position]) }
        requestList()
    }

    private fun backCard(card: OilCardHomeOilcardBean) {
        if ("show" == getShowBack) {
            val intent = Intent()
            intent.putExtra("cardId", card.id)
            intent.putExtra("cardNumber", card.oilcard)
            intent.putExtra("cardType", card.type)
            mBaseActivity().setResult(Activity.RESULT_OK, intent)
            mBaseActivity().finish()
        }
    }

    private fun requestList() {
        // The dialog is closed in the callback, on success and failure alike.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        // An empty map sends only the common fields; the class tells HttpHelper how to parse each
        // array element.
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/oilcard/list", HashMap<String, String>(), OilCardHomeOilcardBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // On success the whole list is replaced; on failure the old rows stay and errmsg
                // is shown, for example the network message that comes with ERROR_CODE.
                if (200 == result.errcode) {
                    dataList.clear()
                    @Suppress("UNCHECKED_CAST")
                    dataList.addAll(result.data as ArrayList<OilCardHomeOilcardBean>)
                    mAdapter?.notifyDataSetChanged()
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    private fun requestAdd(oilCard: String, type: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["oilcard"] = oilCard
        map["type"] = type
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/oilcard/add", map, OilCardHomeOilcardBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // errmsg is shown for both outcomes, before errcode is checked.
                ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                if (200 == result.errcode) {
                    val card = result.data as OilCardHomeOilcardBean
                    // The new card is appended locally instead of refetching the list, then
                    // returned at once when showBack is "show".
                    dataList.add(card)
                    mAdapter?.notifyDataSetChanged()
                    backCard(card)
                }
            }
        })
    }
}
