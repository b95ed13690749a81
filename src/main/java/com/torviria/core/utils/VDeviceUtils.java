/*
 * Reports device traits: screen size in pixels, device form (tablet, foldable, flip or ordinary
 * phone), fold and flip inner-display checks, a ramless-screen feature flag, RAM size in
 * gigabytes, brand, and view positions. Several answers come from hidden platform classes reached
 * by reflection, and their results are cached in static fields so later calls skip the lookup.
 * checkDevices holds one cached device-type string that isPad, isFold and isFlip all compare
 * against. The caches are plain static fields with no synchronization.
 */
package com.torviria.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Size;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VDeviceUtils {
    private static final String MULTI_LANDSCAPE = "multi-landscape";
    /**
     * RAM size in GB; -1 means not yet computed, and any other value is returned directly by
     * getRamSize.
     */
    private static int sRamSize = -1;
    /**
     * Cached device-type string: null until the first checkDevices call, then either the reflected
     * value or "unknown" when the lookup gave null.
     */
    private static String devicesType;
    /**
     * Lazily filled by isAarOverSeas(), so the comparison runs once per process.
     */
    private static Boolean isOverseas;
    private static boolean isRamLessFeatureSupportInit;
    /**
     * Cached feature answer, valid only once isRamLessFeatureSupportInit is true.
     */
    private static boolean isRamLessScreen;
    /**
     * Reflected feature-query method, kept so later calls skip getDeclaredMethod.
     */
    private static Method isRamLessFeatureSupportMethod;

    public static String FLAVOR_DEMESTIC = "Demestic";
    public static String FLAVOR_OVERSEAS = "EX";

    @Deprecated
    public static boolean isInMultiWindowMode(Activity activity) {
        if (!isActivityValid(activity)) {
            return false;
        }
        return activity.isInMultiWindowMode();
    }
    @Deprecated
    public static boolean isActivityInMultiWindowMode(Activity activity) {
        if (!isActivityValid(activity)) {
            return false;
        }
        // The check relies on the Configuration's string form containing the marker text, not on
        // any typed field.
        String configuration = activity.getResources().getConfiguration() + "";
        return configuration.contains(MULTI_LANDSCAPE);
    }

    public static boolean isActivityValid(Activity activity) {
        return VViewUtils.isActivityValid(activity);
    }

    /**
     * 获取屏幕宽度，以px为单位
     *
     * @param context the context
     * @return the screen width
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        // 下面这个dm获取到的是可用的屏幕宽度，即为导航栏之外的宽度
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static Rect getScreenWidhtHeightReal(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        //下面这个dm获取到的是真实的屏幕宽度，即为导航栏也算在内
        wm.getDefaultDisplay().getRealMetrics(dm);
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /**
     * 获取屏幕高度，以px为单位
     *
     * @param context the context
     * @return the screen height
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        // 下面这个dm获取到的是可用的屏幕的高度，即为导航栏之外的高度
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenHeightReal(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        // 下面这个dm获取到的是真实的屏幕的高度，即为导航栏之内的高度
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 判断是否是平板
     *
     * @return boolean
     */
    public static boolean isPad() {
        return checkDevices("tablet");
    }

    /**
     * 判断是否是折叠屏
     *
     * @return boolean
     */
    public static boolean isFold() {
        return checkDevices("foldable");
    }

    /**
     * 判断是否是折叠屏的副屏
     *
     * @return boolean
     */
    public static boolean isFoldSecondaryScreen(Context context) {
        boolean isFoldSecondaryScreen = false;
        try {
            // Only foldable devices read the display's hidden info; on any other device the method
            // returns false at once.
            if (isFold()) {
                final DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
                // Reflection reads the private DisplayInfo of the default display; a missing field
                // or access failure throws into the empty catch, and the method returns false.
                Field mDisplayInfoFile = display.getClass().getDeclaredField("mDisplayInfo");
                mDisplayInfoFile.setAccessible(true);
                Object displayInfo = mDisplayInfoFile.get(display);

                Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
                Field uniqueIdFiled = displayInfoClass.getDeclaredField("uniqueId");
                uniqueIdFiled.setAccessible(true);
                String uniqueId = (String) uniqueIdFiled.get(displayInfo);
                // Only the unique id "local:secondary" makes this return true; any other value,
                // including null, returns false.
                isFoldSecondaryScreen = "local:secondary".equals(uniqueId);
            }
        } catch (Exception e) {
        }
        return isFoldSecondaryScreen;
    }

    /*
     * 直板机判断
     *
     */
    public static boolean isCommonPhone() {
        // True only when the cached device type is none of tablet, foldable or flip, so an
        // "unknown" type counts as an ordinary phone.
        return (!isPad() && !isFold() && !isFlip());
    }

    /**
     * 判断是否是翻转屏
     *
     * @return boolean
     */
    public static boolean isFlip() {
        return checkDevices("flip");
    }

    /**
     * 判断是否是翻转屏内屏
     *
     * @return boolean
     */
    public static boolean isFlipFold(Context context) {
        if (isFlip()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // On a flip device, a default display whose id is 1 is taken as the inner screen; any
            // other id returns false.
            if (wm.getDefaultDisplay().getDisplayId() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 海外版且版本不高于6.0
     */
    public static boolean isAarOverSeasMergeRom(float version){
        return (VReflectionUtils.isOverSeas() && version <= 6.0f);
    }
    /**
     * 当前是否是海外版
     */
    public static boolean isAarOverSeas() {
        if (isOverseas == null) {
            // The cached answer is true only if the fixed flavor string equals FLAVOR_OVERSEAS.
            isOverseas = isAarOverSeas("Demestic");
        }
        return isOverseas;
    }

    /**
     * 当前是否是海外版
     */
    public static boolean isAarOverSeas(String productFlavor) {
        return VStringUtils.equalNoNull(VDeviceUtils.FLAVOR_OVERSEAS, productFlavor);
    }

    private static boolean checkDevices(String type) {
        // An earlier lookup that gave null is remembered as "unknown", so every later check
        // returns false without reflecting again.
        if (VStringUtils.equalNoNull(devicesType, "unknown")) {
            return false;
        }
        if (VStringUtils.isEmpty(devicesType)) {
            // The first call reflects a static getDeviceType() on a device-info class; the result
            // is stored as a string and compared to the requested type.
            Object object = VReflectionUtils.invokeStaticMethod("android.util.FtDeviceInfo", "getDeviceType", new Class[]{}, new Object[]{});
            devicesType = object != null ? String.valueOf(object) : "unknown";
        }
        return VStringUtils.equalNoNull(type, devicesType);
    }

    /**
     * 判断是否支持ramless屏幕特性
     *
     */
    public static boolean isRamLessScreen() {
        // A cached answer is trusted only after a successful call; a failure leaves the flag
        // unset, so the next call tries the reflection again.
        if (isRamLessFeatureSupportInit) {
            return isRamLessScreen;
        }
        try {
            Class<?> clazz = Class.forName("android.util.FtFeature");
            if (isRamLessFeatureSupportMethod == null) {
                isRamLessFeatureSupportMethod = clazz.getDeclaredMethod("isFeatureSupport", String.class);
                isRamLessFeatureSupportMethod.setAccessible(true);
            }
            // A static call with the feature key; the returned Boolean is unboxed, so a null
            // result throws and falls into the catch, which yields false.
            isRamLessScreen = (Boolean) isRamLessFeatureSupportMethod.invoke(null, "vivo.software.ramless.char");
            isRamLessFeatureSupportInit = true;
        } catch (Exception e) {
            VLogUtils.e("isFeatureSupport failed: " + e.toString());
            isRamLessScreen = false;
        }
        return isRamLessScreen;
    }

    /**
     * 获取内存大小(GB)，优先读取系统属性
     */
    public static int getRamSize(Context context) {
        if (sRamSize != -1) {
            return sRamSize;
        }
        // The system property is read first; -1 is both its default and the "missing" marker,
        // which sends control to the memory-based estimate.
        sRamSize = VSystemPropertiesUtils.get("sys.vivo.project.ramsize", -1);
        if (sRamSize == -1) {
            sRamSize = getRamSizeArd13(context);
        }
        return sRamSize;
    }

    public static int getRamSizeArd13(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Total memory in bytes divided by 2^30 gives gigabytes as a float; for example 5.5e9
        // bytes is about 5.12 GB.
        float memorySize = info.totalMem / (float) (1024 * 1024 * 1024);
        // Values round up to the next common RAM tier: 5.12 GB gives 6, and exactly 8.0 gives 8.
        if (memorySize <= 2) {
            sRamSize = 2;
        } else if (memorySize <= 3) {
            sRamSize = 3;
        } else if (memorySize <= 4) {
            sRamSize = 4;
        } else if (memorySize <= 6) {
            sRamSize = 6;
        } else if (memorySize <= 8) {
            sRamSize = 8;
        } else if (memorySize <= 12) {
            sRamSize = 12;
        } else if (memorySize <= 16) {
            sRamSize = 16;
        } else {
            // Above 16 GB the whole part plus one is used: 20.3 GB gives 21, but exactly 24.0
            // gives 25.
            sRamSize = ((int) memorySize) + 1;
        }
        return sRamSize;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 当前是否是vivo手机
     */
    public static boolean isVivoPhone() {
        // The brand is lower-cased before it is matched against three fixed names, so case in
        // Build.BRAND does not matter.
        String brand = VDeviceUtils.getBrand().toLowerCase();
        return "vivo".equals(brand) || "iqoo".equals(brand) || "jovi".equals(brand);
    }
    /**
     * 获取在窗口中的位置
     * {@link View#getLocationInWindow(int[])}
     */
    public static void getLocationInWindow(View view,@Size(value = 2L) int[] location){
        // A null view leaves the caller's array unchanged, so it keeps whatever values it held
        // before.
        if(view == null){
            return;
        }
        view.getLocationInWindow(location);
    }
    /**
     * 获取在屏幕中的位置
     * {@link View#getLocationOnScreen(int[])}
     */
    public static void getLocationOnScreen(View view,@Size(value = 2L) int[] location){
        if(view == null){
            return;
        }
        view.getLocationOnScreen(location);
    }

}
