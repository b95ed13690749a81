/*
 * Holds unrelated static helpers. These cover trace-id generation from a random UUID part, the
 * time and a wrapping counter; recursive file deletion; free-space measurement; asset text
 * reading; decimal rounding through String.format; class-hierarchy depth; and quiet closing or
 * library loading. The only shared state is the atomic counter used by getCountChunk and therefore
 * by getTraceId.
 */
package com.vivo.warnsdk.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonUtil {
    public static final String KEY_TRACE_ID = "tc_traceId";
    public static final String KEY_SPAN_ID = "tc_spanId";
    private static final String SPAN_ID = "1";
    private static final int COUNT_LENGTH = 4;
    private static final int MAX_COUNT = 9999;
    private static final String END_TYPE = "a";
    /**
     * Sequence counter shared by all threads; AtomicInteger keeps increments distinct without
     * locks.
     */
    private static AtomicInteger sCount = new AtomicInteger(0);
    private static String TAG = "CommonUtil";

    /**
     * Null is allowed, and close failures are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                //ignore
            }
        }
    }

    /**
     * Counts classes from clazz up to the one whose direct superclass is Object, starting at 1.
     * For C extends B extends A, where A extends Object, C gives 3 and A gives 1; null gives 1.
     */
    public static int computeGenerations(Class<?> clazz) {
        Class<?> clazzTo = Object.class;
        int ret = 1;
        for (; clazz != null && clazz.getSuperclass() != clazzTo;
             clazz = clazz.getSuperclass()) {
            ret++;
        }

        return ret;
    }

    public static void deleteFile(File file) {
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory; delete results are ignored, so anything that cannot be removed is left
        // silently.
        if (file.isDirectory()) {// 如果是目录
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, which the loop treats as an empty directory.
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFile(files[i]);// 递归调用删除每一项，同样的道理，如果是目录再次进入目录。
            }
            file.delete();// 删除目录下的东西后删除该目录
        } else {// 不是目录是文件就删除
            if (file.exists())
                file.delete();
        }
    }

    public static String extractClassName(String clazzName) {
        // Drops the text from the first '@' on, e.g. "com.a.B@1f2e" becomes "com.a.B"; null, empty
        // or @-free input is returned as is.
        if (!TextUtils.isEmpty(clazzName) && clazzName.contains("@")) {
            clazzName = clazzName.split("@")[0];
        }

        return clazzName;
    }

    public static String getCountChunk() {
        // Counts up from 1; once the counter passes MAX_COUNT it is reset to 0, so following calls
        // start again from 1.
        int count = sCount.incrementAndGet();
        if (count > MAX_COUNT) {
            sCount.getAndSet(0);
        }

        StringBuilder countStr = new StringBuilder(count + "");
        int len = countStr.length();
        // Left-pads with zeros to COUNT_LENGTH digits, e.g. 7 becomes "0007" and 123 becomes
        // "0123".
        for (int i = 0; i < COUNT_LENGTH - len; i++) {
            countStr.insert(0, "0");
        }

        return countStr.toString();
    }

    public static float getSpaceInGB(String totalPath) {
        float totalSpace = 0;
        try {
            File file = new File(totalPath);
            // StatFs needs an existing path, so the directory is created first.
            if (!file.exists()) {
                file.mkdirs();
            }

            StatFs fs = new StatFs(totalPath);

            // Available (not total) bytes divided by 2^30. The 1.0f factor makes the arithmetic
            // float, e.g. block size 4096 with 524288 available blocks gives 2.0. Any exception
            // leaves 0.
            totalSpace = 1.0f * fs.getBlockSizeLong() * fs.getAvailableBlocks() / (1024 * 1024 * 1024);

        } catch (Exception e) {
            LogX.e(TAG, "getSpaceInGB error");
        }
        return totalSpace;
    }

    public static String getSpanId() {
        return SPAN_ID;
    }

    public static String getTimeStamp() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // pattern contains no spaces or colons.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINESE);
        return dateFormat.format(new Date());
    }

    public static String getTraceId() {
        String countChunck = CommonUtil.getCountChunk();
        // The id is the first 12 hex digits of a random UUID, then "a", then the epoch
        // milliseconds, then the 4-digit counter chunk.
        String uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        long curTime = System.currentTimeMillis();

        return uuid + END_TYPE + curTime + countChunck;
    }

    public static boolean loadLib(String libName) {
        try {
            // Reports a missing or unloadable native library as false instead of letting
            // UnsatisfiedLinkError propagate.
            System.loadLibrary(libName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readAssetsTxt(Context context, String fileName) {
        StringBuilder Result = new StringBuilder();
        //Return an AssetManager instance for your application's package
        try {
            InputStream is = context.getAssets().open(fileName);
            // Expanded form of try-with-resources: on failure the reader and stream are closed,
            // and any close error is attached as suppressed before rethrowing.
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                try {
                    String text;
                    // Each line gets a trailing "\n", so non-empty output always ends with a
                    // newline, even when the file itself does not.
                    while ((text = br.readLine()) != null)
                        Result.append(text).append("\n");
                } catch (Throwable br_throwable) {
                    try {
                        br.close();
                    } catch (Throwable br_close_throwable) {
                        br_throwable.addSuppressed(br_close_throwable);
                    }
                    throw br_throwable;
                }
                br.close();
            } catch (Throwable is_throwable) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable is_close_throwable) {
                        is_throwable.addSuppressed(is_close_throwable);
                    }
                }
                throw is_throwable;
            }
            if (is != null) {
                is.close();
            }

        } catch (Exception e) {
            // Exceptions are logged and the text read so far is returned, or an empty string if
            // the asset could not be opened.
            LogX.e("", e);
        }
        return Result.toString();
    }

    public static double round(double value, int precision) {
        try {
            StringBuilder format = new StringBuilder("%.");
            format.append(precision);
            format.append("f");
            // Locale.CHINA formats with '.' as the decimal point, which parseDouble needs; e.g.
            // round(2.345678, 2) formats "2.35" and returns 2.35. Any format or parse failure
            // returns -1.
            String tempStr = String.format(Locale.CHINA, format.toString(), value);
            return Double.parseDouble(tempStr);
        } catch (Exception e) {
            LogX.e(value + " Double.valueOf ", e);
            return -1;
        }
    }
}// end of class
