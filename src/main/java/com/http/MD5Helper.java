/*
 * Builds request signatures and lowercase hex MD5 digests.
 */
package com.http;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名: 按键名排序拼接 k=v&..., 追加 key=appKey 后取 MD5
 */
public class MD5Helper {

    public static String getSign(String appKey, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in String order, so {b=2, a=1} with appKey k gives "a=1&b=2&key=k",
        // whatever the input order.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(appKey);
        return md5(builder.toString());
    }

    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Two lowercase hex digits per byte give a 32-character string; any exception
                // returns an empty string instead.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
