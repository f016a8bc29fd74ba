/*
 * Shows the user's point balances and team counts, and links to the point detail, transfer and
 * withdrawal screens. The "showBack" and "title" arguments set by newInstance decide whether the
 * back layout and top background image appear and what heading is shown. initData and onResume
 * both call requestInfo, which posts to the member info endpoint and writes the returned
 * ScoreInfoBean fields into the text views. The firstVisit flag is reset in onCreateView and
 * consumed by the first onResume, so later resumes reload the balances.
 */
package com.mivezo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.calnevel.activity.ScoreADetailActivity
import com.calnevel.activity.ScoreBDetailActivity
import com.calnevel.activity.ScoreDistributeActivity
import com.calnevel.activity.ScoreExchangeDetailActivity
import com.calnevel.activity.ScoreTransferActivity
import com.calnevel.activity.ScoreTransferRecordActivity
import com.calnevel.activity.ScoreWithdrawalActivity
import com.calnevel.activity.ScoreWithdrawalRecordActivity
import com.calnevel.bean.ScoreInfoBean
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

/**
 * @package com.mivezo.fragment
 * 积分首页
 */
class MyPointRootFragment : BaseFragment() {

    /**
     * Read once from the arguments. A missing value falls back to "hide", and every value other
     * than "show" counts as hidden.
     */
    private val showBack: String by lazy {
        arguments().getString("showBack") ?: "hide"
    }

    /**
     * Falls back to the built-in heading when no title argument was supplied.
     */
    private val title: String by lazy {
        arguments().getString("title") ?: "我的积分"
    }

    /**
     * True from view creation until the first onResume. It stops that resume from sending a second
     * request on top of the one initData makes.
     */
    private var firstVisit : Boolean = true

    /**
     * 初始化视图
     */
    override fun initView() {
        // The top image background is applied only in the "show" mode.
        if ("show" == showBack) {
            setTitleLayoutImage(view.findViewById<LinearLayout>(R.id.rootTopLayout), mBaseActivity(), R.mipmap.my_point_top_bg)
        }
    }

    /**
     * 初始化监听事件
     */
    override fun setListener() {
        // The click is ignored unless showBack is "show". In any other mode initData also hides
        // this layout.
        view.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == showBack) {
                mBaseActivity().finish()
            }
        }
        // Each entry opens its activity with no extras. The user's data is loaded there.
        view.findViewById<TextView>(R.id.withdrawalBtn)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreWithdrawalActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<TextView>(R.id.transferBtn)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreTransferActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<RelativeLayout>(R.id.scoreALayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreADetailActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<RelativeLayout>(R.id.scoreBLayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreBDetailActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<RelativeLayout>(R.id.scoreExchangeLayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreExchangeDetailActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<RelativeLayout>(R.id.scoreTransferRecordLayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreTransferRecordActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<RelativeLayout>(R.id.scoreWithdrawalRecordLayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreWithdrawalRecordActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<RelativeLayout>(R.id.scoreDistributeLayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreDistributeActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_point
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Keeps the back layout's visibility in step with the same showBack check used for the
        // click handler and the top image.
        if ("show" == showBack) {
            view.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        }else{
            view.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.centerText)?.text = title
        requestInfo()
    }

    /**
     * 请求积分信息
     */
    private fun requestInfo(){
        // The dialog is cancelled in onResult on both the success and the error branch.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        // The URL is the home_url string resource followed by the path. The request sends an empty
        // parameter map.
        HttpHelper.post(mBaseActivity(), "${getString(R.string.home_url)}api/member/info", map, ScoreInfoBean::class.java,
                object : INetListener<IBaseModel> {
                    override fun onResult(mBaseModel: IBaseModel?) {
                        // Assumes the listener always receives an HttpResult. An errcode of 200 is
                        // treated as success, and data is then cast to ScoreInfoBean.
                        val mModel = mBaseModel as HttpResult<*>
                        ProgressDialogHelper.cancelProgressDialog()
                        if (mModel.errcode == 200) {
                            val bean = mModel.data as ScoreInfoBean
                            view.findViewById<TextView>(R.id.exchangeScoreText)?.text = bean.exchange_score
                            view.findViewById<TextView>(R.id.shopScoreText)?.text = bean.shop_score
                            view.findViewById<TextView>(R.id.scoreAText)?.text = bean.release_score_a
                            view.findViewById<TextView>(R.id.scoreBText)?.text = bean.release_score_b
                            // Shows exchange_score again, here with a label prefix.
                            view.findViewById<TextView>(R.id.useScoreText)?.text = "可使用积分：${ bean.exchange_score}"
                            // Team counts come from bean.team. The field "tow" is used as it
                            // stands.
                            view.findViewById<TextView>(R.id.allTeamText)?.text = "${bean.team.all}人"
                            view.findViewById<TextView>(R.id.oneTeamText)?.text = "${bean.team.one}人"
                            view.findViewById<TextView>(R.id.twoTeamText)?.text = "${bean.team.tow}人"
                        }else{
                            // On any other errcode, the server's errmsg is shown as a short toast.
                            ToastHelper.shortToast(mBaseActivity(), mModel.errmsg)
                        }
                    }
                })
    }

    companion object {
        /**
         * 获取MyPointRootFragment实例
         */
        fun newInstance(showBack: String, title: String): MyPointRootFragment {
            val fragment = MyPointRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Re-arms the skip each time the view is rebuilt, so the first resume after a rebuild does
        // not request again.
        firstVisit = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Example: the view is created, so firstVisit is true. The first onResume sets it to false
        // and sends no request. The user then opens ScoreTransferActivity and comes back, and
        // onResume calls requestInfo to refresh the balances.
        if(firstVisit){
            firstVisit = false
        }else{
            requestInfo()
        }
    }

}
