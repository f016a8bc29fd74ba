/*
 * Shows a member's team summary from one POST to api/member/teaminfo: avatar, mobile number, tag
 * chips, team totals and today, this-month and last-month figures. newInstance packs showBack and
 * title into arguments, and lazy properties read them once with defaults. A showBack of "show"
 * reveals the back row and lets it finish the activity. initData builds the tag adapter over
 * dataList before starting the request, so the response can refill that same list and notify the
 * adapter.
 */
package com.beltara.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.beltara.activity.MyTeamActivity
import com.beltara.activity.TeamAchievementDetailActivity
import com.beltara.adapter.MemberTagsAdapter
import com.beltara.bean.MemberTagsBean
import com.beltara.bean.TeamInfoBean
import com.utils.GlideHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

/**
 * 我的团队
 * */
class NewMyTeamRootFragment : BaseFragment() {
    companion object{
        /**
         * Both values are stored as strings, and only the exact value "show" counts as showing the
         * back button; any other text hides it.
         */
        fun newInstance(showBack: String, title: String): NewMyTeamRootFragment {
            val fragment = NewMyTeamRootFragment()
            val bundle = Bundle()
            bundle.putString("title",title)
            bundle.putString("showBack", showBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once on first use; a missing argument falls back to "show", so a fragment built without
     * newInstance still shows a working back row.
     */
    private val getShowBack by lazy {
        arguments().getString("showBack") ?: "show"
    }
    private val getTitle by lazy {
        arguments().getString("title") ?: "我的团队"
    }
    /**
     * The adapter keeps this instance, so the response must clear and refill it rather than assign
     * a new list, or the chips would stop updating.
     */
    private var dataList = arrayListOf<MemberTagsBean>()//标签话数据
    private var mAdapter: MemberTagsAdapter? = null
    override fun initView() {
        if ("show" == getShowBack) {
            setTitleLayoutImage(view!!.findViewById<LinearLayout>(R.id.rootTopLayout), mBaseActivity(), R.mipmap.new_my_team_top_bg)
        }
        view!!.findViewById<RecyclerView>(R.id.memberRecyclerView)?.isFocusable = false
        // The tag chips scroll sideways, while focus is turned off above on the same RecyclerView.
        view!!.findViewById<RecyclerView>(R.id.memberRecyclerView)?.layoutManager = LinearLayoutManager(mBaseActivity(),
                LinearLayoutManager.HORIZONTAL, false)
    }

    override fun setListener() {
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With any value other than "show", the row is hidden in initData, and this check
                // also makes a click do nothing.
                if ("show" == getShowBack) {
                    mBaseActivity().finish()
                }
            }
        })
        // The three team rows open MyTeamActivity with position "0", "1" or "2", in the order all,
        // first-level and second-level team.
        view!!.findViewById<LinearLayout>(R.id.allTeamLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(mBaseActivity(), MyTeamActivity::class.java)
                intent.putExtra("position", "0")
                startActivity(intent)
            }
        })
        view!!.findViewById<LinearLayout>(R.id.oneTeamLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(mBaseActivity(), MyTeamActivity::class.java)
                intent.putExtra("position", "1")
                startActivity(intent)
            }
        })
        view!!.findViewById<LinearLayout>(R.id.twoTeamLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(mBaseActivity(), MyTeamActivity::class.java)
                intent.putExtra("position", "2")
                startActivity(intent)
            }
        })

        // The three achievement rows open TeamAchievementDetailActivity with position "0" for
        // today, "1" for this month and "2" for last month.
        view!!.findViewById<LinearLayout>(R.id.todayDetailLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(mBaseActivity(), TeamAchievementDetailActivity::class.java)
                intent.putExtra("position", "0")
                startActivity(intent)
            }
        })
        view!!.findViewById<LinearLayout>(R.id.monthDetailLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(mBaseActivity(), TeamAchievementDetailActivity::class.java)
                intent.putExtra("position", "1")
                startActivity(intent)
            }
        })
        view!!.findViewById<LinearLayout>(R.id.lastMonthDetailLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(mBaseActivity(), TeamAchievementDetailActivity::class.java)
                intent.putExtra("position", "2")
                startActivity(intent)
            }
        })
    }

    override fun initData() {
        if ("show" == getShowBack) {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.centerText)?.text = getTitle
        // The adapter must exist before the request, because the response calls
        // mAdapter?.notifyDataSetChanged and would otherwise refresh nothing.
        initMemberAdapter()
        requestTeamInfo()
    }

    private fun initMemberAdapter() {
        mAdapter = MemberTagsAdapter(this.dataList)
        view!!.findViewById<RecyclerView>(R.id.memberRecyclerView)?.adapter = mAdapter
    }

    /**
     * 请求团队信息
     * */
    private fun requestTeamInfo() {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, Any>()
        // The request body is an empty map, so the endpoint URL alone selects the data; the
        // response is parsed as TeamInfoBean.
        val url = getString(R.string.home_url) + "api/member/teaminfo"
        HttpHelper.post(mBaseActivity(), url, map, TeamInfoBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                // The cast assumes HttpHelper always returns an HttpResult; a null model would
                // throw here, before the dialog is closed.
                val result = model as HttpResult<*>
                // The dialog is closed before the view check, so it closes even when the
                // fragment's view is already gone.
                ProgressDialogHelper.cancelProgressDialog()
                // If the view has been destroyed while the request ran, the result is dropped
                // instead of touching released views.
                val view = view ?: return
                if (result.errcode == 200) {
                    val data = result.data as TeamInfoBean
                    GlideHelper.setRoundPicture(mBaseActivity(), view.findViewById<ImageView>(R.id.headImageView), data.user.avatar)
                    //头像
                    view.findViewById<TextView>(R.id.userNameText)?.text = data.user.mobile
                    //名字
                    val tagsList = data.user.tags
                    // An empty tag list from the server keeps the earlier chips instead of
                    // clearing them, and the adapter is still notified either way.
                    if (tagsList.isNotEmpty()) {
                        dataList.clear()
                        dataList.addAll(data.user.tags)
                    }
                    mAdapter?.notifyDataSetChanged()
                    //总业绩
                    view.findViewById<TextView>(R.id.allPriceText)?.text = data.team.all_price
                    //总团队
                    view.findViewById<TextView>(R.id.allTeamText)?.text = "${data.team.all}人"
                    //一代团队
                    view.findViewById<TextView>(R.id.oneTeamText)?.text = "${data.team.one}人"
                    //二代团队
                    view.findViewById<TextView>(R.id.twoTeamText)?.text = "${data.team.tow}人"
                    // The today, month and last-month blocks have the same shape, and each fills
                    // two rows with release_scorea and exchange_score followed by "人".
                    val todayData = data.today
                    view.findViewById<TextView>(R.id.todayDataOne)?.text = "${todayData.release_scorea}人"
                    view.findViewById<TextView>(R.id.todayDataTwo)?.text = "${todayData.exchange_score}人"
                    val monthData = data.month
                    view.findViewById<TextView>(R.id.monthDataOne)?.text = "${monthData.release_scorea}人"
                    view.findViewById<TextView>(R.id.monthDataTwo)?.text = "${monthData.exchange_score}人"
                    val lastMonthData = data.last_month
                    view.findViewById<TextView>(R.id.lastMonthDataOne)?.text = "${lastMonthData.release_scorea}人"
                    view.findViewById<TextView>(R.id.lastMonthDataTwo)?.text = "${lastMonthData.exchange_score}人"
                } else {
                    // Any errcode other than 200 shows errmsg in a toast and leaves every field as
                    // it was.
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_new_my_team
    }

}
