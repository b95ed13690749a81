/*
 * Gathers device facts for the rest of the app: hardware and OS identifiers, SIM phone numbers,
 * battery level, status-bar height, night-mode and windowing state, and signs of an emulator. Most
 * methods first pass their arguments to PatchProxy.proxy, and when the returned result reports
 * isSupported they return that result instead of running their own body. Identifiers and SIM data
 * live in static fields. Some are filled lazily on first read and kept once non-empty; others are
 * filled only through setters or the two background loaders, so reads return "" until those have
 * run. Privacy-sensitive getters check VisitorModeManager first and return "" (or an empty map)
 * while privacy is locked, without clearing the cached value. Platform-specific facts are read by
 * reflection and fall back to a default when any exception is thrown.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.vivo.ic.BaseLib;
import com.vivo.identifier.IdentifierManager;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils;
import thread2.ThreadHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static methods, so every caller in the process shares one set of
 * cached values.
 */
@SuppressLint("SecDev_Quality_DR_34")
public class DeviceInfo {
    /**
     * Used as the log tag by every method. getTag exposes it to the anonymous runnables below.
     */
    private static final String TAG = "OooOOO";

    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; the anonymous
     * runnables carry their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured once when the class initializes, from the same Build field that isVivoDevice reads
     * directly.
     */
    public static final String brand = android.os.Build.BRAND;

    public static final String manufacturer = android.os.Build.MANUFACTURER;

    /**
     * Filled only by loadSimNumbers through setSimNumber1; stays "" until that background task
     * finishes.
     */
    private static String simNumber1 = "";

    /**
     * Filled only by loadSimNumbers. It can become null when the query found no number for the
     * second slot.
     */
    private static String simNumber2 = "";
    /**
     * A value of 0 means "not measured yet", so getStatusBarHeight repeats the lookup until it
     * gets a non-zero height.
     */
    private static int statusBarHeight = 0;

    private static String osVersion = "";
    /**
     * Written only through setSimSerial, which loadIpAddress calls from its background task.
     */
    private static String simSerial = "";

    /**
     * Lazily filled by getMeid. It stays cached once non-empty.
     */
    private static String meid = "";
    /**
     * Lazily filled by getImei; an empty fallback result is retried on the next call.
     */
    private static String imei = "";

    /**
     * Starts as null rather than ""; TextUtils.isEmpty treats both alike in getMacAddress.
     */
    private static String macAddress;
    private static String resultCode = "0";

    /**
     * Set only through setCustomSerial; getCustomSerial returns it as stored.
     */
    private static String customSerial = "";
    /**
     * Must be on the SystemClock.elapsedRealtime clock, because isRecentlyBooted subtracts it from
     * that clock. -1 means it was never set.
     */
    private static long bootTime = -1L;
    /**
     * Each of the four identifier caches below is filled lazily by its getter and is only kept
     * once the identifier service returns a non-empty value.
     */
    private static String oaid = "";
    private static String deviceToken = "";
    private static String vaid = "";
    private static String vaidMd5 = "";
    private static String aaid = "";
    private static String guid = "";
    private static String nfcDeviceId = "";

    public static int featureFlagA;
    /**
     * Every night-mode constant below copies this value, 1, when the class initializes. Assigning
     * featureFlagB later does not change them, because int fields hold copies, not references.
     */
    public static int featureFlagB = 1;
    // The night modes that setNightMode gives a view, under the names that its callers use.
    public static int NIGHT_MODE = featureFlagB, NIGHT_MODE_CONTENT = featureFlagB, NIGHT_MODE_INPUT = featureFlagB,
            NIGHT_MODE_LABEL = featureFlagB, NIGHT_MODE_TAG = featureFlagB, NIGHT_MODE_TYPE = featureFlagB,
            DEFAULT_NIGHT_MODE = featureFlagB, CONTENT_STYLE = featureFlagB, TITLE_STYLE = featureFlagB,
            SETTING_OPEN = featureFlagB, bodyTextStyle = featureFlagB, containerNightMode = featureFlagB,
            defaultNightMode = featureFlagB, defaultTextStyle = featureFlagB, dividerMode = featureFlagB,
            dividerNightMode = featureFlagB, hintNightMode = featureFlagB, isFeatureFlagB = featureFlagB,
            labelNightMode = featureFlagB, layoutMode = featureFlagB, nightModeDefault = featureFlagB,
            nightModeEdit = featureFlagB, nightModeFlag = featureFlagB, nightModeForLayout = featureFlagB,
            nightModeForText = featureFlagB, nightModeStyle = featureFlagB, nightModeText = featureFlagB,
            nightModeTextFlag = featureFlagB, nightModeType = featureFlagB, primaryTextFlag = featureFlagB,
            secondaryTextFlag = featureFlagB, textMode = featureFlagB, textNightMode = featureFlagB,
            titleTextStyle = featureFlagB, uIModeSupportS = featureFlagB, valueTextStyle = featureFlagB;
    /**
     * Copies featureFlagA at class initialization; featureFlagA has no initializer, so this is 0.
     */
    public static int nightModeIconFlag = featureFlagA;

    /**
     * Null means "not checked yet". isFreeformFeatureSupported sets it once and never clears it,
     * so later calls reuse the first answer.
     */
    private static Boolean featureSupportCache;

    /**
     * Reads an int column by name. It returns -1 when the column is absent and 0 when the name is
     * empty or the cursor is null. Callers can therefore tell a missing column from a bad
     * argument, but not from a stored 0.
     */
    public static int getIntColumn(Cursor cursor, String field) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, field}, null, changeQuickRedirect, true, 5365, new Class[]{Cursor.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The cursor must already be positioned on a row; this method never moves it.
        if (!TextUtils.isEmpty(field) && cursor != null) {
            int index = cursor.getColumnIndex(field);
            if (index >= 0) {
                return cursor.getInt(index);
            } else {
                return -1;
            }
        }
        return 0;
    }

    static String getTag() {
        return TAG;
    }

    static void setSimSerial(String simSerial) {
        DeviceInfo.simSerial = simSerial;
    }

    static void setSimNumber1(String simNumber1) {
        DeviceInfo.simNumber1 = simNumber1;
    }

    static void setSimNumber2(String simNumber2) {
        DeviceInfo.simNumber2 = simNumber2;
    }

    /**
     * Keeps only the last 11 characters once spaces at the ends and dashes are removed. For
     * example, "+86-12345678901" becomes "+8612345678901", whose length is 14, so substring(3, 14)
     * gives "12345678901".
     */
    private static String normalizePhoneNumber(String number) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 5332, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(number)) {
            String num = number.trim().replace("-", "");
            int len = num.length();
            if (len > 11) {
                return num.substring(len - 11, len);
            }
            return number;
        }
        return number;
    }

    /**
     * Devices without the custom permission feature are treated as granting access, so this
     * returns true for them without checking anything.
     */
    public static boolean checkInstalledAppsPermission(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5373, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            if (!hasVivoPermissionFeature(context)) {
                return true;
            }
            int perRet = ContextCompat.checkSelfPermission(context, "com.android.permission.GET_INSTALLED_APPS");
            LogUtils2.i(TAG, " get perRet : " + perRet);
            // 0 is PackageManager.PERMISSION_GRANTED; any other result, including a denial, gives
            // false.
            if (perRet != 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Caches Build.VERSION.RELEASE on first call. String.valueOf turns a null release into the
     * text "null", so the cache is never empty after the first call.
     */
    public static String getOsVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5335, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = String.valueOf(Build.VERSION.RELEASE);
        }
        return osVersion;
    }

    /**
     * Unlike getDeviceTokenSafe, this ignores the privacy lock and returns whatever setDeviceToken
     * last stored.
     */
    public static String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Returns "" when the name is empty, the cursor is null or the column is absent.
     * Cursor.getString may still yield null for a SQL NULL cell, so callers should test with
     * TextUtils.isEmpty, as getSimNumbers does.
     */
    public static String getStringColumn(Cursor cursor, String field) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, field}, null, changeQuickRedirect, true, 5364, new Class[]{Cursor.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String retVal = "";
        if (!TextUtils.isEmpty(field) && cursor != null) {
            int index = cursor.getColumnIndex(field);
            if (index >= 0) {
                retVal = cursor.getString(index);
            }
        }
        return retVal;
    }

    /**
     * Same pattern as getGuid, getVaid and getOaid: the privacy lock short-circuits to "" and the
     * cached value is left intact. The identifier service is asked only while the cache is empty
     * and isIdentifierSupported is true. Any exception is logged, and a null answer is turned into
     * "".
     */
    public static String getAaid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5354, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        try {
            // An empty result is not cached as a final answer, so the service is asked again on
            // every call until it yields a value.
            if (TextUtils.isEmpty(aaid) && isIdentifierSupported()) {
                aaid = IdentifierManager.getAAID(BaseLib.getContext());
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        return TextUtils.isEmpty(aaid) ? "" : aaid;
    }

    public static String getGuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5356, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(guid) && isIdentifierSupported()) {
                guid = IdentifierManager.getGUID(BaseLib.getContext());
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        return TextUtils.isEmpty(guid) ? "" : guid;
    }

    public static String getVaid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5352, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(vaid) && isIdentifierSupported()) {
                vaid = IdentifierManager.getVAID(BaseLib.getContext());
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        return TextUtils.isEmpty(vaid) ? "" : vaid;
    }

    public static void setVaidMd5(String md5) {
        vaidMd5 = md5;
    }

    /**
     * Behaves like getAaid but goes through a local variable. An empty or null cached value comes
     * back as "".
     */
    public static String getOaid() {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5350, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(oaid) && isIdentifierSupported()) {
                oaid = IdentifierManager.getOAID(BaseLib.getContext());
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        if (TextUtils.isEmpty(oaid)) {
            str = "";
        } else {
            str = oaid;
        }
        return str;
    }

    /**
     * Width in pixels of the app bounds, read by reflection from the configuration's
     * windowConfiguration. For example, bounds with left 0 and right 1080 give 1080. Any
     * reflection failure, or a null object or rect (NullPointerException), is caught and gives 0.
     */
    public static int getFoldFreeFormWidth2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5359, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            Field field = context.getResources().getConfiguration().getClass().getField("windowConfiguration");
            field.setAccessible(true);
            Object object = field.get(context.getResources().getConfiguration());
            Method method = object.getClass().getMethod("getAppBounds", new Class[0]);
            Rect rect = (Rect) method.invoke(object, new Object[0]);
            return rect.right - rect.left;
        } catch (Exception e) {
            LogUtils2.e(TAG, "Reflect getFoldFreeFormWidth() failed");
            return 0;
        }
    }

    /**
     * Returns the value last passed to setCustomSerial, or "" while privacy is locked or before
     * any set.
     */
    public static String getCustomSerial() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5344, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        return customSerial;
    }

    /**
     * Uses ImeiUtil's fallback lookup only while the cache is empty. The privacy check comes
     * first, so a locked state never triggers that lookup.
     */
    public static String getImei() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5337, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        if (TextUtils.isEmpty(imei)) {
            imei = ImeiUtil.getImeiFallback(BaseLib.getContext());
        }
        return imei;
    }

    /**
     * The IMEI, or "unknown" when it is empty (no permission, privacy mode locked).
     */
    public static String getImeiDefaultUnknown() {
        String value = getImei();
        return TextUtils.isEmpty(value) ? "unknown" : value;
    }

    /**
     * Lazily fills the meid cache from ImeiUtil.getImei3 and keeps it once non-empty. getDeviceId
     * goes through here, so it obeys the same privacy lock.
     */
    public static String getMeid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5336, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        if (TextUtils.isEmpty(meid)) {
            meid = ImeiUtil.getImei3(BaseLib.getContext());
        }
        return meid;
    }

    public static String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5338, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getMeid();
    }

    /**
     * Returns the integer property as text, or "-1" when the BatteryManager service is missing or
     * the call throws.
     */
    public static String getBatteryLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5325, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int remainBattery = -1;
        try {
            BatteryManager batteryManager = (BatteryManager) BaseLib.getContext().getSystemService("batterymanager");
            if (batteryManager != null) {
                remainBattery = batteryManager.getIntProperty(4);
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "getRemainBattery error:" + e);
        }
        return String.valueOf(remainBattery);
    }

    /**
     * Looks in two places in order: first the value stored in WalletStore under the given key,
     * then MacAddressUtils. Whatever is found is cached in macAddress, so later calls skip both
     * lookups.
     */
    public static String getMacAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5340, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = WalletStore.getString("com.vivo.wallet.spkey.MAC_ADDRESS_SP_KEY", "", false);
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = MacAddressUtils.getMacAddress();
        }
        return macAddress;
    }

    public static String getSimSerial() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5333, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        return simSerial;
    }

    /**
     * Privacy-aware counterpart of getDeviceToken: "" while locked, otherwise the stored token.
     */
    public static String getDeviceTokenSafe() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5347, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        VisitorModeManager instance = VisitorModeManager.getInstance();
        if (instance.isPrivacyLocked()) {
            return "";
        }
        return deviceToken;
    }

    /**
     * Reads the system setting, defaulting to 1 both when the setting is absent and when the read
     * throws.
     */
    public static int getRealtimeBlurState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5371, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int state = 1;
        try {
            state = Settings.System.getInt(BaseLib.getContext().getContentResolver(), "realtime_blur_state", 1);
        } catch (Exception e) {
        }
        return state;
    }

    /**
     * Used by loadSimNumbers as the value stored when no SIM number is found.
     */
    public static String getBlankValue() {
        return "";
    }

    /**
     * Queries the telephony siminfo provider and maps slot id 0 or 1 to a normalized number. Rows
     * with another id, a missing id column (-1) or an empty number are skipped, and a later row
     * with the same id overwrites an earlier one. Returns an empty map while privacy is locked or
     * when the query fails.
     */
    public static Map<Integer, String> getSimNumbers() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5331, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<Integer, String> simNumbers = new HashMap<>();
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return simNumbers;
        }
        Cursor cursor = null;
        try {
            try {
                Uri simUri = Uri.parse("content://telephony/siminfo");
                // The selection "0=0" with no arguments matches every row.
                cursor = BaseLib.getContext().getContentResolver().query(simUri, new String[]{"sim_id", "number"}, "0=0", new String[0], null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String number = getStringColumn(cursor, "number");
                        int simId = getIntColumn(cursor, "sim_id");
                        if ((simId == 0 || simId == 1) && !TextUtils.isEmpty(number)) {
                            simNumbers.put(Integer.valueOf(simId), normalizePhoneNumber(number));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "getSIM2 number fail,error: " + e.getMessage());
            }
            // The return sits inside the outer try, so the finally block still closes the cursor
            // after the map is handed back.
            return simNumbers;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first-slot number stored by loadSimNumbers, or "" while privacy is locked or
     * before that task has run.
     */
    public static String getSimNumber1() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5323, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        VisitorModeManager instance = VisitorModeManager.getInstance();
        if (instance.isPrivacyLocked()) {
            return "";
        }
        return simNumber1;
    }

    /**
     * Returns 1 whenever the freeform feature is unsupported, reflection fails, or the "version"
     * attribute is not a parseable integer (NumberFormatException is caught). Otherwise it returns
     * the attribute's integer value, where a missing attribute defaults to "1".
     */
    public static int getFeatureVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5370, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!isFreeformFeatureSupported()) {
            return 1;
        }
        try {
            Class<?> clazz = Class.forName("android.util.FtFeature");
            Method getFeatureAttribute = clazz.getDeclaredMethod("getFeatureAttribute", String.class, String.class, String.class);
            getFeatureAttribute.setAccessible(true);
            // getFeatureAttribute is called as a static method, so the class object passed as
            // receiver is ignored.
            return Integer.parseInt((String) getFeatureAttribute.invoke(clazz, "vivo.software.spacesystem", "version", "1"));
        } catch (Exception e) {
            LogUtils2.e(TAG, "check isFeatureSupport FAILED! Exception!", e);
            return 1;
        }
    }

    /**
     * Returns the second-slot number stored by loadSimNumbers. It can be null when the query found
     * none, and it is "" while privacy is locked.
     */
    public static String getSimNumber2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5324, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        VisitorModeManager instance = VisitorModeManager.getInstance();
        if (instance.isPrivacyLocked()) {
            return "";
        }
        return simNumber2;
    }

    /**
     * Caches the first non-zero height. AppVariant.isFengRongPackage chooses between the public
     * resource lookup and reflection on the internal dimen class. Both paths leave 0 when nothing
     * is found, so the lookup runs again on the next call.
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5329, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (statusBarHeight == 0) {
            if (AppVariant.isFengRongPackage()) {
                statusBarHeight = getStatusBarHeightFromResources(context);
            } else {
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Field field = c.getField("status_bar_height");
                    int x = ((Integer) field.get(c)).intValue();
                    // A field value of 0 is not a valid resource id, so it is not passed to
                    // getDimensionPixelSize.
                    if (x > 0) {
                        statusBarHeight = context.getResources().getDimensionPixelSize(x);
                    }
                } catch (Exception e) {
                    LogUtils2.e(TAG, e.getMessage());
                }
            }
        }
        return statusBarHeight;
    }

    /**
     * getIdentifier returns 0 when the platform has no resource with this name, in which case the
     * height is 0.
     */
    public static int getStatusBarHeightFromResources(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5330, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Constant true with no proxy check; its callers always see the feature as enabled.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Constant true, the same as isEnabled.
     */
    public static boolean isEnabledFlag() {
        return true;
    }

    /**
     * Whether the device runs in its alternate mode, which picks the alternate visitor text. No
     * system property of this host tells it, so the device is taken to be in its normal mode.
     */
    public static boolean isAltMode() {
        return false;
    }

    /**
     * Calls the hidden SystemProperties.get by reflection. On any failure it returns defaultValue
     * unchanged, so callers cannot tell a failure from a property that is genuinely unset.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 5346, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String value = defaultValue;
        try {
            value = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            LogUtils2.e(TAG, "getSystemProperties error:", e);
        }
        return value;
    }

    /**
     * Returns at once; the interface scan runs on ThreadHelper.BACKGROUND_EXECUTOR. Values read
     * right after this call may still be the old ones.
     */
    public static void loadIpAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5334, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ThreadHelper.BACKGROUND_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5375, new Class[0], Void.TYPE).isSupported) {
                    try {
                        Enumeration<NetworkInterface> blocks = NetworkInterface.getNetworkInterfaces();
                        while (blocks.hasMoreElements()) {
                            NetworkInterface address = blocks.nextElement();
                            Enumeration<InetAddress> blocks2 = address.getInetAddresses();
                            while (blocks2.hasMoreElements()) {
                                InetAddress inetAddress = blocks2.nextElement();
                                // first non-loopback IPv4 address of this interface; later interfaces overwrite it
                                if (!(inetAddress instanceof Inet6Address) && inetAddress != null
                                        && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
                                    DeviceInfo.setSimSerial(inetAddress.getHostAddress());
                                    // The break ends only the inner loop over this interface's
                                    // addresses; the outer loop carries on to the next interface.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from enumerating interfaces are logged and leave the stored
                        // value as it was.
                        LogUtils2.e(DeviceInfo.getTag(), "initIpAddress Exception: ", e);
                    }
                }
            }
        });
    }

    /**
     * Starts a background task that fills simNumber1 and simNumber2 from getSimNumbers.
     * getSimNumber1 and getSimNumber2 return their old values, "" at first, until it completes.
     */
    public static void loadSimNumbers() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5322, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ThreadHelper.BACKGROUND_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5374, new Class[0], Void.TYPE).isSupported) {
                    Map<Integer, String> simNumbers = DeviceInfo.getSimNumbers();
                    if (simNumbers != null) {
                        String simNumber1 = simNumbers.get(0);
                        String simNumber2 = simNumbers.get(1);
                        // When neither slot has a number, the first slot gets the blank value
                        // instead of null. The second slot is stored as found and may be null.
                        if (TextUtils.isEmpty(simNumber1) && TextUtils.isEmpty(simNumber2)) {
                            simNumber1 = DeviceInfo.getBlankValue();
                        }
                        DeviceInfo.setSimNumber1(simNumber1);
                        DeviceInfo.setSimNumber2(simNumber2);
                    }
                }
            }
        });
    }

    public static void setCustomSerial(String customSerial2) {
        customSerial = customSerial2;
    }

    public static void setNfcDeviceId(String nfcDeviceId2) {
        nfcDeviceId = nfcDeviceId2;
    }

    /**
     * Uses NfcDeviceUtils' secure-element check rather than the deprecated isEseSupported.
     */
    public static boolean isNfcSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5345, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return NfcDeviceUtils.INSTANCE.hasEse();
    }

    /**
     * Asks IdentifierManager each time with no caching, and treats any exception as unsupported.
     */
    public static boolean isIdentifierSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5357, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean is = false;
        try {
            is = IdentifierManager.isSupported(BaseLib.getContext());
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        return is;
    }

    public static void setBootTime(long bootTime2) {
        bootTime = bootTime2;
    }

    /**
     * Constant true unless the proxy answers, so setNightMode always attempts the reflective call.
     */
    public static boolean isNightModeSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5367, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return true;
    }

    /**
     * Returns the token it was given so a caller can store and use it in one expression.
     */
    public static String setDeviceToken(String token) {
        deviceToken = token;
        return token;
    }

    /**
     * Combines three signals: whether a dial intent resolves, the network operator name, and Build
     * fields that match known emulator builds. Any one of them makes the result true.
     */
    public static boolean isEmulator() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5326, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean phoneNumberFlag = false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction("android.intent.action.DIAL");
        // z stays true only for a non-empty operator name. Because of the && short-circuit,
        // toLowerCase is never called on a null name.
        boolean z = true;
        boolean dial = intent.resolveActivity(BaseLib.getContext().getPackageManager()) != null;
        try {
            TelephonyManager operator = (TelephonyManager) BaseLib.getContext().getApplicationContext().getSystemService("phone");
            if (operator != null) {
                String operatorNameStr = operator.getNetworkOperatorName();
                if (TextUtils.isEmpty(operatorNameStr)) {
                    z = false;
                }
                if (z && "android".equals(operatorNameStr.toLowerCase())) {
                    phoneNumberFlag = true;
                } else {
                    phoneNumberFlag = false;
                }
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "isEmulator error:" + e);
        }
        // A "test-keys" fingerprint also counts, so some non-emulator builds signed with test keys
        // report true.
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox") || Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT))) {
            return true;
        }
        // no dialer app available is also treated as an emulator sign
        if (phoneNumberFlag || !dial) {
            return true;
        }
        return false;
    }

    /**
     * True when less than 600000 ms (ten minutes) have passed since the stored boot time. With
     * bootTime 120000 and elapsedRealtime 500000, the difference is 380000, so the result is true.
     * Unset (-1), it is true only while elapsedRealtime is below 599999.
     */
    public static boolean isRecentlyBooted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5343, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (SystemClock.elapsedRealtime() - bootTime < 600000) {
            return true;
        }
        return false;
    }

    public static boolean isDarkMode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5368, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Masks uiMode with 48 and needs exactly 32. For example, uiMode 0x21 gives 32 and true,
        // while 0x11 gives 16 and false. A null context gives false.
        if (context == null || (context.getResources().getConfiguration().uiMode & 48) != 32) {
            return false;
        }
        return true;
    }

    /**
     * Compares Build.MANUFACTURER and Build.BRAND, ignoring case, against a fixed set of names,
     * and logs both values with the result on every call.
     */
    public static boolean isVivoDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5362, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String brand2 = Build.MANUFACTURER;
        String product = android.os.Build.BRAND;
        boolean isVivo = false;
        if ("bbk".equalsIgnoreCase(brand2) || "vivo".equalsIgnoreCase(brand2) || "jovi".equalsIgnoreCase(brand2) || "jovi".equalsIgnoreCase(product) || "bbk".equalsIgnoreCase(product) || "vivo".equalsIgnoreCase(product) || "vivo_tier1".equalsIgnoreCase(product) || "iqoo".equalsIgnoreCase(product)) {
            isVivo = true;
        }
        LogUtils2.d(TAG, "isVivoDevice, brand=" + product + ",manufacturer=" + brand2 + ",isVivo=" + isVivo);
        return isVivo;
    }

    /**
     * Checks a custom system feature. checkInstalledAppsPermission uses it to decide whether the
     * runtime permission check applies at all.
     */
    public static boolean hasVivoPermissionFeature(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5372, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature("com.vivo.software.support.permission.std2065.1");
    }

    /**
     * Reads two system properties in turn and returns true if either parses as "true". A missing
     * property defaults to "false", and any reflection failure gives false.
     */
    @Deprecated
    public static boolean isEseSupported() {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class, String.class);
            boolean isSupportESE = Boolean.parseBoolean((String) method.invoke(null, "persist.vivo.support.ese", "false"));
            LogUtils2.d(TAG, "checkESESystemProperties: isSupportESE " + isSupportESE);
            if (isSupportESE) {
                return true;
            }
            // SystemProperties.get is static, so passing the class object as receiver has the same
            // effect as null in the first call.
            boolean isSupport = Boolean.parseBoolean((String) method.invoke(cls, "persist.vendor.vivo.support.ese", "false"));
            LogUtils2.d(TAG, "checkESESystemProperties: isSupport " + isSupport);
            return isSupport;
        } catch (Exception e) {
            LogUtils2.e(TAG, "error reflect to get system property " + e);
            return false;
        }
    }

    public static boolean isFreeformFeatureSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5369, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (featureSupportCache != null) {
            return featureSupportCache.booleanValue();
        }
        // The cache is set to false before the reflective call, so a failure leaves false cached
        // and the check is never retried.
        featureSupportCache = false;
        try {
            Class<?> clazz = Class.forName("android.util.FtFeature");
            Method isFeatureSupported = clazz.getDeclaredMethod("isFeatureSupport", String.class);
            isFeatureSupported.setAccessible(true);
            featureSupportCache = ((Boolean) isFeatureSupported.invoke(null, "vivo.software.spacesystem")).booleanValue();
        } catch (Exception e) {
            LogUtils2.e(TAG, "check isFeatureSupport FAILED! Exception!", e);
        }
        return featureSupportCache.booleanValue();
    }

    /**
     * Reaches the window's controller callback by scanning the declared methods of the window
     * class's superclass, then asks that callback whether the activity is in freeform mode. Any
     * missing method, null callback or exception gives false.
     */
    @Deprecated
    public static boolean isVivoFreeForm(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            Window window = activity.getWindow();
            Class<?> windowClazz = window.getClass();
            Method method = null;
            if (windowClazz.getSuperclass() != null) {
                Method[] methods = windowClazz.getSuperclass().getDeclaredMethods();
                for (Method item : methods) {
                    // There is no break, so when names repeat the last matching declared method is
                    // used.
                    if ("getWindowControllerCallback".equals(item.getName())) {
                        method = item;
                    }
                }
            }
            if (method == null) {
                return false;
            }
            Object object = method.invoke(window, new Object[0]);
            if (object != null) {
                Class<?> clazz = object.getClass();
                for (Method item2 : clazz.getDeclaredMethods()) {
                    if ("isInVivoFreeformMode".equals(item2.getName())) {
                        method = item2;
                    }
                }
                if (method != null) {
                    return ((Boolean) method.invoke(object, new Object[0])).booleanValue();
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            LogUtils2.e(TAG, "isVivoFreeForm catch exception");
            return false;
        }
    }

    public static void setResultCode(String code) {
        resultCode = code;
    }

    /**
     * Calls the hidden View.setNightMode(int) by reflection with one of the night-mode constants.
     * Failures are only logged, so on platforms without that method the view keeps its default
     * behaviour.
     */
    public static void setNightMode(View view, int mode) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(mode)}, null, changeQuickRedirect, true, 5366, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                if (isNightModeSupported()) {
                    Method method = Class.forName("android.view.View").getDeclaredMethod("setNightMode", Integer.TYPE);
                    method.setAccessible(true);
                    method.invoke(view, Integer.valueOf(mode));
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "setNightmode FAILED! Exception!", e);
            }
        }
    }

    /**
     * Only a context that is itself an Activity is checked. Application contexts and wrappers
     * around an activity are not Activity instances, so they give false.
     */
    public static boolean isVivoFreeFormContext(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5358, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return false;
        }
        return isVivoFreeForm(activity);
    }
}
