/*
 * Backs a card-bag entry in the settings screen. It decides whether the entry may be shown, which
 * card types it lists, which owned cards appear, and where a tap leads. Every method except the
 * plain getters and setters first offers its call to PatchProxy. When the proxy marks the call as
 * supported, the method returns the proxy's result (or just returns, if void) and skips its own
 * body. Two static fields hold process-wide state: a search type code and a flag. The support
 * checks read version numbers from the installed wallet app's and NFC base app's manifest
 * metadata. isMelmeRaPermitted and jumpToMelmeRaDp combine those checks with installed-app and
 * permission checks, and jumpToMelmeRaDp reports each failed gate as a different EventBus event.
 */
package app.melmera;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.pay.payresources.util.SettingUtil;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.nfc.bean.MelmeRaConfigBean;
import com.vivo.wallet.nfc.bean.MelmeRaConfigInfoBean;
import com.vivo.wallet.nfc.bean.MelmeRaHasCardBean;
import com.vivo.wallet.nfc.bean.MelmeRaModuleBean;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;

import wallet.settings.event.LoginSuccessEvent;
import wallet.settings.event.SettingRefreshEvent;
import wallet.settings.event.SettingCloseEvent;

import wallet.settings.event.SettingUpdateEvent;

import wallet.settings.model.SettingItem;

import wallet.settings.util.HighlightAnimator;

import app.account.WalletAccountUtils;

import thread2.ThreadUtils;

import wallet.face.res.Strings;

import app.nfc.melmera.MelmeRaResolver;

import pay.apk.PayApkUtils;

import org.greenrobot.eventbus.EventBus;

public class MelmeRaUtils {

    /**
     * Shared static state with no synchronization, read through getSearchTypeCode. searchMelmeRa
     * resets it to the empty string, so after a search it does not hold the code that was passed
     * in.
     */
    private static String sSearchTypeCode;

    /**
     * Starts false; only setMelmeRaFlag writes it and only isMelmeRaFlag reads it, with no other
     * logic around it here.
     */
    private static boolean sMelmeRaFlag = false;

    /**
     * Passed to every PatchProxy.proxy call below, together with a constant and a class array
     * unique to each method. A supported result short-circuits the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getSearchTypeCode() {
        return sSearchTypeCode;
    }

    public static void searchMelmeRa(String mSearchTypeCode, HighlightAnimator highlightAnimator, View targetView) {
        if (PatchProxy.proxy(new Object[]{mSearchTypeCode, highlightAnimator, targetView}, null, changeQuickRedirect, true, 6136, new Class[]{String.class, HighlightAnimator.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("MelmeRaUtils", "searchTypeCode: " + mSearchTypeCode);
        // The incoming code is only logged; the stored search code is cleared, so a later
        // getSearchTypeCode call sees an empty string.
        setSearchTypeCode("");
        // Runs the highlight 800 ms later on the main thread. The lambda captures the animator and
        // view as they are now; they are checked for null only when it runs.
        ThreadUtils.runOnMainThreadDelayed(() -> addHighlightBackgroundDelayed(highlightAnimator, targetView), 800);
    }

    private static void addHighlightBackgroundDelayed(HighlightAnimator highlightAnimator, View targetView) {
        if (PatchProxy.proxy(new Object[]{highlightAnimator, targetView}, null, changeQuickRedirect, true, 6150, new Class[]{HighlightAnimator.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either argument is null when the delayed task fires, nothing is highlighted and
        // nothing is logged.
        if (highlightAnimator != null && targetView != null) {
            LogUtils2.logInfo("MelmeRaUtils", "delayedAddHighlightBackground");
            highlightAnimator.addHighlight(targetView);
        }
    }

    public static int parseIntOrDefault(String param, int defaultValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{param, defaultValue}, null, changeQuickRedirect, true, 6137, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Null or empty text never reaches parseInt and yields defaultValue directly.
        if (TextUtils.isEmpty(param)) {
            return defaultValue;
        }
        // Example: "12" gives 12 and "-3" gives -3. "abc", "1.5" or "3000000000" (beyond int
        // range) throw NumberFormatException, which is logged and replaced by defaultValue.
        try {
            return Integer.parseInt(param);
        } catch (Exception e) {
            LogUtils2.logError("MelmeRaUtils", "parseInt: error " + e.getMessage());
            return defaultValue;
        }
    }

    // Keeps at most five cards: one of each card type first, then the free slots go to the types with the most cards.
    public static synchronized List<MelmeRaHasCardBean> limitMelmeRaList(List<MelmeRaHasCardBean> mMelmeRaHasCard) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mMelmeRaHasCard}, null, changeQuickRedirect, true, 6147, new Class[]{List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // Counts cards per numeric type. A card whose type text is empty or not a number is
        // counted as type 0, in the same bucket as any card whose type really is "0".
        Map<Integer, Integer> cardTypeCountMap = new ConcurrentHashMap();
        for (MelmeRaHasCardBean melmeRaHasCardBean : mMelmeRaHasCard) {
            cardTypeCountMap.put(parseIntOrDefault(melmeRaHasCardBean.cardType, 0), cardTypeCountMap.getOrDefault(parseIntOrDefault(melmeRaHasCardBean.cardType, 0), 0) + 1);
        }

        // Computed before the early return but used only when the list holds more than five cards.
        int uniqueCardTypes = cardTypeCountMap.size();
        // Lists of five or fewer come back whole, as a subList view over the caller's list rather
        // than a copy, so later changes to either list show in the other.
        if (mMelmeRaHasCard.size() <= 5) {
            return mMelmeRaHasCard.subList(0, mMelmeRaHasCard.size());
        }

        // Slots left after reserving one per type. Example: types [1,1,1,2,2,3,4] count as 1→3,
        // 2→2, 3→1, 4→1, which is four types, so one slot remains. With more than five types this
        // goes negative and the loop below never runs.
        int remainingCapacity = 5 - uniqueCardTypes;

        // Ordered by compareEntryValues, so poll returns the type with the most spare cards. Ties
        // come out in whatever order the heap gives, which the code leaves open.
        PriorityQueue<Map.Entry<Integer, Integer>> pq = new PriorityQueue<>((a, b) -> compareEntryValues(a, b));
        for (Map.Entry<Integer, Integer> cardType : cardTypeCountMap.entrySet()) {
            int type = cardType.getKey();
            int count = cardType.getValue();
            // Each entry holds the cards beyond the one already reserved for its type; in the
            // example these are (1,2), (2,1), (3,0), (4,0).
            pq.offer(new AbstractMap.SimpleEntry<>(type, count - 1));
        }

        Map<Integer, Integer> limitedCardTypeCountMap = new HashMap<>();
        for (Integer type : cardTypeCountMap.keySet()) {
            limitedCardTypeCountMap.put(type, 1);
        }

        // Gives out one slot per poll and reinserts the type with one fewer spare, so slots rotate
        // among the largest types. Example: two free slots with spares (1,2),(2,2) give one extra
        // card to each type rather than both to one. In the example above, the single slot goes to
        // type 1, whose quota becomes 2.
        while (remainingCapacity > 0 && !pq.isEmpty()) {
            Map.Entry<Integer, Integer> entry = pq.poll();
            int type = entry.getKey();
            int duplicateCount = entry.getValue();

            // An entry polled with zero spares is dropped without using a slot.
            if (duplicateCount > 0) {
                limitedCardTypeCountMap.put(type, limitedCardTypeCountMap.get(type) + 1);
                remainingCapacity--;

                duplicateCount--;
                if (duplicateCount > 0) {
                    pq.offer(new AbstractMap.SimpleEntry<>(type, duplicateCount));
                }
            }
        }

        // Working copy of the quotas, counted down as cards are taken; limitedCardTypeCountMap
        // itself is not changed.
        Map<Integer, Integer> tempMelmeRaMap = new HashMap<>(limitedCardTypeCountMap);
        List<MelmeRaHasCardBean> melmeRaHasCardList = new ArrayList<>();
        int resultSize;
        // Walks the input in its own order, so for each type the earliest cards win and the result
        // keeps their original relative order. In the example it keeps the first two type-1 cards,
        // the first type-2 card, and the type-3 and type-4 cards.
        for (MelmeRaHasCardBean cardInfo : mMelmeRaHasCard) {
            int type = parseIntOrDefault(cardInfo.cardType, 0);
            int count = tempMelmeRaMap.getOrDefault(type, 0);
            if (count > 0) {
                melmeRaHasCardList.add(cardInfo);
                tempMelmeRaMap.put(type, count - 1);
            }
            resultSize = melmeRaHasCardList.size();
            // Stops at five cards. This is what caps the result when there are more than five
            // types: each type's quota is then 1, so the first card of each of the first five
            // types met is kept.
            if (resultSize == 5) {
                break;
            }
        }
        return melmeRaHasCardList;
    }


    private static int compareEntryValues(Map.Entry<Integer, Integer> entry1,
                        Map.Entry<Integer, Integer> entry2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entry1, entry2}, null, changeQuickRedirect, true, 6149, new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The arguments are swapped so the larger value sorts first, turning the queue's natural
        // min-heap into a max-heap on spare counts.
        return Integer.compare(entry2.getValue(), entry1.getValue());
    }

    // Builds the text to read out for a card number: each '*' becomes the mask string and digits are separated by spaces.
    public static String formatCardNumber(Context mContext, TextView tv) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, tv}, null, changeQuickRedirect, true, 6146, new Class[]{Context.class, TextView.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null context or view gives an empty string rather than null.
        if (mContext == null || tv == null) {
            return "";
        }
        StringBuilder segmentedText = new StringBuilder();
        CharSequence text = tv.getText();
        // Example: the text "62**" becomes "6 2 M M ", where M is the mask string. Characters that
        // are neither '*' nor digits, such as spaces, are copied with no space added, and the
        // result keeps a trailing space.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '*') {
                segmentedText.append(mContext.getString(Strings.cardNumberMask)).append(" ");
            } else {
                char c = text.charAt(i);
                if (Character.isDigit(c)) {
                    segmentedText.append(c).append(" ");
                } else {
                    segmentedText.append(c);
                }
            }
        }
        return segmentedText.toString();
    }

    public static void setMelmeRaFlag(boolean melmeRaFlag) {
        sMelmeRaFlag = melmeRaFlag;
    }

    public static boolean isMelmeRaPermitted(Context mContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 6144, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Two permission values from the resolver: true asks for the mini-wallet one, false for
        // the base one. They are compared as strings below, so null or any other text matches
        // neither "1" nor "0".
        String secureMiniWalletPermission = MelmeRaResolver.getInstance().querySecurePermission(true);
        String secureBasePermission = MelmeRaResolver.getInstance().querySecurePermission(false);
        // Holds only when the NFC base app's metadata version is at least 1.0.
        boolean isNFcBaseAppSupport = isNfcBaseAppSupported(mContext);
        boolean isAppInstalledWallet = AppUtils.isAppInstalled("com.vivo.wallet");
        LogUtils2.logInfo("MelmeRaUtils", "secureWalletPermission: " + secureMiniWalletPermission + " secureBasePermission: " + secureBasePermission + " isNFcBaseAppSupport: " + isNFcBaseAppSupport + " isAppInstalledWallet: " + isAppInstalledWallet);

        // True whenever the wallet app is missing. When it is installed, true only if the NFC base
        // app is supported, the base permission is "1" and the mini-wallet permission is "0".
        // Example: wallet installed, base app version 1.0, permissions "1" and "1" gives false.
        return (isNFcBaseAppSupport && TextUtils.equals(secureBasePermission, "1") && isAppInstalledWallet &&
                TextUtils.equals(secureMiniWalletPermission, "0"))
                || !isAppInstalledWallet;
    }



    /**
     * The item list depends on secure-element support, mini-card support, low-cost bus support and
     * the isMiniWallet flag. These are the same branches as buildMelmeRaModules, so the type codes
     * must be kept in step between the two methods. Returns null when the context is null.
     */
    public static MelmeRaConfigBean buildMelmeRaConfig(Context mContext, boolean isMiniWallet) {
        // The boolean is handed to the proxy boxed as a Byte of 1 or 0.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, new Byte(isMiniWallet ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6145, new Class[]{Context.class, Boolean.TYPE}, MelmeRaConfigBean.class);
        if (patchProxyResult.isSupported) {
            return (MelmeRaConfigBean) patchProxyResult.result;
        }
        // A null context returns before any device property is read.
        if (mContext == null) {
            return null;
        }
        // Item codes by case: no secure element gives only 104. A secure element without mini-card
        // support gives 101, 102, 104 and 105. With mini-card support it gives 101, then 102 only
        // if the low-cost bus is supported, then 104 only when isMiniWallet is true.
        boolean isSupportSecurity = PropertyUtil.isSupportSecureElement();
        MelmeRaConfigBean melmeRaConfigBean = new MelmeRaConfigBean();
        List<SettingItem> settingItemList = new ArrayList<>();
        MelmeRaConfigInfoBean melmeRaConfigInfoBean = new MelmeRaConfigInfoBean();
        if (isSupportSecurity) {
            if (PropertyUtil.isSupportMiniCard()) {
                // Read only in the mini-card branch, the only place where it picks between lists.
                boolean isSupportLowCost = PropertyUtil.isSupportLowCostBus(mContext);
                if (isMiniWallet) {
                    // Every item is built with needShow, category and fitWallet set to 1 and an
                    // empty url and remark; only the type code and its name string differ.
                    SettingItem card = new SettingItem();
                    card.setNeedShow(1);
                    card.setTypeCode("101");
                    card.setTypeName(mContext.getString(Strings.cardTypeName101));
                    card.setCategory(1);
                    card.setFitWallet(1);
                    card.setUrl("");
                    card.setRemark("");
                    settingItemList.add(card);

                    if (isSupportLowCost) {
                        card = new SettingItem();
                        card.setNeedShow(1);
                        card.setTypeCode("102");
                        card.setTypeName(mContext.getString(Strings.cardTypeName102));
                        card.setCategory(1);
                        card.setFitWallet(1);
                        card.setUrl("");
                        card.setRemark("");
                        settingItemList.add(card);
                    }

                    card = new SettingItem();
                    card.setNeedShow(1);
                    card.setTypeCode("104");
                    card.setTypeName(mContext.getString(Strings.cardTypeName104));
                    card.setCategory(1);
                    card.setFitWallet(1);
                    card.setUrl("");
                    card.setRemark("");
                    settingItemList.add(card);

                } else {
                    SettingItem card = new SettingItem();
                    card.setNeedShow(1);
                    card.setTypeCode("101");
                    card.setTypeName(mContext.getString(Strings.cardTypeName101));
                    card.setCategory(1);
                    card.setFitWallet(1);
                    card.setUrl("");
                    card.setRemark("");
                    settingItemList.add(card);

                    if (isSupportLowCost) {
                        card = new SettingItem();
                        card.setNeedShow(1);
                        card.setTypeCode("102");
                        card.setTypeName(mContext.getString(Strings.cardTypeName102));
                        card.setCategory(1);
                        card.setFitWallet(1);
                        card.setUrl("");
                        card.setRemark("");
                        settingItemList.add(card);
                    }
                }
            } else {
                SettingItem card = new SettingItem();
                card.setNeedShow(1);
                card.setTypeCode("101");
                card.setTypeName(mContext.getString(Strings.cardTypeName101));
                card.setCategory(1);
                card.setFitWallet(1);
                card.setUrl("");
                card.setRemark("");
                settingItemList.add(card);

                card = new SettingItem();
                card.setNeedShow(1);
                card.setTypeCode("102");
                card.setTypeName(mContext.getString(Strings.cardTypeName102));
                card.setCategory(1);
                card.setFitWallet(1);
                card.setUrl("");
                card.setRemark("");
                settingItemList.add(card);

                card = new SettingItem();
                card.setNeedShow(1);
                card.setTypeCode("104");
                card.setTypeName(mContext.getString(Strings.cardTypeName104));
                card.setCategory(1);
                card.setFitWallet(1);
                card.setUrl("");
                card.setRemark("");
                settingItemList.add(card);

                card = new SettingItem();
                card.setNeedShow(1);
                card.setTypeCode("105");
                card.setTypeName(mContext.getString(Strings.cardTypeName105));
                card.setCategory(1);
                card.setFitWallet(1);
                card.setUrl("");
                card.setRemark("");
                settingItemList.add(card);
            }

        } else {
            SettingItem card = new SettingItem();
            card.setNeedShow(1);
            card.setTypeCode("104");
            card.setTypeName(mContext.getString(Strings.cardTypeName104));
            card.setCategory(1);
            card.setFitWallet(1);
            card.setUrl("");
            card.setRemark("");
            settingItemList.add(card);
        }

        // For a non-null context the list always holds at least one item, since every branch adds
        // 101 or 104.
        melmeRaConfigInfoBean.items = settingItemList;
        melmeRaConfigBean.data = melmeRaConfigInfoBean;
        return melmeRaConfigBean;
    }

    /**
     * Gives the same type codes, in the same order, as buildMelmeRaConfig. Returns an empty list,
     * not null, when the context is null.
     */
    public static List<MelmeRaModuleBean> buildMelmeRaModules(Context mContext, boolean isMiniWallet) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, new Byte(isMiniWallet ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6143, new Class[]{Context.class, Boolean.TYPE}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // The secure-element property is read before the null check, so it is queried even when
        // the method then returns the empty list.
        boolean isSupportSecurity = PropertyUtil.isSupportSecureElement();
        List<MelmeRaModuleBean> melmeRaModuleList = new ArrayList<>();
        if (mContext == null) {
            return melmeRaModuleList;
        }
        // Same four cases and order as buildMelmeRaConfig. Each module gets the type code, its
        // name string and the constant 1.
        if (isSupportSecurity) {
            if (PropertyUtil.isSupportMiniCard()) {
                boolean isSupportLowCost = PropertyUtil.isSupportLowCostBus(mContext);
                if (isMiniWallet) {
                    melmeRaModuleList.add(new MelmeRaModuleBean("101", mContext.getString(Strings.cardTypeName101), 1));
                    if (isSupportLowCost) {
                        melmeRaModuleList.add(new MelmeRaModuleBean("102", mContext.getString(Strings.cardTypeName102), 1));
                    }
                    melmeRaModuleList.add(new MelmeRaModuleBean("104", mContext.getString(Strings.cardTypeName104), 1));
                } else {
                    melmeRaModuleList.add(new MelmeRaModuleBean("101", mContext.getString(Strings.cardTypeName101), 1));
                    if (isSupportLowCost) {
                        melmeRaModuleList.add(new MelmeRaModuleBean("102", mContext.getString(Strings.cardTypeName102), 1));
                    }
                }
            } else {
                melmeRaModuleList.add(new MelmeRaModuleBean("101", mContext.getString(Strings.cardTypeName101), 1));
                melmeRaModuleList.add(new MelmeRaModuleBean("102", mContext.getString(Strings.cardTypeName102), 1));
                melmeRaModuleList.add(new MelmeRaModuleBean("104", mContext.getString(Strings.cardTypeName104), 1));
                melmeRaModuleList.add(new MelmeRaModuleBean("105", mContext.getString(Strings.cardTypeName105), 1));
            }

        } else {
            melmeRaModuleList.add(new MelmeRaModuleBean("104", mContext.getString(Strings.cardTypeName104), 1));
        }
        return melmeRaModuleList;
    }

    /**
     * Expects a non-null context; isWalletSupported checks for null before calling this.
     */
    public static int getWalletAppSupportVersion(Context mContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 6140, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        try {
            // Throws NameNotFoundException when the wallet app is not installed; the exception is
            // logged and 0 is returned.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo("com.vivo.wallet", PackageManager.GET_META_DATA);
            // Missing metadata or a missing key also yields 0, so callers cannot tell these cases
            // apart from an absent app.
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("wallet.support.setting.version")) {
                return appInfo.metaData.getInt("wallet.support.setting.version");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logError("MelmeRaUtils", "getWalletAppSupportVersion  e:  " + e.getMessage());
        }
        return 0;
    }

    public static float getNfcBaseAppSupportVersion(Context mContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 6141, new Class[]{Context.class}, Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        try {
            // Same lookup as getWalletAppSupportVersion but against the NFC base app and read as a
            // float; every miss gives 0f.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo("com.vivo.nfcbaseapp", PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("base.support.setting.version")) {
                return appInfo.metaData.getFloat("base.support.setting.version");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logError("MelmeRaUtils", "getNFcBaseAppSupportVersion  e:  " + e.getMessage());
        }
        return 0f;
    }

    public static boolean isWalletSupported(Context mContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 6138, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (mContext == null) {
            return false;
        }
        int supVersion = getWalletAppSupportVersion(mContext);
        // Version 1 or higher counts as supported; the 0 from any miss in
        // getWalletAppSupportVersion gives false.
        if (supVersion >= 1) {
            return true;
        }
        return false;
    }

    public static boolean isNfcBaseAppSupported(Context mContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 6139, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (mContext == null) {
            return false;
        }
        float supVersion = getNfcBaseAppSupportVersion(mContext);
        // Example: metadata 1.0 or 2.5 gives true; 0.9, or the 0f from a missing app or key, gives
        // false.
        if (supVersion >= 1.0) {
            return true;
        }
        return false;
    }

    public static boolean isMelmeRaFlag() {
        return sMelmeRaFlag;
    }

    public static boolean isContextDestroyed(Context mContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 6148, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Only an Activity can be reported destroyed; any other context, and null, give false.
        if (mContext instanceof Activity) {
            return ((Activity) mContext).isDestroyed();
        }
        return false;
    }

    public static void setSearchTypeCode(String searchTypeCode) {
        sSearchTypeCode = searchTypeCode;
    }

    // Opens the card bag in the wallet app if it supports it, else in the NFC base app, else shows the install guide.
    public static void jumpToMelmeRaDp(Context mContext, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{mContext, jumpUrl}, null, changeQuickRedirect, true, 6142, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context returns without posting any event.
        if (mContext == null) {
            return;
        }

        // The gates run in a fixed order and each failure posts its own event and returns. An
        // unsupported device posts SettingUpdateEvent, no login posts SettingCloseEvent, and a pay
        // setting status other than 1 posts LoginSuccessEvent.
        boolean isSupported = SettingUtil.isDeviceSupported();
        LogUtils2.logInfo("MelmeRaUtils", "jumpDp isCommonSecurityAgree : " + isSupported);
        if (!isSupported) {
            EventBus.getDefault().post(new SettingUpdateEvent());
            return;
        }

        boolean isLogin = WalletAccountUtils.isLoggedIn(mContext);
        if (!isLogin) {
            LogUtils2.logInfo("MelmeRaUtils", "jumpDp is not login");
            EventBus.getDefault().post(new SettingCloseEvent());
            return;
        }

        int begStatus = SettingUtil.getPaySettingStatus();
        if (begStatus != 1) {
            LogUtils2.logInfo("MelmeRaUtils", "jumpDp checkInstallAppValid");
            EventBus.getDefault().post(new LoginSuccessEvent());
            return;
        }

        LogUtils2.logInfo("MelmeRaUtils", "jump Dp: " + jumpUrl);
        // Checked only after all three gates pass. An empty url still lets those events fire, but
        // here it ends the call silently.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        // The wallet app must be installed and report setting version 1 or higher. Otherwise
        // control falls to the NFC base app, then to the install guide.
        boolean walletAppInstalled = AppUtils.isAppInstalled("com.vivo.wallet");
        if (walletAppInstalled && isWalletSupported(mContext)) {
            try {
                Intent intent = new Intent();
                // The url passes through SettingUtil.convertJumpUrl before parsing. setPackage
                // limits resolution to the wallet app.
                String convertUrl = SettingUtil.convertJumpUrl(jumpUrl);
                intent.setData(Uri.parse(convertUrl));
                intent.setPackage("com.vivo.wallet");
                // NEW_TASK and CLEAR_TOP are added only on low-memory devices.
                if (LegacyAppUtils.isLowMemoryDevice()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                mContext.startActivity(intent);
                // Posted only if startActivity returned without throwing; any exception is logged
                // and no refresh event is posted.
                EventBus.getDefault().post(new SettingRefreshEvent());
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaUtils", "jumpToWalletDp: " + e.getMessage());
            }
        } else if (AppUtils.isAppInstalled("com.vivo.nfcbaseapp") && MelmeRaUtils.isNfcBaseAppSupported(mContext)) {
            try {
                Intent intent = new Intent();
                // Opened by explicit component with no animation; jumpUrl is not passed to this
                // app.
                ComponentName componentName = new ComponentName("com.vivo.nfcbaseapp", "com.vivo.pay.melmera.activity.JumpMelmeRaActivity");
                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaUtils", "jumpToBaseDp: " + e.getMessage());
            }
        } else {
            // Reached when neither app is both installed and supported; shows the install guide
            // with the argument "3" and the tip string.
            PayApkUtils.showInstallGuide(mContext,"3", Strings.installGuideTip);
        }

    }

}
