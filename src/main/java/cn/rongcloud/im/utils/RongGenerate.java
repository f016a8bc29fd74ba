/*
 * Draws a 120×120 avatar showing the first character of the name in white on blue. It writes the
 * image as PNG to the cache directory and returns its file URI.
 */
package cn.rongcloud.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.rongcloud.im.utils.log.SLog;

/**
 * 默认头像: 名字首字的图片, 存在缓存目录, 返回 file:// 地址
 */
public class RongGenerate {

    public static String generateDefaultAvatar(Context context, String userId, String name) {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x5B, 0x9B, 0xD5));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(60);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is centred at x 60 with baseline 80. An empty or null name draws nothing and leaves
        // a plain blue square. For "张伟" the glyph drawn is "张".
        canvas.drawText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1), 60, 80, paint);
        // There is one file per userId, and each call overwrites it.
        File file = new File(context.getCacheDir(), "avatar_" + userId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            SLog.i("RongGenerate", e.toString());
        }
        return Uri.fromFile(file).toString();
    }
}
