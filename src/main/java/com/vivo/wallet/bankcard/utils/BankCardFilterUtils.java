/*
 * Static helpers for the bank-card flow: picking bank icons, checking ID and card-number text,
 * judging expiry and card-number risk, pruning stored cards against a fresh list, opening the
 * dialer, adding encoded user data to a URL, and sending bind-card analytics events. Most methods
 * are stateless. shouldShowCancelRetainDialog keeps a timestamp and a daily counter in WalletStore
 * and uses isSameDay to decide when the counter starts over. Hint texts come from the application
 * context returned by BaseLib.
 */
package com.vivo.wallet.bankcard.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.bean.PwdSetData;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.BankNumInfo;
import com.vivo.wallet.resources.route.PaymentInfoService;
import app.api.CommonParams;
import analytics.DataReporter;
import resources.BankDrawables;
import app.bankcard.resources.StringResourceIds;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BankCardFilterUtils {

    /**
     * 获取银行icon
     */
    public static Drawable getBankIconDrawable(int bankId, Context context) {
        Resources resources = context.getResources();
        // Ids 1 to 3 each get their own icon; 0, negative ids and any larger id fall back to the
        // default icon.
        switch (bankId) {
            case 0:
                return resources.getDrawable(BankDrawables.bankIconDefault);
            case 1:
                return resources.getDrawable(BankDrawables.bankIconTypeOne);
            case 2:
                return resources.getDrawable(BankDrawables.bankIconTypeTwo);
            case 3:
                return resources.getDrawable(BankDrawables.bankIconTypeThree);
            default:
                return resources.getDrawable(BankDrawables.bankIconDefault);
        }
    }

    /**
     * True for a non-empty string of digits and uppercase 'X' in any position and of any length,
     * so "12X4" passes and a lowercase 'x' fails.
     */
    public static boolean isIdCardNumber(String idCardNumber) {
        if (TextUtils.isEmpty(idCardNumber)) {
            return false;
        }
        char[] numberChars = idCardNumber.toCharArray();
        for (char aChar : numberChars) {
            if ((aChar < '0' || aChar > '9') && 'X' != aChar) {
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes from the database each stored card whose account number does not appear in
     * bankListResult. The list passed in is not changed, and an empty database does nothing.
     */
    public static void removeStaleBankCards(List<FastBankCard> bankListResult) {
        List<FastBankCard> bankListFromDB = BankCardDao.getInstance()
                .queryAllCards();
        if (null != bankListFromDB && bankListFromDB.size() > 0) {
            Iterator<FastBankCard> iterator = bankListFromDB.iterator();
            while (iterator.hasNext()) {
                FastBankCard bankCard = iterator.next();
                int index = 0;
                for (FastBankCard card : bankListResult) {
                    VLog.d("BankCardFilterUtil", "index++" + (index + 1));
                    if (bankCard.cardAcctNo.equals(card.cardAcctNo)) {
                        VLog.d("BankCardFilterUtil", "DB 包含了这张卡" + card.cardAcctNo + "index_" + index);
                        break;
                    }
                    index++;
                }
                // index stays below the list size only when a match breaks the scan. An empty
                // bankListResult therefore deletes every stored card.
                if (index >= bankListResult.size()) {
                    BankCardDao.getInstance().deleteByAcctNo(bankCard.cardAcctNo);
                }
            }
        }
    }

    /**
     * 返回是否支持绑卡
     *
     * @param loanScene 绑卡场景
     * @return true:支持 false:不支持
     */
    public static boolean isBindAllowed(int loanScene) {
        // Binding is refused when either the app-variant check or the loan-scene check is true.
        if (AppVariant.isFengRongPackage()
                || BindCardHelper.isLoanScene(loanScene)
        ) {
            return false;
        }
        return true;
    }

    public static void callCustomerService(Context context, final String phoneNumber) {
        if (context == null) {
            return;
        }
        String number = null;
        if (TextUtils.isEmpty(phoneNumber)) {
            number = "4000000000";
        } else {
            number = phoneNumber;
        }
        try {
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call. A null or empty number falls back to the built-in default.
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils2.error("BankCardFilterUtil", "contactCustomerService:", e);
        }
    }

    /**
     * The JSON is percent-encoded with Uri.encode, then Base64-encoded, and added after any
     * existing query as the userinfo parameter. On any failure, including a URL that java.net.URI
     * rejects, the original url is returned.
     */
    public static String appendUserParams(String url, String userName, String idNumber, String cardNumber, String bankNumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("idNo", idNumber);
            json.put("bankCardId", cardNumber);
            if (!TextUtils.isEmpty(bankNumber)) {
                json.put("realBankCardId", bankNumber);
            }
            url = appendQueryToUri(url, "userinfo=" + Base64.encodeToString(Uri.encode(json.toString()).getBytes(), Base64.DEFAULT)).toString();
        } catch (Exception e) {
            LogUtils2.error("BankCardFilterUtil", "appendUserParams:", e);
        }
        return url;
    }

    /**
     * An existing query is kept and joined with '&', so "a=1" becomes "a=1&userinfo=..."; with no
     * query the new pair is the whole query.
     */
    private static URI appendQueryToUri(String url, String query)
            throws URISyntaxException {
        URI old = new URI(url);
        String newQuery = old.getQuery();
        if (newQuery == null) {
            newQuery = query;
        } else {
            newQuery += "&" + query;
        }
        return new URI(old.getScheme(), old.getAuthority(), old.getPath(),
                newQuery, old.getFragment());
    }

    /**
     * expireDate is read as "MM/YY". Empty text, a split that does not give exactly two parts, or
     * a parse error all count as expired. A resultDate of zero or less means the current time.
     */
    public static boolean isCardExpired(long resultDate, String expireDate) {
        if (TextUtils.isEmpty(expireDate)) {
            return true;
        }

        try {
            boolean result = true;
            String[] dates = expireDate.split("/");
            if (dates.length == 2) {
                String expireDateYear = dates[1];
                String expireDateMonth = dates[0];
                long checkDate = resultDate <= 0 ? System.currentTimeMillis() : resultDate;
                // yyyyMM gives six digits, so substring(2, 4) is the two-digit year and the last
                // two characters are the month, matching the card's YY and MM.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.CHINA);
                String date = format.format(new Date(checkDate));
                String currentDateYear = date.substring(2, 4);
                String currentDateMonth = date.substring(date.length() - 2);

                // A card stays valid through its expiry month. If the check year digits are 26 and
                // the month is 05, "05/26" and "01/27" are valid and "04/26" is expired.
                if (Integer.parseInt(expireDateYear) > Integer.parseInt(currentDateYear) || (Integer.parseInt(expireDateYear) == Integer.parseInt(currentDateYear) && Integer.parseInt(expireDateMonth) >= Integer.parseInt(currentDateMonth))) {
                    result = false;
                }
            }
            return result;
        } catch (Exception e) {
            LogUtils2.error("BankCardFilterUtil", "isBankCardExpire error:", e);
            return true;
        }
    }

    /**
     * 银行卡号风险提示
     * <p>
     * 规则：全为数字，不能全递增、不能全递减、不能全相同，不能包含在手机号或身份证号中
     *
     * @param cardNo     银行卡号
     * @param pwdSetData 包含手机号和身份证号的数据
     * @return "true" 无风险，"false" 卡号为空，其余为提示文案
     */
    public static String getCardNoRiskHint(String cardNo, PwdSetData pwdSetData) {
        if (TextUtils.isEmpty(cardNo)) {
            return "false";
        }
        char[] c = cardNo.toCharArray();
        // condition1 means every character is a digit. condition2 means every step rises by one,
        // and condition3 that every step falls by one. condition4 means all characters are the
        // same, and condition5 that the number is wholly rising or wholly falling.
        boolean condition1 = false, condition2 = true, condition3 = true, condition4 = true, condition5 = true;
        if ('0' <= c[0] && '9' >= c[0]) {
            condition1 = true;
        }
        // (char)('9' + 1) is ':', which is never a digit, so 9-to-0 needs its own check; "7890"
        // counts as rising and "3210987" as falling. A single digit skips the loop and gets the
        // default risk hint.
        for (int i = 1; i < c.length; i++) {
            //全为数字
            if ('0' <= c[i] && '9' >= c[i]) {
                //是否全递增
                if (c[i] != (char) (c[i - 1] + 1) && !('9' == c[i - 1] && '0' == c[i])) {
                    condition2 = false;
                }
                //是否全递减
                if (c[i] != (char) (c[i - 1] - 1) && !('9' == c[i] && '0' == c[i - 1])) {
                    condition3 = false;
                }
                //是否全相同
                if (c[i] != c[i - 1]) {
                    condition4 = false;
                }
            } else {
                condition1 = false;
                break;
            }
        }
        if (!condition1) {
            return BaseLib.getContext().getString(StringResourceIds.invalidCardNoHint);
        }
        if (!condition2 && !condition3) {
            condition5 = false;
        }
        // The first check that hits decides the result, in this order: a non-digit, a rising or
        // falling run, all-same digits, then containment in the phone or ID number.
        if (condition5) {
            return BaseLib.getContext().getString(StringResourceIds.defaultRiskHint);
        }
        if (condition4) {
            return BaseLib.getContext().getString(StringResourceIds.repeatedDigitsHint);
        }
        // && binds tighter than ||, so this is (phone non-empty and contains cardNo) or (ID
        // non-empty and contains cardNo).
        if (!TextUtils.isEmpty(pwdSetData.mPhoneNumber) &&
                pwdSetData.mPhoneNumber.contains(cardNo) || !TextUtils.isEmpty(pwdSetData.mIdCardNo) &&
                pwdSetData.mIdCardNo.contains(cardNo)) {
            return BaseLib.getContext().getString(StringResourceIds.phoneOrIdHint);
        }
        return "true";
    }

    /**
     * 检测设备是否支持nfc
     *
     * @return true 支持，  false不支持
     */
    public static boolean isNfcSupported() {
        // hasSystemFeature reports whether NFC hardware is present, not whether NFC is switched
        // on.
        PackageManager packageManager = BaseLib.getContext().getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    //上报绑卡
    public static void reportBindCardType(int bindCardSceneId, String event) {
        Map<String, String> commonMap = CommonParams.getCommonParams();
        commonMap.put("type", event);
        commonMap.put("scene", BindCardHelper.getBusiScene(bindCardSceneId, false));
        DataReporter.reportEvent("bind_card_event", commonMap);
    }

    public static void reportBindCardResult(int bindCardSceneId, String type, String result, String failCode) {
        reportBindCardResultWithExtras(bindCardSceneId, type, result, failCode, null);
    }

    public static void reportBindCardResultWithExtras(int bindCardSceneId, String type, String result, String failCode, Map<String, String> extras) {
        // Extras are put after the fixed fields. An extras key named type, result, fail_code,
        // scene or a common parameter replaces that value.
        Map<String, String> commonMap = CommonParams.getCommonParams();
        commonMap.put("type", type);
        commonMap.put("result", result);
        commonMap.put("fail_code", failCode);
        commonMap.put("scene", BindCardHelper.getBusiScene(bindCardSceneId, false));
        if (extras != null) {
            commonMap.putAll(extras);
        }
        DataReporter.reportEvent("bind_card_event", commonMap);
    }

    /**
     * Compares era, year and day of year of now and of the given time in the default time zone.
     * Any exception gives false.
     */
    private static boolean isSameDay(long time) {
        try {
            Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
            Calendar countCalendar = Calendar.getInstance(Locale.CHINA);
            nowCalendar.setTime(new Date(System.currentTimeMillis()));
            countCalendar.setTime(new Date(time));
            if ((nowCalendar.get(Calendar.ERA) == countCalendar.get(Calendar.ERA))
                    && nowCalendar.get(Calendar.YEAR) == countCalendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.DAY_OF_YEAR) == countCalendar.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        } catch (Exception ex) {
            LogUtils2.error("BankCardFilterUtil", "isSameData error", ex);
        }
        return false;
    }


    /**
     * @return true 需要弹出挽留dialog（当天弹出次数未超过上限）
     */
    public static boolean shouldShowCancelRetainDialog() {
        // A missing timestamp, or one from another day, starts a new day: the counter is set to 1,
        // the time is stored, and the dialog is shown. A missing or non-positive daily limit
        // becomes 3.
        long start = WalletStore.getLong("com.vivo.wallet.ikey.BANK_BIND_CANCEL_RETAIN_DIALOG_TIME", -1L, false);
        if (start > 0 && isSameDay(start)) {
            int count = WalletStore.getInt("com.vivo.wallet.ikey.KEY_MAX_RETAIN_DIALOG_ACCOUNT_PRE_DAY", -1, false);
            if (count <= 0) {
                count = 3;
            }
            int current = WalletStore.getInt("com.vivo.wallet.ikey.BANK_BIND_CANCEL_RETAIN_DIALOG_COUNT", 0, false);
            // With a limit of 3, the first call of the day stores 1, the next two raise it to 2
            // and 3, and the fourth call returns false until the day changes.
            if (current < count) {
                WalletStore.putInt("com.vivo.wallet.ikey.BANK_BIND_CANCEL_RETAIN_DIALOG_COUNT", current + 1, false);
                WalletStore.getLong("com.vivo.wallet.ikey.BANK_BIND_CANCEL_RETAIN_DIALOG_TIME", System.currentTimeMillis(), false);
                return true;
            } else {
                return false;
            }
        } else {
            WalletStore.putInt("com.vivo.wallet.ikey.BANK_BIND_CANCEL_RETAIN_DIALOG_COUNT", 1, false);
            WalletStore.putLong("com.vivo.wallet.ikey.BANK_BIND_CANCEL_RETAIN_DIALOG_TIME", System.currentTimeMillis(), false);
            return true;
        }
    }

    public static void appendTieCardInfo(Map<String, String> map) {
        appendTieCardInfoWithNo(map, false);
    }

    /**
     * Looks up the payment-info service through the ARouter path. A null map, a service that
     * cannot be found, or null info leaves the map unchanged.
     */
    public static void appendTieCardInfoWithNo(Map<String, String> map, boolean appendNo) {
        if (map == null) {
            return;
        }
        PaymentInfoService paymentInfoService = (PaymentInfoService) ARouter.getInstance().build("/bankcard/payment_service").navigation();
        if (paymentInfoService == null) {
            return;
        }
        BankNumInfo bankNumInfo = paymentInfoService.getPaymentInfo();
        if (bankNumInfo != null) {
            // is_tie_card is "0" when isSingleCardBinding is true and "1" otherwise; tied_card_no
            // is added only when appendNo is set.
            map.put("is_tie_card", bankNumInfo.isSingleCardBinding() ? "0" : "1");
            if (appendNo) {
                map.put("tied_card_no", String.valueOf(bankNumInfo.getCurrentBankNum()));
            }
        }
    }
}
