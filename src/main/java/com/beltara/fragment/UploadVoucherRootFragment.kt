/*
 * A fragment screen that collects a payment voucher. Tapping the image slot checks permissions and
 * opens a Matisse picker limited to one item, with camera capture allowed. The result comes back
 * through onActivityResult and myActivityResult. The picked image is shrunk, re-encoded as a JPEG
 * in the cache directory and sent to the server as a signed multipart upload. The returned URL is
 * stored in imageUrl and shown in the slot. The confirm button reads the amount and remark fields
 * and posts them with whatever imageUrl holds at that moment, so an empty string is sent when no
 * upload has succeeded yet.
 */
package com.beltara.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.base.bean.CommonUploadBean
import com.base.fragment.BaseFragment
import com.google.gson.Gson
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.http.MD5Helper
import com.calnevel.activity.ScoreRechargeOrderActivity
import com.utils.ColorHelper
import com.utils.ConfigureHelper
import com.utils.DeviceHelper
import com.utils.FileUtils
import com.utils.GifSizeFilter
import com.utils.GlideHelper
import com.utils.GlobalData
import com.utils.LogHelper
import com.utils.MyGlideEngine
import com.utils.NetWorkHelper
import com.utils.PermissionsCallBackHelper
import com.utils.PermissionsHelper
import com.utils.PhoneScreenHelper
import com.utils.PreferenceHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.Objects

import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * The showBack argument decides two things: whether the back arrow is visible, and whether the
 * hosting activity finishes after back is tapped or the voucher is submitted.
 */
@Suppress("DEPRECATION")
class UploadVoucherRootFragment: BaseFragment() {
    companion object {
        /**
         * Holds the most recently initialized instance, assigned in initView. Because it is
         * lateinit, reading it before any instance has reached initView throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mFragment: UploadVoucherRootFragment
        //向外提供一个static方法,来获取Fragment
        fun newInstance(showBack: String, title: String): UploadVoucherRootFragment{
            // Both values go into the arguments bundle, which survives fragment re-creation; the
            // lazy properties below read them back.
            val fragment = UploadVoucherRootFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("showBack", showBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only the exact string "show" enables back navigation and finishing. A missing argument falls
     * back to "show", so back is enabled by default.
     */
    private val showBack by lazy { arguments.getString("showBack") ?: "show" }
    private val title by lazy { arguments.getString("title") ?: "上传凭证" }
    /**
     * Filled from the picker result on each selection; only index 0 is used because maxSelectable
     * is 1.
     */
    private val mPaths = mutableListOf<String>()
    /**
     * Stays empty until an upload returns errcode 200. After that, later successful uploads
     * overwrite it.
     */
    private var imageUrl = ""

    override fun getLayout(): Int {
        return R.layout.activity_upload_voucher
    }

    override fun initView() {
        UploadVoucherRootFragment.mFragment = this
        setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(),R.color.white))
        // Only made visible here; its label is set later in initData.
        view!!.findViewById<TextView>(R.id.rightText)?.visibility = View.VISIBLE
    }

    override fun setListener() {
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When showBack is not "show" the back layout is GONE anyway, so this check only
                // guards a click that cannot normally happen.
                if("show" == showBack){
                    mBaseActivity().finish()
                }
            }
        })
        view!!.findViewById<LinearLayout>(R.id.rightLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mBaseActivity(), ScoreRechargeOrderActivity::class.java)
                startActivity(intent)
            }
        })
        view!!.findViewById<ImageView>(R.id.imageView)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                chooseImage()
            }
        })
        view!!.findViewById<TextView>(R.id.confirmBtn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The amount field must not be empty; its hint text doubles as the toast message.
                if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.inputMobileView)?.text)) {
                    ToastHelper.shortToast(mBaseActivity(), view!!.findViewById<EditText>(R.id.inputMobileView)?.hint)
                } else {
                    // The remark may be empty, and imageUrl may still be an empty string.
                    requestRec("${view!!.findViewById<EditText>(R.id.inputMobileView)?.text}","${view!!.findViewById<EditText>(R.id.inputMarkView)?.text}", imageUrl)

                }
            }
        })
    }

    override fun initData() {
        if("show" == showBack){
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        }else{
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.centerText)?.text = title
        view!!.findViewById<TextView>(R.id.rightText)?.text = "充值订单"
        // Placeholder shown until an upload succeeds and replaces it with the server URL.
        GlideHelper.loadImage(mBaseActivity(), view!!.findViewById<ImageView>(R.id.imageView), R.mipmap.add_image_default)
    }

    private fun chooseImage(){
        // The picker opens only when all three permissions are granted. Otherwise the user is told
        // and sent to the settings screen.
        PermissionsHelper.getPermissions(mBaseActivity(), object : PermissionsCallBackHelper(){
            override fun back(isAll: Boolean) {
                if(isAll){
                    // Request code 1 must match the check in myActivityResult. The capture
                    // authority is the package name plus ".FileProvider". The size argument 5 *
                    // 1024 * 1024 equals 5,242,880 bytes.
                    Matisse.from(this@UploadVoucherRootFragment)
                        .choose(MimeType.ofAll(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(CaptureStrategy(true, "${GlobalData.getInstance().appInfoUtil.packageName}.FileProvider"))
                        .maxSelectable(1)
                        .addFilter(GifSizeFilter(320, 320, 5 * 1024 * 1024))
                        .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(MyGlideEngine())
                        .forResult(1)
                }else{
                    ToastHelper.shortToast(mBaseActivity(), "请打开权限后再使用")
                    PermissionsHelper.gotoPermissionSettings(mBaseActivity())
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Public so a host can forward results to it. Any other request code, or a cancelled picker,
     * is ignored.
     */
    fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                // Cleared first so a path from an earlier pick can never become index 0.
                mPaths.clear()
                mPaths.addAll(Matisse.obtainPathResult(data))
                // An empty result throws here, and the outer catch swallows it, so no upload
                // starts.
                val path = mPaths[0]
                val smallBitmap = FileUtils.getSmallBitmap(path, 200, 200)
                // Example: picking /storage/DCIM/a.jpg writes cacheDir/upload_a.jpg. Picking
                // another file with the same name overwrites it.
                val file = File(mBaseActivity().cacheDir, "upload_" + File(path).name)
                try {
                    val bos = BufferedOutputStream(FileOutputStream(file))
                    // Re-encodes at JPEG quality 70 after scaling with a 200 by 200 request to
                    // shrink the upload.
                    smallBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos)
                    bos.flush()
                    bos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                requestUploadFile(file.path)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Forwards to myActivityResult so results delivered to the fragment itself are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        myActivityResult(requestCode, resultCode, data)
    }

    private fun requestUploadFile(filePaths: String){
        LogHelper.i("data===", "filePaths===$filePaths")
        // The dialog is dismissed in onFinished, which xUtils calls after success, error or
        // cancel.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(),"")
        val params = RequestParams(getString(R.string.home_url) + "api/common/upload")//设置请求参数
        params.isMultipart = true// 有上传文件时需要设置此参数
        val appId = ConfigureHelper.getAppId(mBaseActivity())
        val appKey = ConfigureHelper.getAppKey(mBaseActivity())
        // Mirrors the body fields except sign and file; the signature is computed over this map.
        // Any field added to the body must also be added here with the same value.
        val map = HashMap<String, String>()
        // Seconds since the epoch, for example 12345678 ms becomes "12345".
        val timeline = "${System.currentTimeMillis() / 1000}"
        // requireNonNull throws NullPointerException on a null appId, aborting before any request
        // is sent.
        map["appid"] = Objects.requireNonNull(appId)!!
        map["timeline"] = timeline
        map["token"] = PreferenceHelper.getInstance(mBaseActivity()).token
        map["os"] = "0"
        map["device"] = Objects.requireNonNull(DeviceHelper.getModel())
        // Formatted as "width,height", for example "1080,1920".
        map["screen"] = "${PhoneScreenHelper.getScreenWidth(mBaseActivity())},${PhoneScreenHelper.getScreenHeight(mBaseActivity())}"
        map["network"] = Objects.requireNonNull(NetWorkHelper.getNetworkType(mBaseActivity()))
        params.addBodyParameter("appid", Objects.requireNonNull(appId))
        params.addBodyParameter("timeline", timeline)
        params.addBodyParameter("token", PreferenceHelper.getInstance(mBaseActivity()).token)
        params.addBodyParameter("os", "0")
        params.addBodyParameter("device", Objects.requireNonNull(DeviceHelper.getModel()))
        params.addBodyParameter("screen", "${PhoneScreenHelper.getScreenWidth(mBaseActivity())},${PhoneScreenHelper.getScreenHeight(mBaseActivity())}")
        params.addBodyParameter("network", Objects.requireNonNull(NetWorkHelper.getNetworkType(mBaseActivity())))
        // The sign comes from appKey and the map; appKey itself is never sent.
        params.addBodyParameter("sign", MD5Helper.getSign(appKey, map))
        params.addBodyParameter("file", File(filePaths)) //加入文件
        x.http().post(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String) {
                LogHelper.i("data===", "===onSuccess===$result")
                try {
                    // Only errcode 200 counts as success. A null bean is ignored without feedback.
                    val beanResult = Gson().fromJson(result, CommonUploadBean::class.java)
                    if(null != beanResult){
                        if(200 == beanResult.errcode){
                            // This shared field is what the confirm button later submits.
                            imageUrl = beanResult.data.img_url
                            LogHelper.i("data===", "===getImageUrl===$imageUrl")
                            GlideHelper.loadImage(mBaseActivity(),
                                view!!.findViewById<ImageView>(R.id.imageView), imageUrl)
                        }else{
                            ToastHelper.shortToast(mBaseActivity(), beanResult.errmsg)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                LogHelper.i("data===", "===onError===$ex")
                // Network failure is reported to the user; imageUrl keeps its previous value.
                ToastHelper.shortToast(mBaseActivity(), "图片上传失败")
            }

            override fun onCancelled(cex: Callback.CancelledException) {
                LogHelper.i("data===", "===onCancelled===$cex")
            }

            override fun onFinished() {
                LogHelper.i("data===", "onFinished===")
                ProgressDialogHelper.cancelProgressDialog()
            }
        })
    }

    /**
     * price comes from the field with id inputMobileView.
     */
    private fun requestRec(price: String, mark: String, image: String){
        ProgressDialogHelper.showProgressDialog(mBaseActivity(),"")
        val params = HashMap<String, String>()
        params["price"] = price
        params["image"] = image
        params["mark"] = mark
        HttpHelper.post(mBaseActivity(), "${getString(R.string.home_url)}api/member/rec", params, CommonEmptyBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val httpResult = model as HttpResult<*>
                // The dialog closes and the server message is shown for every result, successful
                // or not.
                ProgressDialogHelper.cancelProgressDialog()
                ToastHelper.shortToast(mBaseActivity(), httpResult.getErrmsg())
                // Finishes only on success in back-enabled mode; embedded use keeps the screen
                // open.
                if(httpResult.getErrcode() == 200 && "show" == showBack){
                    mBaseActivity().finish()
                }
            }
        })
    }

}
