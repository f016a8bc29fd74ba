/*
 * Routes a tap on a home-layout element to a screen, a system action, a web page or a network
 * call. commonClickListener first picks values out of a LayoutBean according to the caller's
 * source tag and stores them in the object's mutable fields, then dispatches on the stored func
 * key. getFuncArg copies every optional argument of a FuncArgBean into those fields and blanks
 * each one the bean lacks, so no value from an earlier click survives. The fields are shared by
 * every caller and keep the last click's values until the next call, and each call ends by logging
 * them.
 */
package com.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.rongcloud.im.R

import com.address.activity.AddressListActivity
import com.base.bean.FuncArgBean
import com.base.bean.LayoutBean
import com.fastelectric.activity.FastElectricActivity
import com.http.HttpHelper
import com.login.activity.LoginActivity
import com.tormenix.activity.NewMemberActivity
import com.mivezo.activity.MyPointActivity
import com.draderia.activity.DiyNearShopActivity
import com.draderia.activity.NearShopActivity
import com.draderia.activity.NearShopCommodityDetailActivity
import com.draderia.activity.StorePayActivity
import com.draderia.activity.NearShopMerchantAdActivity
import com.draderia.activity.NearShopMerchantCouponActivity
import com.draderia.activity.NearShopMerchantDetailsActivity
import com.draderia.activity.NearShopMerchantListActivity
import com.draderia.activity.NearShopOrderActivity
import com.draderia.activity.NearShopTwoActivity
import com.landalix.activity.OilActivity
import com.landalix.activity.OilCardRechargeActivity
import com.beltara.activity.FeedBackActivity
import com.beltara.activity.MerchantEntryActivity
import com.beltara.activity.MessageActivity
import com.beltara.activity.MyCollectionActivity
import com.beltara.activity.NewMyTeamActivity
import com.beltara.activity.PersonalCenterActivity
import com.beltara.activity.SetActivity
import com.beltara.activity.RecommendMerchantActivity
import com.beltara.activity.UploadVoucherActivity
import com.beltara.activity.WithdrawalActivity
import com.beltara.bean.SignInBean
import com.ralvevio.activity.PointShopCommodityDetailActivity
import com.ralvevio.activity.PointShopCommodityListActivity
import com.ralvevio.activity.PointShopOrderActivity
import com.privilege.activity.OpenPrivilegeActivity
import com.privilege.activity.PrivilegeActivity
import com.privilege.activity.RechargeCenterActivity
import com.zenrato.activity.RongCloudContactsListActivity
import com.zenrato.activity.RongCloudConversationListActivity
import com.zenrato.activity.RongCloudMineActivity
import com.zenrato.utils.RongCloudHelper
import com.altato.activity.ScanCodeActivity
import com.calnevel.activity.ScoreShopActivity
import com.telrozo.activity.BrandActivity
import com.telrozo.activity.BrandSelectionActivity
import com.telrozo.activity.CollectCouponsActivity
import com.telrozo.activity.DayHalfActivity
import com.telrozo.activity.DiyActivity
import com.telrozo.activity.FreePostageActivity
import com.telrozo.activity.PinJingSuActivity
import com.telrozo.activity.RankActivity
import com.telrozo.activity.RebateMallActivity
import com.telrozo.activity.TaoShopActivity
import com.telrozo.activity.TaoShopCommodityDetailActivity
import com.telrozo.activity.TaoShopCommodityListActivity
import com.telrozo.activity.TaoShopOrderActivity
import com.telrozo.activity.TaoShopSearchActivity
import com.telrozo.activity.TaoShopSearchResultActivity
import com.elvevo.activity.PhoneBillRechargeActivity
import com.elvevo.activity.TelePhoneActivity
import com.tiktok.activity.TikTokActivity
import com.webview.activity.CommonWebViewActivity

/**
 * Singleton with no setup work. Its state is the var fields below, which commonClickListener and
 * getFuncArg overwrite on every click and which any code can read afterwards.
 */
object CommonClickHelper {

    /**
     * Title passed to the opened screen. It is reset to empty at the start of each click and
     * filled only by source tags that carry a title, a button value or a control name.
     */
    var getTitle: String = ""
    /**
     * Action key that selects the dispatch branch. An empty or unmatched value launches nothing,
     * but the click is still logged.
     */
    var getFuncKey: String = ""
    /**
     * Like the other argument fields through getOpType, this is blanked and refilled by every
     * getFuncArg call, so it holds the current click's argument or an empty string, never null.
     */
    var getUrl: String = ""
    var getReferer: String = ""
    var getUserAgent: String = ""
    var getItemId: String = ""
    var getClassId: String = ""
    var getKeyWord: String = ""
    var getItemType: String = ""
    var getDiyId: String = ""
    var getTag: String = ""
    var getMobile: String = ""
    var getShopId: String = ""
    var getWeChatAppletsAppId: String = ""
    var getWeChatAppletsPath: String = ""
    var getOpType: String = ""
    /**
     * Login requirement of the clicked control: -1 means unset, and only the value 1 triggers the
     * login redirect. Only the control-based source tags read it from the bean; all others leave
     * it at -1.
     */
    var getNeedLogin: Int = -1

    /**
     * Handles one click. getFrom names the layout area, position indexes bean.type_arg.control for
     * areas that hold several controls, and bean supplies the func key and arguments. It reads and
     * writes the shared fields, so callers must not rely on those values surviving a later call.
     */
    fun commonClickListener(context: Context?, getFrom: String, position: Int, bean: LayoutBean) {
        // Clears the routing fields first, so a source tag that sets none of them falls through to
        // no action instead of repeating the previous click.
        getTitle = ""
        getFuncKey = ""
        getNeedLogin = -1
        // With a null bean every bean?. read yields null, so this sets all argument fields to
        // empty strings before any branch fills them.
        getFuncArg(null)
        // Source tags fall into two groups. Control-based areas read the element at position in
        // bean.type_arg.control, while single-element areas read func_key, title and func_arg
        // straight from bean and ignore position.
        when (getFrom) {
            "top_banner", "center_banner", "image_list" -> {
                getTitle = ""
                // position must be a valid index into control; an out-of-range value throws an
                // out-of-bounds exception before any dispatch happens.
                getFuncKey = bean.type_arg.control[position].func_key
                // need_login is copied only in the control-based branches, so the login gate below
                // can fire only for clicks from those areas.
                getNeedLogin = bean.type_arg.control[position].need_login
                if (null != bean.type_arg.control[position].func_arg) {
                    getFuncArg(bean.type_arg.control[position].func_arg)
                }
            }
            "banner" -> {
                // Banner clicks take the key from bean itself and leave the title empty, so
                // screens opened from here get an empty title extra.
                getFuncKey = bean.func_key
                getTitle = ""
                if (null != bean.func_arg) {
                    if (null != bean.func_arg.item_id) {
                        getItemId = bean.func_arg.item_id
                    }
                    if (null != bean.func_arg.class_id) {
                        getClassId = bean.func_arg.class_id
                    }
                }
                // getFuncArg assigns every argument field from func_arg, including the item and
                // class ids set just above.
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "pop_msg" -> {
                getFuncKey = bean.func_key
                // A null title becomes an empty string so the extras passed on are never null. The
                // same pattern repeats in each single-element branch below.
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "dial_banner" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "oil_banner" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "fast_electric_banner" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "ct_btn_group_area_1", "ct_btn_group_area_2" -> {
                // Unlike btn_group, this takes btn_value with no fallback to the control's name,
                // so an empty btn_value yields an empty title.
                getTitle = bean.type_arg.control[position].type_arg.btn_value
                getFuncKey = bean.type_arg.control[position].func_key
                getNeedLogin = bean.type_arg.control[position].need_login
                if (null != bean.type_arg.control[position].func_arg) {
                    getFuncArg(bean.type_arg.control[position].func_arg)
                }
            }
            "btn_group" -> {
                // Prefers the button's own text and falls back to the control name when btn_value
                // is null or empty. For example, btn_value "" with name "Sign" gives the title
                // "Sign".
                getTitle = if (null != bean.type_arg.control[position].type_arg.btn_value && !TextUtils.isEmpty(bean.type_arg.control[position].type_arg.btn_value)) {
                    bean.type_arg.control[position].type_arg.btn_value
                } else {
                    bean.type_arg.control[position].name
                }

                getFuncKey = bean.type_arg.control[position].func_key
                getNeedLogin = bean.type_arg.control[position].need_login
                if (null != bean.type_arg.control[position].func_arg) {
                    getFuncArg(bean.type_arg.control[position].func_arg)
                }
            }
            "top_search" -> {
                // Same title rule as btn_group: a non-empty btn_value, otherwise the control name.
                getTitle = if (null != bean.type_arg.control[position].type_arg.btn_value && !TextUtils.isEmpty(bean.type_arg.control[position].type_arg.btn_value)) {
                    bean.type_arg.control[position].type_arg.btn_value
                } else {
                    bean.type_arg.control[position].name
                }

                getFuncKey = bean.type_arg.control[position].func_key
                getNeedLogin = bean.type_arg.control[position].need_login
                if (null != bean.type_arg.control[position].func_arg) {
                    getFuncArg(bean.type_arg.control[position].func_arg)
                }
            }
            "pin_jing_su" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "near_shop" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "point_shop" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "merchantAd" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "privilege_btn" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            "duoMai" -> {
                getFuncKey = bean.func_key
                getTitle = if (null != bean.title) bean.title else ""
                if (null != bean.func_arg) {
                    getFuncArg(bean.func_arg)
                }
            }
            else -> {
                // Unknown source tags clear the routing fields, so the dispatch below matches no
                // branch. Only the argument fields are still filled, from the control at position,
                // which must exist.
                getTitle = ""
                getFuncKey = ""
                getNeedLogin = -1
                if (null != bean.type_arg.control[position].func_arg) {
                    getFuncArg(bean.type_arg.control[position].func_arg)
                }
            }
        }

        // Login gate: when need_login is 1 and the stored account is empty, only the login screen
        // opens and the func key is never dispatched. With need_login 1 and account "" the user
        // lands on LoginActivity; with need_login 0 or -1 the key is dispatched whatever the
        // account.
        if (1 == getNeedLogin && TextUtils.isEmpty(PreferenceHelper.getInstance(context).account)) {
            val intent = Intent(context, LoginActivity::class.java)
            context?.startActivity(intent)
        } else when (getFuncKey) {
            "sysurl" -> {
                // Opens getUrl through IntentHelper's system web view call rather than the in-app
                // CommonWebViewActivity used by the webview key.
                IntentHelper.openSystemWebView(context, getUrl)
            }
            "sys_dial_tel" -> {
                // Hands the mobile argument to IntentHelper.systemCall; it is empty if func_arg
                // carried no mobile.
                IntentHelper.systemCall(context, getMobile)
            }
            "webview" -> {
                // Passes the title, url, referer and user agent from the current click as string
                // extras. Each one is an empty string rather than absent when func_arg lacked it.
                val intent = Intent(context, CommonWebViewActivity::class.java)
                intent.putExtra("title", getTitle)
                intent.putExtra("url", getUrl)
                intent.putExtra("referer", getReferer)
                intent.putExtra("user_agent", getUserAgent)
                context?.startActivity(intent)
            }
            "privilege_view" -> {//首页遇特惠
                val intent = Intent(context, PrivilegeActivity::class.java)
                intent.putExtra("title", getTitle)
                // showBack "show" is a string flag for the opened screen; the same extra is also
                // sent to NearShopActivity and ScoreShopActivity.
                intent.putExtra("showBack", "show")
                context?.startActivity(intent)
            }
            "im_myinfo_view" -> {
                when {
                    // IM access depends on two stored values: the IM switch from
                    // StringHelper.getImOpen and the login token. Switch "1" with a token opens
                    // the screen, and switch "1" without a token shows a toast and opens login.
                    // Any other switch value shows the IM-disabled toast, whether or not a token
                    // exists.
                    StringHelper.getImOpen(context) == "1" && !TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        val intent = Intent(context, RongCloudMineActivity::class.java)
                        context?.startActivity(intent)
                    }
                    StringHelper.getImOpen(context) == "1" && TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        ToastHelper.shortToast(context, "请先登录")
                        val intent = Intent(context, LoginActivity::class.java)
                        context?.startActivity(intent)
                    }
                    StringHelper.getImOpen(context) == "0" && !TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        ToastHelper.shortToast(context, "后台未打开IM功能")
                    }
                    else -> {
                        ToastHelper.shortToast(context, "后台未打开IM功能")
                    }
                }
            }
            "tbk_tag" -> {
                //按标签搜索
                val intent = Intent(context, TaoShopSearchResultActivity::class.java)
                intent.putExtra("tag", getTag)
                // Sends showTabLayout as "hide"; tbk_search and tbk_tmall_view open the same
                // result screen without this extra.
                intent.putExtra("showTabLayout", "hide")
                context?.startActivity(intent)
            }
            "tbk_class" -> {
                //商品分类
                val intent = Intent(context, TaoShopCommodityListActivity::class.java)
                intent.putExtra("title", getTitle)
                // The class id goes out under the key "cid" here, while ralvevio_class sends it as
                // "class_id".
                intent.putExtra("cid", getClassId)
                context?.startActivity(intent)
            }
            "shop_apply_view" -> {
                val intent = Intent(context, MerchantEntryActivity::class.java)
                context?.startActivity(intent)
            }
            "oil_view" -> {
                val intent = Intent(context, OilActivity::class.java)
                context?.startActivity(intent)
            }
            "personal_setting_view" -> {
                val intent = Intent(context, SetActivity::class.java)
                context?.startActivity(intent)
            }
            "my_collection_view" -> {
                val intent = Intent(context, MyCollectionActivity::class.java)
                context?.startActivity(intent)
            }
            "feedback_view" -> {//意见反馈
                val intent = Intent(context, FeedBackActivity::class.java)
                context?.startActivity(intent)
            }
            "exchange_score_rec" -> {//淘口令转换积分记录
                val intent = Intent(context, UploadVoucherActivity::class.java)
                context?.startActivity(intent)
            }
            "reg_agreement_view" -> {//用户协议
                // Builds the page address by appending a fixed path to the home_url string
                // resource. The three branches below do the same with other paths, and all of them
                // use getTitle as the title.
                TaoShopHelper.openWebView(context, getTitle, "${context?.getString(R.string.home_url)}appview/useragreement")
            }
            "privacy_agreement_view" -> {//隐私协议
                TaoShopHelper.openWebView(context, getTitle, "${context?.getString(R.string.home_url)}appview/privacyagreement")
            }
            "aboutme_view" -> {//关于我们
                TaoShopHelper.openWebView(context, getTitle, "${context?.getString(R.string.home_url)}appview/aboutme")
            }
            "help_view" -> {//帮助中心
                TaoShopHelper.openWebView(context, getTitle, "${context?.getString(R.string.home_url)}appview/help")
            }
            "personal_view" -> {//个人信息
                val intent = Intent(context, PersonalCenterActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_collection_view" -> {
                //淘宝--我的收藏
                val intent = Intent(context, MyCollectionActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_search_view" -> {
                //淘宝--搜索
                val intent = Intent(context, TaoShopSearchActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_search" -> {
                //淘宝--搜索结果
                val intent = Intent(context, TaoShopSearchResultActivity::class.java)
                // Sends the q argument as keyWord together with item_type; both are empty strings
                // when func_arg lacked them.
                intent.putExtra("keyWord", getKeyWord)
                intent.putExtra("item_type", getItemType)
                context?.startActivity(intent)
            }
            "tbk_brand_view" -> {
                //首页->品牌选品
                val intent = Intent(context, BrandSelectionActivity::class.java)
                context?.startActivity(intent)
            }
            "card_payment_view" -> {
                //充值中心
                val intent = Intent(context, RechargeCenterActivity::class.java)
                context?.startActivity(intent)
            }
            "signday_v1" -> {
                //签到
                requestSignIn(context)
            }

            /**
             * IM
             */

            "im_contact_view" -> {
                //通讯录列表
                RongCloudHelper.requestApplyFriendList(context)
                // RongCloudHelper.requestApplyFriendList is called just above, before this check,
                // so it runs whatever the IM switch and token. The branches then follow the same
                // rule as im_myinfo_view.
                when {
                    StringHelper.getImOpen(context) == "1" && !TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        val intent = Intent(context, RongCloudContactsListActivity::class.java)
                        context?.startActivity(intent)
                    }
                    StringHelper.getImOpen(context) == "1" && TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        ToastHelper.shortToast(context, "请先登录")
                        val intent = Intent(context, LoginActivity::class.java)
                        context?.startActivity(intent)
                    }
                    StringHelper.getImOpen(context) == "0" && !TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        ToastHelper.shortToast(context, "后台未打开IM功能")
                    }
                    else -> {
                        ToastHelper.shortToast(context, "后台未打开IM功能")
                    }
                }
            }
            "im_chat_view" -> {
                //会话对话
                when {
                    // Same switch-and-token rule as im_myinfo_view, opening the conversation list
                    // when both allow it.
                    StringHelper.getImOpen(context) == "1" && !TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        val intent = Intent(context, RongCloudConversationListActivity::class.java)
                        context?.startActivity(intent)
                    }
                    StringHelper.getImOpen(context) == "1" && TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        ToastHelper.shortToast(context, "请先登录")
                        val intent = Intent(context, LoginActivity::class.java)
                        context?.startActivity(intent)
                    }
                    StringHelper.getImOpen(context) == "0" && !TextUtils.isEmpty(StringHelper.getToken(context)) -> {
                        ToastHelper.shortToast(context, "后台未打开IM功能")
                    }
                    else -> {
                        ToastHelper.shortToast(context, "后台未打开IM功能")
                    }
                }
            }

            /**
             * 商家
             */
            "aroundshop_view" -> {//附近商家
                val intent = Intent(context, NearShopActivity::class.java)
                // Opens NearShopActivity with the click's title and the showBack flag set to
                // "show".
                intent.putExtra("title", getTitle)
                intent.putExtra("showBack", "show")
                context?.startActivity(intent)
            }
            "aroundshop_class" -> {//附近商家-分类列表
                val intent = Intent(context, NearShopMerchantListActivity::class.java)
                intent.putExtra("title", getTitle)
                // Sends the class id under "cid", the same key tbk_class uses.
                intent.putExtra("cid", getClassId)
                context?.startActivity(intent)
            }
            "aroundshop_item_view" -> {//商家列表
                val intent = Intent(context, NearShopTwoActivity::class.java)
                context?.startActivity(intent)
            }
            "aroundshop_detail" -> {//商家详情
                val intent = Intent(context, NearShopMerchantDetailsActivity::class.java)
                intent.putExtra("title", getTitle)
                // Merchant detail and on-site payment both send the shop id under "shop_id", while
                // aroundshop_diy_view below sends it under "shopId".
                intent.putExtra("shop_id", getShopId)
                context?.startActivity(intent)
            }
            "aroundshop_good_detail" -> {//商品详情
                val intent = Intent(context, NearShopCommodityDetailActivity::class.java)
                // The item id comes from func_arg.item_id through getFuncArg; tbk_detail sends the
                // same key to TaoShopCommodityDetailActivity.
                intent.putExtra("item_id", getItemId)
                context?.startActivity(intent)
            }
            "aroundshop_diy_view" -> {//DIY
                val intent = Intent(context, DiyNearShopActivity::class.java)
                // The key here is spelled "shopId", unlike "shop_id" used by aroundshop_detail and
                // aroundshop_onpay_view.
                intent.putExtra("shopId", getShopId)
                context?.startActivity(intent)
            }
            "shop_order_view" -> {//商家-订单列表
                val intent = Intent(context, NearShopOrderActivity::class.java)
                context?.startActivity(intent)
            }
            "aroundshop_coupon_view" -> {//商家-优惠券列表
            }
            "aroundshop_onpay_view" -> {//商家-当面付
                val intent = Intent(context, StorePayActivity::class.java)
                intent.putExtra("shop_id", getShopId)
                context?.startActivity(intent)
            }
            "aroundshop_dynamic_view" -> {//商家-动态
            }


            /**
             * 淘宝好店
             */
            "tbk_dtk_9k9_view" -> {//9块9包邮
                val intent = Intent(context, FreePostageActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_dtk_daysales_view" -> {//聚超值
                val intent = Intent(context, DayHalfActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_dtk_top_view" -> {//每日好券
                val intent = Intent(context, RankActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_dtk_brand_view" -> {//品牌馆
                val intent = Intent(context, BrandActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_jd_view" -> {//京东
                val intent = Intent(context, PinJingSuActivity::class.java)
                // tbk_jd_view, tbk_pdd_view and tbk_suning_view share PinJingSuActivity and differ
                // only in commodityType: "jd", "pdd" or "sn".
                intent.putExtra("commodityType", "jd")
                context?.startActivity(intent)
            }
            "tbk_pdd_view" -> {//拼多多
                val intent = Intent(context, PinJingSuActivity::class.java)
                intent.putExtra("commodityType", "pdd")
                context?.startActivity(intent)
            }
            "tbk_suning_view" -> { //苏宁易购
                val intent = Intent(context, PinJingSuActivity::class.java)
                intent.putExtra("commodityType", "sn")
                context?.startActivity(intent)
            }
            "tbk_tmall_view" -> { //天猫
                val intent = Intent(context, TaoShopSearchResultActivity::class.java)
                // tbk_tmall_view and tbk_taobao_view launch the same screen with the same cid
                // extra, so the opened screen cannot tell which of the two keys was clicked.
                intent.putExtra("cid", getClassId)
                context?.startActivity(intent)
            }
            "tbk_taobao_view" -> { //淘宝
                val intent = Intent(context, TaoShopSearchResultActivity::class.java)
                intent.putExtra("cid", getClassId)
                context?.startActivity(intent)
            }
            "tbk_exchangelog_view" -> {//积分-兑换记录
                val intent = Intent(context, CollectCouponsActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_view" -> {//淘宝好店
                val intent = Intent(context, TaoShopActivity::class.java)
                context?.startActivity(intent)
            }
            "duomai_view" -> {//首页-返利商城
                val intent = Intent(context, RebateMallActivity::class.java)
                context?.startActivity(intent)
            }

            "diy_view" -> {
                val intent = Intent(context, DiyActivity::class.java)
                // Passes the diy_id argument under "id", together with the click's title.
                intent.putExtra("title", getTitle)
                intent.putExtra("id", getDiyId)
                context?.startActivity(intent)
            }
            "tbk_detail" -> {
                val intent = Intent(context, TaoShopCommodityDetailActivity::class.java)
                intent.putExtra("item_id", getItemId)
                context?.startActivity(intent)
            }

            /**
             * 积分
             */
            "ralvevio_view" -> {
                val intent = Intent(context, ScoreShopActivity::class.java)
                // Opens ScoreShopActivity with showBack set to "show" and no other extras.
                intent.putExtra("showBack", "show")
                context?.startActivity(intent)
            }
            "ralvevio_order_view" -> {//积分订单
                val intent = Intent(context, PointShopOrderActivity::class.java)
                context?.startActivity(intent)
            }
            "ralvevio_detail" -> {//积分商品详情
                val intent = Intent(context, PointShopCommodityDetailActivity::class.java)
                // Item details in this group get both the title and item_id, while tbk_detail
                // sends item_id only.
                intent.putExtra("title", getTitle)
                intent.putExtra("item_id", getItemId)
                context?.startActivity(intent)
            }
            "ralvevio_class" -> {//积分分类
                val intent = Intent(context, PointShopCommodityListActivity::class.java)
                intent.putExtra("title", getTitle)
                // The class id is sent as "class_id" here, not as "cid" as in tbk_class and
                // aroundshop_class.
                intent.putExtra("class_id", getClassId)
                context?.startActivity(intent)
            }

            /**
             * 个人中心
             */
            "business_school_view" -> {//商学院
            }
            "my_score" -> {//我的积分
                val intent = Intent(context, MyPointActivity::class.java)
                context?.startActivity(intent)
            }
            "shop_collection_view" -> {//商家收藏夹
                val intent = Intent(context, MyCollectionActivity::class.java)
                context?.startActivity(intent)
            }
            "tb_shopcart_view" -> {//淘宝购物车
                // Hands a fixed tbopen scheme address to TaoShopHelper.openTaoBaoApp with the
                // click's title. tb_orderlist_view does the same with an empty title and a
                // different fixed address.
                TaoShopHelper.openTaoBaoApp(context, getTitle, "tbopen://h5.m.taobao.com/mlapp/cart.html")
            }
            "tb_orderlist_view" -> {//淘宝订单
                TaoShopHelper.openTaoBaoApp(context, "", "tbopen://h5.m.taobao.com/mlapp/olist.html")
            }
            "myteam_view" -> {//我的团队
                val intent = Intent(context, NewMyTeamActivity::class.java)
                context?.startActivity(intent)
            }
            "talent_view" -> {
            }
            "usershare_view" -> { //分享赚钱
                // usershare_view and usershare_poster_view open the same RecommendMerchantActivity
                // with no extras.
                val intent = Intent(context, RecommendMerchantActivity::class.java)
                context?.startActivity(intent)
            }
            "usershare_poster_view" -> { //分海报
                val intent = Intent(context, RecommendMerchantActivity::class.java)
                context?.startActivity(intent)

            }
            "dial_view" -> {//便民服务
                val intent = Intent(context, TelePhoneActivity::class.java)
                context?.startActivity(intent)
            }
            "charging_pile_view" -> {
                val intent = Intent(context, FastElectricActivity::class.java)
                context?.startActivity(intent)
            }
            "open_user_up_view" -> {//升级合伙人
                val intent = Intent(context, NewMemberActivity::class.java)
                context?.startActivity(intent)
            }
            "tbk_order_view" -> {//淘宝订单
                val intent = Intent(context, TaoShopOrderActivity::class.java)
                context?.startActivity(intent)
            }
            "withdrawal_view" -> {//提现
                val intent = Intent(context, WithdrawalActivity::class.java)
                context?.startActivity(intent)
            }
            "aroundshop_myad_view" -> {//我的广告
                val intent = Intent(context, NearShopMerchantAdActivity::class.java)
                context?.startActivity(intent)
            }
            "aroundshop_mycoupon_view" -> {//我的优惠券
                val intent = Intent(context, NearShopMerchantCouponActivity::class.java)
                context?.startActivity(intent)
            }
            "open_member_view" -> {//开通会员
                val intent = Intent(context, OpenPrivilegeActivity::class.java)
                context?.startActivity(intent)
            }
            "shipping_address_view" -> {//收货地址
                val intent = Intent(context, AddressListActivity::class.java)
                context?.startActivity(intent)
            }
            "message_view" -> {//消息
                val intent = Intent(context, MessageActivity::class.java)
                context?.startActivity(intent)
            }
            "gas_card_view" -> {//我的加油卡
                val intent = Intent(context, OilCardRechargeActivity::class.java)
                context?.startActivity(intent)
            }
            "setting_view" -> {//设置
                val intent = Intent(context, SetActivity::class.java)
                context?.startActivity(intent)
            }
            "tiktok_view" -> {//抖音
                val intent = Intent(context, TikTokActivity::class.java)
                context?.startActivity(intent)
            }
            "wx_app_view" -> {
                // Passes this app's own WeChat app id from the wx_appid string resource, then the
                // target applet's appid and path from func_arg. Those last two are empty strings
                // if the bean lacked them.
                WeChatHelper.openWeChatApplets(context, context?.getString(R.string.wx_appid), getWeChatAppletsAppId, getWeChatAppletsPath)
            }
            "tel_charges_view" -> {
                val intent = Intent(context, PhoneBillRechargeActivity::class.java)
                context?.startActivity(intent)
            }
            "sys_scan_qr_callback" -> {//扫一扫
                val intent = Intent(context, ScanCodeActivity::class.java)
                // opType comes from func_arg.optype and is the only extra the scan screen
                // receives.
                intent.putExtra("opType", getOpType)
                context?.startActivity(intent)
            }
        }


        // Runs after every click, including the login redirect and unmatched keys, so the log
        // shows the values actually stored for this call. getTag and getOpType are not included.
        LogHelper.i("data===", "===click===position=$position,name=${getTitle},func_key=${getFuncKey},need_login=$getNeedLogin,url=$getUrl,referer=$getReferer,userAgent=$getUserAgent,item_id=$getItemId,class_id=$getClassId,q=$getKeyWord,item_type=$getItemType,diy_id=$getDiyId,mobile=$getMobile,shop_id=$getShopId,appid=$getWeChatAppletsAppId,path=$getWeChatAppletsPath")
    }

    /**
     * Copies each optional FuncArgBean field into its shared var. It writes an empty string first,
     * so a missing field or a null bean leaves "" rather than the previous click's value. Because
     * every read uses ?., a null bean behaves like one with every field null.
     */
    private fun getFuncArg(bean: FuncArgBean?) {
        // Each pair of statements follows the same reset-then-copy order. Copying only non-null
        // values keeps every field a non-null String.
        getItemId = ""
        if (null != bean?.item_id) {
            getItemId = bean.item_id
        }

        getClassId = ""
        if (null != bean?.class_id) {
            getClassId = bean.class_id
        }

        getReferer = ""
        if (null != bean?.referer) {
            getReferer = bean.referer
        }

        getUrl = ""
        if (null != bean?.url) {
            getUrl = bean.url
        }

        getUserAgent = ""
        if (null != bean?.user_agent) {
            getUserAgent = bean.user_agent
        }

        getKeyWord = ""
        if (null != bean?.q) {
            getKeyWord = bean.q
        }

        getItemType = ""
        if (null != bean?.item_type) {
            getItemType = bean.item_type
        }

        getDiyId = ""
        if (null != bean?.diy_id) {
            getDiyId = bean.diy_id
        }

        getTag = ""
        if (null != bean?.tag) {
            getTag = bean.tag
        }

        getMobile = ""
        if (null != bean?.mobile) {
            getMobile = bean.mobile
        }

        getShopId = ""
        if (null != bean?.shop_id) {
            getShopId = bean.shop_id
        }

        getWeChatAppletsAppId = ""
        if (null != bean?.appid) {
            getWeChatAppletsAppId = bean.appid
        }

        getWeChatAppletsPath = ""
        if (null != bean?.path) {
            getWeChatAppletsPath = bean.path
        }

        getOpType = ""
        if (null != bean?.optype) {
            getOpType = bean.optype
        }
    }

    /**
     * 签到
     */
    private fun requestSignIn(context: Context?) {
        // Shows a progress dialog with an empty message before posting; nothing in this method
        // dismisses it.
        ProgressDialogHelper.showProgressDialog(context, "")
        // The sign-in request carries no parameters; the map is posted empty.
        val map = HashMap<String, Any>()
        // Posts to the home_url resource plus the sign-in path, has the response parsed as
        // SignInBean and hands it to a SignInResultListener built with the same context.
        HttpHelper.post(context, "${context?.getString(R.string.home_url)}api/user/signin", map, SignInBean::class.java, SignInResultListener(context))
    }
}
