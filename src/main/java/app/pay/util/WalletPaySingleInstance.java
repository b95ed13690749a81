/*
 * Decides which setting type codes apply in the current state and maps a type code to its
 * configured URL. A single instance is built the first time InstanceHolder is used. Its
 * constructor reads the setting config cache once, with the language check on, and
 * getUrlByTypeCode scans that snapshot. getTypeCodesForState reads security consent first and the
 * wallet pay switch second, then returns the result of one of three list builders. Each builder
 * returns a new ArrayList, with MelmeRaConfig codes appended after any fixed codes.
 */
package app.pay.util;

import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.SecurityStatusUtils;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.melmera.MelmeRaConfig;

import wallet.settings.model.SettingItem;

import wallet.settings.util.SettingConfigUtil;

/*
 * @Description: 钱包支付单例类
 */
public class WalletPaySingleInstance {

    /**
     * Null when no cache exists, the cache fails to parse, or its stored language differs from the
     * current country_language key. Being final, it stays fixed for the life of the singleton, so
     * later cache writes are not seen here.
     */
    private final List<SettingItem> cachedItems;

    public static WalletPaySingleInstance getInstance() {
        // Class initialization of InstanceHolder runs the private constructor once, the first time
        // INSTANCE is needed.
        return InstanceHolder.getInstance();
    }

    private WalletPaySingleInstance() {
        cachedItems = SettingConfigUtil.getConfigCache(true);
    }

    /**
     * Returns the four default codes followed by the type codes from MelmeRaConfig; a null code
     * list adds nothing.
     */
    private List<String> getDefaultPlusExtraList() {
        // A new list comes from getDefaultTypeList, so appending to it never alters another
        // caller's result.
        List<String> ret = getDefaultTypeList();
        List<String> codes = MelmeRaConfig.getInstance().getTypeCodes();
        if (codes != null) {
            ret.addAll(codes);
        }
        return ret;
    }

    /**
     * "book_keep" is added only when the wallet app is not installed, and always ahead of the
     * MelmeRaConfig codes for that install state.
     */
    private List<String> getInstalledTypeList() {
        List<String> ret = new ArrayList<>();
        boolean isAppInstalled = AppUtils.isAppInstalled("com.vivo.wallet");
        if (!isAppInstalled) {
            ret.add("book_keep");
        }
        List<String> codes = MelmeRaConfig.getInstance().getCodesForWalletState(isAppInstalled);
        if (codes != null) {
            ret.addAll(codes);
        }
        return ret;
    }

    /**
     * Builds a fresh mutable list on each call because callers append to it; the four codes keep
     * this fixed order ahead of anything added.
     */
    private static List<String> getDefaultTypeList() {
        List<String> ret = new ArrayList<>();
        ret.add("raldador");
        ret.add("red_packet");
        ret.add("transction_record");
        ret.add("book_keep");
        return ret;
    }

    /**
     * Used when security consent is missing: "book_keep" first, then the MelmeRaConfig default
     * codes if present.
     */
    private List<String> getSecurityFallbackList() {
        List<String> ret = new ArrayList<>();
        ret.add("book_keep");
        List<String> codes = MelmeRaConfig.getInstance().getDefaultCodes();
        if (codes != null) {
            ret.addAll(codes);
        }
        return ret;
    }

    /**
     * Returns the url of the first cached item, in list order, whose typeCode equals the argument,
     * skipping null items. It returns an empty string when the cache is null or empty, typeCode is
     * null or empty, or nothing matches; a match whose url is null returns null.
     */
    public String getUrlByTypeCode(String typeCode) {
        List<SettingItem> list = cachedItems;
        if (list != null && list.size() != 0 && !TextUtils.isEmpty(typeCode)) {
            for (SettingItem item : list) {
                if (item != null && typeCode.equals(item.getTypeCode())) {
                    return item.getUrl();
                }
            }
        }
        return "";
    }

    public Map<String, String> getExtraConfigMap() {
        return MelmeRaConfig.getInstance().getLabelMap();
    }

    /**
     * Same as the default list plus "wallet_pay_type" placed before the MelmeRaConfig type codes.
     */
    public List<String> getWalletPayTypeList() {
        List<String> ret = getDefaultTypeList();
        ret.add("wallet_pay_type");
        List<String> codes = MelmeRaConfig.getInstance().getTypeCodes();
        if (codes != null) {
            ret.addAll(codes);
        }
        return ret;
    }

    /**
     * Consent is checked before the switch, so missing consent always yields the security fallback
     * list even when the switch is on.
     */
    public List<String> getTypeCodesForState() {
        LogUtils2.info("WalletPaySingleInstance", "checkNotSupportTypeCode start");
        boolean securityStatus;
        if (com.vivo.wallet.pay.util.SecurityUtil2.isSettingsProcess()) {
            LogUtils2.info("WalletPaySingleInstance", "runningInSettings");
            securityStatus = SecurityUtil2.getSearchDataValue(
                    BaseLib.getContext(),
                    SecurityStatusUtils.getSecurityStatusAction(),
                    false);
            // A missing consent entry in search data reads as false and takes this branch.
            if (!securityStatus) {
                LogUtils2.info("WalletPaySingleInstance", "runningInSetting,is not security agree");
                return getSecurityFallbackList();
            }
            securityStatus = com.vivo.wallet.pay.util.SecurityUtil2.getSearchDataValue(
                    BaseLib.getContext(),
                    "com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS",
                    true);
            // Unlike consent, the switch defaults to true, so an unset switch key lets the call
            // reach the installed-state list.
            if (!securityStatus) {
                LogUtils2.info("WalletPaySingleInstance", "runningInSetting is not open switch");
                return getDefaultPlusExtraList();
            }
        } else {
            // Outside the settings process, consent and switch come from SecurityUtil2 and
            // WalletSettingKt instead of search data, with the same order and resulting lists.
            securityStatus = SecurityUtil2.isSecurityEnabled();
            if (!securityStatus) {
                LogUtils2.info("WalletPaySingleInstance", "is not security agree");
                return getSecurityFallbackList();
            }
            securityStatus = WalletSettingKt.isWalletSwitchOn();
            if (!securityStatus) {
                LogUtils2.info("WalletPaySingleInstance", "is not open switch");
                return getDefaultPlusExtraList();
            }
        }
        // Reached only when both consent and the switch are true, in either branch.
        return getInstalledTypeList();
    }

    public static class InstanceHolder {
        private static final WalletPaySingleInstance INSTANCE = new WalletPaySingleInstance();

        static WalletPaySingleInstance getInstance() {
            return INSTANCE;
        }
    }

}
