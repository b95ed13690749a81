/*
 * Decides whether double-click payment and NFC auto-switching are supported. It combines this
 * app's own manifest meta-data, wallet settings from WalletUtils and device system properties read
 * through DeviceInfo. isSupportDoubleClick builds on getMetaDataBoolean and, on the isPixie path,
 * on isDoublePayNonNfcSupported; isAutoSwitchSupported builds on getNfcFunctionConfig.
 * resetDoubleClickMark writes state back: it clears a global settings entry and then stores the
 * enabled flag. Each method first consults PatchProxy and returns its result when it reports the
 * call as supported.
 */
package app.melmera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

public class SwipeManager {
    private static final String TAG = "SwipeManager";

    /**
     * Cached double-pay property value; null means not yet read, and once read (even as an empty
     * string) it is not read again in this process.
     */
    private static String support;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSupportDoubleClick(boolean isPixie, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isPixie ? (byte) 1 : (byte) 0), context}, null, changeQuickRedirect, true, 6171, new Class[]{Boolean.TYPE, Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null context returns false even when the double-click setting is enabled.
        if (context == null) {
            return false;
        }
        boolean checked = false;
        int nfcDoubleClickValue = WalletUtils.getNfcDoubleClickSetting();
        // The manifest flag is consulted only when the stored setting is neither 0 nor 1; with 0
        // or 1, checked stays false and the result rests on isNfcDoubleClickEnabled alone. This
        // path also needs the double-pay property to be "1".
        if (isPixie) {
            final String SETTING_KEY = "com.vivo.wallet.nfc.SupportDoubleClick";
            if (nfcDoubleClickValue != 0 &&
                    nfcDoubleClickValue != 1) {
                // meta-data is read from this app's own manifest
                boolean supportDoubleClick = getMetaDataBoolean(context, SETTING_KEY);
                LogUtils.logDebug(TAG, "supportDoubleClick:" + supportDoubleClick);
                checked = supportDoubleClick && isDoublePayNonNfcSupported();
            }
        } else {
            final String SETTING_KEY = "com.vivo.wallet.nfc.CommonSupportDoubleClick";
            if (nfcDoubleClickValue != 0 &&
                    nfcDoubleClickValue != 1) {
                checked = getMetaDataBoolean(context, SETTING_KEY);
                LogUtils.logDebug(TAG, "supportDoubleClick:" + checked);
            }
        }
        LogUtils.logDebug(TAG, "checked == " + checked + " Utils.getNfcSettingOpen() = " + WalletUtils.isNfcDoubleClickEnabled());
        // Either source suffices: on the non-isPixie path, setting 2 with the manifest flag true
        // returns true, and setting 0 with the enabled flag true also returns true.
        return checked || WalletUtils.isNfcDoubleClickEnabled();
    }

    private static String getNfcFunctionConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6174, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String sysProperty = DeviceInfo.getSystemProperty("ro.vivo.nfc.function", "");
        // The first property is used only when it has at least 8 characters; a shorter value such
        // as "1" falls through to the vendor property, whose default is eight zeros.
        if (!TextUtils.isEmpty(sysProperty) && sysProperty.length() >= 8) {
            return sysProperty;
        }
        return DeviceInfo.getSystemProperty("persist.vendor.vivo.nfc.function", "00000000");
    }

    public static boolean getMetaDataBoolean(@NonNull Context context, @NonNull String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 6170, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads meta-data from this app's own package; any lookup exception is swallowed and, like
        // an absent key, yields false, and Bundle.getBoolean also gives false when the stored
        // value is not a boolean.
        if (context == null || TextUtils.isEmpty(key)) return false;
        PackageManager manager = context.getPackageManager();
        if (manager == null) return false;
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                return appInfo.metaData.getBoolean(key);
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void resetDoubleClickMark(boolean mark) {
        if (PatchProxy.proxy(new Object[]{new Byte(mark ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6172, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final String KEY = "com_vivo_wallet_mark_support_double_click";

            ContentResolver mContentResolver = BaseLib.getContext().getContentResolver();
            // The entry is only overwritten when it holds a non-empty value; writing
            // Settings.Global needs a system-level permission, so a failure is logged and the flag
            // below is still stored.
            String dateSetting = Settings.Global.getString(mContentResolver, KEY);
            if (!android.text.TextUtils.isEmpty(dateSetting)) {
                Settings.Global.putString(mContentResolver, KEY, "");
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, "remove mark settings err: " + e);
        }

        WalletUtils.setNfcDoubleClickEnabled(mark);
    }

    public static boolean isDoublePayNonNfcSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6169, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String DOUBLE_PAY_PROP_VALUE = "persist.vivo.support.double_pay_nonnfc";
        LogUtils.logDebug(TAG, "support:" + support);
        if (support == null) {
            support = DeviceInfo.getSystemProperty(DOUBLE_PAY_PROP_VALUE, "");
        }

        LogUtils.logDebug(TAG, "support " + support);
        // Only the exact string "1" counts as support.
        return "1".equals(support);
    }

    public static boolean isAutoSwitchSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6173, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String nfcFunction = getNfcFunctionConfig();
        // Three sources are tried in order and any one suffices: a function string longer than one
        // character whose first character is not '0' (e.g. "10000000"), then either autoswitch
        // property equal to "1".
        if (!TextUtils.isEmpty(nfcFunction) && nfcFunction.length() > 1 && nfcFunction.charAt(0) != '0') {
            return true;
        }
        if (TextUtils.equals(DeviceInfo.getSystemProperty("persist.vendor.vivo.nfc.autoswitch", "0"), "1")) {
            return true;
        }
        if (TextUtils.equals(DeviceInfo.getSystemProperty("persist.vivo.nfc.autoswitch", "0"), "1")) {
            return true;
        }
        return false;
    }
}
