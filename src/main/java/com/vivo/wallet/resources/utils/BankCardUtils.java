/*
 * Static helpers for the bank card screens: a timestamp formatter, a random id, a random card
 * background picker, a masker for "·"-separated codes, and a ten-entry table that hands out
 * per-activity request codes. allocateActivitySlot and releaseActivitySlot share
 * activityHashSlots, so an entry stays taken until release is called with the same activity. Most
 * methods first ask PatchProxy whether a redirect handles the call; when isSupported is true, its
 * result is returned and the body is skipped.
 */
package com.vivo.wallet.resources.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.ValueHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 银行卡工具类
 */
public class BankCardUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds activity hash codes; 0 marks a free entry, and index i maps to the code 1000 + i.
     */
    private static final int[] activityHashSlots = new int[10];
    private static final ValueHolder styleAuPrimary = new ValueHolder("file:///android_asset/bank-bg/bank_card_style_au.png");
    private static final ValueHolder styleAuSecondary = new ValueHolder("file:///android_asset/bank-bg/bank_card_style_au.png");
    private static final ValueHolder styleCu = new ValueHolder("file:///android_asset/bank-bg/bank_card_style_cu.png");
    private static final ValueHolder styleGold = new ValueHolder("file:///android_asset/bank-bg/bank_card_style_gold.png");

    /** A fresh random id, e.g. the key that this activity's bind card events must carry back. */
    public static String generateId() {
        return java.util.UUID.randomUUID().toString();
    }

    public static String formatCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11765, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fourteen digits ordered year, month, day, hour, minute and second, in the device's
        // default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns 1000 plus the index of the first free entry, so 1000 to 1009, or 102 when the
     * activity is null or all ten entries are taken. Calling it twice with the same activity takes
     * two entries.
     */
    public static int allocateActivitySlot(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11766, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (activity != null) {
            int hashCode = activity.hashCode();
            for (int i = 0; i < activityHashSlots.length; i++) {
                if (activityHashSlots[i] == 0) {
                    activityHashSlots[i] = hashCode;
                    return i + 1000;
                }
            }
            return 102;
        } else {
            return 102;
        }
    }

    /**
     * Clears every entry that holds this activity's hash code, so duplicate allocations for one
     * activity are all freed. Entries are matched by hash alone.
     */
    public static void releaseActivitySlot(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11767, new Class[]{Activity.class}, Void.TYPE).isSupported && activity != null) {
            int hashCode = activity.hashCode();
            for (int i = 0; i < activityHashSlots.length; i++) {
                if (activityHashSlots[i] == hashCode) {
                    activityHashSlots[i] = 0;
                }
            }
        }
    }

    /**
     * Accepts exactly the codes allocateActivitySlot can return: 1000 to 1009, or the fallback
     * 102.
     */
    public static boolean isValidSlot(int slot) {
        return (slot >= 1000 && slot <= 1009) || slot == 102;
    }

    public static String randomBankBg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11762, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Math.random() lies in [0,1), so this yields 1, 2 or 3 with equal odds; for example, 0.7
        // * 3 + 1 = 3.1 truncates to 3, which picks the gold style.
        int RandomBg = (int) ((Math.random() * 3.0d) + 1.0d);
        LogUtils2.debug("BankCardUtils", "RandomBg" + RandomBg);
        String bgImg = styleAuPrimary.value;
        if (RandomBg == 1) {
            return styleAuSecondary.value;
        }
        if (RandomBg == 2) {
            return styleCu.value;
        }
        if (RandomBg != 3) {
            return bgImg;
        }
        return styleGold.value;
    }

    public static String maskSegments(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 11764, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(code)) {
            return "";
        } else {
            // Each segment between "·" marks gets a range by its length: up to 3 chars passes
            // (len-1, len), up to 6 passes (len-2, len), and longer passes (2, 6). For example,
            // "abc·defgh·ijklmnop" gives ranges (2,3), (3,5) and (2,6).
            String[] codeArray = code.split("·");
            StringBuilder sb = new StringBuilder();
            for (String s : codeArray) {
                if (s.length() <= 3) {
                    sb.append(CommonUtils.maskRange(s, s.length() - 1, s.length()));
                } else if (s.length() <= 6) {
                    sb.append(CommonUtils.maskRange(s, s.length() - 2, s.length()));
                } else {
                    sb.append(CommonUtils.maskRange(s, 2, 6));
                }
                sb.append("·");
            }
            // Drops the separator that the loop appended after the last segment.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString().trim();
        }
    }
}
