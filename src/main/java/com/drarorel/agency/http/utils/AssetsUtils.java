/*
 * Reads an asset into memory in chunks and decodes it as a single String. The caller gets any
 * IOException from opening or reading.
 */
package com.drarorel.agency.http.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files shipped in the app's assets.
 */
public class AssetsUtils {

    /** The whole asset file as UTF-8 text. */
    public static String readText(Context context, String fileName) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is copied in 4096-byte chunks, so files of any length are read without
            // knowing their size in advance.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once after all bytes are collected, so a multi-byte UTF-8 character
            // split across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed in finally, on success or on a read error.
            is.close();
        }
    }
}
