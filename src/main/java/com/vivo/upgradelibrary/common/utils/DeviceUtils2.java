/*
 * Reads device details from Android system properties through reflection on the hidden
 * SystemProperties class. Both SIM operator methods branch on the hardware property. On the
 * matched hardware, one property holds a comma-separated list of operator codes; on other
 * hardware, each SIM has its own property. getSystemProperty turns empty values and failures into
 * null.
 */
package com.vivo.upgradelibrary.common.utils;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.lang.reflect.Method;

/**
 * 设备相关
 */
public abstract class DeviceUtils2 {

    private static final String TAG = "Device";

    /**
     * 获取sim卡运营商信息
     *
     * @return 运营商编号
     */
    public static String getSimOperator() {
        // The hardware value decides which property layout is read.
        String hardWare = getSystemProperty("ro.boot.hardware");
        String carrierNumeric = null;
        // On this hardware one property lists both SIM operators, separated by commas.
        if (null != hardWare && hardWare.equals("qcom")) {
            String carrierNumerics = getSystemProperty("gsm.sim.operator.numeric");
            String[] carrierNmsarray = null;
            if (carrierNumerics != null && carrierNumerics.length() > 0) {
                carrierNmsarray = carrierNumerics.split(",");
            }
            // Example: "46000,46001" yields "46000". An empty first entry leaves the result null.
            if (carrierNmsarray != null && carrierNmsarray.length > 0 && null != carrierNmsarray[0]
                    && !carrierNmsarray[0].equals("")) {
                carrierNumeric = carrierNmsarray[0];
            }
        } else {
            // On other hardware the whole property value is returned as it is.
            carrierNumeric = getSystemProperty( "gsm.sim.operator.numeric");
        }
        return carrierNumeric;
    }

    /**
     * 获取sim卡运营商信息
     *
     * @return 运营商编号
     */
    public static String getSimOperatorSecondary() {
        String hardWare = getSystemProperty( "ro.boot.hardware");
        String carrierNumeric = null;
        if (null != hardWare && hardWare.equals("qcom")) {
            String carrierNumerics = getSystemProperty("gsm.sim.operator.numeric");
            String[] carrierNmsarray = null;
            if (carrierNumerics != null && carrierNumerics.length() > 0) {
                carrierNmsarray = carrierNumerics.split(",");
            }
            // Picks the second entry when there are two, the only entry when there is one, and
            // null for three or more. For example, "46000,46001" gives "46001". String.split drops
            // trailing empty strings, so "46000," has length 1 and gives "46000".
            if (carrierNmsarray != null && carrierNmsarray.length > 0) {
                String carrier;
                if (carrierNmsarray.length == 1) {
                    carrier = carrierNmsarray[0];
                } else if (carrierNmsarray.length == 2) {
                    carrier = carrierNmsarray[1];
                } else {
                    carrier = null;
                }
                if (carrier != null && !carrier.equals("")) {
                    carrierNumeric = carrier;
                }
            }
        } else {
            // On other hardware the second SIM has its own property.
            carrierNumeric = getSystemProperty("gsm.sim.operator.numeric.2");
        }
        return carrierNumeric;
    }

    /**
     * Lowercases Build.MANUFACTURER and accepts it if it contains the first fixed pattern or
     * starts with the second. An empty manufacturer returns false.
     */
    public static boolean isVivoDevice() {
        String mModel = android.os.Build.MANUFACTURER;

        if (TextUtils.isEmpty(mModel)) {
            UpgradeLog.info(TAG, "Build.MANUFACTURER is null");
            return false;
        }

        if (mModel.toLowerCase().contains("bbk") || mModel.toLowerCase().startsWith("vivo")) {
            return true;
        }

        return false;
    }

    /**
     * 通过反射获取系统属性
     *
     * @param propName 属性的key
     * @return 属性的value
     */
    public static String getSystemProperty(String propName) {
        String value = null;
        try {
            // 类SystemProperties为Android隐藏类（@hide），不能直接通过代码方式调用
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            // SystemProperties.get is static, so the class object passed as receiver is ignored.
            value = (String) method.invoke(spClz, propName);
        } catch (Exception exception) {
            LogHelper.logWithException("Exception:", exception, TAG, exception);
        }
        // Empty strings are turned into null, so callers only need a null check.
        return value == null || value.length() == 0 ? null : value;
    }
}
