/*
 * Decides which OS version the UI should adapt to by combining the device version from
 * VReflectionUtils with a minimum the app declares in its manifest meta-data. getMergedRomVersion
 * computes this merged value once and caches it. The predicates compare it, or sometimes the raw
 * device version, against thresholds, together with the overseas flag and the OS name.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

public class VRomVersionUtils {

    private static final String TAG = "VRomVersionUtils";

    private static float sMergedRomVersion = -1;

    private static boolean isRomVersionMerged = false;

    public static String getCurrentOsName(){
        return VReflectionUtils.getOsName();
    }

    public static float getCurrentRomVersion() {
        return VReflectionUtils.getRomVersion();
    }

    /**
     * Combines the app's "torviria.version.limit" meta-data with the device version and caches the
     * result.
     */
    public static float getMergedRomVersion(Context context) {
        // -1 means not yet computed, so setMergedRomVersion(-1) forces a recompute on the next
        // call.
        if(sMergedRomVersion != -1){
            return sMergedRomVersion;
        }

        try {
            PackageManager manager = null;
            ApplicationInfo applicationInfo = null;
            manager = context.getPackageManager();
            applicationInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle bundle = applicationInfo.metaData;

            if (bundle != null) {
                Object limitStr = bundle.get("torviria.version.limit");
                if(limitStr != null && !TextUtils.isEmpty(limitStr.toString())) {
                    // A limit of -1 selects Float.MAX_VALUE, which makes every threshold
                    // comparison of the merged version pass, though isVos6_0's exact equality
                    // fails.
                    if (Float.parseFloat(limitStr.toString()) == -1) {
                        sMergedRomVersion = Float.MAX_VALUE;
                    }else if(VReflectionUtils.isOverSeas() && !TextUtils.equals(getCurrentOsName(), "vos")){
                        VLogUtils.i("overseas is not vos");
                        sMergedRomVersion = 1f;
                    }else {
                        // Otherwise the larger of the declared limit and the device version wins:
                        // a limit of 13 on a 14.0 device gives 14.0, while a limit of 15 gives
                        // 15.0.
                        sMergedRomVersion = Math.max(Float.parseFloat(limitStr.toString()), getCurrentRomVersion());
                    }
                    isRomVersionMerged = true;
                    VLogUtils.i("getMergedRomVersion sMergedRomVersion : " + sMergedRomVersion + " , vcore_6.0.2.1");
                    return sMergedRomVersion;
                }
            }
        }catch (Exception ex){
            // A non-numeric limit throws NumberFormatException and lands here, so the device
            // version is used and isRomVersionMerged stays false.
            VLogUtils.e(TAG, "getMergedRomVersion error = ", ex);
        }

        isRomVersionMerged = false;
        // Also reached when there is no meta-data or no limit key; the device version is then
        // cached, so the meta-data is not read again.
        sMergedRomVersion = getCurrentRomVersion();
        return sMergedRomVersion;
    }

    public static boolean isAarOverSeas(){
        return VDeviceUtils.isAarOverSeas();
    }

    public static boolean isDomesticStyle(Context context) {
        if (!VReflectionUtils.isOverSeas() || isGreaterThanVos6_0(context)) {
            return true;
        }
        return false;
    }

    public static boolean isDomesticStyle15(Context context){
        return (!VReflectionUtils.isOverSeas() && getMergedRomVersion(context) >= 15f) || isGreaterThanVos6_0(context);
    }

    public static boolean isDomesticStyle16(Context context){
        return (!VReflectionUtils.isOverSeas() && getMergedRomVersion(context) >= 16f) || isGreaterThanVos6_0(context);
    }

    public static boolean isGreaterThanRom14_0(Context context){
        return !VReflectionUtils.isOverSeas() && getMergedRomVersion(context) > 14.0f;
    }

    public static boolean isGreaterThanVos5_0(Context context){
        return isGreaterThanVosX_0(context, 5.0f);
    }

    /**
     * Requires the library-level overseas flag first. The threshold then depends on the OS name,
     * compared ignoring case: above 6 for one name, above 15 for the other, and false for any
     * other name.
     */
    public static boolean isGreaterThanVos6_0(Context context){
        if(!isAarOverSeas())return false;
        String osName = getCurrentOsName();
        if (VStringUtils.equalsIgnoreCase("vos", osName))
            return getMergedRomVersion(context) > 6.0f;
        else if (VStringUtils.equalsIgnoreCase("funtouch", osName))
            return getMergedRomVersion(context) > 15.0f;
        return false;
    }

    public static boolean isGreaterThanVosX_0(Context context, float x){
        float version = getMergedRomVersion(context);
        String osName = getCurrentOsName();

        return version > x && "vos".equalsIgnoreCase(osName);
    }

    /**
     * @deprecated 此方法使用错误,请使用isRomLessThanOS5_0
     */
    @Deprecated
    public static boolean isOS4_0(float version) {
        return isRomLessThanOS5_0(version);
    }

    public static boolean isOsNameEx(Context context) {
        String osNameEx = getCurrentOsName();
        return VStringUtils.equalsIgnoreCase("vos", osNameEx) || VStringUtils.equalsIgnoreCase("funtouch", osNameEx);
    }

    public static boolean isOverSeas() {
        return VReflectionUtils.isOverSeas();
    }

    public static boolean isRom12_0(){
        // Uses the raw device version rather than the merged one, with exact equality, so 12.5
        // does not match.
        float ver = VReflectionUtils.getRomVersion();
        return ver == 12f;
    }

    public static boolean isRom13_0(){
        float ver = VReflectionUtils.getRomVersion();
        return ver == 13f;
    }

    public static boolean isRomLessThanOS5_0(float version) {
        if (version < 15.0f) {
            return true;
        }
        return false;
    }

    public static boolean isRomVersionMerged(){
        return isRomVersionMerged;
    }

    public static boolean isVos6_0(Context context){
        float version = getMergedRomVersion(context);
        String osName = getCurrentOsName();
        return version == 6.0f && "vos".equalsIgnoreCase(osName);
    }

    public static void setMergedRomVersion(float version) {
        // Replaces the cached value for all later checks and reports it as merged, even when no
        // meta-data was read.
        sMergedRomVersion = version;

        isRomVersionMerged = true;
    }

}
