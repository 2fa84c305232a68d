package com.drarorel.agency.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.http.utils.AssetsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtils {
    /** Longest side, in pixels, of a compressed picture. */
    private static final int MAX_SIDE = 1280;

    public static void SendSMS(Context context, String numbers, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    public static void dialPhoneNum(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** The push client id the server sends notices to. */
    public static String getDeviceId() {
        return JPushInterface.getRegistrationID(BWApplication.getInstance());
    }

    public static String getLocalVersionName(Context context) {
        return BWApplication.getAppVersionName(context);
    }

    public static String readAssetsTxt(Context context, String fileName) throws IOException {
        return AssetsUtils.readText(context, fileName);
    }

    /**
     * Scales the picture down to at most MAX_SIDE pixels a side and writes it as a JPEG into the
     * cache dir. Returns null when the file can't be decoded or written.
     */
    public File compressFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        File out = new File(BWApplication.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
