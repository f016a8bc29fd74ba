/*
 * Hosts a QR-code scanner screen and sends each decoded code to the server. initData reads the
 * optional intent extras "showBack", "title" and "opType", sets up the header, then makes sure
 * storage and camera permissions are held before setCapture embeds the scanning fragment. A
 * successful decode flows into requestScanQr, whose server message is shown in a one-button dialog
 * that closes the activity when confirmed. The opType read in initData is kept in a field and sent
 * with every scan, so it must be read before scanning starts.
 */
package com.altato.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.base.bean.CommonEmptyBean
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.utils.LogHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.view.CustomDialog

class ScanCodeActivity : BaseActivity() {
    companion object{
        /**
         * Points at the most recently created instance; it is assigned in initView.
         */
        lateinit var mActivity: ScanCodeActivity
    }
    /**
     * Holds the latest prompt dialog; each call to promptCommonDialog creates a new one and
     * replaces it.
     */
    private var promptCommonDialog: CustomDialog?=null
     /**
      * Any value other than "show" hides the back button.
      */
     private var getShowBack="show"
     private var getTitle="扫一扫"
     /**
      * Stays empty unless the intent carries a non-empty "opType"; it is sent as "optype" with
      * each scan.
      */
     private var getOpType=""


    override fun getLayoutResource(): Int {
        return R.layout.activity_scan_code
    }

    override fun initView() {
        mActivity=this
    }

     override fun setListener() {
        findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            finish()
        }
     }


    override fun initData() {
        // TextUtils.isEmpty is true for both null and "", so the !! below is reached only with a
        // non-empty extra and missing extras keep the field defaults.
        if(!TextUtils.isEmpty(intent.getStringExtra("showBack"))){
            getShowBack= intent.getStringExtra("showBack")!!
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("title"))){
            getTitle=intent.getStringExtra("title")!!
        }
        if("show"==getShowBack){
            findViewById<LinearLayout>(R.id.backLayout)?.visibility=View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.backLayout)?.visibility=View.GONE
        }
        findViewById<TextView>(R.id.centerText)?.text=getTitle
        if(!TextUtils.isEmpty(intent.getStringExtra("opType"))){
            getOpType=intent.getStringExtra("opType")!!
        }



        // When all three permissions are already held, the scanner starts at once without showing
        // a request.
        if (XXPermissions.isHasPermission(mBaseActivity(),Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)){
           //权限获取成功
            setCapture()
        }else{
            XXPermissions.with(mBaseActivity())
                // 申请多个权限
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                        // If only some permissions are granted, the scanner is not started from
                        // here.
                        if (all) {
                            //权限获取成功
                            setCapture()
                        }
                    }
                    // A denial shows a toast, opens the system permission settings and closes the
                    // screen, so the user must come back after granting.
                    override fun noPermission(denied: MutableList<String>, never: Boolean) {
                        ToastHelper.shortToast(mBaseActivity(),"请打开权限后再使用")
                        //跳转到权限设置页面
                        XXPermissions.gotoPermissionSettings(mBaseActivity())
                        finish()
                    }
                })
        }




    }

    /**
     * The fragment uses the custom camera layout, and its callback sends a decoded result to
     * requestScanQr or ends the screen if decoding fails.
     */
    private fun setCapture() {
        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment,R.layout.layout_scan_code_camera)
        captureFragment.setAnalyzeCallback(object : CodeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
               LogHelper.i("data===","===result==="+result)
                requestScanQr(getOpType,result)
            }

            override fun onAnalyzeFailed() {
                ToastHelper.shortToast(mBaseActivity(),"解析二维码失败")
                finish()
            }
        })
        loadRootFragment(R.id.fl_my_container, captureFragment)
    }

    /**
     * The server message is shown whatever the response code. For example, with no opType extra
     * and a scan of "ABC", the request body is optype="" and qrcode="ABC".
     */
    private fun requestScanQr(opType:String,qrCode:String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(),"")
        val params= HashMap<String, Any>()
        params["optype"] = opType
        params["qrcode"] = qrCode
        HttpHelper.post(mBaseActivity(),getString(R.string.home_url)+"api/app/scanqr",params,CommonEmptyBean::class.java,object :
            INetListener<IBaseModel> {
            override fun onResult(iBaseModel: IBaseModel?) {
                // The progress dialog opened above is dismissed before the result dialog is shown.
                val httpResult = iBaseModel as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                    promptCommonDialog(mBaseActivity(),httpResult.errmsg)
            }
        })
    }

    //提示弹窗
    private fun promptCommonDialog(context: Context,msg:String){
        // The dialog cannot be cancelled, so the confirm button is the only way to leave it.
        promptCommonDialog = CustomDialog(context, R.layout.dialog_prompt_common)
        promptCommonDialog?.setGravity(Gravity.CENTER)
        promptCommonDialog?.setCancelable(false)
        promptCommonDialog?.show()
        val topLine:View= promptCommonDialog?.getView(R.id.topLine) as View
        val cancelBtn:TextView = promptCommonDialog?.getView(R.id.cancelBtn) as TextView
        val centerLine:View= promptCommonDialog?.getView(R.id.centerLine) as View
        // Hiding the top line, the cancel button and the centre line leaves a single confirm
        // button.
        topLine.visibility=View.GONE
        cancelBtn.visibility=View.GONE
        centerLine.visibility=View.GONE
        val confirmBtn:TextView = promptCommonDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView
        confirmBtn.text="确定"
        promptCommonDialog?.setText(R.id.contentText, msg)
        promptCommonDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            promptCommonDialog?.dismiss()
        })
        // Confirming also finishes the activity, so each scan ends the screen once the user
        // acknowledges the message.
        promptCommonDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, View.OnClickListener {
            promptCommonDialog?.dismiss()
            finish()
        })
    }
}
