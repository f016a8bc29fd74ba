/*
 * Runs an agent-application screen: on start it asks the server whether the user may apply, then
 * lets the user pick an agent level in one bottom dialog and an area in a cascading
 * province/city/county dialog, and finally posts the chosen level id and area id. The choices live
 * in fields shared by the click handlers and the network callbacks. getProxyId is set only when
 * the level dialog is confirmed, and getAreaId only when the area dialog is confirmed; confirming
 * a new level clears the area. Area lists load in a chain, province then city then county, each
 * auto-selecting its first entry. Server result codes either open a shared image prompt dialog or
 * show a toast.
 */
package com.beltara.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R
import com.address.adapter.AddressChoiceAdapter
import com.address.bean.GetAreaListBean
import com.base.bean.CommonEmptyBean
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.beltara.adapter.AgentLevelChoiceAdapter
import com.beltara.bean.AgentListBean
import com.utils.ColorHelper
import com.utils.FastClickHelper
import com.utils.GlideHelper
import com.utils.GlobalData
import com.utils.LogHelper
import com.utils.ProgressDialogHelper
import com.utils.ScreenUtility
import com.utils.ToastHelper
import com.view.CustomDialog

/**
 * Implements the BaseFragment hooks: getLayout, initView, setListener and initData. All network
 * calls go through HttpHelper.post with INetListener callbacks, and each of those calls cancels
 * the progress dialog before it reads errcode.
 */
class AgentApplyRootFragment : BaseFragment() {

    /**
     * Read lazily from the fragment arguments on first use. A missing key falls back to "show".
     * Only the exact value "show" makes the back layout visible, lets it finish the activity, and
     * lets a 208 prompt close the screen.
     */
    private val getShowBack : String by lazy { arguments().getString("showBack")?:"show" }
    /**
     * Falls back to the default title when the caller passed no "title" argument; initData puts
     * this text in the centre of the title bar.
     */
    private val getTitle : String by lazy { arguments().getString("title")?:"代理申请" }

    /**
     * Holds the level list from the last non-empty lists response. It is cleared and refilled in
     * place, so it is the same object the level adapter was built with.
     */
    private var agentDataList = ArrayList<AgentListBean>()

    private var agentLevelChoiceDialog:CustomDialog? = null
    private var agentRecyclerView:RecyclerView? = null
    private var agentAdapter:AgentLevelChoiceAdapter? = null

    private var addressChoiceDialog:CustomDialog? = null
    private var addressText:TextView? = null

    private var provinceRecyclerView: RecyclerView? = null
    private var provinceAdapter:AddressChoiceAdapter? = null

    private var cityRecyclerView: RecyclerView? = null
    private var cityAdapter:AddressChoiceAdapter? = null

    private var countyRecyclerView: RecyclerView? = null
    private var countyAdapter:AddressChoiceAdapter? = null

    /**
     * getId and getName are only the tentative pick inside the level dialog; they are copied into
     * getProxyId when the dialog is confirmed. Closing the dialog any other way keeps the earlier
     * committed level.
     */
    private var getId = "" //当前选中的代理级别id
    private var getName = "" //当前选中的代理级别
    private var getProvinceName = "" //当前选中的 省
    private var getCityName = "" //当前选中的 市
    private var getCountyName = "" //当前选中的 县
    private var getProvinceId = "" //当前选中的 省id
    private var getCityId = "" //当前选中的 市id
    private var getCountyId = "" //当前选中的 县id

    /**
     * These are the backing lists for the three address adapters. The code clears and refills them
     * in place, then calls notifyDataSetChanged, instead of creating new lists.
     */
    private var provinceDataList = ArrayList<GetAreaListBean>()
    private var cityDataList = ArrayList<GetAreaListBean>()
    private var countyDataList = ArrayList<GetAreaListBean>()

    private var getProxyId  = ""//申请代理等级id（1省代理 2市代理 其他县代理）
    /**
     * Stays empty until the area dialog is confirmed, and is reset to empty whenever a level is
     * confirmed, so the submit button rejects an area chosen under an earlier level.
     */
    private var getAreaId  = ""//申请代理区域id

    private var commonImagePromptDialog:CustomDialog? = null

    companion object {
        /**
         * Stores both values under the same keys that the lazy getShowBack and getTitle read.
         */
        fun newInstance(showBack : String,title : String): AgentApplyRootFragment {
            val fragment = AgentApplyRootFragment()
            val bundle = Bundle()
            bundle.putString("title",title)
            bundle.putString("showBack",showBack)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_agent_apply
    }

    override fun initView() {
        // Colours the title layout white when the view is set up.
        setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
    }

    override fun setListener() {
        //返回按钮
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            // When showBack is not "show" the click does nothing; initData also hides this layout
            // in that case.
            if ("show" == getShowBack){
                mBaseActivity().finish()
            }
        }

        //申请代理等级
        requireView().findViewById<TextView>(R.id.agentLevelLayout)?.setOnClickListener {
            // Each tap fetches the level list again and, on a non-empty result, builds a fresh
            // level dialog.
            requestLists()
        }

        //代理区域
        requireView().findViewById<TextView>(R.id.agentAreaLayout)?.setOnClickListener {
            // The area dialog needs a committed level first, because getProxyId decides which
            // columns are shown and which id becomes getAreaId. A request is skipped while
            // FastClickHelper reports a fast click.
            if (!TextUtils.isEmpty(getProxyId)){
                if (!FastClickHelper.isFastClick(mBaseActivity())) {
                    // An empty aid with type "province" asks for the top-level list, which starts
                    // the province to city to county chain.
                    requestGetAreaList("","province")
                }
            }else{
                ToastHelper.shortToast(mBaseActivity(),"请选择代理级别")
            }
        }

        //提交申请按钮
        requireView().findViewById<TextView>(R.id.confirmBtn)?.setOnClickListener {
            // The checks run in order, level first and then area, so only one missing field is
            // reported per tap.
            if (!TextUtils.isEmpty(getProxyId)){
                if (!TextUtils.isEmpty(getAreaId)){
                    requestApply(getProxyId,getAreaId)
                }else{
                    ToastHelper.shortToast(mBaseActivity(),"请选择代理区域")
                }
            }else{
                ToastHelper.shortToast(mBaseActivity(),"请选择代理级别")
            }
        }
    }

    override fun initData() {
        //隐藏显示 标题栏左边返回按钮
        if ("show" == getShowBack){
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }

//         设置标题栏中间的文字
        requireView().findViewById<TextView>(R.id.centerText)?.text = getTitle

        // Starts the eligibility check as soon as the screen opens.
        requestApplyInfo()
    }

    /**
     * 申请详情查看
     */
    private fun requestApplyInfo(){
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, Any>()
        HttpHelper.post(mBaseActivity(), (getString(R.string.home_url) + "api/proxy/applyinfo"), map, CommonEmptyBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // A 200 result does nothing, which leaves the form usable. 202 and 203 open the
                // prompt dialog, whose confirm button finishes the activity only for "208", so
                // these two codes leave the screen open behind the prompt.
                when (result.errcode) {
                    200 -> { //正常

                    }
                    202 -> { //审核中 不 能申请
                        commonImagePromptDialog(mBaseActivity(),"202",result.errmsg)
                    }

                    203 -> { //已 切换为 代理商 不能再申请
                        commonImagePromptDialog(mBaseActivity(),"203",result.errmsg)
                    }

                    else -> {
                        ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                    }
                }
            }
        })
    }

    /**
     * 获取申请代理类列表
     */
    private fun requestLists(){
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, Any>()
        HttpHelper.post(mBaseActivity(), (getString(R.string.home_url) + "api/proxy/lists"), map, AgentListBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                when (result.errcode) {
                    200 -> { //正常
                        // An empty list leaves agentDataList and the selection untouched and shows
                        // neither a dialog nor a toast.
                        val list: ArrayList<AgentListBean> = result.data as ArrayList<AgentListBean>
                        if (list.isNotEmpty()) {
                            agentDataList.clear()
                            agentDataList.addAll(list)
                            //默认状态
                            for (i in 0 until agentDataList.size){
                                if (i == 0) {
                                    agentDataList[i].checked = true
                                    getId = agentDataList[i].id
                                    getName = agentDataList[i].name
                                }else{
                                    agentDataList[i].checked = false
                                }
                            }
                            //弹出dialog
                            if (agentDataList.isNotEmpty()){
                                agentLevelChoiceDialog(mBaseActivity(), agentDataList)
                            }
                        }

                    }
                    else -> {
                        ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                    }
                }
            }
        })
    }

    /**
     * 申请代理等级选择弹框
     */
    private fun agentLevelChoiceDialog(context: Context, list: ArrayList<AgentListBean>){
        //底部弹出dialog
        agentLevelChoiceDialog = CustomDialog(context, R.layout.dialog_agent_level_choice)
        agentLevelChoiceDialog?.setGravity(Gravity.BOTTOM)
        agentLevelChoiceDialog?.show()

        //查找控件
        agentRecyclerView = agentLevelChoiceDialog?.getView(R.id.agentRecyclerView) as RecyclerView
        // A span count of 1 lays the items out as a single-column list.
        agentRecyclerView?.layoutManager = GridLayoutManager(mBaseActivity(),1)
        agentAdapter = AgentLevelChoiceAdapter(list)
        agentRecyclerView?.adapter = agentAdapter
        // Keeps exactly one level checked and updates the tentative getId and getName. getProxyId
        // is not touched until confirm.
        agentAdapter?.setOnItemClickListener { _, _, position ->
            for (i in 0 until list.size){
                if (i == position){
                    list[i].checked = true
                    getId = agentDataList[i].id
                    getName = agentDataList[i].name
                }else{
                    list[i].checked = false
                }
            }
            agentAdapter?.notifyDataSetChanged()
        }

        //确定按钮
        agentLevelChoiceDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, View.OnClickListener {
            agentLevelChoiceDialog?.dismiss()
            // The level is committed and the area is cleared. This stops an id picked for another
            // level being submitted, for example a county id sent with level "1".
            getProxyId = getId
            requireView().findViewById<TextView>(R.id.agentLevelLayout)?.text = getName
            requireView().findViewById<TextView>(R.id.agentAreaLayout)?.text = "请选择代理区域"
            getAreaId = ""
            LogHelper.i("data===","===getProxyId===$getProxyId")
        })
    }

    /**
     * 城市选择弹框
     */
    private fun addressChoiceDialog(){
        //底部弹出dialog
        addressChoiceDialog = CustomDialog(mBaseActivity(), R.layout.dialog_address_choice)
        addressChoiceDialog?.setGravity(Gravity.BOTTOM)
        addressChoiceDialog?.setCancelable(false)
        addressChoiceDialog?.show()

        addressText = addressChoiceDialog?.getView(com.rm2020.sssc.R.id.addressText) as TextView

        // The dialog root is sized from the screen width: full width, and a height of two thirds
        // of the width. For example, a width of 1080 gives a height of 1080 * 2 / 3 = 720.
        val rootLayout = addressChoiceDialog?.getView(R.id.rootLayout) as LinearLayout
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(rootLayout.getLayoutParams())

        val screenData: ScreenUtility = GlobalData.getInstance().screenData
        params.width = screenData.screenWidth
        params.height = screenData.screenWidth * 2 / 3

        rootLayout.setLayoutParams(params)

        provinceRecyclerView = addressChoiceDialog?.getView(R.id.provinceRecyclerView) as RecyclerView
        cityRecyclerView = addressChoiceDialog?.getView(R.id.cityRecyclerView) as RecyclerView
        countyRecyclerView = addressChoiceDialog?.getView(R.id.countyRecyclerView) as RecyclerView

        // The visible columns follow the level: "1" shows province only, "2" shows province and
        // city, and any other id shows all three.
        when (getProxyId) {
            "1" -> {
                provinceRecyclerView?.visibility = View.VISIBLE
                cityRecyclerView?.visibility = View.GONE
                countyRecyclerView?.visibility = View.GONE
            }
            "2" -> {
                provinceRecyclerView?.visibility = View.VISIBLE
                cityRecyclerView?.visibility = View.VISIBLE
                countyRecyclerView?.visibility = View.GONE
            }
            else -> {
                provinceRecyclerView?.visibility = View.VISIBLE
                cityRecyclerView?.visibility = View.VISIBLE
                countyRecyclerView?.visibility = View.VISIBLE
            }
        }

        provinceRecyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
        cityRecyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
        countyRecyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)

        provinceAdapter = AddressChoiceAdapter(provinceDataList)
        provinceRecyclerView?.adapter = provinceAdapter
        // A province tap empties the city and county lists, marks the tapped province, refreshes
        // the preview, clears getCountyId and requests that province's cities. The city response
        // then requests counties for its first city in turn.
        provinceAdapter?.setOnItemClickListener { _, _, position ->
            cityDataList.clear()
            cityAdapter?.notifyDataSetChanged()
            countyDataList.clear()
            countyAdapter?.notifyDataSetChanged()
            for (i in 0 until provinceDataList.size) {
                if (i == position) {
                    provinceDataList[i].checked = true
                } else {
                    provinceDataList[i].checked = false
                }
            }
            provinceAdapter?.notifyDataSetChanged()

            getProvinceName = provinceDataList[position].name
            getProvinceId = provinceDataList[position].id

            // Rebuilds the preview text in the dialog from the current names.
            setAddress()

            //获取城市列表
            getCountyId = ""
            requestGetAreaList(provinceDataList[position].id,"city")
        }

        cityAdapter = AddressChoiceAdapter(cityDataList)
        cityRecyclerView?.adapter = cityAdapter
        // A city tap empties the county list, marks the city, stores its name and id, and requests
        // its counties. The county response auto-selects the first county.
        cityAdapter?.setOnItemClickListener( BaseQuickAdapter.OnItemClickListener { _, _, position ->
            countyDataList.clear()
            countyAdapter?.notifyDataSetChanged()
            for (i in 0 until cityDataList.size) {
                if (i == position) {
                    cityDataList[i].checked = true
                } else {
                    cityDataList[i].checked = false
                }
            }
            cityAdapter?.notifyDataSetChanged()

            getCityName = cityDataList[position].name
            getCityId = cityDataList[position].id

            setAddress()

            //获取县城列表
            getCountyId = ""
            requestGetAreaList(cityDataList[position].id,"county")
        })

        countyAdapter = AddressChoiceAdapter(countyDataList)
        countyRecyclerView?.adapter = countyAdapter
        // A county tap only updates the selection and the preview; no further request follows.
        countyAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            for (i in 0 until countyDataList.size) {
                if (i == position) {
                    countyDataList[i].checked = true
                } else {
                    countyDataList[i].checked = false
                }
            }
            countyAdapter?.notifyDataSetChanged()

            getCountyName = countyDataList[position].name
            getCountyId = countyDataList[position].id

            setAddress()

            getCountyId = countyDataList[position].id
        })

        //关闭按钮
        addressChoiceDialog?.setOnItemClickListener(R.id.cancelText, View.OnClickListener {
            addressChoiceDialog?.dismiss()

            getCountyId = ""
        })

        //确定按钮
        addressChoiceDialog?.setOnItemClickListener(R.id.confirmText, View.OnClickListener {
            addressChoiceDialog?.dismiss()

            when (getProxyId) {
                "1" -> {
                    requireView().findViewById<TextView>(R.id.agentAreaLayout)?.text = getProvinceName
                    getAreaId = getProvinceId
                }
                "2" -> {
                    requireView().findViewById<TextView>(R.id.agentAreaLayout)?.text = getProvinceName + getCityName
                    getAreaId = getCityId
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.agentAreaLayout)?.text = getProvinceName + getCityName + getCountyName
                    getAreaId = getCountyId
                }
            }

        })
    }

    /**
     * Builds the preview with the same level rule as the confirm handler, so the dialog preview
     * matches what confirm writes to the main screen.
     */
    private fun setAddress(){
        addressText?.text = ""
        when (getProxyId) {
            "1" -> {
                addressText?.text = getProvinceName
            }
            "2" -> {
                addressText?.text = (getProvinceName + getCityName)
            }
            else -> {
                addressText?.text = (getProvinceName + getCityName + getCountyName)
            }
        }
    }

    /**
     * 获取省市县
     */
    private fun requestGetAreaList(aid:String,type:String){
        // Fetches one level of areas. type picks which list the response fills, and aid is the
        // parent id, empty for provinces. A single tap on the area field therefore causes three
        // requests in a row: provinces, then cities of the first province, then counties of the
        // first city. Counties are fetched even for levels "1" and "2", where their column is
        // hidden. An empty or failed response stops the chain and leaves the stored names and ids
        // as they were.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["aid"] = aid
        map["type"] = type
        HttpHelper.post(mBaseActivity(), (getString(R.string.home_url) + "api/common/getarealist"), map, GetAreaListBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                when (result.errcode) {
                    200 -> { //获取成功
                        val list: ArrayList<GetAreaListBean> = result.data as ArrayList<GetAreaListBean>
                        if (list.size > 0) {
                            when (type) {
                                "province" -> {
                                    // The dialog is built before the list is filled. Its province
                                    // adapter is created over provinceDataList, and
                                    // notifyDataSetChanged below then shows the new entries.
                                    addressChoiceDialog()
                                    provinceDataList.clear()
                                    provinceDataList.addAll(list)
                                    for (i in 0 until provinceDataList.size){
                                        if (i == 0) {
                                            provinceDataList[i].checked = true
                                        }else{
                                            provinceDataList[i].checked = false
                                        }
                                    }
                                    provinceAdapter?.notifyDataSetChanged()

                                    getProvinceName = provinceDataList[0].name
                                    getProvinceId = provinceDataList[0].id
                                    setAddress()

                                    // The first province is auto-selected, so its cities are
                                    // requested at once instead of waiting for a tap.
                                    requestGetAreaList(provinceDataList[0].id,"city")
                                }
                                "city" -> {
                                    cityDataList.clear()
                                    cityDataList.addAll(list)
                                    for (i in 0 until cityDataList.size){
                                        if (i == 0) {
                                            cityDataList[i].checked = true
                                        }else{
                                            cityDataList[i].checked = false
                                        }
                                    }
                                    cityAdapter?.notifyDataSetChanged()

                                    getCityName = cityDataList[0].name
                                    getCityId = cityDataList[0].id
                                    setAddress()

                                    // Continues the chain with the first city's counties.
                                    requestGetAreaList(cityDataList[0].id,"county")
                                }
                                "county" -> {
                                    countyDataList.clear()
                                    countyDataList.addAll(list)
                                    for (i in 0 until countyDataList.size){
                                        if (i == 0) {
                                            countyDataList[i].checked = true
                                        }else{
                                            countyDataList[i].checked = false
                                        }
                                    }
                                    countyAdapter?.notifyDataSetChanged()

                                    getCountyName = countyDataList[0].name
                                    getCountyId = countyDataList[0].id
                                    setAddress()

                                    getCountyId = countyDataList[0].id
                                }
                            }
                        }
                    }
                    else -> {
                        ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                    }
                }
            }
        })
    }

    /**
     * 提交申请
     */
    private fun requestApply(proxy_id:String,area_id:String){
        // Posts the committed level id and area id. The click handler calls this only after both
        // have been checked as non-empty.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["proxy_id"] = proxy_id
        map["area_id"] = area_id
        HttpHelper.post(mBaseActivity(), (getString(R.string.home_url) + "api/proxy/apply"), map, CommonEmptyBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // Every listed code opens the prompt dialog with the code as its type. Any other
                // code, including a failure message, is shown only as a toast and leaves the form
                // as it is.
                when (result.errcode) {
                    200 -> { //提交成功
                        commonImagePromptDialog(mBaseActivity(),"200",result.errmsg)
                    }
                    208 -> { //已经申请过请等待审核   可返回上级页面
                        commonImagePromptDialog(mBaseActivity(),"208",result.errmsg)
                    }
                    209 -> { //审核未通过
                        commonImagePromptDialog(mBaseActivity(),"209",result.errmsg)
                    }
                    404 -> { //已经是该等级的代理商了
                        commonImagePromptDialog(mBaseActivity(),"404",result.errmsg)
                    }
                    206 -> { //已经拥有该级别的地区请重新选择
                        commonImagePromptDialog(mBaseActivity(),"206",result.errmsg)
                    }
                    else -> {
                        ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                    }
                }
            }
        })
    }

    /**
     * 提示 dialog
     */
    private fun commonImagePromptDialog(context: Context,type:String,content:String){
        // Shows a centred prompt in which type picks the top image and the confirm label, and the
        // server message fills the body. Type "209" uses the failure image with "确定"; the other
        // listed codes use the same success image.
        commonImagePromptDialog = CustomDialog(context, R.layout.dialog_common_image_prompt)
        commonImagePromptDialog?.setGravity(Gravity.CENTER)
        commonImagePromptDialog?.show()

        val topImageView = commonImagePromptDialog?.getView(com.rm2020.sssc.R.id.topImageView) as ImageView
        val contentText = commonImagePromptDialog?.getView(R.id.contentText) as TextView
        val confirmBtn = commonImagePromptDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView

        when (type) {
            "200" -> { //申请成功
                GlideHelper.loadImage(context, topImageView, R.mipmap.score_pay_pwd_set_image)
                contentText.text = content
                confirmBtn.text = "好的"
            }
            "209" -> { //审核失败
                GlideHelper.loadImage(context, topImageView, R.mipmap.merchant_entry_apply_fail)
                contentText.text = content
                confirmBtn.text = "确定"
            }
            "208" -> { //已申请请等待审核
                GlideHelper.loadImage(context, topImageView, R.mipmap.score_pay_pwd_set_image)
                contentText.text = content
                confirmBtn.text = "确定"
            }
            "206" -> { //已经拥有该级别的地区
                GlideHelper.loadImage(context, topImageView, R.mipmap.score_pay_pwd_set_image)
                contentText.text = content
                confirmBtn.text = "确定"
            }
            "203" -> { //已切换为代理商不能申请
                GlideHelper.loadImage(context, topImageView, R.mipmap.score_pay_pwd_set_image)
                contentText.text = content
                confirmBtn.text = "确定"
            }
            "202" -> { //已申请审核中
                GlideHelper.loadImage(context, topImageView, R.mipmap.score_pay_pwd_set_image)
                contentText.text = content
                confirmBtn.text = "确定"
            }
            "404" -> { //已经是该等级的代理商了
                GlideHelper.loadImage(context, topImageView, R.mipmap.score_pay_pwd_set_image)
                contentText.text = content
                confirmBtn.text = "确定"
            }
            else -> { //验证失败
                GlideHelper.loadImage(context, topImageView, R.mipmap.merchant_entry_apply_fail)
                contentText.text = content
                confirmBtn.text = "重新提交"
            }
        }
        //完成按钮
        commonImagePromptDialog?.setOnItemClickListener( com.rm2020.sssc.R.id.confirmBtn,View.OnClickListener {
            commonImagePromptDialog?.dismiss()

            // Only a 208 result, when the screen was opened with showBack "show", closes the
            // activity. After a 200 success the screen stays open.
            if ("208" == type && "show" == getShowBack ){
                mBaseActivity().finish()
            }
        })

        //关闭按钮
        commonImagePromptDialog?.setOnItemClickListener(R.id.cancelImageBtn,View.OnClickListener {

            commonImagePromptDialog?.dismiss()
        })
    }

}
