/*
 * Signs request parameters and encodes strings through native methods from a library that is
 * loaded once, when the class initialises. signList sorts the parameters and joins them into one
 * string, each preceded by ":" after URL-decoding. It passes that string to waveStringNet,
 * prefixes the numeric result with "2|" and URL-encodes it. getWaveEnd URL-encodes its input, runs
 * it through waveStringEnd and converts the bytes with Base64Utils.
 */
package com.vivo.unionsdk;

import com.vivo.wallet.base.utils.Base64Utils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public class Wave {
    static {
        try {
            // If loading fails, the error is only logged, and later native calls throw
            // UnsatisfiedLinkError; both encodeParams and getWaveEnd catch Throwable and return
            // their fallback instead.
            System.loadLibrary("vivo_account_sdk");
        } catch (Throwable unused) {
            LogUtils2.logError("Wave", "loadLibrary error!!!");
        }
    }

    public static native long waveStringNet(String str);

    // Sorts the parameters and returns their signed, URL-encoded form.
    public static String signList(ArrayList<String> arrayList) {
        // An empty list returns "" without reaching native code.
        if (arrayList.size() <= 0) {
            return "";
        }
        // Sorting modifies the caller's list in place, so ["b","a"] and ["a","b"] give the same
        // signature.
        Collections.sort(arrayList);
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = arrayList.get(i);
        }
        return encodeParams(strArr);
    }

    private static String encodeParams(String... strArr) {
        if (strArr == null) {
            return "";
        }
        try {
            String[] stringArray = toStringArray(strArr);
            StringBuffer stringBuffer = new StringBuffer();
            if (stringArray != null) {
                for (String str : stringArray) {
                    if (str == null) {
                        str = "";
                    }
                    // Every element gets a leading ":", so ["a","b"] becomes ":a:b".
                    stringBuffer.append(":");
                    // Decoding turns "a%20b" or "a+b" into "a b"; a malformed escape throws and
                    // ends in "".
                    stringBuffer.append(URLDecoder.decode(str.toString(), "utf-8"));
                }
            }
            // A native result of 123 becomes "2|123", which encodes to "2%7C123".
            return URLEncoder.encode("2|" + waveStringNet(stringBuffer.toString()), "utf-8");
        } catch (Throwable unused) {
            return "";
        }
    }

    private static String[] toStringArray(Object[] objArr) {
        String[] strArr = new String[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            if (obj == null) {
                obj = "";
            }
            strArr[i] = obj.toString();
        }
        return strArr;
    }

    /**
     * If URL encoding itself throws, str2 is still "" and that is what gets returned.
     */
    public static String getWaveEnd(String str) {
        String str2 = "";
        try {
            str2 = URLEncoder.encode(str, "UTF-8");
            return Base64Utils.bytesToString(waveStringEnd(str2).getBytes(), "utf-8");
        } catch (Throwable th) {
            LogUtils2.logException("Wave", "getWaveEnd error:", th);
            return str2;
        }
    }

    public static native String waveStringEnd(String str);

    public static native String waveString(String str);

    public static native String waveFile(String str);
}
