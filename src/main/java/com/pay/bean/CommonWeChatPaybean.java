/*
 * WeChat app-pay parameters. The SerializedName annotations map Gson JSON keys such as appid and
 * noncestr onto camel-case fields.
 */
package com.pay.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信 APP 支付参数
 */
public class CommonWeChatPaybean {
    @SerializedName("appid")
    public String appId = "";
    @SerializedName("partnerid")
    public String partnerId = "";
    @SerializedName("prepayid")
    public String prepayId = "";
    /**
     * package is a Java keyword, so this JSON key is stored in packageValue.
     */
    @SerializedName("package")
    public String packageValue = "";
    @SerializedName("noncestr")
    public String nonceStr = "";
    @SerializedName("timestamp")
    public String timeStamp = "";
    /**
     * This field has no annotation, so Gson uses the field name sign as its key.
     */
    public String sign = "";
}
