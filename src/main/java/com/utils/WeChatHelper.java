/*
 * Builds a WeChat SDK client for the given app id and sends a request that opens the release build
 * of a mini program at the given path.
 */
package com.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信: 拉起小程序
 */
public class WeChatHelper {

  public static void openWeChatApplets(Context context, String appId, String miniProgramUserName, String userPath) {
    // A new client is created on each call and is not kept.
    IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = miniProgramUserName; // 填小程序原始id
    // userPath is the page path opened inside the mini program.
    req.path = userPath;
    // 可选打开 开发版，体验版和正式版
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
    api.sendReq(req); // 拉起小程序
  }
}
