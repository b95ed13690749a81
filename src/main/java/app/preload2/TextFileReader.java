/*
 * Reads whole text streams into strings, either from an asset or from any InputStream; readStream
 * closes the stream it is given.
 */
package app.preload2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import util.log.CacheLog;

/**
 * 文件读取工具类
 */
public class TextFileReader {

    /**
     * Returns null for a missing context or asset name, and an empty string when the asset cannot
     * be opened or read, so an empty asset looks the same as a failure.
     */
    public static String readAssetText(String assetName, Context context) {
        if (context == null || TextUtils.isEmpty(assetName)) {
            return null;
        }
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            String str = readStream(inputStream);
            return str;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        try {
            // available() only sizes the builder's first buffer. The loop keeps reading 4096-char
            // blocks until read returns -1, so longer streams are still read in full.
            final StringBuilder serverdata = new StringBuilder(inputStream.available() + 10);
            // With no charset given, InputStreamReader uses the platform default, which is UTF-8
            // on Android.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            final char[] cb = new char[4096];
            int read;
            while ((read = reader.read(cb)) > 0) {
                serverdata.append(cb, 0, read);
            }
            return serverdata.toString();
        } catch (IOException e) {
            CacheLog.error(e.toString());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                CacheLog.error(e.toString());
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                CacheLog.error(e.toString());
            }
        }
        return "";
    }
}
