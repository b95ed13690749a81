package com.evmerel.account.base.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * The device settings that decide the SDK's paths: region, country code, brand and the oversea
 * flag, and the system properties behind them.
 */
public class AccountConfig {
    private static final AccountConfig INSTANCE = new AccountConfig();
    public String countryCode;
    public String brand = Build.BRAND;
    /**
     * Fixed once, when the instance is built. A property that can't be read counts as "CN", which
     * makes oversea false.
     */
    public boolean oversea = !"CN".equals(getRegion());

    public static AccountConfig getInstance() {
        return INSTANCE;
    }

    public String getRegion() {
        return getSystemProperty("ro.product.customize.bbk", "CN");
    }

    public String getCountryCode() {
        // countryCode stays null until something sets it, and until then the region stands in.
        return countryCode != null ? countryCode : getRegion();
    }

    /**
     * The system property through android.os.SystemProperties; the default where it is empty or
     * can't be read.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure gives the default.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return value == null || value.isEmpty() ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
