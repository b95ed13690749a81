/*
 * Builds the business parameters (busiScene, busiType, pdtType, merchantNo, appId, subScene,
 * bizData) that bind-card and pay-route requests send, keyed by an integer bind card source. Each
 * value comes first from fixed per-source tables. Where a source has no fixed value, it comes from
 * the BindCardExtraInfo that BindCardExtraInfoManager holds for that source, and some values fall
 * back to defaults after that. The cashier helpers change that shared extra info in place by
 * rewriting its bizData, so later calls to getBizData, addPayRouteRequestParams and getBankListUrl
 * send the updated JSON. On a successful bind, the class also posts EventBus events, saves the
 * card, and opens the verify result page through ARouter.
 */
package com.vivo.wallet.bankcard.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.VLog;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.bean.PayBankCard;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.base.component.activity.ActivityStack;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.BankCardInfo;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.route.IBankListService;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.net.URLEncoder;
import java.util.Map;

import app.account.SessionCache;
import app.account.WalletAccountUtils;

import app.api.BusinessTypeMapper;
import app.api.ResultCodeChecker;

import app.event2.BillDetailItem;
import app.event2.FlagHolder;
import app.event2.PairText;

import app.pay.redirect.CardVerifyHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BindCardHelper {
    private static final String TAG = "BindCardHelper";

    // Fixed busiScene code of a bind card source; 0 when the source has none of its own.
    private static int getBindErrorCode(int source, boolean isInBindCard) {
        // Each case returns a constant, and where a case has two values the first applies inside
        // the bind flow, so source 7 gives 20021 when isInBindCard is true and 20020 otherwise.
        switch (source) {
            case 1:
                return 10001;
            case 3:
            case 18:
            case 19:
                return 10004;
            case 7:
                return isInBindCard ? 20021 : 20020;
            case 8:
                return isInBindCard ? 20024 : 20023;
            case 14:
                return 20016;
            case 15:
            case 16:
                return 20018;
            case 20:
                return 10006;
            case 24:
                return isInBindCard ? 30005 : 30004;
            case 25:
                return isInBindCard ? 30008 : 30007;
            case 26:
                return 30002;
            case 30:
            case 31:
                return isInBindCard ? 10011 : 10010;
            case 32:
                return isInBindCard ? 20012 : 20011;
            case 100:
                return isInBindCard ? 20015 : 20014;
            case 101:
                return 10028;
            case 102:
                return isInBindCard ? 20026 : 20025;
            case 104:
                return 10027;
            case 110:
                return 20030;
            case 202:
                return 2013;
            case 404:
                return 1001;
            default:
                // Sources without a case land here: those that BankCardUtils.isValidSlot accepts
                // share the codes of source 102, and all others get 0, which getBusiScene and
                // hasBusiScene read as no fixed scene.
                if (!BankCardUtils.isValidSlot(source)) {
                    return 0;
                }
                return isInBindCard ? 20026 : 20025;
        }
    }

    /**
     * Sources 100 and 102 always give "3" and source 19 gives "2". Sources 24, 25, 30, 31, 32 and
     * 202 reach the final line and give "3" in the bind flow, otherwise "1". Any other source
     * gives "3" when isValidSlot accepts it and "1" when it does not, whatever the flag.
     */
    private static String getOperationPurposeCode(int source, boolean isInBindCard) {
        if (source == 19) {
            return "2";
        }
        if (source == 100 || source == 102) {
            return "3";
        }
        // Source 202 skips the switch, and the listed cases break out of it, so both reach the
        // final line; only the default branch returns early.
        if (source != 202) {
            switch (source) {
                case 24:
                case 25:
                case 30:
                case 31:
                case 32:
                    break;
                default:
                    return BankCardUtils.isValidSlot(source) ? "3" : "1";
            }
        }
        return isInBindCard ? "3" : "1";
    }

    /**
     * The fixed source list is checked first, so those sources are loan scenes whatever their
     * extra info says; any other source needs extra info, and null extra info gives false.
     */
    public static boolean isLoanScene(int source) {
        if (source == 4 || source == 5 || source == 6 || source == 21 || source == 22 || source == 23 || source == 27 || source == 28 || source == 29) {
            return true;
        }
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(source);
        if (bindCardExtraInfo != null) {
            return bindCardExtraInfo.isLoanType();
        }
        return false;
    }

    /**
     * Sources 21 to 23 give 30, 19 gives 25 and 18 gives 20; every other source, including unknown
     * or negative ones, gets 5.
     */
    public static int getSceneLimit(int bindCardSource) {
        if (bindCardSource == 18) {
            return 20;
        }
        if (bindCardSource == 19) {
            return 25;
        }
        if (bindCardSource == 21 || bindCardSource == 22 || bindCardSource == 23) {
            return 30;
        }
        return 5;
    }

    /**
     * Works like isLoanScene: the fixed list wins, then the extra info's finance flag decides, and
     * a source without extra info is not a finance scene.
     */
    public static boolean isFinanceScene(int bindCardSource) {
        if (bindCardSource == 9 || bindCardSource == 10 || bindCardSource == 11 || bindCardSource == 26 || bindCardSource == 24 || bindCardSource == 25 || bindCardSource == 201 || bindCardSource == 202) {
            return true;
        }
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        if (bindCardExtraInfo != null) {
            return bindCardExtraInfo.isFinanceType();
        }
        return false;
    }

    /**
     * Returns nothing. Its only effect is to replace the bizData string stored in the source's
     * extra info, so it must run before anything that reads bizData for the same source.
     */
    public static void handleCashierPayBizData(int cashierPaySource, String cardNo) {
        VLog.i(TAG, "handleCashierPayBizData source:" + cashierPaySource);
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(cashierPaySource);
        if (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getBizData())) {
            return;
        }
        // The same gate is used by addBankCodeAndType: the source passes ResultCodeChecker, or the
        // extra info's bizDataAddState is "1".
        if (ResultCodeChecker.isAcceptedCode(cashierPaySource) || "1".equals(bindCardExtraInfo.getBizDataAddState())) {
            String bizData = bindCardExtraInfo.getBizData();
            // The lookup is by card number; its result decides whether bankCode and payWay are
            // written or removed.
            BankCardBinHelper.CardBinInfo cardBinInfo = BankCardBinHelper.getInstance().queryCardBinInfo(cardNo);
            // With no bin info for the card number, both keys are removed so bizData carries
            // neither; addBankCodeAndType can then fill them, because it only writes when both are
            // absent.
            if (cardBinInfo == null) {
                VLog.i(TAG, "handleCashierPayBizData cardBinInfo is null");
                try {
                    JSONObject tmpObj = new JSONObject(bizData);
                    if (tmpObj.has("bankCode")) {
                        tmpObj.remove("bankCode");
                    }
                    if (tmpObj.has("payWay")) {
                        tmpObj.remove("payWay");
                    }
                    bindCardExtraInfo.setBizData(tmpObj.toString());
                    return;
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "handleCashierPayBizData e:", e);
                    return;
                }
            }
            String bankCode = cardBinInfo.getBankCode();
            // Bin card type 2 maps to "CREDIT_CARD" and any other type maps to "DEBIT_CARD";
            // existing values of both keys are overwritten.
            String payWayType = cardBinInfo.getCardType() == 2 ? "CREDIT_CARD" : "DEBIT_CARD";
            try {
                // If bizData is not valid JSON, the error is logged and the stored bizData stays
                // as it was.
                JSONObject tmpObj2 = new JSONObject(bizData);
                tmpObj2.put("bankCode", bankCode);
                tmpObj2.put("payWay", payWayType);
                bindCardExtraInfo.setBizData(tmpObj2.toString());
            } catch (Exception e2) {
                VLog.e(TAG, "handleCashierPayBizData e:", e2);
            }
        } else {
            VLog.i(TAG, "not need handleCashierPayBizData");
        }
    }

    /**
     * Unlike handleCashierPayBizData, this never overwrites: if bizData already has bankCode or
     * payWay, nothing changes. Card type "10" is written as "CREDIT_CARD" and any other non-empty
     * type as "DEBIT_CARD".
     */
    public static void addBankCodeAndType(int sourceType, String bankCode, String cardType) {
        if (TextUtils.isEmpty(bankCode) || TextUtils.isEmpty(cardType)) {
            return;
        }
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(sourceType);
        if (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getBizData())) {
            return;
        }
        // Both conditions must fail to skip the update, which matches the gate in
        // handleCashierPayBizData.
        if (!ResultCodeChecker.isAcceptedCode(sourceType) && !"1".equals(bindCardExtraInfo.getBizDataAddState())) {
            VLog.i(TAG, "not need addBankCodeAndType");
            return;
        }
        String bizData = bindCardExtraInfo.getBizData();
        try {
            JSONObject tmpObj = new JSONObject(bizData);
            // If only one of the two keys exists, neither is added, so bizData never ends up with
            // only one of them written here.
            if (!tmpObj.has("bankCode") && !tmpObj.has("payWay")) {
                VLog.i(TAG, "addBankCodeAndType");
                tmpObj.put("bankCode", bankCode);
                tmpObj.put("payWay", "10".equals(cardType) ? "CREDIT_CARD" : "DEBIT_CARD");
                bindCardExtraInfo.setBizData(tmpObj.toString());
            }
        } catch (Exception e) {
            VLog.e(TAG, "addBankCodeAndType e:", e);
        }
    }

    /**
     * Always asks for the scene outside the bind flow, so a source whose only scene is an in-bind
     * extra-info value still counts as having none.
     */
    public static boolean hasBusiScene(int source) {
        return !String.valueOf(0).equals(getBusiScene(source, false));
    }

    /**
     * Outside the bind flow only bizData is read, and inside it only bindBizData; the other field
     * is never a fallback, and an empty string means neither applies.
     */
    private static String getBizData(int bindCardSource, boolean isInBindCard) {
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        if (bindCardExtraInfo != null && !isInBindCard && !TextUtils.isEmpty(bindCardExtraInfo.getBizData())) {
            return bindCardExtraInfo.getBizData();
        }
        return (bindCardExtraInfo == null || !isInBindCard || TextUtils.isEmpty(bindCardExtraInfo.getBindBizData())) ? "" : bindCardExtraInfo.getBindBizData();
    }

    /**
     * A null map is ignored. The six route keys are written first, and then
     * addPayRouteRequestParams adds bizData and, when package info exists, appVerName.
     */
    public static void addRouteParams(Map<String, String> params, int bindCardSource, boolean isInBindCard) {
        if (params == null) {
            return;
        }
        params.put("busiScene", getBusiScene(bindCardSource, isInBindCard));
        params.put("busiType", getBusiType(bindCardSource));
        params.put("pdtType", getPdtType(bindCardSource));
        params.put("merchantNo", getMerchantNo(bindCardSource));
        params.put("appId", getAppId(bindCardSource));
        params.put("subScene", getSubScene(bindCardSource));
        addPayRouteRequestParams(params, bindCardSource, isInBindCard);
    }

    /**
     * Fixed sources 21 to 23 give 30 and 27 to 29 give 35. Otherwise the self-loan flag is checked
     * before the drain-loan flag, so extra info that sets both gives 30, and a source with neither
     * flag gives 5.
     */
    public static int getLoanTypeCode(int scenes) {
        if (scenes == 21 || scenes == 22 || scenes == 23) {
            return 30;
        }
        if (scenes == 27 || scenes == 28 || scenes == 29) {
            return 35;
        }
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(scenes);
        if (bindCardExtraInfo != null && bindCardExtraInfo.isSelfLoanType()) {
            return 30;
        }
        if (bindCardExtraInfo != null && bindCardExtraInfo.isDrainLoanType()) {
            return 35;
        }
        return 5;
    }

    // Fixed busiType of a bind card source; "0" when the source has none of its own.
    private static String getBusiTypeCode(int bindCardSource) {
        switch (bindCardSource) {
            case 1:
            case 3:
            case 18:
            case 19:
            case 20:
            case 30:
            case 31:
            case 101:
            case 104:
            case 404:
                return "5";
            case 7:
            case 8:
            case 14:
            case 15:
            case 16:
            case 32:
            case 100:
            case 102:
            case 110:
                return "10";
            case 24:
            case 25:
            case 26:
            case 202:
                return "20";
            default:
                return BankCardUtils.isValidSlot(bindCardSource) ? "10" : "0";
        }
    }

    /**
     * getBusiTypeCode only yields "5", "10", "20" or "0", so "3" can only result from an
     * extra-info busiType of "50". For example, source 24 resolves to "20" and falls to the
     * default "4".
     */
    public static String getBusiTypeCategory(int source) {
        String businessType = getBusiType(source);
        switch (businessType) {
            case "5":
                return "1";
            case "10":
                return "2";
            case "50":
                return "3";
            default:
                return "4";
        }
    }

    /**
     * pdtType has no fixed table; it is empty unless the extra info has a non-empty value.
     */
    public static String getPdtType(int bindCardSource) {
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        return (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getPdtType())) ? "" : bindCardExtraInfo.getPdtType();
    }

    /**
     * When extra info is missing or its merchant number is empty, the fixed fallback string is
     * used, so the parameter is never empty.
     */
    public static String getMerchantNo(int bindCardSource) {
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        return (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getMerchantNo())) ? "YOUR_MERCHANT_NO" : bindCardExtraInfo.getMerchantNo();
    }

    /**
     * Same fallback rule as getMerchantNo, applied to appId.
     */
    public static String getAppId(int bindCardSource) {
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        return (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getAppId())) ? "YOUR_APP_ID" : bindCardExtraInfo.getAppId();
    }

    /**
     * A fixed code wins except when it is "0" or the source is 101. Then a non-empty extra-info
     * busiType replaces it, so source 101 gives "5" only when extra info has no busiType.
     */
    public static String getBusiType(int source) {
        String busiType = getBusiTypeCode(source);
        if ("0".equals(busiType) || source == 101) {
            BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(source);
            if (bindCardExtraInfo != null && !TextUtils.isEmpty(bindCardExtraInfo.getBusiType())) {
                return bindCardExtraInfo.getBusiType();
            }
            return busiType;
        }
        return busiType;
    }

    /**
     * Without extra info or with an empty subScene, "1" is sent.
     */
    public static String getSubScene(int source) {
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(source);
        return (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getSubScene())) ? "1" : bindCardExtraInfo.getSubScene();
    }

    /**
     * Mirrors getBusiType: the fixed code wins unless it is 0 or the source is 101. The extra-info
     * value is then chosen by isInBindCard (bindBusiScene or busiScene), and an empty one keeps
     * the numeric code as a string.
     */
    public static String getBusiScene(int bindCardSource, boolean isInBindCard) {
        int code = getBindErrorCode(bindCardSource, isInBindCard);
        String busiScene = String.valueOf(code);
        if (code == 0 || bindCardSource == 101) {
            BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
            // Extra info is only used here when hasPayRouteParams is true; getBusiType has no such
            // check.
            if (bindCardExtraInfo != null && bindCardExtraInfo.hasPayRouteParams()) {
                String tmp = isInBindCard ? bindCardExtraInfo.getBindBusiScene() : bindCardExtraInfo.getBusiScene();
                return !TextUtils.isEmpty(tmp) ? tmp : busiScene;
            }
            return busiScene;
        }
        return busiScene;
    }

    /**
     * Same as addBusiTypeInfo with business_type always written.
     */
    public static void addBusiTypeInfoWithSuccess(Map<String, String> params, int bindCardSource, boolean isInBindCard) {
        addBusiTypeInfo(params, bindCardSource, isInBindCard, true);
    }

    /**
     * Nothing is written for a null map or a source of zero or less. business_type is independent
     * of the scene check, but biz_info is only added when hasBusiScene is true; that check ignores
     * isInBindCard, while the busiScene put inside uses it.
     */
    public static void addBusiTypeInfo(Map<String, String> params, int bindCardSource, boolean isInBindCard, boolean isNeedBusinessType) {
        if (params != null && bindCardSource > 0) {
            if (isNeedBusinessType) {
                params.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(bindCardSource)));
            }
            if (hasBusiScene(bindCardSource)) {
                try {
                    JSONObject tmpObj = new JSONObject();
                    tmpObj.put("busiScene", getBusiScene(bindCardSource, isInBindCard));
                    tmpObj.put("busiType", getBusiType(bindCardSource));
                    tmpObj.put("pdtType", getPdtType(bindCardSource));
                    tmpObj.put("merchantNo", getMerchantNo(bindCardSource));
                    tmpObj.put("appId", getAppId(bindCardSource));
                    BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
                    // tradeType is optional and left out of biz_info when empty, unlike the other
                    // keys, which always get at least a fallback.
                    if (bindCardExtraInfo != null && !TextUtils.isEmpty(bindCardExtraInfo.getTradeType())) {
                        tmpObj.put("tradeType", bindCardExtraInfo.getTradeType());
                    }
                    params.put("biz_info", tmpObj.toString());
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "addBindCard BusiTypeInfo:", e);
                }
            }
        }
    }

    /**
     * Without an extra-info serial number, the current request session id is used.
     */
    public static String getReqSerialNum(int bindCardSource) {
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        return (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getReqSerialNum())) ? RequestParamsUtil.getSessionId() : bindCardExtraInfo.getReqSerialNum();
    }

    /**
     * The extra-info override only applies when the computed purpose is "1" inside the bind flow;
     * "2" or "3" from getOperationPurposeCode can never be overridden.
     */
    public static String getBindOperationPurpose(int bindCardSource, boolean isInBindCard) {
        String bindOperationPurpose = getOperationPurposeCode(bindCardSource, isInBindCard);
        if ("1".equals(bindOperationPurpose) && isInBindCard) {
            BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
            if (bindCardExtraInfo != null && !TextUtils.isEmpty(bindCardExtraInfo.getBindOperationPurpose())) {
                return bindCardExtraInfo.getBindOperationPurpose();
            }
            return bindOperationPurpose;
        }
        return bindOperationPurpose;
    }

    /**
     * Existing bizData is sent with channelCode added, overwriting any channelCode it had. With no
     * bizData, a minimal JSON of busiType and channelCode is sent. appVerName is only put when
     * package info is available, and on an exception bizData may be missing from the map.
     */
    public static void addPayRouteRequestParams(Map<String, String> params, int bindCardSource, boolean isInBindCard) {
        String tmp = getBizData(bindCardSource, isInBindCard);
        try {
            PackageInfo payAPPPackageInfo = AppUtils.getInstance().getPackageInfo();
            if (!TextUtils.isEmpty(tmp)) {
                JSONObject tmpObj = new JSONObject(tmp);
                tmpObj.put("channelCode", AppVariant.getAppType());
                if (payAPPPackageInfo != null) {
                    params.put("appVerName", payAPPPackageInfo.versionName);
                }
                params.put("bizData", tmpObj.toString());
            } else {
                JSONObject tmpObj2 = new JSONObject();
                tmpObj2.put("busiType", getBusiType(bindCardSource));
                tmpObj2.put("channelCode", AppVariant.getAppType());
                if (payAPPPackageInfo != null) {
                    params.put("appVerName", payAPPPackageInfo.versionName);
                }
                params.put("bizData", tmpObj2.toString());
            }
        } catch (Exception e) {
            LogUtils2.logWarning(TAG, "addPayRouteRequestParams e:", e);
        }
    }

    /**
     * Posts, in order, a BillDetailItem with the card details, a CardVerifyHolder with the
     * quick-pay card, and a FlagHolder. It then saves the card and posts a UserInfoTriggerEvent,
     * reports the bind type, and fetches user info if needed; bankCard must not be null, as its
     * getters are called at once.
     */
    public static void onBindCardSuccess(BankCard bankCard, String requestNo, String resultCode, int scenes, String resultDesc, String sign, String errorCode, String errorDesc, String isSupportPayment, String paymentInfo) {
        BankCardInfo bankInfo = new BankCardInfo();
        bankInfo.isSupport = bankCard.getIsSupport();
        bankInfo.bankCode = bankCard.getBankCode();
        bankInfo.bankName = bankCard.getBankName();
        // bindType is always "1" here, and the card art is a random background rather than a value
        // taken from bankCard.
        bankInfo.bindType = "1";
        bankInfo.logoUrl = bankCard.getBankLogo();
        bankInfo.cardNo = bankCard.getCardNo();
        bankInfo.isShortcut = bankCard.getQuickPay();
        bankInfo.cardColor = bankCard.getCardColor();
        bankInfo.cardArt = com.vivo.wallet.resources.utils.BankCardUtils.randomBankBg();
        bankInfo.cardType = bankCard.getCardType();
        bankInfo.cardAcctNo = bankCard.getCardAccNo();
        bankInfo.cardId = requestNo;
        // BillDetailItem fields carry bind data: count holds the source, extra holds the sign,
        // code holds errorCode, subtitle holds the extra-info appId, remark holds errorDesc, label
        // holds isSupportPayment and message holds paymentInfo.
        BillDetailItem billDetailItem = new BillDetailItem(true, resultCode);
        billDetailItem.setDetail(bankInfo);
        billDetailItem.setCount(scenes);
        billDetailItem.setExtra(sign);
        billDetailItem.setCode(errorCode);
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(scenes);
        if (bindCardExtraInfo != null) {
            billDetailItem.setSubtitle(bindCardExtraInfo.getAppId());
        }
        billDetailItem.setRemark(errorDesc);
        billDetailItem.setLabel(isSupportPayment);
        billDetailItem.setMessage(paymentInfo);
        EventBus.getDefault().post(billDetailItem);
        CardVerifyHolder holder = new CardVerifyHolder("1");
        FastBankCard quickBankCard = FastBankCard.fromBankCard(bankCard);
        // The card id from the server reply is kept; only an empty one is replaced by the request
        // number, matching the cardId given to BankCardInfo above.
        if (TextUtils.isEmpty(quickBankCard.cardId)) {
            quickBankCard.cardId = requestNo;
        }
        holder.setVerifyResult(quickBankCard);
        EventBus.getDefault().post(holder);
        // The card saved to BankCardDao is the same object just posted inside the
        // CardVerifyHolder.
        BankCardDao.getInstance().saveCard(quickBankCard);
        EventBus.getDefault().post(new FlagHolder(true));
        UserInfoTriggerEvent taskInfo = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.OPEN_ACCOUNT);
        taskInfo.setIsOpenAccount("1");
        // Any non-empty resultDesc marks the password as set; its content is not checked.
        if (!TextUtils.isEmpty(resultDesc)) {
            taskInfo.setIsSetPassword("1");
        }
        EventBus.getDefault().post(taskInfo);
        BankCardFilterUtils.reportBindCardType(scenes, "bind_card_success");
        // User info is only fetched here when no home activity is on the stack; a missing route
        // service is skipped quietly.
        if (!ActivityStack.getInstance().isHomeActivityExists()) {
            UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
            if (userInfoService != null) {
                userInfoService.fetchUserInfo(TAG, null);
            }
        }
    }

    /**
     * Sends "0" as isSupportPayment and an empty paymentInfo.
     */
    public static void onBindCardSuccessDefault(BankCard bankCard, String requestNo, String resultCode, int scenes, String resultDesc, String sign, String errorCode, String errorDesc) {
        onBindCardSuccess(bankCard, requestNo, resultCode, scenes, resultDesc, sign, errorCode, errorDesc, "0", "");
    }

    /**
     * Returns without navigating if the context or either card is null; queryCard is only checked,
     * not read.
     */
    public static void navigateToVerifyResult(Context context, String cardNo, BankCard queryCard, PayBankCard payCard) {
        String creditWebUrl;
        String issuerId;
        String cardAttr;
        String issuerId2;
        String cardAttr2;
        if (context == null || queryCard == null || payCard == null) {
            return;
        }
        // Card type "5" fills the debit issuer and attribute extras, and any other type fills the
        // credit ones; the other pair is sent as empty strings. For type "5",
        // bank_credit_issuer_id is "".
        boolean isCreditCard = !"5".equals(payCard.getCardType());
        creditWebUrl = payCard.getWebUrl();
        if (isCreditCard) {
            issuerId = "";
        } else {
            issuerId = payCard.getIssuerId();
        }
        if (isCreditCard) {
            cardAttr = "";
        } else {
            cardAttr = payCard.getCardAttr();
        }
        if (isCreditCard) {
            issuerId2 = payCard.getIssuerId();
        } else {
            issuerId2 = "";
        }
        if (isCreditCard) {
            cardAttr2 = payCard.getCardAttr();
        } else {
            cardAttr2 = "";
        }
        // ARouter's greenChannel skips route interceptors. The web URL is passed for both card
        // kinds, and op "9" and the pay SDK flag "1" are fixed.
        ARouter.getInstance().build("/nfc_pay/provide_verify_result").withString("bank_card_number", cardNo).withString("bank_name", payCard.getBankName()).withString("bank_logo_url", payCard.getLogoUrl()).withString("bank_card_type", payCard.getCardType()).withString("bank_debit_issuer_id", issuerId).withString("bank_debit_card_attr", cardAttr).withString("bank_credit_issuer_id", issuerId2).withString("bank_credit_card_attr", cardAttr2).withString("bank_credit_web_url", creditWebUrl).withString("op", "9").withString("scene_external_use_pay_sdk", "1").greenChannel().navigation(context);
    }

    /**
     * Only a PairText whose first value is "0" gives "1"; null or any other value gives "2".
     */
    public static String getResultCode(PairText pairText) {
        if (pairText != null && "0".equals(pairText.getFirst())) {
            return "1";
        }
        return "2";
    }

    /**
     * The query values are joined without URL encoding except bizData, so values with reserved
     * characters go into the link as they are.
     */
    public static String getBankListUrl(int bindCardSource) {
        // Falls back to the bare bank list page when building the query fails.
        String url = "https://pay.example/finance-withdraw/index.html#/bankList";
        try {
            StringBuilder builder = new StringBuilder("https://pay.example/finance-withdraw/index.html#/bankList").append("?");
            builder.append("busiScene").append("=").append(getBusiScene(bindCardSource, false));
            builder.append("&");
            builder.append("busiType").append("=").append(getBusiType(bindCardSource));
            builder.append("&");
            builder.append("pdtType").append("=").append(getPdtType(bindCardSource));
            builder.append("&");
            builder.append("merchantNo").append("=").append(getMerchantNo(bindCardSource));
            builder.append("&");
            builder.append("appId").append("=").append(getAppId(bindCardSource));
            builder.append("&");
            builder.append("subScene").append("=").append(getSubScene(bindCardSource));
            builder.append("&");
            // openid is always appended, with whatever the account helper returns, while memberNo
            // is only added when it is non-empty.
            builder.append("openid").append("=").append(WalletAccountUtils.getOpenIdIfLoggedIn());
            String memberNo = SessionCache.getMemberNo();
            if (!TextUtils.isEmpty(memberNo)) {
                builder.append("&");
                builder.append("memberNo").append("=").append(memberNo);
            }
            // Follows getBizData outside the bind flow; without it, only busiType is sent, and the
            // JSON is UTF-8 URL-encoded either way.
            String bizData = getBizData(bindCardSource, false);
            if (!TextUtils.isEmpty(bizData)) {
                builder.append("&");
                builder.append("bizData").append("=").append(URLEncoder.encode(bizData, "UTF-8"));
            } else {
                JSONObject tmpObj = new JSONObject();
                tmpObj.put("busiType", getBusiType(bindCardSource));
                builder.append("&");
                builder.append("bizData").append("=").append(URLEncoder.encode(tmpObj.toString(), "UTF-8"));
            }
            // url is replaced only after the whole query has been built, so an exception returns
            // the bare page, never a partial query.
            url = builder.toString();
        } catch (Exception e) {
            VLog.e(TAG, "getPayParamsSupportUrl：", e);
        }
        return url;
    }

    /**
     * Does nothing outside the wallet app variant, or when the bank list service cannot be found.
     */
    public static void refreshBankList() {
        if (!AppVariant.isWalletApp()) {
            return;
        }
        IBankListService service = (IBankListService) ARouter.getInstance().build("/nfc_bankcard_provider/bank_list_service").navigation();
        if (service != null) {
            service.refreshBankList();
        }
    }
}
