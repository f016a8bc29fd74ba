/*
 * Runs the app's main screen, a bottom bar of up to five tabs whose pages, icons, captions and
 * status bar colors all come from a server reply rather than being fixed in the layout. initData
 * sends the version, bottom-tab and pop-up message requests. The bottom-tab reply fills dataList,
 * and bottomView turns each of its first five entries into a fragment added to mContentLayout plus
 * one entry in getTopColorList. A tap on a slot goes through commonClickListener, which may send
 * the user to LoginActivity with the slot index as request code, open an outside page, or call
 * setCurrentPosition. onActivityResult resumes that routing after login, and onKeyDown makes back
 * a press-twice-to-exit gesture.
 */
package com.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.rongcloud.im.R
import cn.rongcloud.im.ui.fragment.MainContactsListFragment
import cn.rongcloud.im.ui.fragment.MainMeFragment

import com.address.fragment.AddressListRootFragment
import com.base.activity.BaseActivity
import com.base.bean.FuncArgBean
import com.base.bean.LayoutBean
import com.base.bean.VersionBean
import com.fastelectric.fragment.FastElectricRootFragment
import com.google.gson.Gson
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.login.activity.LoginActivity
import com.main.bean.BottomTabBean
import com.main.bean.BottomTabLayoutBean
import com.tormenix.fragment.NewMemberRootFragment
import com.mivezo.fragment.MyPointRootFragment
import com.draderia.fragment.DiyNearShopRootFragment
import com.draderia.fragment.NearShopCommodityDetailRootFragment
import com.draderia.fragment.NearShopMerchantAdRootFragment
import com.draderia.fragment.NearShopMerchantCouponRootFragment
import com.draderia.fragment.NearShopMerchantDetailsFragment
import com.draderia.fragment.NearShopMerchantListRootFragment
import com.draderia.fragment.NearShopOrderRootFragment
import com.draderia.fragment.NearShopRootFragment
import com.draderia.fragment.NearShopTwoRootFragment
import com.landalix.fragment.MyOilCardRootFragment
import com.landalix.fragment.OilRootFragment
import com.beltara.fragment.FeedBackFragment
import com.beltara.fragment.MerchantEntryFragment
import com.beltara.fragment.MessageRootFragment
import com.beltara.fragment.MyCollectionRootFragment
import com.beltara.fragment.NewMyTeamRootFragment
import com.beltara.fragment.PersonalCenterFragment
import com.beltara.fragment.SetFragment
import com.beltara.fragment.RecommendMerchantRootFragment
import com.beltara.fragment.UploadVoucherRootFragment
import com.beltara.fragment.WithdrawalRootFragment
import com.ralvevio.fragment.PointShopCommodityDetailRootFragment
import com.ralvevio.fragment.PointShopCommodityListRootFragment
import com.ralvevio.fragment.PointShopOrderRootFragment
import com.privilege.fragment.OpenPrivilegeRootFragment
import com.privilege.fragment.PrivilegeRootFragment
import com.privilege.fragment.RechargeCenterRootFragment
import com.zenrato.fragment.MainConversationListRootFragment
import com.altato.activity.ScanCodeActivity
import com.calnevel.fragment.ScoreShopRootFragment
import com.telrozo.fragment.BrandRootFragment
import com.telrozo.fragment.CollectCouponsFragment
import com.telrozo.fragment.DayHalfRootFragment
import com.telrozo.fragment.DiyRootFragment
import com.telrozo.fragment.FreePostageRootFragment
import com.telrozo.fragment.PinJingSuRootFragment
import com.telrozo.fragment.RankRootFragment
import com.telrozo.fragment.RebateMallFragment
import com.telrozo.fragment.TaoShopCommodityDetailRootFragment
import com.telrozo.fragment.TaoShopCommodityListRootFragment
import com.telrozo.fragment.TaoShopOrderRootFragment
import com.telrozo.fragment.TaoShopRootFragment
import com.telrozo.fragment.TaoShopSearchResultRootFragment
import com.telrozo.fragment.TaoShopSearchRootFragment
import com.elvevo.fragment.PhoneBillRechargeRootFragment
import com.elvevo.fragment.TelePhoneRootFragment
import com.tiktok.fragment.TikTokRootFragment
import com.utils.ColorHelper
import com.utils.CommonClickHelper
import com.utils.GlideHelper
import com.utils.GlobalData
import com.utils.IntentHelper
import com.utils.LogHelper
import com.utils.PreferenceHelper
import com.utils.ProgressDialogHelper
import com.utils.SoftHelper
import com.utils.StatusBarHelper
import com.utils.StatusBarUtil
import com.utils.StringHelper
import com.utils.TaoShopHelper
import com.utils.ToastHelper
import com.utils.WeChatHelper
import com.view.CustomDialog
import com.webview.fragment.CommonWebViewRootFragment

import kotlinx.android.synthetic.main.activity_main.*

import java.util.ArrayList
import java.util.HashMap

/**
 * Fragment slots, icon URLs and colors are all indexed by tab position 0 to 4. That same index
 * also serves as the login request code, so the five parallel field groups below must stay in step
 * with each other.
 */
class MainActivity : BaseActivity() {

    /**
     * Test-build notice built by promptCommonDialog; it is kept in a field so its click listeners
     * can dismiss it.
     */
    private var promptCommonDialog: CustomDialog? = null

    /**
     * Server pop-up built by popMsgDialog from the requestPopMsg reply. It is switched between a
     * text mode and an image mode.
     */
    private var popMsgDialog: CustomDialog? = null
    /**
     * These views are looked up again from popMsgDialog's layout on every show, so they always
     * point at the latest dialog.
     */
    private var textMsgLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var imageCancelLayout: LinearLayout? = null
    private var popImageView: ImageView? = null

    /**
     * One fragment per bar slot, set by bottomView. A slot stays null when its tab type builds no
     * page, and showFragment then leaves the screen as it is.
     */
    private var oneFragment: Fragment ?= null
    private var twoFragment: Fragment ?= null
    private var threeFragment: Fragment ?= null
    private var fourFragment: Fragment ?= null
    private var fiveFragment: Fragment ?= null

    /**
     * Each is started and committed once in bottomView to add its slot's fragment. Later hiding
     * and showing goes through fresh transactions in showFragment.
     */
    private var mOneTransaction: FragmentTransaction?= null
    private var mTwoTransaction: FragmentTransaction ?= null
    private var mThreeTransaction: FragmentTransaction ?= null
    private var mFourTransaction: FragmentTransaction ?= null
    private var mFiveTransaction: FragmentTransaction ?= null

    /**
     * Slot currently shown, 0 to 4, written by setCurrentPosition. setTopColor compares it with
     * getTaoShopPosition.
     */
    private var getCurrentPosition = 0
    /**
     * Slot whose type is tbk_view, or -1 while no tab has that type; -1 is a value no slot index 0
     * to 4 takes.
     */
    private var getTaoShopPosition = -1
    /**
     * One status bar value per built tab, appended by bottomView in loop order, so index i belongs
     * to tab i. Each value is a color resource, 0, or -1.
     */
    private var getTopColorList = ArrayList<Int>()

    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first press
     * always lands in the toast branch.
     */
    private var exitTime: Long = 0

    /**
     * Checked and normal icon URLs per slot, filled from type_arg in requestBottomTab and swapped
     * by setCurrentPosition. All are empty strings until the tab list arrives.
     */
    private var oneImageUrlChecked = ""
    private var oneImageUrlNormal = ""
    private var twoImageUrlChecked = ""
    private var twoImageUrlNormal = ""
    private var threeImageUrlChecked = ""
    private var threeImageUrlNormal = ""
    private var fourImageUrlChecked = ""
    private var fourImageUrlNormal = ""
    private var fiveImageUrlChecked = ""
    private var fiveImageUrlNormal = ""

    /**
     * Tab entries in server order. Index i drives bar slot i, that slot's click, and, through
     * request code i, onActivityResult. Entries past the fifth are never read.
     */
    private var dataList = ArrayList<BottomTabLayoutBean>()

    /**
     * Arguments for the tab being built. getFuncArg fills them from the entry's func_arg, and
     * bottomView passes them to the fragment factories and then logs them. They are reused for
     * each entry in turn, so afterwards they hold the last built tab's values.
     */
    var getShowBack = "hide"
    var getTitle = ""
    var getFuncKey = ""
    var getNeedLogin = -1
    var getUrl = ""
    var getReferer = ""
    var getUserAgent = ""
    var getItemId = ""
    var getClassId = ""
    var getKeyWord = ""
    var getItemType = ""
    var getDiyId = ""
    var getTag = ""
    var getMobile = ""
    var getShopId = ""

    companion object{
        /**
         * Latest instance, set in initView so other code can reach it without a reference. Each
         * new instance replaces the last, and reading it before any initView runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mActivity: MainActivity
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        mActivity = this@MainActivity
    }

    /**
     * Binds the five bar slots. Each listener checks dataList first, so taps before the tab list
     * arrives, or on a slot the server did not fill, do nothing.
     */
    override fun setListener() {
        bottomLayoutOne?.setOnClickListener {
            if(dataList.size>=1) {
                commonClickListener(0, dataList[0])
            }
        }

        bottomLayoutTwo?.setOnClickListener {
            if(dataList.size>=2) {
                commonClickListener(1, dataList[1])
            }
        }

        bottomLayoutThree?.setOnClickListener {
            if(dataList.size>=3) {
                commonClickListener(2, dataList[2])
            }
        }

        bottomLayoutFour?.setOnClickListener {
            if(dataList.size>=4) {
                commonClickListener(3, dataList[3])
            }
        }

        bottomLayoutFive?.setOnClickListener {
            if(dataList.size>=5) {
                commonClickListener(4, dataList[4])
            }
        }
    }

    /**
     * The status bar starts at main_color here. setCurrentPosition later replaces it with the
     * focused tab's own entry from getTopColorList once the bottom-tab reply is handled.
     */
    override fun initData() {
        // The test notice shows only when the isTest string resource equals yes.
        if ("yes" == getString(R.string.isTest))  promptCommonDialog(mBaseActivity())
        requestVersion()
        requestBottomTab()
        requestPopMsg()
        setCurrentTopColor(R.color.main_color)
    }

    /**
     * Hides all five slots and shows the given one in a single transaction, so one page is visible
     * at a time. A null fragment skips everything and leaves the current page on screen.
     */
    private fun showFragment(fragment: Fragment?) {
        if(fragment!=null){
            val manager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = manager.beginTransaction()
            hideAllFragment(transaction)
            transaction.show(fragment)
            transaction.commit()
        }
    }

    /**
     * Null slots are skipped, since they never had a fragment added.
     */
    private fun hideAllFragment(transaction: FragmentTransaction) {
        if (oneFragment != null) {
            transaction.hide(oneFragment!!)
        }
        if (twoFragment != null) {
            transaction.hide(twoFragment!!)
        }
        if (threeFragment != null) {
            transaction.hide(threeFragment!!)
        }
        if (fourFragment != null) {
            transaction.hide(fourFragment!!)
        }
        if (fiveFragment != null) {
            transaction.hide(fiveFragment!!)
        }
    }

    /**
     * Marks a slot as current. Its fragment is shown, it gets the checked icon and a main_color
     * caption, and the other four get normal icons and gray_A6; then the slot's status bar value
     * is applied. Example: position 2 shows threeFragment, loads threeImageUrlChecked and reads
     * getTopColorList[2]. If that tab is tbk_view the entry is -1, and setCurrentTopColor
     * refreshes the tab's fragment instead of coloring the bar.
     */
    @SuppressLint("SetTextI18n")
    private fun setCurrentPosition(position: Int){
        // Recorded for setTopColor, which only acts while the current slot is the tbk_view slot.
        getCurrentPosition = position
        when(position){
            0 ->{
                showFragment(oneFragment)
                GlideHelper.loadImage(mBaseActivity(), bottomImageOne, oneImageUrlChecked)
                GlideHelper.loadImage(mBaseActivity(), bottomImageTwo, twoImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageThree, threeImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFour, fourImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFive, fiveImageUrlNormal)
                bottomTitleOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                bottomTitleTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFive?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
            }
            1 ->{
                showFragment(twoFragment)
                GlideHelper.loadImage(mBaseActivity(), bottomImageOne, oneImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageTwo, twoImageUrlChecked)
                GlideHelper.loadImage(mBaseActivity(), bottomImageThree, threeImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFour, fourImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFive,fiveImageUrlNormal)
                bottomTitleOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                bottomTitleThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFive?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
            }
            2 ->{
                showFragment(threeFragment)
                GlideHelper.loadImage(mBaseActivity(), bottomImageOne, oneImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageTwo, twoImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageThree, threeImageUrlChecked)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFour, fourImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFive, fiveImageUrlNormal)
                bottomTitleOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                bottomTitleFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFive?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
            }
            3 ->{
                showFragment(fourFragment)
                GlideHelper.loadImage(mBaseActivity(), bottomImageOne, oneImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageTwo, twoImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageThree, threeImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFour, fourImageUrlChecked)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFive, fiveImageUrlNormal)
                bottomTitleOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                bottomTitleFive?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
            }
            4 ->{
                showFragment(fiveFragment)
                GlideHelper.loadImage(mBaseActivity(), bottomImageOne, oneImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageTwo, twoImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageThree, threeImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFour, fourImageUrlNormal)
                GlideHelper.loadImage(mBaseActivity(), bottomImageFive, fiveImageUrlChecked)
                bottomTitleOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A6))
                bottomTitleFive?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
            }
        }
        // Relies on bottomView having appended one entry per built tab in order. A position with
        // no entry throws IndexOutOfBoundsException.
        setCurrentTopColor(getTopColorList[position])
    }

    /**
     * Maps a getTopColorList entry to the status bar. -1 hands off to the tab's fragment, and any
     * other value, including 0, goes to StatusBarHelper.setTopColor.
     */
    private fun setCurrentTopColor(topColor: Int){
        // -1 marks the tao shop tab, which sets the status bar color itself on refresh
        if(topColor == -1){
            // A failure in the refresh is printed and dropped, so the tab switch that called this
            // still completes.
            try{
                if(TaoShopRootFragment.mFragment!=null){
                    TaoShopRootFragment.mFragment?.myRefreshData()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }else{
            StatusBarHelper.setTopColor(mBaseActivity(), topColor)
        }
    }

    /**
     * Public hook for coloring the status bar from a string. It applies only while the tbk_view
     * slot is current, and it ignores an empty string. The string must be a form Color.parseColor
     * accepts, such as #FF0000, or parseColor throws IllegalArgumentException.
     */
    fun setTopColor(color: String){
        if(getTaoShopPosition == getCurrentPosition){
            if(!TextUtils.isEmpty(color)){
                StatusBarUtil.setColor(this, Color.parseColor(color), 0)
            }
        }
    }

    /**
     * Shows a notice with only the confirm button. The cancel button and the line beside it are
     * hidden, so confirm is the one button left to dismiss it.
     */
    private fun promptCommonDialog(context: Context){
        promptCommonDialog = CustomDialog(context, R.layout.dialog_prompt_common)
        promptCommonDialog?.setGravity(Gravity.CENTER)
        promptCommonDialog?.show()

        (promptCommonDialog?.getView(R.id.cancelBtn) as TextView).visibility = View.GONE
        (promptCommonDialog?.getView(R.id.centerLine) as View).visibility = View.GONE

        (promptCommonDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView).text = "确定"
        promptCommonDialog?.setText(R.id.contentText, "测试版本")


        promptCommonDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            promptCommonDialog?.dismiss()
        })

        promptCommonDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn,  View.OnClickListener {
            promptCommonDialog?.dismiss()
        })
    }

    /**
     * Posts the installed version code from SoftHelper, under the key ver, to the versionv2
     * endpoint.
     */
    private fun requestVersion(){
        val map = HashMap<String, Any>()
        map["ver"] = SoftHelper.getVersionCode(mBaseActivity())
        HttpHelper.post(
                mBaseActivity(),
                getString(R.string.home_url)+"api/app/versionv2",
                map,
                VersionBean::class.java,
                object : INetListener<IBaseModel> {
                    override fun onResult(model: IBaseModel?) {
                    }
                }
        )
    }

    /**
     * Asks for a pop-up message with no parameters. Only errcode 200 leads anywhere; other codes
     * are ignored without a toast.
     */
    private fun requestPopMsg(){
        val map = HashMap<String, Any>()
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url)+"api/app/popmsg", map,
                LayoutBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result: HttpResult<*> = model as HttpResult<*>
                when (result.errcode) {
                    200 -> {
                        // Unlike the bottom-tab reply, which is read from result.data, this reply
                        // is parsed with Gson from result.text.
                        val dataBean = Gson().fromJson(result.text, LayoutBean::class.java)
                        popMsgDialog(mBaseActivity(), dataBean)
                    }
                }
            }
        })
    }

    /**
     * Builds and shows the pop-up. Confirm and a tap on the image both dismiss it and hand the
     * same layoutBean to CommonClickHelper under the key pop_msg, while the two cancel areas only
     * dismiss it.
     */
    private fun popMsgDialog(context: Context, layoutBean: LayoutBean){
        popMsgDialog = CustomDialog(context, R.layout.dialog_pop_msg)
        popMsgDialog?.setGravity(Gravity.CENTER)
        popMsgDialog?.show()

        // Views are cast straight from getView, so the layout must hold all five ids with these
        // types or the cast throws.
        textMsgLayout = popMsgDialog?.getView(R.id.textMsgLayout) as LinearLayout
        titleText = popMsgDialog?.getView(R.id.titleText) as TextView
        contentText = popMsgDialog?.getView(R.id.contentText) as TextView
        imageCancelLayout = popMsgDialog?.getView(R.id.imageCancelLayout) as LinearLayout
        popImageView = popMsgDialog?.getView(R.id.popImageView) as ImageView

        // The image is sized from screen width alone, so its aspect ratio is the same on every
        // screen. With a width of 1080 px, the image width is 1080 * 73 / 100 = 788 and its height
        // is 1080 * 108 / 125 = 933, both by integer division.
        val params1 = LinearLayout.LayoutParams(popImageView?.layoutParams)
        params1.width = GlobalData.getInstance().screenData.screenWidth * 73 / 100
        params1.height = GlobalData.getInstance().screenData.screenWidth * 108 / 125
        popImageView?.layoutParams = params1

        // Exactly "0" picks text mode. Any other value, null included, takes the image branch with
        // its own close area.
        if("0" == layoutBean.pop_mode){
            textMsgLayout?.visibility = View.VISIBLE
            imageCancelLayout?.visibility = View.GONE
            popImageView?.visibility = View.GONE

            titleText?.text = layoutBean.title
            contentText?.text = layoutBean.content
        }else{
            textMsgLayout?.visibility = View.GONE

            GlideHelper.loadImage(context, popImageView, layoutBean.image)

            popImageView?.visibility = View.VISIBLE
            imageCancelLayout?.visibility = View.VISIBLE
        }

        popMsgDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, View.OnClickListener {
            popMsgDialog?.dismiss()
            CommonClickHelper.commonClickListener(mBaseActivity(), "pop_msg", 0, layoutBean)
        })

        popMsgDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            popMsgDialog?.dismiss()
        })

        popMsgDialog?.setOnItemClickListener(R.id.popImageView, View.OnClickListener {
            popMsgDialog?.dismiss()
            CommonClickHelper.commonClickListener(mBaseActivity(), "pop_msg", 0, layoutBean)
        })

        popMsgDialog?.setOnItemClickListener(R.id.imageCancelLayout, View.OnClickListener {
            popMsgDialog?.dismiss()
        })
    }


    /**
     * Loads the bar layout behind a progress dialog. On errcode 200, dataList is replaced, and
     * each of the first five entries gets a fragment through bottomView, its icon URLs and
     * caption, and a visible slot. After the loop, focus_index picks the slot shown first. Any
     * other code shows errmsg as a toast.
     */
    private fun requestBottomTab(){
        ProgressDialogHelper.showProgressDialog(mBaseActivity(),"")
        val map = HashMap<String, Any>()
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url)+"api/app/bottomTab", map,
                BottomTabBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result: HttpResult<*> = model as HttpResult<*>
                // Cancelled before errcode is checked, so the progress dialog closes on success
                // and failure alike.
                ProgressDialogHelper.cancelProgressDialog()
                when (result.errcode) {
                    200 -> {
                        val dataBean: BottomTabBean = result.data as BottomTabBean
                        // Filled before any slot is made visible, so by the time a slot can be
                        // tapped its entry is already in dataList.
                        dataList.clear()
                        dataList.addAll(dataBean.layout)
                        LogHelper.i("data===", "===dataList.size===" + dataList.size)
                        // An empty layout leaves the slots as they were and skips
                        // setCurrentPosition, so no tab page is shown.
                        if (dataList.isNotEmpty()) {
                            for (i in dataList.indices) {
                                // Entries from the sixth on match no branch and are dropped.
                                when(i){
                                    0->{
                                        // Only the first slot is guarded. A failure in it is
                                        // printed and the loop moves on, while a failure in slots
                                        // two to five escapes the loop.
                                        try {
                                            // bottomView both adds this slot's fragment and
                                            // appends its color, which keeps getTopColorList
                                            // aligned with i.
                                            bottomView(i, dataList[i])
                                            oneImageUrlChecked = dataList[i].type_arg.check_ico
                                            oneImageUrlNormal = dataList[i].type_arg.unchecked
                                            bottomTitleOne?.text = dataList[i].type_arg.caption
                                            // Each slot starts with its normal icon;
                                            // setCurrentPosition swaps in the checked one for the
                                            // focused slot.
                                            GlideHelper.loadImage(mBaseActivity(), bottomImageOne, oneImageUrlNormal)
                                            bottomLayoutOne?.visibility = View.VISIBLE
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    1->{
                                        bottomView(i, dataList[i])
                                        twoImageUrlChecked = dataList[i].type_arg.check_ico
                                        twoImageUrlNormal = dataList[i].type_arg.unchecked
                                        bottomTitleTwo?.text = dataList[i].type_arg.caption
                                        GlideHelper.loadImage(mBaseActivity(), bottomImageTwo, twoImageUrlNormal)
                                        bottomLayoutTwo?.visibility = View.VISIBLE
                                    }
                                    2->{
                                        bottomView(i, dataList[i])
                                        threeImageUrlChecked = dataList[i].type_arg.check_ico
                                        threeImageUrlNormal = dataList[i].type_arg.unchecked
                                        bottomTitleThree?.text = dataList[i].type_arg.caption
                                        GlideHelper.loadImage(mBaseActivity(), bottomImageThree, threeImageUrlNormal)
                                        bottomLayoutThree?.visibility = View.VISIBLE
                                    }
                                    3->{
                                        bottomView(i, dataList[i])
                                        fourImageUrlChecked = dataList[i].type_arg.check_ico
                                        fourImageUrlNormal = dataList[i].type_arg.unchecked
                                        bottomTitleFour?.text = dataList[i].type_arg.caption
                                        GlideHelper.loadImage(mBaseActivity(), bottomImageFour, fourImageUrlNormal)
                                        bottomLayoutFour?.visibility = View.VISIBLE
                                    }
                                    4->{
                                        bottomView(i, dataList[i])
                                        fiveImageUrlChecked = dataList[i].type_arg.check_ico
                                        fiveImageUrlNormal = dataList[i].type_arg.unchecked
                                        bottomTitleFive?.text = dataList[i].type_arg.caption
                                        GlideHelper.loadImage(mBaseActivity(), bottomImageFive, fiveImageUrlNormal)
                                        bottomLayoutFive?.visibility = View.VISIBLE
                                    }
                                }

                            }
                            // Every fragment was just added and is still visible. This call hides
                            // all but the focused one and sets the matching colors. Example:
                            // focus_index 1 shows twoFragment and uses getTopColorList[1].
                            setCurrentPosition(dataBean.focus_index.toInt())
                        }
                    }
                    else -> ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    /**
     * Turns one tab entry into its page. getFuncArg first loads the entry's func_arg into the
     * shared get* fields, then type picks a fragment built from those fields, plus a status bar
     * value. Unlisted types, including wx_app_view and tb_orderlist_view, fall to else and get a
     * PrivilegeRootFragment, although commonClickListener sends taps on those types elsewhere.
     */
    private fun bottomView(position: Int, layoutBean: BottomTabLayoutBean?) {
        // A failing func_arg read is printed and the tab is still built from whatever the fields
        // hold at that point.
        try{
            if (layoutBean?.func_arg != null) {
                getFuncArg(layoutBean.func_arg)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        var newFragment: Fragment ?= null
        // status bar color of the tab: a color resource, 0 or -1 for the tao shop tab
        var topColor: Int = R.color.white
        when (layoutBean?.type) {
            "privilege_view" -> {
                newFragment = PrivilegeRootFragment()
            }
            "card_payment_view" -> {
                newFragment = RechargeCenterRootFragment()
            }
            "oil_view" -> {
                newFragment = OilRootFragment()
            }
            "dial_view" -> {
                newFragment = TelePhoneRootFragment()
            }
            "charging_pile_view" -> {
                newFragment = FastElectricRootFragment()
            }
            "open_member_view" -> {
                newFragment = OpenPrivilegeRootFragment()
            }
            "talent_view" -> {
                newFragment = PrivilegeRootFragment()
            }
            "open_user_up_view" -> {
                newFragment = NewMemberRootFragment.newInstance(getShowBack)
            }

            "sysurl" -> {
                // sysurl taps open a system web view from commonClickListener, so no page is built
                // here, but 0 still goes into the color list.
                topColor = 0
            }

            "ralvevio_view" -> {
                newFragment = ScoreShopRootFragment()
            }
            "ralvevio_order_view" -> {
                newFragment = PointShopOrderRootFragment.newInstance(getShowBack, "", 0)
            }
            "ralvevio_class" -> {
                newFragment = PointShopCommodityListRootFragment.newInstance(getShowBack, "", "", getClassId)
            }
            "ralvevio_detail" -> {
                newFragment = PointShopCommodityDetailRootFragment.newInstance(getShowBack, "", getItemId, "")
            }
            "aroundshop_myad_view" -> {
                newFragment = NearShopMerchantAdRootFragment.newInstance(getShowBack)
            }

            "tbk_view" -> {
                newFragment = TaoShopRootFragment()
                // Remembered so setTopColor knows which slot this is. The -1 below routes this tab
                // through setCurrentTopColor's refresh path.
                getTaoShopPosition = position
                topColor = -1
            }
            "tbk_search_view" -> {
                newFragment = TaoShopSearchRootFragment()
            }
            "tbk_order_view" -> {
                newFragment = TaoShopOrderRootFragment()
            }
            "tb_shopcart_view" -> {
                TaoShopHelper.openTaoBaoApp(this, getTitle, "tbopen://h5.m.taobao.com/mlapp/cart.html")
            }
            "tbk_taobao_view" -> {
                newFragment = TaoShopSearchResultRootFragment.newInstance(getShowBack, getTitle, getClassId, getTag, getItemType, getKeyWord, "")
            }
            "tbk_detail" -> {
                newFragment = TaoShopCommodityDetailRootFragment.newInstance(getShowBack, getItemId)
            }
            "tbk_class" -> {
                newFragment = TaoShopCommodityListRootFragment.newInstance(getShowBack, "", getClassId, "", "", "")
            }
            "tbk_exchangelog_view" -> {
                newFragment = CollectCouponsFragment()
                topColor = 0
            }
            "tbk_tmall_view" -> {
                newFragment = TaoShopSearchResultRootFragment.newInstance(getShowBack, getTitle, getClassId, getTag, getItemType, getKeyWord, "")
            }

            "tbk_dtk_brand_view" -> {
                // These list-style tabs use main_color instead of the white default.
                newFragment = BrandRootFragment()
                topColor = R.color.main_color
            }
            "tbk_dtk_9k9_view" -> {
                newFragment = FreePostageRootFragment()
                topColor = R.color.main_color
            }
            "tbk_dtk_top_view" -> {
                newFragment = RankRootFragment()
                topColor = R.color.main_color
            }


            "tbk_search" -> {
                newFragment = TaoShopSearchRootFragment.newInstance(getShowBack, getItemType, "", getKeyWord, "")
            }
            "tbk_tag" -> {
                newFragment = TaoShopSearchResultRootFragment.newInstance(getShowBack, getTitle, "", getTag, "", "", "hide")
            }
            "tbk_pdd_view" -> {
                // These three entries share PinJingSuRootFragment and differ only in the second
                // argument: pdd, jd or sn.
                newFragment = PinJingSuRootFragment.newInstance(getShowBack, "pdd")
            }
            "tbk_jd_view" -> {
                newFragment = PinJingSuRootFragment.newInstance(getShowBack, "jd")
            }
            "tbk_suning_view" -> {
                newFragment = PinJingSuRootFragment.newInstance(getShowBack, "sn")
            }
            "tbk_dtk_daysales_view" -> {
                newFragment = DayHalfRootFragment()
                topColor = R.color.main_color
            }

            "duomai_view" -> {
                newFragment = RebateMallFragment()
            }
            "diy_view" -> {
                newFragment = DiyRootFragment.newInstance(getShowBack, "", getShopId)
            }

            "aroundshop_view" -> {
                newFragment = NearShopRootFragment.newInstance(getShowBack)
            }
            "aroundshop_item_view" -> {
                newFragment = NearShopTwoRootFragment.newInstance(getShowBack)
            }
            "aroundshop_good_detail" -> {
                newFragment = NearShopCommodityDetailRootFragment.newInstance(getShowBack, getItemId)
            }
            "aroundshop_class" -> {
                newFragment = NearShopMerchantListRootFragment.newInstance(getShowBack, "", "", getShopId)
            }
            "aroundshop_detail" -> {
                newFragment = NearShopMerchantDetailsFragment.newInstance(getShowBack, getShopId)
            }
            "aroundshop_mycoupon_view" -> {
                newFragment = NearShopMerchantCouponRootFragment()
                topColor = R.color.main_color
            }
            "aroundshop_diy_view" -> {
                newFragment = DiyNearShopRootFragment.newInstance(getShowBack, "", getShopId)
            }
            "shop_order_view" -> {
                newFragment = NearShopOrderRootFragment.newInstance(getShowBack, "", 0)
            }
            "shop_apply_view" -> {
                newFragment = MerchantEntryFragment()
            }

            "signday_v1" -> {
                topColor = 0
            }

            "im_chat_view" -> {
                // commonClickListener shows these IM pages only when the IM switch is on and a
                // token exists.
                newFragment = MainConversationListRootFragment.newInstance(getShowBack, "会话")
            }
            "im_contact_view" -> {
                newFragment = MainContactsListFragment.newInstance(getShowBack, "联系人")
            }
            "im_myinfo_view" -> {
                newFragment = MainMeFragment.newInstance(getShowBack, "我的")
            }

            "shipping_address_view" -> {
                newFragment = AddressListRootFragment()
            }
            "my_collection_view" -> {
                newFragment = MyCollectionRootFragment.newInstance(getShowBack, "", 0)
            }
            "sys_scan_qr_callback" -> {
                topColor = 0
            }
            "sys_dial_tel" -> {
                topColor = 0
            }
            "message_view" -> {
                newFragment = MessageRootFragment()
            }

            "myteam_view" -> {
                newFragment = NewMyTeamRootFragment.newInstance(getShowBack, "")
            }
            "withdrawal_view" -> {
                newFragment = WithdrawalRootFragment()
            }
            "my_score" -> {
                newFragment = MyPointRootFragment.newInstance(getShowBack, "")
            }
            "exchange_score_rec" -> {
                newFragment = UploadVoucherRootFragment.newInstance(getShowBack, "")
            }
            "personal_view" -> {
                newFragment = PersonalCenterFragment()
            }
            "personal_setting_view" -> {
                // Unlike setting_view and most entries here, this passes hide directly instead of
                // getShowBack.
                newFragment = SetFragment.newInstance("hide", "")
            }
            "shop_collection_view" -> {
                newFragment = MyCollectionRootFragment.newInstance(getShowBack, "", 0)
            }

            "usershare_view" -> {
                newFragment = RecommendMerchantRootFragment.newInstance(getShowBack, "")
            }
            "usershare_poster_view" -> {
                newFragment = RecommendMerchantRootFragment.newInstance(getShowBack, "")
            }
            "tbk_collection_view" -> {
                newFragment = MyCollectionRootFragment.newInstance(getShowBack, "", 0)
            }

            "setting_view" -> {
                newFragment = SetFragment()
            }
            "feedback_view" -> {
                newFragment = FeedBackFragment()
            }
            "business_school_view" -> {
                // Each web entry opens CommonWebViewRootFragment with the url, referer and user
                // agent read from func_arg. Of these, only webview also sets topColor to 0.
                newFragment = CommonWebViewRootFragment.newInstance(getShowBack, getTitle, getUrl, getReferer, getUserAgent)
            }
            "help_view" -> {
                newFragment = CommonWebViewRootFragment.newInstance(getShowBack, getTitle, getUrl, getReferer, getUserAgent)
            }
            "reg_agreement_view" -> {
                newFragment = CommonWebViewRootFragment.newInstance(getShowBack, getTitle, getUrl, getReferer, getUserAgent)
            }
            "aboutme_view" -> {
                newFragment = CommonWebViewRootFragment.newInstance(getShowBack, getTitle, getUrl, getReferer, getUserAgent)
            }
            "privacy_agreement_view" -> {
                newFragment = CommonWebViewRootFragment.newInstance(getShowBack, getTitle, getUrl, getReferer, getUserAgent)
            }
            "webview" -> {
                newFragment = CommonWebViewRootFragment.newInstance(getShowBack, getTitle, getUrl, getReferer, getUserAgent)
                topColor = 0
            }
            "tiktok_view" -> {
                newFragment = TikTokRootFragment()
            }
            "gas_card_view" -> {
                newFragment = MyOilCardRootFragment()
            }
            "tel_charges_view" -> {
                newFragment = PhoneBillRechargeRootFragment()
            }
            else -> {
                newFragment = PrivilegeRootFragment()
            }
        }
        // Appended before the early return below, so tabs without a page still take their index.
        getTopColorList.add(topColor)
        // sysurl, signday_v1, sys_scan_qr_callback, sys_dial_tel and tb_shopcart_view build no page to add
        if (newFragment == null) return
        // Each slot is added to mContentLayout in its own committed transaction and stays
        // attached; later switches only hide and show it. Any position from 4 up lands in the
        // fifth slot.
        when (position) {
            0 -> {
                oneFragment = newFragment
                mOneTransaction = supportFragmentManager.beginTransaction()
                mOneTransaction?.add(R.id.mContentLayout, oneFragment?: throw NullPointerException())
                mOneTransaction?.commit()
            }
            1 -> {
                twoFragment = newFragment
                mTwoTransaction = supportFragmentManager.beginTransaction()
                mTwoTransaction?.add(R.id.mContentLayout, twoFragment?: throw NullPointerException())
                mTwoTransaction?.commit()
            }
            2 -> {
                threeFragment = newFragment
                mThreeTransaction = supportFragmentManager.beginTransaction()
                mThreeTransaction?.add(R.id.mContentLayout, threeFragment?: throw NullPointerException())
                mThreeTransaction?.commit()
            }
            3 -> {
                fourFragment = newFragment
                mFourTransaction = supportFragmentManager.beginTransaction()
                mFourTransaction?.add(R.id.mContentLayout, fourFragment?: throw NullPointerException())
                mFourTransaction?.commit()
            }
            else -> {
                fiveFragment = newFragment
                mFiveTransaction = supportFragmentManager.beginTransaction()
                mFiveTransaction?.add(R.id.mContentLayout, fiveFragment?: throw NullPointerException())
                mFiveTransaction?.commit()
            }
        }
        LogHelper.i("data===", "===click===position=$position" + ",name=" + getTitle + ",func_key=" + getFuncKey + ",need_login=" + getNeedLogin + ",url=" + getUrl + ",referer=" + getReferer + ",userAgent=" + getUserAgent + ",item_id=" + getItemId + ",class_id=" + getClassId + ",q=" + getKeyWord + ",item_type=" + getItemType + ",diy_id=" + getDiyId + ",mobile=" + getMobile + ",shop_id=" + getShopId)
    }

    /**
     * Resets every shared get* field, then copies each non-null value from funcArgBean, so a null
     * bean leaves every field at its reset value. Note that getShowBack becomes an empty string
     * here, not its starting value hide. Example: a func_arg with only url and shop_id set yields
     * those two from the bean, empty strings elsewhere and getNeedLogin -1.
     */
    private fun getFuncArg(funcArgBean: FuncArgBean?){
        getShowBack = ""
        getTitle = ""
        getFuncKey = ""
        getNeedLogin = -1
        getUrl = ""
        getReferer = ""
        getUserAgent = ""
        getItemId = ""
        getClassId = ""
        getKeyWord = ""
        getItemType = ""
        getDiyId = ""
        getTag = ""
        getMobile = ""
        getShopId = ""
        if(funcArgBean?.item_id!=null){
            getItemId = funcArgBean.item_id
        }
        if(funcArgBean?.class_id!=null){
            getClassId = funcArgBean.class_id
        }
        if(funcArgBean?.referer!=null){
            getReferer = funcArgBean.referer
        }
        if(funcArgBean?.url!=null){
            getUrl = funcArgBean.url
        }
        if(funcArgBean?.user_agent!=null){
            getUserAgent = funcArgBean.user_agent
        }
        if(funcArgBean?.q!=null){
            getKeyWord = funcArgBean.q
        }
        if(funcArgBean?.item_type!=null){
            getItemType = funcArgBean.item_type
        }
        if(funcArgBean?.diy_id!=null){
            getDiyId = funcArgBean.diy_id
        }
        if(funcArgBean?.tag!=null){
            getTag = funcArgBean.tag
        }
        if(funcArgBean?.mobile!=null){
            getMobile = funcArgBean.mobile
        }
        if(funcArgBean?.shop_id!=null){
            getShopId = funcArgBean.shop_id
        }
    }
    // the request code is the position of the tab that asked for login
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A login that returns RESULT_OK with data resumes the tap that asked for it. The branch
        // for that request code checks that the slot exists and routes by type the way
        // commonClickListener does, without the IM check. A cancelled login, or one with no data,
        // changes nothing.
        if(requestCode == 0 && data != null && resultCode == Activity.RESULT_OK){
            if(dataList.size>=1){
                if(dataList[0].type!=null && "sysurl" == dataList[0].type){
                    // A null url is passed on as an empty string.
                    IntentHelper.openSystemWebView(mBaseActivity() ,if(dataList[0].func_arg?.url!=null){dataList[0].func_arg?.url!!}else{""})
                }else if(dataList[0].type!=null && "wx_app_view" == dataList[0].type){
                    WeChatHelper.openWeChatApplets(mBaseActivity(), getString(R.string.wx_appid), if(dataList[0].func_arg?.appid!=null){dataList[0].func_arg?.appid.toString()}else{""}, if(dataList[0].func_arg?.path!=null){dataList[0].func_arg?.path.toString()}else{""})
                }else if(dataList[0].type!=null && "tb_orderlist_view" == dataList[0].type){
                    TaoShopHelper.openTaoBaoApp(mBaseActivity(), "", "tbopen://h5.m.taobao.com/mlapp/olist.html")
                }else if(dataList[0].type!=null && "aroundshop_good_detail" == dataList[0].type) {
                    // Taps on aroundshop_good_detail open ScanCodeActivity with the entry's optype
                    // as text, not the fragment bottomView built for this slot.
                    val intent = Intent(mBaseActivity(), ScanCodeActivity::class.java)
                    intent.putExtra("opType", dataList[0].func_arg?.optype.toString())
                    startActivity(intent)
                }else{
                    // Any other type simply shows the slot's page.
                    setCurrentPosition(0)
                }
            }
        }else if(requestCode == 1 && data != null && resultCode == Activity.RESULT_OK){
            if(dataList.size>=2){
                if(dataList[1].type!=null && "sysurl" == dataList[1].type){
                    IntentHelper.openSystemWebView(mBaseActivity(), if(dataList[1].func_arg?.url!=null){dataList[1].func_arg?.url!!}else{""})
                }else if(dataList[1].type!=null && "wx_app_view" == dataList[1].type){
                    WeChatHelper.openWeChatApplets(mBaseActivity(), getString(R.string.wx_appid), if(dataList[1].func_arg?.appid!=null){dataList[1].func_arg?.appid.toString()}else{""}, if(dataList[1].func_arg?.path!=null){dataList[1].func_arg?.path.toString()}else{""})
                }else if(dataList[1].type!=null && "tb_orderlist_view" == dataList[1].type){
                    TaoShopHelper.openTaoBaoApp(mBaseActivity(), "", "tbopen://h5.m.taobao.com/mlapp/olist.html")
                }else if(dataList[1].type!=null && "aroundshop_good_detail" == dataList[1].type) {
                    val intent = Intent(mBaseActivity(), ScanCodeActivity::class.java)
                    intent.putExtra("opType", dataList[1].func_arg?.optype.toString())
                    startActivity(intent)
                }else{
                    setCurrentPosition(1)
                }
            }
        }else if(requestCode == 2 && data != null && resultCode == Activity.RESULT_OK){
            if(dataList.size>=3){
                if(dataList[2].type!=null && "sysurl" == dataList[2].type){
                    IntentHelper.openSystemWebView(mBaseActivity(), dataList[2].func_arg?.url)
                }else if(dataList[2].type!=null && "wx_app_view" == dataList[2].type){
                    WeChatHelper.openWeChatApplets(mBaseActivity(), getString(R.string.wx_appid), if(dataList[2].func_arg?.appid!=null){dataList[2].func_arg?.appid.toString()}else{""}, if(dataList[2].func_arg?.path!=null){dataList[2].func_arg?.path.toString()}else{""})
                }else if(dataList[2].type!=null && "tb_orderlist_view" == dataList[2].type){
                    TaoShopHelper.openTaoBaoApp(mBaseActivity(), "", "tbopen://h5.m.taobao.com/mlapp/olist.html")
                }else if(dataList[2].type!=null && "aroundshop_good_detail" == dataList[2].type) {
                    val intent = Intent(mBaseActivity(), ScanCodeActivity::class.java)
                    intent.putExtra("opType", dataList[2].func_arg?.optype.toString())
                    startActivity(intent)
                }else{
                    setCurrentPosition(2)
                }
            }
        }else if(requestCode == 3 && data != null && resultCode == Activity.RESULT_OK){
            if(dataList.size>=4){
                if(dataList[3].type!=null && "sysurl" == dataList[3].type){
                    IntentHelper.openSystemWebView(mBaseActivity(), dataList[3].func_arg?.url)
                }else if(dataList[3].type!=null && "wx_app_view" == dataList[3].type){
                    WeChatHelper.openWeChatApplets(mBaseActivity(), getString(R.string.wx_appid), if(dataList[3].func_arg?.appid!=null){dataList[3].func_arg?.appid.toString()}else{""}, if(dataList[3].func_arg?.path!=null){dataList[3].func_arg?.path.toString()}else{""})
                }else if(dataList[3].type!=null && "tb_orderlist_view" == dataList[3].type){
                    TaoShopHelper.openTaoBaoApp(mBaseActivity(), "", "tbopen://h5.m.taobao.com/mlapp/olist.html")
                }else if(dataList[3].type!=null && "aroundshop_good_detail" == dataList[3].type) {
                    val intent = Intent(mBaseActivity(), ScanCodeActivity::class.java)
                    intent.putExtra("opType", dataList[3].func_arg?.optype.toString())
                    startActivity(intent)
                }else{
                    setCurrentPosition(3)
                }
            }
        }else if(requestCode == 4 && data != null && resultCode == Activity.RESULT_OK){
            if(dataList.size>=5){
                if(dataList[4].type!=null && "sysurl" == dataList[4].type){
                    IntentHelper.openSystemWebView(mBaseActivity(), dataList[4].func_arg?.url)
                }else if(dataList[4].type!=null && "wx_app_view" == dataList[4].type){
                    WeChatHelper.openWeChatApplets(mBaseActivity(), getString(R.string.wx_appid), if(dataList[4].func_arg?.appid!=null){dataList[4].func_arg?.appid.toString()}else{""}, if(dataList[4].func_arg?.path!=null){dataList[4].func_arg?.path.toString()}else{""})
                }else if(dataList[4].type!=null && "tb_orderlist_view" == dataList[4].type){
                    TaoShopHelper.openTaoBaoApp(mBaseActivity(), "", "tbopen://h5.m.taobao.com/mlapp/olist.html")
                } else if(dataList[4].type!=null && "aroundshop_good_detail" == dataList[4].type) {
                    val intent = Intent(mBaseActivity(), ScanCodeActivity::class.java)
                    intent.putExtra("opType", dataList[4].func_arg?.optype.toString())
                    startActivity(intent)
                }else{
                    setCurrentPosition(4)
                }
            }
        }
    }
    /**
     * Routes a bar tap. An entry whose need_login is not "0" needs a stored token; without one,
     * LoginActivity starts for result and the tap resumes in onActivityResult. After that, type
     * decides the route. sysurl opens a system web view, wx_app_view a mini program through
     * WeChatHelper, tb_orderlist_view an outside app, and aroundshop_good_detail ScanCodeActivity.
     * The three IM types depend on the IM switch, and everything else shows the slot.
     */
    @SuppressLint("SetTextI18n")
    private fun commonClickListener(position: Int, layoutBean: BottomTabLayoutBean?) {
        try{
            if (layoutBean?.need_login != null) {
                if("0" != layoutBean.need_login){
                    val instance = PreferenceHelper.getInstance(mBaseActivity())
                    if (TextUtils.isEmpty(instance.token)) {
                        val intent = Intent(mBaseActivity(), LoginActivity::class.java)
                        intent.putExtra("from", "main")
                        // The request code is the slot index 0 to 4, so onActivityResult can find
                        // the entry again.
                        startActivityForResult(intent, position)
                        return
                    }
                }
                if(layoutBean.type!=null && "sysurl" == layoutBean.type){
                    IntentHelper.openSystemWebView(mBaseActivity(), if(layoutBean.func_arg?.url!=null){layoutBean.func_arg?.url}else{""})
                }else if(layoutBean.type!=null && "wx_app_view" == layoutBean.type){
                    WeChatHelper.openWeChatApplets(mBaseActivity(), getString(R.string.wx_appid), if(layoutBean.func_arg?.appid!=null){layoutBean.func_arg?.appid.toString()}else{""}, if(layoutBean.func_arg?.path!=null){layoutBean.func_arg?.path.toString()}else{""})
                }else if(layoutBean.type!=null && "tb_orderlist_view" == layoutBean.type){
                    TaoShopHelper.openTaoBaoApp(mBaseActivity(), "", "tbopen://h5.m.taobao.com/mlapp/olist.html")
                }else if((layoutBean.type!=null && "im_chat_view" == layoutBean.type) || (layoutBean.type!=null && "im_contact_view" == layoutBean.type) || (layoutBean.type!=null && "im_myinfo_view" == layoutBean.type)){
                    // IM pages need both the IM switch at "1" and a token. With the switch on but
                    // no token, the user is sent to login without a request code, so no later
                    // onActivityResult reopens the tab. Any other switch value only shows a toast.
                    if ("1" == StringHelper.getImOpen(mBaseActivity()) && !TextUtils.isEmpty(StringHelper.getToken(
                                    mBaseActivity()))
                    ) {
                        setCurrentPosition(position)

                    } else if ("1" == StringHelper.getImOpen(mBaseActivity()) && TextUtils.isEmpty(
                                    StringHelper.getToken(
                                            mBaseActivity()
                                    )
                            )
                    ) {
                        ToastHelper.shortToast(mBaseActivity(), "请先登录")
                        startActivity(
                                Intent(
                                        mBaseActivity(),
                                        LoginActivity::class.java
                                )
                        )

                    } else if ("0" == StringHelper.getImOpen(mBaseActivity()) && !TextUtils.isEmpty(
                                    StringHelper.getToken(
                                            mBaseActivity()
                                    )
                            )
                    ) {
                        ToastHelper.shortToast(mBaseActivity(), "后台未打开IM功能")

                    } else {
                        ToastHelper.shortToast(mBaseActivity(), "后台未打开IM功能")
                    }
                }else if(layoutBean.type!=null && "aroundshop_good_detail" == layoutBean.type) {
                    val intent = Intent(mBaseActivity(), ScanCodeActivity::class.java)
                    intent.putExtra("opType", layoutBean.func_arg?.optype.toString())
                    startActivity(intent)
                }else{
                    // Covers every type not handled above, including slots whose fragment is null.
                    // For those, showFragment changes nothing, while the bar colors still move to
                    // this slot.
                    setCurrentPosition(position)
                }
            }
        }catch (e: Exception){
            // Any exception in the routing is caught and dropped, so a failed tap just ends here.
            e.toString()
        }
    }

    /**
     * Handles a back key press that is a first down event, not a repeat. The first press shows a
     * toast and records the time, and a second press within 2000 ms finishes the activity and ends
     * the process. Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms show the
     * toast twice, the second one resetting exitTime to 2500.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastHelper.shortToast(mBaseActivity(), "再按一次退出")
                exitTime = System.currentTimeMillis()
            } else {
                finish()
                System.exit(0)
            }
            // Returning true consumes every qualifying back press, so the default back handling
            // never runs for it; other keys go to super.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
