/*
 * Reads Android system properties through VSystemPropertiesUtils to describe the device:
 * manufacturer, model, display name, firmware version, region, and a few carrier and customisation
 * values. The public constants are computed once at class load, each through a chain of property
 * fallbacks, while the Context-taking methods resolve the region on every call. The region
 * property is read once into REGION with a placeholder default, and when the placeholder comes
 * back the current locale's country is used instead.
 */
package com.vivo.analytics.core.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torviria.core.utils.VSystemPropertiesUtils;

public class SystemProps {
    private static final String TAG = "PropUtls";

    public static final boolean IS_VIVO = k();
    public static final boolean IS_OVERSEAS = i();
    public static final String MODEL = b();
    public static final String PRODUCT_NAME = a();
    public static final String VERSION = h();

    /**
     * This is the default for the region property, so an unset property can be told apart from any
     * real value.
     */
    private static final String PLACEHOLDER = "#**#";
    private static final String REGION = a(PLACEHOLDER);

    public static class PropKeys {
        private static final String INTERNET_NAME = "ro.vivo.internet.name";
        private static final String MARKET_NAME = "ro.vivo.market.name";
        private static final String BBK_MODEL = "ro.product.model.bbk";
        private static final String PRODUCT_MODEL = "ro.vivo.product.model";
        private static final String PRODUCT_VERSION = "ro.vivo.product.version";
        private static final String BBK_BUILD_VERSION = "ro.build.version.bbk";
        private static final String BUILD_VERSION_PERSIST = "persist.vivo.build.version";
        private static final String UNKNOWN_VALUE = "UNKNOWN";

        PropKeys() {
        }
    }

    /**
     * Prefers the internet-name property, then the market-name property, and prefixes "vivo " when
     * the word is missing in any case, so "X9" becomes "vivo X9" but "VIVO X9" is kept; if both
     * are unset, Build.MODEL is used unprefixed, and UNKNOWN only if that is empty too.
     */
    private static String a() {
        String internet = VSystemPropertiesUtils.get(PropKeys.INTERNET_NAME, "unknown");
        if (!TextUtils.isEmpty(internet) && !"unknown".equals(internet)) {
            if (!internet.toLowerCase().contains("vivo")) {
                internet = "vivo " + internet;
            }
            return internet;
        } else {
            String name = VSystemPropertiesUtils.get(PropKeys.MARKET_NAME, "unknown");
            if ("unknown".equals(name) || TextUtils.isEmpty(name)) {
                name = Build.MODEL;
            } else if (!name.toLowerCase().contains("vivo")) {
                name = "vivo " + name;
            }
            return TextUtils.isEmpty(name) ? PropKeys.UNKNOWN_VALUE : name;
        }
    }

    /**
     * Falls back from the BBK model to the product model, which defaults to Build.MODEL, then
     * strips spaces, so "vivo X9" yields "vivoX9"; an empty result becomes "unknown".
     */
    private static String b() {
        String bbkModel = VSystemPropertiesUtils.get(PropKeys.BBK_MODEL, "");
        if ("".equals(bbkModel)) {
            bbkModel = VSystemPropertiesUtils.get(PropKeys.PRODUCT_MODEL, Build.MODEL);
        }
        if ("".equals(bbkModel)) {
            bbkModel = "unknown";
        } else {
            bbkModel = bbkModel.replace(" ", "");
        }
        return bbkModel;
    }

    private static final String PROP_VIVO_PRODUCT_CUST = "persist.sys.vivo.product.cust";
    private static final String PROP_GSM_OPERATOR_ISO_COUNTRY = "gsm.operator.iso-country";
    private static final String PROP_GSM_SIM_OPERATOR_ISO_COUNTRY = "gsm.sim.operator.iso-country";
    private static final String PROP_RO_VIVO_PRODUCT_OVERSEAS = "ro.vivo.product.overseas";

    private static final String DEFAULT = "N";

    private interface Region {
        String CHINA = "CN",
                RUSSIA = "RU",
                INDIA = "IN";
    }

    /**
     * "N" is included because it is what the locale fallback returns for a null context.
     */
    public static boolean c(Context ctx) {
        String region = a(ctx);
        return Region.CHINA.equals(region) || "CN-ZH".equals(region) || DEFAULT.equals(region);
    }

    public static boolean d(Context ctx) {
        return Region.INDIA.equals(a(ctx));
    }

    public static boolean e(Context ctx) {
        return Region.RUSSIA.equals(a(ctx));
    }

    /**
     * Tries three version properties in order and returns "unknown" only when all of them are
     * empty.
     */
    private static String h() {
        String version = VSystemPropertiesUtils.get(PropKeys.BUILD_VERSION_PERSIST, "");
        if ("".equals(version)) {
            version = VSystemPropertiesUtils.get(PropKeys.PRODUCT_VERSION, "");
        }
        if ("".equals(version)) {
            version = VSystemPropertiesUtils.get(PropKeys.BBK_BUILD_VERSION, "");
        }
        if ("".equals(version)) {
            version = "unknown";
        }
        return version;
    }

    /**
     * This and the next two return the raw property, or "N" when it is unset.
     */
    public static String f() {
        return VSystemPropertiesUtils.get(PROP_VIVO_PRODUCT_CUST, DEFAULT);
    }

    public static String g() {
        return VSystemPropertiesUtils.get(PROP_GSM_OPERATOR_ISO_COUNTRY, DEFAULT);
    }

    public static String d() {
        return VSystemPropertiesUtils.get(PROP_GSM_SIM_OPERATOR_ISO_COUNTRY, DEFAULT);
    }

    private static boolean i() {
        // Only the exact string "yes" marks an overseas build, and a missing property reads as
        // "no".
        return VSystemPropertiesUtils.get(PROP_RO_VIVO_PRODUCT_OVERSEAS, "no").equals("yes");
    }

    private static String a(String defaultValue) {
        return VSystemPropertiesUtils.get("ro.product.country.region", defaultValue);
    }

    public static String a(Context ctx) {
        // The placeholder means the property is unset, so the locale country is read instead, e.g.
        // "IN" for an en_IN locale.
        return PLACEHOLDER.equals(REGION) ? b(ctx) : REGION;
    }

    private static String b(Context ctx) {
        return ctx != null ? ctx.getResources().getConfiguration().locale.getCountry() : DEFAULT;
    }

    private static final String PROP_CAMERA_DATA_VISUAL = "prop.vivodata.visual";

    public static boolean j() {
        boolean cameraLog = VSystemPropertiesUtils.get(PROP_CAMERA_DATA_VISUAL, false);
        return cameraLog;
    }

    /**
     * The match on "vivo" is exact and case-sensitive.
     */
    private static boolean k() {
        return VSystemPropertiesUtils.get("ro.product.manufacturer", "none").equals("vivo");
    }

    public static String c() {
        return VSystemPropertiesUtils.get("ro.product.manufacturer", "none");
    }

    public static String e() {
        return VSystemPropertiesUtils.get("ro.vendor.vivo.serialno", "");
    }
}
