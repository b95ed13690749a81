/*
 * Signs a map of cookie parameters. getCookieSign URL-decodes the map's values, signSortedParams
 * sorts them, and buildSignature joins them, strips four-byte UTF-8 characters, runs the text
 * through Wave.waveStringNet and returns "2|" plus that result, URL-encoded. Only values enter the
 * signature, never keys. Failures log or print and give an empty string instead of throwing. Each
 * method first passes its arguments to PatchProxy.proxy and returns the proxied result when it
 * reports isSupported.
 */
package app.sign;

import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.unionsdk.Wave;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaveCookieSigner {

    /**
     * Handed to each PatchProxy.proxy call below, and each call pairs it with its own integer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sorts the caller's list in place by String natural order, which is case-sensitive so "B"
     * precedes "a"; a null or empty list returns "" without signing.
     */
    private static String signSortedParams(Context context, ArrayList<String> sortList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, sortList}, null, changeQuickRedirect, true, 13852, new Class[]{Context.class, ArrayList.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String sign = "";
        if (sortList == null || sortList.size() <= 0) {
            return sign;
        }
        Collections.sort(sortList);
        // As a String[] the copy is passed as the varargs array itself, one element per value.
        String[] params = new String[sortList.size()];
        for (int i = 0; i < sortList.size(); i++) {
            params[i] = sortList.get(i);
        }
        return buildSignature(context, params);
    }

    /**
     * Collects values only, with null turned into ""; with decode set, "x%20y" and "a+b" become "x
     * y" and "a b".
     */
    private static ArrayList<String> collectParamValues(HashMap<String, String> src, boolean decode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, new Byte(decode ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 13851, new Class[]{HashMap.class, Boolean.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<String> values = new ArrayList<>();
        if (src == null || src.isEmpty()) {
            return values;
        }
        for (Map.Entry<String, String> entry : src.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            if (decode) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // A malformed escape such as "%zz" lands here, and the value is kept as
                    // received.
                    e.printStackTrace();
                }
            }
            values.add(value);
        }
        return values;
    }

    private static String buildSignature(Context context, Object... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 13854, new Class[]{Context.class, Object[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null entries inside params are allowed and become ""; a null array or context logs and
        // returns "".
        if (context == null || params == null) {
            LogUtils2.log("WaveForCookies", "getSign  params contains null!");
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            for (Object param : params) {
                if (param == null) {
                    param = "";
                }
                // Each value gets a leading colon, so sorted values "1" and "x y" join as ":1:x
                // y".
                stringBuffer.append(":").append(param.toString());
            }
            String waveString = String.valueOf(Wave.waveStringNet(stripSupplementaryChars(stringBuffer.toString())));
            // URLEncoder turns "|" into "%7C", so results start "2%7C"; any exception from Wave or
            // encoding returns "".
            return URLEncoder.encode("2|" + waveString, "utf-8");
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    // 过滤掉UTF-8中4字节编码的字符
    private static String stripSupplementaryChars(String str) {
        // Drops each four-byte UTF-8 sequence whole, so the bytes of "a", a four-byte character
        // and "b" come back as "ab". Any exception logs and returns "".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13855, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            List<Byte> byteList = new ArrayList<>();
            byte[] b = str.getBytes("utf-8");
            int len = b.length;
            int i = 0;
            while (i < len) {
                // 248 keeps the top five bits and 240 is the 11110 lead pattern; i += 3 plus the
                // i++ below skips four bytes, and a lead byte with fewer than four bytes left is
                // kept.
                if ((b[i] & 248) == 240 && len - i >= 4) {
                    i += 3;
                } else {
                    byteList.add(b[i]);
                }
                i++;
            }
            byte[] result = new byte[byteList.size()];
            for (int i2 = 0; i2 < result.length; i2++) {
                result[i2] = byteList.get(i2).byteValue();
            }
            return new String(result, "utf-8");
        } catch (Exception e) {
            LogUtils2.logError("WaveForCookies", e.getMessage(), new Throwable());
            return "";
        }
    }

    /**
     * A null map logs and returns ""; an empty map yields an empty list and so "" as well.
     */
    public static String getCookieSign(Context context, HashMap<String, String> cookiesParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cookiesParams}, null, changeQuickRedirect, true, 13849, new Class[]{Context.class, HashMap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (cookiesParams == null) {
            LogUtils2.logError("WaveForCookies", "cookiesParams is null", new Throwable());
            return "";
        }
        ArrayList<String> values = collectParamValues(cookiesParams, true);
        return signSortedParams(context, values);
    }
}
