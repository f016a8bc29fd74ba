/*
 * Runs a WeChat login request and returns its result to the caller. weChatBind stores the callback
 * in a static field and sends a SendAuth request. WeChat later opens this activity, and onCreate
 * passes the intent to the SDK, which calls onResp. For a login response, onResp shows a toast and
 * calls the callback with status 1 and the auth code on success, 2 on denial or 3 on cancel; share
 * responses only get a toast. weChatBind must run before a login response arrives, because onResp
 * calls the stored callback without a null check.
 */
package com.rm2020.sssc.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pay.utils.WeChatCallback;
import com.rm2020.sssc.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.LogHelper;
import com.utils.ToastHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  /**
   * Set by weChatBind and read by onResp, which clears it after any login response, so only one
   * pending login can be tracked at a time.
   */
  public static WeChatCallback weChatCallback;

  @Override protected void onCreate(Bundle savedInstanceState) {
    IWXAPI api = WXAPIFactory.createWXAPI(WXEntryActivity.this, getString(R.string.wx_appid), true);
    // The SDK reads the result from the launching intent and dispatches it to onReq or onResp on
    // this handler.
    api.handleIntent(getIntent(), this);
    super.onCreate(savedInstanceState);
  }

  @Override public void onReq(BaseReq req) {
    LogHelper.INSTANCE.i("data===", "===onReq===" + "req:" + req);
  }

  @Override public void onResp(BaseResp resp) {
    // Any other error code skips every case, so the callback is not invoked, but the activity
    // still clears a login callback and finishes.
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        if (resp instanceof SendAuth.Resp) {
          ToastHelper.INSTANCE.shortToast(this, "拒绝授权");
          weChatCallback.back(2, "拒绝授权");
        } else if (resp instanceof SendMessageToWX.Resp) {
          ToastHelper.INSTANCE.shortToast(this, "分享拒绝");
        }
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        if (resp instanceof SendAuth.Resp) {
          ToastHelper.INSTANCE.shortToast(this, "授权取消");
          weChatCallback.back(3, "授权取消");
        } else if (resp instanceof SendMessageToWX.Resp) {
          ToastHelper.INSTANCE.shortToast(this, "分享取消");
        }
        break;
      case BaseResp.ErrCode.ERR_OK:
        if (resp instanceof SendAuth.Resp) {
          try {
            ToastHelper.INSTANCE.shortToast(this, "授权成功");
            String code = ((SendAuth.Resp) resp).code;
            LogHelper.INSTANCE.i("data===", "===onResp===" + "code=" + code);
            weChatCallback.back(1, code);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          //分享
        } else if (resp instanceof SendMessageToWX.Resp) {
          ToastHelper.INSTANCE.shortToast(this, "分享成功");
        }
        break;
    }
    if (resp instanceof SendAuth.Resp) {
      weChatCallback = null; // answered: the caller's screen is let go
    }
    finish();
  }

  public static void weChatBind(Context context, String wxAppId, WeChatCallback callback) {
    weChatCallback = callback;
    IWXAPI iwxapi =
        WXAPIFactory.createWXAPI(context, wxAppId, true); // 第二个参数是指应用在微信开放平台上的AppId，第三个参数为是否校验签名
    iwxapi.registerApp(wxAppId);
    final SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "diandi_wx_login";
    iwxapi.sendReq(req);
  }
}
