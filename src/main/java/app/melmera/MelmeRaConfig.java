/*
 * Builds the lists of setting codes, and a map from label to code, that the pay settings search
 * matches against, choosing entries from device capability flags. A single instance is created
 * through InstanceHolder, and its five flags are read once in field initializers, so every later
 * call works from the same snapshot for the life of the process. getTypeCodes and getLabelMap
 * follow the same branch rules and must be changed together. getDefaultCodes is the
 * general-settings tail of getTypeCodes without the bag and card entries.
 */
package app.melmera;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wallet.face.res.Strings;

public class MelmeRaConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Refilled by every getLabelMap call and handed out directly, so a map a caller kept from an
     * earlier call changes under it on the next call.
     */
    private HashMap<String, String> settingsMap = new HashMap<>();

    /**
     * The five flags below are read once, when the singleton is built, and never refreshed, so a
     * capability change later in the process is not seen by this class.
     */
    private boolean nfcSupported = PropertyUtil.isSupportSecureElement();
    private boolean seSupported = PropertyUtil.isSupportMiniCard();
    private boolean autoSwitchSupported = SwipeManager.isAutoSwitchSupported();
    private boolean prohibitAutoChoose = SwipeSwitchUtils.isSwipeSwitchSupported(BaseLib.getContext());
    private boolean walletInstalled = PropertyUtil.isSupportLowCostBus(BaseLib.getContext());

    // Lazily created singleton holder.
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, so the flag reads above run on the first
         * getInstance call, not at class load of MelmeRaConfig.
         */
        private static final MelmeRaConfig instance = new MelmeRaConfig();

        static MelmeRaConfig getInstance() {
            return instance;
        }
    }

    public static MelmeRaConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private so only InstanceHolder creates the instance; the field initializers do all the work.
     */
    private MelmeRaConfig() {

    }

    /**
     * Returns a new list each call, in page order. Example: NFC and SE on, walletInstalled off,
     * smart select allowed gives bag_type, 104, add_104, 101, add_101, double_click_power,
     * swipe_verify_pwd, wallet_all_setting, auto_open_nfc, smart_select_card, swipe_not_disturb,
     * desktop_shortcut.
     */
    public List<String> getTypeCodes() {
        // Each public method starts this way: when the redirect reports isSupported, its result is
        // returned and none of the code below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6111, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<String> arrayList = new ArrayList<>();
        arrayList.add("bag_type");
        // Each card code is followed by its add_ code, whose label getLabelMap builds from
        // addCardFormat filled with the card's name string.
        arrayList.add("104");
        arrayList.add("add_104");
        // Without NFC only 104 and the general settings are listed. With NFC but no SE, 102, 101
        // and 105 are all listed; with SE, 102 also needs walletInstalled.
        if (nfcSupported) {
            if (seSupported) {
                if (walletInstalled) {
                    arrayList.add("102");
                    arrayList.add("add_102");
                }
                arrayList.add("101");
                arrayList.add("add_101");
            } else {
                arrayList.add("102");
                arrayList.add("add_102");
                arrayList.add("101");
                arrayList.add("add_101");
                arrayList.add("105");
                arrayList.add("add_105");
            }
        }
        arrayList.add("double_click_power");
        arrayList.add("swipe_verify_pwd");
        arrayList.add("wallet_all_setting");
        if (nfcSupported) {
            arrayList.add("auto_open_nfc");
            // Kept in step with getLabelMap, getDefaultCodes and MelmeRaOtherManager.bindViews, so
            // a search never offers a row that is hidden.
            if (this.autoSwitchSupported && !this.prohibitAutoChoose) {
                arrayList.add("smart_select_card");
            }
            arrayList.add("swipe_not_disturb");
            arrayList.add("desktop_shortcut");
        }
        return arrayList;
    }

    /**
     * Maps each localized label to its code so typed search text can be matched to a setting. Keys
     * come from string resources, so two codes with the same label text leave only the later one,
     * and the HashMap does not keep the insertion order the lists keep.
     */
    public Map<String, String> getLabelMap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6114, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        } else if (BaseLib.getContext() == null || this.settingsMap == null) {
            return null;
        } else {
            // Cleared first so labels from an earlier call do not linger beside the fresh ones.
            this.settingsMap.clear();
            this.settingsMap.put(BaseLib.getContext().getString(Strings.labelBagType), "bag_type");
            this.settingsMap.put(BaseLib.getContext().getString(Strings.labelType104), "104");
            this.settingsMap.put(BaseLib.getContext().getString(Strings.addCardFormat, BaseLib.getContext().getString(Strings.nameType104)), "add_104");
            if (nfcSupported) {
                // In the SE branch 102 is gated on walletInstalled, as in getTypeCodes and as the
                // card rows of the page are.
                if (this.seSupported) {
                    if (walletInstalled) {
                        this.settingsMap.put(BaseLib.getContext().getString(Strings.labelType102), "102");
                        this.settingsMap.put(BaseLib.getContext().getString(Strings.addCardFormat, BaseLib.getContext().getString(Strings.nameType102)), "add_102");
                    }
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.labelType101), "101");
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.addCardFormat, BaseLib.getContext().getString(Strings.nameType101)), "add_101");
                } else {
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.labelType102), "102");
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.addCardFormat, BaseLib.getContext().getString(Strings.nameType102)), "add_102");
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.labelType101), "101");
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.addCardFormat, BaseLib.getContext().getString(Strings.nameType101)), "add_101");
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.labelType105), "105");
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.addCardFormat, BaseLib.getContext().getString(Strings.nameType105)), "add_105");
                }
            }
            this.settingsMap.put(BaseLib.getContext().getString(Strings.labelDoubleClickPower), "double_click_power");
            this.settingsMap.put(BaseLib.getContext().getString(Strings.labelSwipeVerifyPwd), "swipe_verify_pwd");
            this.settingsMap.put(BaseLib.getContext().getString(Strings.labelWalletAllSetting), "wallet_all_setting");
            if (nfcSupported) {
                this.settingsMap.put(BaseLib.getContext().getString(Strings.labelAutoOpenNfc), "auto_open_nfc");
                if (this.autoSwitchSupported && !this.prohibitAutoChoose) {
                    this.settingsMap.put(BaseLib.getContext().getString(Strings.labelSmartSelectCard), "smart_select_card");
                }
                this.settingsMap.put(BaseLib.getContext().getString(Strings.labelSwipeNotDisturb), "swipe_not_disturb");
                this.settingsMap.put(BaseLib.getContext().getString(Strings.labelDesktopShortcut), "desktop_shortcut");
            }
            return this.settingsMap;
        }
    }

    /**
     * Returns a list holding only double_click_power when isInstall is false and nfcSupported is
     * false, and an empty list otherwise. Example: isInstall false with nfcSupported true gives an
     * empty list; isInstall false with nfcSupported false gives [double_click_power].
     */
    public List<String> getCodesForWalletState(boolean isInstall) {
        // The boolean reaches the redirect boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6113, new Class[]{Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        LogUtils2.logInfo("MelmeRaInstance", "isWalletAppInstalled: " + isInstall);
        List<String> arrayList = new ArrayList<>();
        if (!isInstall && !nfcSupported) {
            arrayList.add("double_click_power");
        }
        return arrayList;
    }

    /**
     * Same codes, in the same order, as the tail of getTypeCodes, with no bag or card codes; a new
     * list is returned each call.
     */
    public List<String> getDefaultCodes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6112, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<String> arrayList = new ArrayList<>();
        arrayList.add("double_click_power");
        arrayList.add("swipe_verify_pwd");
        arrayList.add("wallet_all_setting");
        if (nfcSupported) {
            arrayList.add("auto_open_nfc");
            if (this.autoSwitchSupported && !this.prohibitAutoChoose) {
                arrayList.add("smart_select_card");
            }
            arrayList.add("swipe_not_disturb");
            arrayList.add("desktop_shortcut");
        }
        return arrayList;
    }
}
