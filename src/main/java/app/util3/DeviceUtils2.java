/*
 * Static helpers for URL host handling, null-to-default unboxing, package and network queries,
 * device type detection, MD5 hex digests and screen ratio checks. The methods stand alone with two
 * exceptions. getDeviceType caches its answer in the shared deviceType field. getInitFlag hands
 * out one process-wide AtomicBoolean that starts false and is not changed in this class. Most
 * methods swallow failures and return a fallback such as null, "", the input or "phone" instead of
 * throwing.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceUtils2 {

    /**
     * Returns the parsed host, which may be null when the string has no authority part; if parsing
     * throws, the original string comes back unchanged.
     */
    public static String extractHost(String url) {
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {

        }
        return url;
    }

    public static boolean booleanOrFalse(Boolean value) {
        return booleanOrDefault(value, false);
    }

    public static boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        // A null wrapper yields the default instead of throwing on unboxing.
        return value != null ? value : defaultValue;
    }

    public static long longOrMinusOne(Long value) {
        return value != null ? value : -1;
    }


    /**
     * Returns the installed APK's sourceDir, or null when the package is not installed.
     */
    public static String getApkPath(Context context, String pkgName) {
        ApplicationInfo app = null;
        try {
            app = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if (app != null) {
                return app.sourceDir;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        try {
            String strNetworkType = null;
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    strNetworkType = networkInfo.getTypeName();
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    strNetworkType = networkInfo.getExtraInfo() + "_" + networkInfo.getSubtypeName();
                }
            }
            return strNetworkType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs an accessible no-argument constructor; any failure is printed and null is returned.
     */
    public static <T> T newInstance(Class<T> clz) {
        try {
            return clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-empty cached value skips the lookup. On API 30 and above the reflective result is
     * stored as is, so a null or empty result is returned but looked up again on the next call.
     * Below 30, or on any reflective failure, "phone" is stored and returned.
     */
    public static String getDeviceType() {
        if (!TextUtils.isEmpty(deviceType)) return deviceType;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                Class ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
                Method getDeviceTypeMethod = ftDeviceInfo.getMethod("getDeviceType");
                deviceType = (String) getDeviceTypeMethod.invoke(ftDeviceInfo.newInstance());
                return deviceType;
            }
        } catch (Exception e) {
        }
        deviceType = "phone";
        return deviceType;
    }

    /**
     * Drops the first host label when the host has two or more dots, so "a.b.example.com" gives
     * "b.example.com". "example.com" or a dotless host, where first and last dot index match, is
     * returned whole. A null host throws inside the try, so the input URL is returned.
     */
    public static String getRootDomain(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            int index = host.indexOf(".");
            if (index == host.lastIndexOf(".")) return host;
            String domain = host.substring(index+1);
            return domain;

        } catch (Exception e) {

        }
        return url;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Reads this app's own version code as a decimal string, or "" if the lookup fails.
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        PackageManager pm = context.getPackageManager();

        try {
            versionCode = "" + pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static AtomicBoolean getInitFlag() {
        return initFlag;
    }


    public static String md5(String string) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder(2 * bytes.length);
            for (byte b : bytes) {
                // Masking to 0..255 undoes sign extension, and values under 16 get a leading zero
                // so each byte is exactly two hex digits: 0x0A gives "0a" and -1 gives "ff", for
                // 32 characters in total.
                int t = b & 0xFF;
                if (t < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(t));
            }
            return sb.toString();
        } catch (Exception e) {

        }
        // Reached only if the digest or the UTF-8 encoding lookup throws.
        return "";
    }


    /**
     * 判断是否为全面屏
     *
     * @param activity Activity
     * @return true 全面屏，false 非全面屏
     */
    public static boolean isLongScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Compares height over width against 5/3, about 1.667: 2340x1080 gives 2.17 and true,
        // 1280x800 gives 1.6 and false. In landscape the ratio falls below 1, so the result is
        // false.
        return (float) dm.heightPixels / dm.widthPixels >= 5F / 3;
    }

    /**
     * Cache read by getDeviceType; any non-empty value assigned here directly is returned there
     * without detection.
     */
    public static String deviceType;
    private static final AtomicBoolean initFlag = new AtomicBoolean(false);

}
