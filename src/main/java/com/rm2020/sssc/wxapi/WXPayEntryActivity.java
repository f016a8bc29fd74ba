/*
 * Starts a WeChat Pay request and shows its outcome on a dialog-style screen. weChatPay stores the
 * callback in a static field, copies the order fields from the bean into a PayReq and sends it.
 * WeChat then opens this activity, and onCreate or onNewIntent passes the intent to the SDK so
 * that onResp runs. onResp handles only pay responses: it forwards the raw error code and a
 * message to the callback and writes the message into the layout's message view.
 */
package com.rm2020.sssc.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pay.bean.CommonWeChatPaybean;
import com.pay.utils.WeChatCallback;
import com.rm2020.sssc.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.LogHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  public static WeChatCallback weChatCallback;
  private IWXAPI mIWXAPI;
  private TextView tvMsg;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.alert_dialog);
    TextView title = findViewById(R.id.title);
    title.setText("支付结果");
    tvMsg = findViewById(R.id.alert_message);

    mIWXAPI = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));
    mIWXAPI.handleIntent(getIntent(), this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Calling setIntent keeps getIntent() pointing at the newest result when the activity is
    // reused instead of recreated.
    setIntent(intent);
    mIWXAPI.handleIntent(intent, this);
  }

  public void ok(View view) {
    finish();
  }

  @Override public void onReq(BaseReq req) {
  }

  @Override public void onResp(BaseResp resp) {
    LogHelper.INSTANCE.i("data===", "===resp.errCode===" + resp.errCode);
    // Responses of any other type are ignored, which leaves the message view unchanged.
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      String msg;
      int errCode = resp.errCode;
      // Example: errCode 0 sends (0, success text), and -2 sends (-2, cancel text). A code such as
      // -1 sends the generic failure text with ":=-1" appended, while the screen shows the generic
      // text without the code.
      if (errCode == 0) {//支付成功
        msg = "支付成功。";
        weChatCallback.back(resp.errCode, msg);
      } else if (resp.errCode == -2) {//用户中途取消
        msg = "支付失败：您取消了当前支付。";
        weChatCallback.back(resp.errCode, msg);
      } else {//其他错误
        msg = "支付失败：其他异常。";
        weChatCallback.back(resp.errCode, "支付失败：其他异常。errCode:=" + resp.errCode);
      }
      tvMsg.setText(msg);
    }
  }

  public static void weChatPay(Context context, String wxAppId,
      CommonWeChatPaybean commonWeChatPaybean, WeChatCallback callback) {

    weChatCallback = callback;
    IWXAPI iwxapi =
        WXAPIFactory.createWXAPI(context, wxAppId, true); // 第二个参数是指应用在微信开放平台上的AppId，第三个参数为是否校验签名
    iwxapi.registerApp(wxAppId);
    final PayReq req = new PayReq();
    req.appId = commonWeChatPaybean.appId;
    req.partnerId = commonWeChatPaybean.partnerId;
    req.prepayId = commonWeChatPaybean.prepayId;
    req.packageValue = commonWeChatPaybean.packageValue;
    req.nonceStr = commonWeChatPaybean.nonceStr;
    req.timeStamp = commonWeChatPaybean.timeStamp;
    req.sign = commonWeChatPaybean.sign;
    iwxapi.sendReq(req);
  }
}
