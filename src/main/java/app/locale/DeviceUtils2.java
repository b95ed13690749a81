/*
 * Collects device and locale facts for logging and UI: SIM operator, screen size, memory, network
 * class, language tags and screen-reader state, plus dp-to-pixel conversion and Resources for a
 * chosen locale. The helpers are static and independent of one another, and most return a fallback
 * ("", "en", "None", false, null or the raw dp) rather than throwing when the context or a system
 * service is missing. getSimplifiedLanguageTag and createLocalizedResources are what
 * MultiLangManager uses to choose between the app's default strings and a Resources built for
 * another language.
 */
package app.locale;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.garranor.VerifyState;

import com.dtf.face.log.MemoryService;
import com.dtf.face.log.RecordService;

import java.util.Locale;

public class DeviceUtils2 {

    /**
     * Returns the SIM operator display name, or "" when the context or telephony service is
     * missing or the lookup throws.
     */
    public static String getSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        String str = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                str = telephonyManager.getSimOperatorName();
            } catch (Exception e2) {

            }
        }
        return str;
    }

    public static Resources createLocalizedResources(Context context, String language) {
        if (context == null) {
            return null;
        }
        try {
            String region = "";
            // A tag like "zh-TW" splits into language "zh" and region "TW"; a bare "ja" keeps the
            // region empty.
            if (language.contains("-")) {
                String[] split = language.split("-");
                region = split[1];
                language = split[0];
            }
            RecordService.getInstance().recordEvent(4, "zimLan", "status", "create", "lan", language, "region", region);

            // The current configuration is copied so only the locale changes; the derived
            // context's Resources resolve strings in that locale while the app's own configuration
            // stays untouched.
            Configuration originalConfiguration = context.getResources().getConfiguration();
            // 创建一个新的配置
            Configuration localizedConfiguration = new Configuration(originalConfiguration);
            Locale locale = new Locale(language, region);
            localizedConfiguration.setLocale(locale);
            Context localizedContext = context.createConfigurationContext(localizedConfiguration);
            // 获取本地化的资源
            return localizedContext.getResources();
        } catch (Throwable e2) {
            // Any failure, including a null language, yields null; resolveString then returns ""
            // instead of text.
            return null;
        }
    }

    public static int dpToPx(Context context, float dp) {
        if (context != null) {
            try {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Scales by densityDpi / 160, e.g. 10dp at 480 dpi gives round(10 × 3.0) = 30px.
                return Math.round(dp * (displayMetrics.densityDpi / 160.0F));
            } catch (Throwable th2) {

            }
        }
        // Without a context, or on failure, the dp value is truncated and returned unscaled.
        return (int) dp;
    }

    /**
     * Reads the application label through the package manager; a null context or a lookup failure
     * is recorded and yields "".
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                return packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
            }
        } catch (Throwable th2) {
            RecordService.getInstance().recordException(th2);
        }
        return "";
    }

    public static String getScreenSize(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Formats as width*height in pixels, e.g. "1080*2340".
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    public static MemoryService.MemoryInfo getMemoryInfo(String message) {
        // Fills a MemoryService.MemoryInfo from ActivityManager, using the context held by
        // VerifyState, then adds the number of live threads. Nothing here is null-checked, so
        // VerifyState must already hold an app context.
        Context appContext = VerifyState.getInstance().getAppContext();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryService.MemoryInfo memoryInfo = new MemoryService.MemoryInfo(message);
        activityManager.getMemoryInfo(memoryInfo);
        memoryInfo.setThreadCount(Thread.getAllStackTraces().size());
        return memoryInfo;
    }

    public static String getRegionLanguage(Context context) {
        if (context == null) {
            return "en";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // A tag containing TW in any case, e.g. "zh-TW", or a display country equal to "中國"
        // reports "TW"; otherwise only the language is returned, so "zh-CN" gives "zh".
        if (locale.toLanguageTag().toUpperCase().contains("TW") || locale.getDisplayCountry().equalsIgnoreCase("中國")) {
            language = "TW";
        }
        return language;
    }

    public static String getSystemLanguageName() {
        // 获取系统语言
        Locale locale = Locale.getDefault();
        if (locale != null) {
            // Display name in the default locale, e.g. "English".
            return locale.getDisplayLanguage();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkName(Context context) {
        if (context == null) {
            return "None";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "None";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            // A connected or connecting network of type 1 takes priority over mobile data and
            // reports "WIFI".
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return "WIFI";
                }
            }
            // Type stays 0 when telephony is unavailable or throws, which lands in the "Mobile"
            // default.
            int type = 0;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    type = telephonyManager.getNetworkType();
                } catch (Throwable unused3) {
                    type = 0;
                }
            }
            // Buckets the telephony network type code into 2G, 3G or 4G; any code not listed falls
            // through to "Mobile".
            switch (type) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
                default:
                    return "Mobile";
            }
        } else {
            // Reached when there is no active network, or it is not available.
            return "None";
        }

    }

    public static String getLanguageTag() {
        String languageTag = "";
        // 获取系统当前语言
        try {
            // Full tag of the default locale, e.g. "en-US"; "" if that throws.
            languageTag = Locale.getDefault().toLanguageTag();
        } catch (Throwable e2) {
        }
        return languageTag;
    }

    public static String getSimplifiedLanguageTag() {
        String lang = "";
        try {
            Locale locale = Locale.getDefault();
            lang = locale.toLanguageTag();
        } catch (Throwable e2) {
        }
        // With more than two segments the last one is dropped, e.g. "zh-Hans-CN" becomes
        // "zh-Hans", while "en-US" is returned unchanged; MultiLangManager compares this value
        // with the requested language.
        if (!StringUtils.isEmpty(lang) && lang.split("-").length > 2) {
            return lang.substring(0, lang.lastIndexOf("-"));
        }
        return lang;
    }

    public static boolean isScreenReaderEnabled(Context context) {
        if (context == null) {
            return false;
        }
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        boolean enabled = false;

        // The setting is a colon-separated list of enabled accessibility service component names;
        // any entry containing TalkBackService or ScreenReaderService counts as a screen reader.
        String setting = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (setting != null) {
            simpleStringSplitter.setString(setting);
            while (simpleStringSplitter.hasNext()) {
                String componentNameString = simpleStringSplitter.next();
                if (componentNameString.contains("TalkBackService") || componentNameString.contains("ScreenReaderService")) {
                    enabled = true;
                    break;
                }
            }
        }
        return enabled;
    }
}
