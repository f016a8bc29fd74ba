/*
 * Shows a swipeable carousel of poster images with a QR code image placed over each poster, plus a
 * description text and a related-items list, all filled from one posterlist request. initData
 * builds the related-list adapter before requesting, so the response only has to refill
 * relDataList and notify it. The response fills dataList and codeUrl before the pager adapter is
 * created, and each page reads both as it is built. Tapping share takes the poster id at
 * currentPosition, which the page-change listener keeps up to date. It requests a generated poster
 * for that id, then offers a bottom dialog that sends the image to a WeChat chat or to the
 * timeline.
 */
package com.beltara.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.beltara.adapter.RelAdapter
import com.beltara.bean.GetPosterBean
import com.beltara.bean.PosterBean
import com.beltara.bean.PosterListBean
import com.beltara.bean.PosterListRelListBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.utils.GlideHelper
import com.utils.GlobalData
import com.utils.ProgressDialogHelper
import com.utils.ScaleTransformer
import com.utils.ToastHelper
import com.view.CustomDialog

import kotlinx.android.synthetic.main.activity_recommend_merchant.*

import org.xutils.common.util.DensityUtil

class RecommendMerchantRootFragment : BaseFragment() {
    /**
     * Read lazily on first access, so the arguments from newInstance must be set by then, or the
     * !! throws; only "show" reveals the back button and the title background, and any other value
     * hides them.
     */
    private val showBack: String by lazy { arguments!!.getString("showBack") ?: "hide" }
    /**
     * Falls back to a default title when no "title" argument was given.
     */
    private val title: String by lazy { arguments!!.getString("title") ?: "推荐商家" }
    override fun getLayout() = R.layout.activity_recommend_merchant

    override fun initView() {
        if ("show" == showBack) {
            setTitleLayoutImage(rootTopLayout, mBaseActivity(), R.mipmap.recommend_merchant_bg)
        }
        val linearLayoutParams = LinearLayout.LayoutParams(viewPagerLayout?.layoutParams)
        // Integer math multiplies before dividing, so a 1080 px screen width gives a 1620 px pager
        // height, and 1081 gives 16215 / 10 = 1621.
        linearLayoutParams.height = GlobalData.getInstance().screenData.screenWidth * 15 / 10
        viewPagerLayout?.layoutParams = linearLayoutParams
        recyclerView?.isFocusable = false
        recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
    }

    override fun setListener() {
        backLayout?.setOnClickListener {
            mBaseActivity().finish()
        }

        shareLayout?.setOnClickListener {
            // Without this guard an empty list would make dataList[currentPosition] throw before
            // any page exists.
            if (dataList.isNotEmpty()) {
                val id = dataList[currentPosition].id
                requestGetPoster(id)
            }
        }
    }

    override fun initData() {
        if ("show" == showBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        centerText?.text = title
        initAdapter()
        requestPosterList()
    }

    /**
     * The pager adapter is given this same list object, so its contents and its page count follow
     * any change made here.
     */
    internal var dataList = ArrayList<PosterBean>()

    //    获取海报列表接口
    private fun requestPosterList() {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/distribution/posterlist", map, PosterListBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    // The progress dialog is closed first; if the fragment's view is gone by the
                    // time the response arrives, nothing is touched, because requireView would
                    // throw.
                    if (view == null) return
                    if (result.errcode == 200) {
//                        页面数据
                        val dataBean = result.data as PosterListBean
                        requireView().findViewById<TextView>(R.id.describeTextView)?.text = dataBean.title
                        // Must be assigned before initViewPager, since each page loads its QR
                        // image from codeUrl when it is built.
                        codeUrl = dataBean.qr
                        getUrl = dataBean.url
                        // An empty poster list leaves the previous pages and the adapter as they
                        // were instead of clearing them.
                        if (dataBean.poster.isNotEmpty()) {
                            dataList.clear()
                            dataList.addAll(dataBean.poster)
                            initViewPager(dataList)
                        }
                        if (dataBean.rel_list.isNotEmpty()) {
                            relDataList.clear()
                            relDataList.addAll(dataBean.rel_list)
                        }
                        // Runs on every successful response, even when rel_list was empty and
                        // relDataList kept its old items.
                        relAdapter?.notifyDataSetChanged()
                    } else ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            })
    }

    private var codeUrl = ""//二维码图片网址
    internal var getUrl = ""//二维码跳转链接
    //    初始化ViewPager
    private var mAdapter: SharePosterAdapter? = null
    /**
     * Index of the selected pager page, set by onPageSelected and read by the share button; it
     * starts at 0, matching the first page.
     */
    private var currentPosition = 0
    private fun initViewPager(dataList: List<PosterBean>) {
        // Builds a new adapter over the given list each time a non-empty response arrives.
        mAdapter = SharePosterAdapter(mBaseActivity(), dataList)
//        设置动画切换
        viewPager?.setPageTransformer(false, ScaleTransformer(mBaseActivity()))
        // Keeps two pages on each side of the current one alive, so neighbours are not rebuilt
        // while swiping.
        viewPager?.offscreenPageLimit = 2
        // Converts 40 dp to pixels for the gap between pages.
        viewPager?.pageMargin = DensityUtil.dip2px(40f)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        viewPager?.currentItem = 0
        viewPager?.adapter = mAdapter
    }

    //    获取海报接口
    private fun requestGetPoster(id: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["id"] = id
        // The response callback opens the share dialog, so the dialog only appears when this
        // request succeeds.
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/distribution/getposter", map, GetPosterBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    if (result.errcode == 200) {
//                        页面数据
                        val dataBean = result.data as GetPosterBean
                        // The poster field of the response is the image that is loaded and shared.
                        commonShareDialog(mBaseActivity(), dataBean.poster)
                    } else ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            })
    }

    /**
     * 通用分享弹出框
     */
    internal var commonShareDialog: CustomDialog? = null

    @SuppressLint("InflateParams")
    private fun commonShareDialog(context: Context, imageUrl: String) {
        // A new dialog is built on every share; the field only keeps the most recent one.
        commonShareDialog = CustomDialog(context, R.layout.dialog_common_share)
        commonShareDialog?.setGravity(Gravity.BOTTOM)
        commonShareDialog?.show()

        commonShareDialog?.setOnItemClickListener(R.id.shareWeChatLayout) {
            commonShareDialog?.dismiss()
            // 0 picks the WeChat chat scene in weChatShareImage; the timeline item below passes 1.
            weChatShareImage(mBaseActivity(), getString(R.string.wx_appid), 0, imageUrl)
        }
        commonShareDialog?.setOnItemClickListener(R.id.shareFriendsLayout) {
            commonShareDialog?.dismiss()
            weChatShareImage(mBaseActivity(), getString(R.string.wx_appid), 1, imageUrl)
        }
        commonShareDialog?.setOnItemClickListener(R.id.shareCancelLayout) {
            commonShareDialog?.dismiss()
        }
    }

    var mIWXAPI: IWXAPI? = null
    private fun weChatShareImage(context: Context?, appId: String, isWeChat: Int, imageUrl: String?) {
        // A fresh API object is created and registered for every share; the third argument enables
        // signature checking.
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId, true)
        //注册APPID
        mIWXAPI?.registerApp(appId)
        // When WeChat is missing, a toast is shown instead and no image is loaded.
        if (mIWXAPI!!.isWXAppInstalled) {
            val options: RequestOptions = RequestOptions().dontAnimate()
            // A null or empty URL falls back to the bundled app logo, so something is always
            // shared.
            Glide.with(context!!).asBitmap().load(if (TextUtils.isEmpty(imageUrl)) R.mipmap.app_logo else imageUrl)
                .apply(options)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val imageObject = WXImageObject(resource)
                        //设置缩略图
                        val msg = WXMediaMessage(imageObject)
                        // Always scales to 150 by 150 with filtering, so a non-square image is
                        // stretched in the thumbnail.
                        val thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true)

                        msg.setThumbImage(thumbBmp)

                        //构造一个Req
                        val req = SendMessageToWX.Req()
                        req.transaction = "img"
                        req.message = msg
                        // Only 0 selects a chat; any other value posts to the timeline.
                        req.scene = if (isWeChat == 0)
                            SendMessageToWX.Req.WXSceneSession
                        else
                            SendMessageToWX.Req.WXSceneTimeline
                        mIWXAPI?.sendReq(req)
                    }
                })
        } else {
            ToastHelper.shortToast(mBaseActivity(), "未发现微信客户端")
        }
    }

    private val relDataList = ArrayList<PosterListRelListBean>()
    internal var relAdapter: RelAdapter? = null
    private fun initAdapter() {
        // The adapter holds relDataList itself, so the response refills that list and then calls
        // notify.
        relAdapter = RelAdapter(relDataList)
        recyclerView?.adapter = relAdapter
    }

    inner class SharePosterAdapter(private val context: Context, private val dataList: List<PosterBean>) :
        PagerAdapter() {
        override fun getCount() = dataList.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are keyed by their own root view, the object that instantiateItem returns.
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageView = View.inflate(context, R.layout.item_share_poster, null)
            val imageView = pageView.findViewById<ImageView>(com.rm2020.sssc.R.id.imageView)
            val codeImageView = pageView.findViewById<ImageView>(com.rm2020.sssc.R.id.codeImageView)
            GlideHelper.loadImage(context, codeImageView, codeUrl)
            // View.post queues the task on the view's message queue, so it runs once the page is
            // attached rather than during inflation.
            imageView.post(SharePosterImageLocationTask(imageView))

            if (dataList.isNotEmpty()) {
                GlideHelper.loadImage(context, imageView, dataList[position].image)
                val options = RequestOptions().dontAnimate()
                // The same poster image is also fetched as a Bitmap into a separate target,
                // besides the load into imageView above.
                Glide.with(context).asBitmap().load(dataList[position].image).apply(options)
                    .into(SharePosterSizeLogTarget())
                val layoutParams = codeImageView.layoutParams
                val frameLayoutParams = FrameLayout.LayoutParams(ViewGroup.MarginLayoutParams(layoutParams))
                // The page is not laid out yet, so imageView.left and imageView.top are 0 and the
                // offsets come straight from qr_x and qr_y, cut toward zero by toInt. For example,
                // qr_x 120.7 gives a left and right margin of 120.
                frameLayoutParams.setMargins(
                    imageView.left + dataList[position].qr_x.toInt(),
                    imageView.top + dataList[position].qr_y.toInt(),
                    imageView.left + dataList[position].qr_x.toInt(),
                    imageView.top + dataList[position].qr_y.toInt()
                )
                pageView.layoutParams = frameLayoutParams
                codeImageView.layoutParams = frameLayoutParams
            }
            // The page must be in the container before it is returned, because isViewFromObject
            // compares against that view.
            container.addView(pageView)
            codeImageView.post(SharePosterCodeLocationLogTask(codeImageView))

            return pageView
        }
    }

    companion object {
        /**
         * Puts both values into the arguments Bundle that the lazy showBack and title properties
         * read.
         */
        fun newInstance(showBack: String, title: String) = RecommendMerchantRootFragment().apply {
            arguments = Bundle().apply {
                putString("showBack", showBack)
                putString("title", title)
            }
        }
    }
}
