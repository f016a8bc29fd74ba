/*
 * Sends form-encoded POST requests on a background pool and delivers one HttpResult per call to
 * the listener on the main thread. post merges the caller's parameters with a set of common fields
 * and a sign. request writes the body and reads the JSON reply, and parseData turns the reply's
 * data member into the requested class. Any failure inside request becomes errcode ERROR_CODE with
 * a fixed message instead of an exception.
 */
package com.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utils.ConfigureHelper;
import com.utils.DeviceHelper;
import com.utils.LogHelper;
import com.utils.NetWorkHelper;
import com.utils.PhoneScreenHelper;
import com.utils.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.rongcloud.im.SealApp;

/**
 * POST 表单请求: 调用方参数 + 公共参数(appid、timeline、token、os、device、screen、network、sign),
 * 结果在主线程回调且只回调一次
 */
public class HttpHelper {

    /** 网络或解析失败时的错误码, 不与业务码冲突 */
    public static final int ERROR_CODE = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Context context, String url, Map<String, ?> params, Class<?> clazz, INetListener<? super IBaseModel> listener) {
        // The common fields are read through the application context; a null context falls back to
        // the app-wide application.
        Context ctx = context != null ? context.getApplicationContext() : SealApp.getApplication();
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Entries with a null key are dropped, null values are sent as empty strings, and
            // other values go through String.valueOf.
            if (entry.getKey() != null) {
                fields.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        Map<String, String> common = new HashMap<>();
        common.put("appid", String.valueOf(ConfigureHelper.INSTANCE.getAppId(ctx)));
        // Whole seconds since the epoch; for example 12345678 ms becomes "12345".
        common.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        common.put("token", PreferenceHelper.getInstance(ctx).getToken());
        common.put("os", "0");
        common.put("device", DeviceHelper.INSTANCE.getModel());
        // Sent as width,height, for example "1080,1920".
        common.put("screen", PhoneScreenHelper.INSTANCE.getScreenWidth(ctx) + "," + PhoneScreenHelper.INSTANCE.getScreenHeight(ctx));
        common.put("network", NetWorkHelper.INSTANCE.getNetworkType(ctx));
        // Common fields are added after the caller's, so a caller key such as token is
        // overwritten.
        fields.putAll(common);
        // The sign covers only the common fields, so caller parameters are not part of it; it is
        // added last, after the common map is complete.
        fields.put("sign", MD5Helper.getSign(ConfigureHelper.INSTANCE.getAppKey(ctx), common));
        EXECUTOR.execute(() -> {
            HttpResult<Object> result = request(url, fields, clazz);
            // Posting to the main looper makes onResult run on the UI thread, once per post call,
            // whether the request succeeded or failed.
            HANDLER.post(() -> listener.onResult(result));
        });
    }

    private static HttpResult<Object> request(String url, Map<String, String> fields, Class<?> clazz) {
        HttpResult<Object> result = new HttpResult<>();
        try {
            StringBuilder body = new StringBuilder();
            // HashMap order is arbitrary, so fields appear in no fixed order; each key and value
            // is URL-encoded as UTF-8, so a space becomes +.
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 10 s to connect and 15 s for each read; a timeout throws and ends in the
            // catch below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // getInputStream throws for HTTP error statuses, which also ends in the catch, so
                // the body of an error response is never parsed.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            } finally {
                // Disconnects even when writing or reading throws.
                connection.disconnect();
            }
            String text = bytes.toString("UTF-8");
            LogHelper.INSTANCE.i("HttpHelper", url + " " + text);
            // A reply that is not a JSON object, or has no errcode, throws here and is reported as
            // ERROR_CODE.
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            result.setErrcode(json.get("errcode").getAsInt());
            result.setErrmsg(json.has("errmsg") && !json.get("errmsg").isJsonNull() ? json.get("errmsg").getAsString() : "");
            JsonElement data = json.get("data");
            // A missing or null data member leaves text empty and data null, while errcode and
            // errmsg still come from the reply.
            if (data != null && !data.isJsonNull()) {
                result.setText(data.toString());
                result.setData(parseData(data, clazz));
            }
        } catch (Exception e) {
            LogHelper.INSTANCE.i("HttpHelper", url + " " + e);
            result.setErrcode(ERROR_CODE);
            result.setErrmsg("网络连接失败，请稍后重试");
        }
        return result;
    }

    /**
     * An array becomes an ArrayList with one clazz instance per element, an object becomes a
     * single instance, and any other JSON value gives null; a Gson failure also gives null, so
     * errcode can be 200 while data is null.
     */
    private static Object parseData(JsonElement data, Class<?> clazz) {
        Gson gson = new Gson();
        try {
            if (data.isJsonArray()) {
                ArrayList<Object> list = new ArrayList<>();
                for (JsonElement element : data.getAsJsonArray()) {
                    list.add(gson.fromJson(element, clazz));
                }
                return list;
            }
            return data.isJsonObject() ? gson.fromJson(data, clazz) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
