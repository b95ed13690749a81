/*
 * Builds and sends analytics events for the bank-card binding, card management and NFC screens.
 * Every public method first hands its arguments to PatchProxy.proxy and returns at once when the
 * result reports isSupported. Otherwise it fills a fresh String map with event keys and passes it,
 * usually with a fixed event id, to DataReporter, BriraLixReporter or TraceUtils. The class keeps
 * no state of its own. It reads the trace id held by TraceUtils for the flowid key, and it lets
 * BindCardHelper and BankCardFilterUtils add keys to the same map before sending. Several methods
 * also nest a smaller map as a JSON string under frc_params, and reportCardSubmit runs its report
 * later on a thread pool.
 */
package com.vivo.wallet.bankcard.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.bean.BindCardReportData;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JsonParseUtil;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.BriraLixReporter;
import app.api.BusinessTypeMapper;

import analytics.DataReporter;

import app.permission2.PermissionChecker;

import thread2.ThreadPool2;

import org.json.JSONObject;

/**
 * 银行卡相关埋点上报
 */
public class BankcardReportUtils {
    /**
     * Nothing in this class assigns this field. Every static PatchProxy.proxy call here passes it
     * along with the boxed arguments, their types and a number that differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报卡id
     */
    public static void reportCardId(String bankcardId) {
        // When the proxy result reports isSupported, the method ends here and nothing is reported.
        // The same early return guards every method below, including the anonymous Runnable.
        if (PatchProxy.proxy(new Object[]{bankcardId}, null, changeQuickRedirect, true, 823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankcard_id", bankcardId);
        // Every event in this class that carries bankcard_ty sets it to the fixed value "2".
        params.put("bankcard_ty", "2");
        DataReporter.trackTraceEventWithParams("200|004|02|033", params, 1);
    }

    /**
     * 上报开始时间，贷款场景附带flowid
     */
    public static void reportStartTime(long time, int busiType) {
        if (PatchProxy.proxy(new Object[]{new Long(time), new Integer(busiType)}, null, changeQuickRedirect, true, 830, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("starttime", String.valueOf(time));
        // flowid is added only in a loan scene, so in other scenes the key is absent rather than
        // empty. Whatever getTraceId returns, including an empty value, is stored unchanged.
        if (BindCardHelper.isLoanScene(busiType)) {
            params.put("flowid", TraceUtils.getTraceId());
        }
        DataReporter.trackTraceEventWithParams("070|000|02|033", params, 1);
    }

    /**
     * 银行卡按钮点击上报，状态4按2上报
     */
    public static void reportCardButtonClick(String bankcardId, String bankcardSt, String cardPaType, String buttonType) {
        if (PatchProxy.proxy(new Object[]{bankcardId, bankcardSt, cardPaType, buttonType}, null, changeQuickRedirect, true, 820, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String st;
        // The status is remapped before reporting: "4" becomes "2", any other value passes
        // through, so "3" stays "3". A null status also passes through, because "4".equals(null)
        // is false, and HashMap accepts the null value.
        if ("4".equals(bankcardSt)) {
            st = "2";
        } else {
            st = bankcardSt;
        }
        params.put("bankcard_id", bankcardId);
        params.put("bankcard_st", st);
        params.put("card_pa_type", cardPaType);
        params.put("bankcard_ty", "2");
        params.put("button_type", buttonType);
        DataReporter.trackTraceEventWithParams("199|002|01|033", params, 1);
    }

    /**
     * 绑卡页点击返回上报
     */
    public static void reportReturnType(String cardPaType, String returnType) {
        if (PatchProxy.proxy(new Object[]{cardPaType, returnType}, null, changeQuickRedirect, true, 822, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("card_pa_type", cardPaType);
        params.put("return_type", returnType);
        DataReporter.trackTraceEventWithParams("198|003|01|033", params, 1);
    }

    /**
     * 上报绑卡的银行卡信息
     */
    public static void reportCardInfo(String bankcardInfo, String cardPaType, String bankcardId) {
        if (PatchProxy.proxy(new Object[]{bankcardInfo, cardPaType, bankcardId}, null, changeQuickRedirect, true, 819, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankcard_info", bankcardInfo);
        params.put("card_pa_type", cardPaType);
        // The bankcardId argument is reported under card_num here, while the other card events use
        // bankcard_id.
        params.put("card_num", bankcardId);
        DataReporter.trackTraceEventWithParams("198|001|02|033", params, 1);
    }

    /**
     * 页面显示上报，贷款场景附带flowid
     */
    public static void reportPageShow(String pageType, String bankcardType, int busiType, int inputType) {
        if (PatchProxy.proxy(new Object[]{pageType, bankcardType, new Integer(busiType), new Integer(inputType)}, null, changeQuickRedirect, true, 829, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page_type", pageType);
        params.put("bankcard_type", bankcardType);
        params.put("business_type", String.valueOf(busiType));
        // The loan-scene check here uses inputType, which is the same value later passed to
        // addBusiTypeInfoWithSuccess, not busiType.
        if (BindCardHelper.isLoanScene(inputType)) {
            // TextUtils.isEmpty treats null and "" alike, so a missing trace id is always sent as
            // an empty flowid rather than as null. getTraceId is read twice.
            if (!TextUtils.isEmpty(TraceUtils.getTraceId())) {
                params.put("flowid", TraceUtils.getTraceId());
            } else {
                params.put("flowid", "");
            }
        }
        // Adds business-type keys derived from inputType. If it writes a key already set above,
        // such as business_type, that put replaces the earlier value.
        BindCardHelper.addBusiTypeInfoWithSuccess(params, inputType, false);
        DataReporter.trackTraceEventWithParams("016|001|01|033", params, 2);
    }

    /**
     * 银行卡信息提交上报，状态4按2上报
     */
    public static void reportCardInfoSubmit(String bankcardInfo, String bankcardId, String bankcardSt, String cardPaType, String buttonType) {
        if (PatchProxy.proxy(new Object[]{bankcardInfo, bankcardId, bankcardSt, cardPaType, buttonType}, null, changeQuickRedirect, true, 817, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String st;
        // Same "4" to "2" status remapping as in reportCardButtonClick.
        if ("4".equals(bankcardSt)) {
            st = "2";
        } else {
            st = bankcardSt;
        }
        params.put("bankcard_info", bankcardInfo);
        params.put("bankcard_id", bankcardId);
        params.put("bankcard_st", st);
        params.put("card_pa_type", cardPaType);
        params.put("bankcard_ty", "2");
        params.put("button_type", buttonType);
        DataReporter.trackTraceEventWithParams("198|002|01|033", params, 1);
    }

    /**
     * nfc删卡结果上报：0-删除失败 1-删除成功
     */
    public static void reportNfcDeleteResult(boolean isDeleteSuccess, String toastMsg) {
        // The boolean goes into the proxy argument array as a Byte, 1 for true and 0 for false,
        // while the type array still lists Boolean.TYPE. The other boolean methods below follow
        // the same pattern.
        if (PatchProxy.proxy(new Object[]{new Byte(isDeleteSuccess ? (byte) 1 : 0), toastMsg}, null, changeQuickRedirect, true, 825, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The initial capacity of 2 matches the two keys this event carries.
        Map<String, String> params = new HashMap<>(2);
        // A successful delete is reported as "1" and a failure as "0".
        if (isDeleteSuccess) {
            params.put("nfc_delete_result", "1");
        } else {
            params.put("nfc_delete_result", "0");
        }
        params.put("toast_msg", toastMsg);
        DataReporter.trackTraceEventWithParams("00027|033", params, 1);
    }

    /**
     * 银行卡按钮结果上报，状态4按2上报
     */
    public static void reportCardButtonResult(String bankcardId, String bankcardSt, String buttonType) {
        if (PatchProxy.proxy(new Object[]{bankcardId, bankcardSt, buttonType}, null, changeQuickRedirect, true, 824, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String st;
        // Same "4" to "2" status remapping. Unlike reportCardButtonClick, this event has no
        // card_pa_type key.
        if ("4".equals(bankcardSt)) {
            st = "2";
        } else {
            st = bankcardSt;
        }
        params.put("bankcard_id", bankcardId);
        params.put("bankcard_st", st);
        params.put("bankcard_ty", "2");
        params.put("button_type", buttonType);
        DataReporter.trackTraceEventWithParams("200|002|01|033", params, 1);
    }

    /**
     * 上报卡id点击
     */
    public static void reportCardIdAction(String bankcardId) {
        if (PatchProxy.proxy(new Object[]{bankcardId}, null, changeQuickRedirect, true, 826, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankcard_id", bankcardId);
        params.put("bankcard_ty", "2");
        // This is the same key set as reportCardId, but it is sent under a different event id.
        DataReporter.trackTraceEventWithParams("200|004|198|033", params, 1);
    }

    /**
     * 银行卡状态上报，状态4按2上报
     */
    public static void reportCardState(String bankcardId, String bankcardSt) {
        if (PatchProxy.proxy(new Object[]{bankcardId, bankcardSt}, null, changeQuickRedirect, true, 827, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String st;
        // Same "4" to "2" status remapping as the other card-status events.
        if ("4".equals(bankcardSt)) {
            st = "2";
        } else {
            st = bankcardSt;
        }
        params.put("bankcard_id", bankcardId);
        params.put("bankcard_st", st);
        params.put("bankcard_ty", "2");
        DataReporter.trackTraceEventWithParams("200|001|02|033", params, 1);
    }

    /**
     * 识别耗时上报
     */
    public static void reportVerifyDuration(int busiType, long clickTime, String isAccountOpen, int ocrVerify, String tag, String type) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), new Long(clickTime), isAccountOpen, new Integer(ocrVerify), tag, type}, null, changeQuickRedirect, true, 835, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception while building or sending is logged under the caller's tag. The event is
        // then dropped rather than rethrown.
        try {
            Map<String, String> params = new HashMap<>();
            // This reads the TraceUtils.traceId field directly instead of calling getTraceId. An
            // empty or null id becomes "".
            if (!TextUtils.isEmpty(TraceUtils.traceId)) {
                params.put("flowid", TraceUtils.traceId);
            } else {
                params.put("flowid", "");
            }
            params.put("ocr_verify", String.valueOf(ocrVerify));
            params.put("bankcard_ty", "2");
            // business_type goes through BusinessTypeMapper.resolveBusinessType here, whereas most
            // other methods report busiType unchanged.
            params.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(busiType)));
            params.put("click_time", String.valueOf(System.currentTimeMillis()));
            // The duration is measured from the caller's click timestamp to now. For example,
            // clickTime 10000 read at 13500 gives "3500". A clickTime later than now would give a
            // negative value.
            long duration = System.currentTimeMillis() - clickTime;
            params.put("duration_time", String.valueOf(duration));
            // String.valueOf on a null String yields the text "null", so a null isAccountOpen is
            // sent as "null" and not as an empty value.
            params.put("is_account_open", String.valueOf(isAccountOpen));
            params.put("type", type);
            params.put("merchant", "腾讯云");
            BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, false);
            // The nested map repeats only type, duration_time and the merchant value. It is
            // serialized to JSON and stored as one string under frc_params.
            Map<String, String> s2sParams = new HashMap<>();
            s2sParams.put("type", type);
            s2sParams.put("duration_time", String.valueOf(duration));
            s2sParams.put("merchant", "腾讯云");
            String json = JsonParseUtil.stringMapToJson(s2sParams);
            params.put("frc_params", json);
            // This is appended after all other keys, so any key it writes with the same name
            // overrides the values set above.
            BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
            DataReporter.trackTraceEventWithParams("014|002|01|033", params, 2);
        } catch (Exception e) {
            LogUtils2.e(tag, "Exception:" + e);
        }
    }

    /**
     * 业务入口上报，贷款场景附带flowid
     */
    public static void reportBusinessEntry(int busiType) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType)}, null, changeQuickRedirect, true, 853, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // flowid exists only in a loan scene. In that case a missing trace id is sent as "", and
        // outside a loan scene the key is left out.
        if (BindCardHelper.isLoanScene(busiType)) {
            if (!TextUtils.isEmpty(TraceUtils.traceId)) {
                params.put("flowid", TraceUtils.traceId);
            } else {
                params.put("flowid", "");
            }
        }
        params.put("bankcard_ty", "2");
        // The business-type keys come from busiType with the false flag, and the card-filter keys
        // are then appended on top.
        BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, false);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        // This event goes through BriraLixReporter, not DataReporter.
        BriraLixReporter.reportEvent("014|019|01|033", params, 2);
    }

    /**
     * 页面显示时间上报
     */
    public static void reportPageShowTime(int busiType, AccountInfo accountInfo, String bankcardType, int inputType) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), accountInfo, bankcardType, new Integer(inputType)}, null, changeQuickRedirect, true, 842, new Class[]{Integer.TYPE, AccountInfo.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The time text is captured once, so page_show_time and the copy inside frc_params carry
        // the same value.
        String pageShowTime = TimeUtils.getCurrentTimeMillisText();
        if (!TextUtils.isEmpty(TraceUtils.traceId)) {
            params.put("flowid", TraceUtils.traceId);
        } else {
            params.put("flowid", "");
        }
        params.put("business_type", String.valueOf(busiType));
        params.put("page_show_time", pageShowTime);
        // When info is null, is_account_open is "". Otherwise it is "1" for an open account and
        // "0" for one that is not open.
        params.put("is_account_open", accountInfo != null ? accountInfo.isOpenAccount() ? "1" : "0" : "");
        params.put("bankcard_type", bankcardType);
        BindCardHelper.addBusiTypeInfoWithSuccess(params, inputType, false);
        Map<String, String> s2sParams = new HashMap<>();
        s2sParams.put("page_show_time", pageShowTime);
        String json = JsonParseUtil.stringMapToJson(s2sParams);
        params.put("frc_params", json);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        DataReporter.trackTraceEventWithParams("015|000|02|033", params, 1);
    }

    /**
     * 页面类型上报，非贷款场景flowid为空
     */
    public static void reportPageType(int busiType, String pageType) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), pageType}, null, changeQuickRedirect, true, 845, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Unlike reportStartTime, a non-loan scene still sends the flowid key, with an empty
        // value.
        if (BindCardHelper.isLoanScene(busiType)) {
            params.put("flowid", TraceUtils.getTraceId());
        } else {
            params.put("flowid", "");
        }
        params.put("page_type", pageType);
        BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, false);
        // The second argument of 2 goes to the reporter unchanged; the other page events here use
        // the same pattern.
        DataReporter.trackTraceEventWithParams("016|004|01|033", params, 2);
    }

    /**
     * 快捷支付绑卡输入项上报
     */
    public static void reportKjzfInput(String tag, String bankcardType, String kjzfInputItem, int busiType) {
        if (PatchProxy.proxy(new Object[]{tag, bankcardType, kjzfInputItem, new Integer(busiType)}, null, changeQuickRedirect, true, 832, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankcard_type", bankcardType);
        params.put("kjzf_input_item", kjzfInputItem);
        // flowid is taken from the raw traceId field, with "" when it is empty or null.
        if (!TextUtils.isEmpty(TraceUtils.traceId)) {
            params.put("flowid", TraceUtils.traceId);
        } else {
            params.put("flowid", "");
        }
        params.put("business_type", String.valueOf(busiType));
        // This page_show_time holds the raw epoch millis from System.currentTimeMillis, not the
        // TimeUtils text used by the other page-show events.
        params.put("page_show_time", String.valueOf(System.currentTimeMillis()));
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        // This event goes through BriraLixReporter, and the tag parameter is not used.
        BriraLixReporter.reportEvent("205|001|02|033", params, 1);
    }

    /**
     * 快捷支付绑卡按钮点击上报
     */
    public static void reportKjzfButton(String tag, String buttonType, String bankcardType, int busiType) {
        if (PatchProxy.proxy(new Object[]{tag, buttonType, bankcardType, new Integer(busiType)}, null, changeQuickRedirect, true, 833, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankcard_type", bankcardType);
        // kjzf_input_item is fixed at "5" for button clicks. The key here is flow_id, always
        // empty, not the flowid used elsewhere.
        params.put("kjzf_input_item", "5");
        params.put("flow_id", "");
        params.put("business_type", String.valueOf(busiType));
        params.put("button_type", buttonType);
        BriraLixReporter.reportEvent("205|003|01|033", params, 1);
    }

    /**
     * 快捷支付绑卡页面退出上报
     */
    public static void reportKjzfReturn(String tag, String returnType, String event, String bankcardType, int inputType, int busiType) {
        if (PatchProxy.proxy(new Object[]{tag, returnType, event, bankcardType, new Integer(inputType), new Integer(busiType)}, null, changeQuickRedirect, true, 834, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankcard_type", bankcardType);
        // Same fixed "5" input item and empty flow_id as reportKjzfButton.
        params.put("kjzf_input_item", "5");
        params.put("return_type", returnType);
        params.put("flow_id", "");
        params.put("business_type", String.valueOf(busiType));
        BindCardHelper.addBusiTypeInfoWithSuccess(params, inputType, false);
        // The event id comes from the caller, so one method serves several exit events.
        BriraLixReporter.reportEvent(event, params, 1);
    }

    /**
     * 校验结果上报
     */
    public static void reportVerifyResult(String tag, String bankcardType, String clickResult, CardInfoVerifyResult cardInfoVerifyResult, int inputType, int bussinessType,
                                          long clickTime, long pageShowTime, AccountInfo info, boolean isVivopaySelected) {
        if (PatchProxy.proxy(new Object[]{tag, bankcardType, clickResult, cardInfoVerifyResult, new Integer(inputType), new Integer(bussinessType), new Long(clickTime), new Long(pageShowTime), info, new Byte(isVivopaySelected ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 838, new Class[]{String.class, String.class, String.class, CardInfoVerifyResult.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, AccountInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null cardInfoVerifyResult throws on getCode. The catch below then logs it under tag,
        // and no event is sent.
        try {
            // The duration is time spent on the page before the click. For example, pageShowTime
            // 9500 and clickTime 12000 give "2500".
            long duration = clickTime - pageShowTime;
            Map<String, String> params = new HashMap<>();
            params.put("bankcard_type", bankcardType);
            params.put("click_result", clickResult);
            params.put("failure_code", cardInfoVerifyResult.getCode());
            params.put("error_msg", cardInfoVerifyResult.getMessage());
            // getTraceId is called up to twice. Null or empty is normalized to "".
            if (!TextUtils.isEmpty(TraceUtils.getTraceId())) {
                params.put("flowid", TraceUtils.getTraceId());
            } else {
                params.put("flowid", "");
            }
            params.put("business_type", String.valueOf(bussinessType));
            params.put("click_time", String.valueOf(clickTime));
            params.put("duration_time", String.valueOf(duration));
            // Same null-to-"" and open-to-"1"/"0" mapping as reportPageShowTime.
            params.put("is_account_open", info != null ? info.isOpenAccount() ? "1" : "0" : "");
            BindCardHelper.addBusiTypeInfoWithSuccess(params, inputType, false);
            Map<String, String> s2sParams = new HashMap<>();
            // Only the duration is repeated in the nested JSON under frc_params.
            s2sParams.put("duration_time", String.valueOf(duration));
            String json = JsonParseUtil.stringMapToJson(s2sParams);
            params.put("frc_params", json);
            // The selection flag is written as "1" or "0". It is put before the card-filter keys
            // are appended, so a same-named key from that call would replace it.
            params.put("is_selected_tie_vivopay", isVivopaySelected ? "1" : "0");
            BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
            DataReporter.trackTraceEventWithParams("015|001|01|033", params, 1);
        } catch (Exception e) {
            LogUtils2.e(tag, "Exception:" + e);
        }
    }

    /**
     * vivopay选中状态上报
     */
    public static void reportVivopaySelected(boolean isSelectedVivopay) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelectedVivopay ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 839, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("is_selected_tie_vivopay", isSelectedVivopay ? "1" : "0");
        // Only the selection flag is sent, through BriraLixReporter.
        BriraLixReporter.reportEvent("015|014|02|033", params, 1);
    }

    /**
     * 银行列表点击上报银行名称和位置
     */
    public static void reportBankNameClick(int busiType, String bankName, int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), bankName, new Integer(pos)}, null, changeQuickRedirect, true, 854, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // flowid is taken from getTraceId as is, with no empty-value fallback.
        params.put("flowid", TraceUtils.getTraceId());
        params.put("bank_name", bankName);
        params.put("pos", String.valueOf(pos));
        // The bank-list events pass true as the third argument, while the page and verify events
        // pass false.
        BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, true);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        DataReporter.trackTraceEventWithParams("014|018|01|033", params, 2);
    }

    /**
     * nfc状态
     */
    public static void reportTlStatus(int status, String content, String code) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), content, code}, null, changeQuickRedirect, true, 821, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The meaning of content depends on status: 0 means a card id, 1 means union-pay support,
        // 2 means a size, and 3 means an error message together with code. For any other status
        // the map stays empty, and the event is still sent.
        if (status == 0) {
            params.put("tl_status", "0");
            params.put("card_id", content);
        } else if (status == 1) {
            params.put("tl_status", "1");
            params.put("is_spt_unionpay", content);
        } else if (status == 2) {
            params.put("tl_status", "2");
            params.put("size", content);
        } else if (status == 3) {
            params.put("tl_status", "3");
            // code is reported only for status 3 and is ignored in the other branches.
            params.put("code", code);
            params.put("error_msg", content);
        }
        DataReporter.trackTraceEventWithParams("00040|033", params, 1);
    }

    /**
     * 银行名称和位置上报
     */
    public static void reportBankNamePos(int busiType, String bankName, int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), bankName, new Integer(pos)}, null, changeQuickRedirect, true, 855, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // This is the same data as reportBankNameClick but without flowid, and it is sent under a
        // different event id with 1 instead of 2.
        params.put("bank_name", bankName);
        params.put("pos", String.valueOf(pos));
        BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, true);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        DataReporter.trackTraceEventWithParams("014|018|02|033", params, 1);
    }

    /**
     * vivopay按钮点击上报
     */
    public static void reportVivopayButton(String buttonName, boolean isSelectedVivopay) {
        if (PatchProxy.proxy(new Object[]{buttonName, new Byte(isSelectedVivopay ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 840, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("button_name", buttonName);
        params.put("is_selected_tie_vivopay", isSelectedVivopay ? "1" : "0");
        // The button name and the selection flag are sent through BriraLixReporter.
        BriraLixReporter.reportEvent("015|014|01|033", params, 1);
    }

    /**
     * 绑卡信息提交上报，附带权限授予情况，在线程池中上报
     */
    public static void reportCardSubmit(final Context context, final BindCardReportData data, final boolean isSelectedVivopay) {
        if (PatchProxy.proxy(new Object[]{context, data, new Byte(isSelectedVivopay ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 828, new Class[]{Context.class, BindCardReportData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stays "" if building the JSON fails, so permission_pop_result is then empty.
        String permissionJsonStr = "";
        try {
            JSONObject permissionJson = new JSONObject();
            // Each permission is checked against the given context and recorded as "1" if granted
            // and "0" if not. Five permissions are checked in a fixed order.
            permissionJson.put("read_contacts", PermissionChecker.hasPermission(context, "android.permission.READ_CONTACTS") ? "1" : "0");
            permissionJson.put("read_sms", PermissionChecker.hasPermission(context, "android.permission.READ_SMS") ? "1" : "0");
            permissionJson.put("write_external_storage", PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") ? "1" : "0");
            permissionJson.put("read_call_log", PermissionChecker.hasPermission(context, "android.permission.READ_CALL_LOG") ? "1" : "0");
            permissionJson.put("read_location", PermissionChecker.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ? "1" : "0");
            permissionJsonStr = permissionJson.toString();
        } catch (Exception e) {
            // The failure is only logged, and reporting carries on with the empty permission
            // string.
            LogUtils2.e(BankcardReportUtils.class.getSimpleName(), e.getMessage());
        }
        // A final copy is needed because permissionJsonStr is reassigned above and so cannot be
        // captured by the anonymous class.
        final String permissionResult = permissionJsonStr;
        // The permission checks ran on the calling thread, but everything below runs later on a
        // pool thread. The fields of data are read when run executes, so changes to data made
        // before then are what gets reported.
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            // The Runnable has its own redirect field, and its proxy call passes this instead of
            // null.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 857, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // The duration is submit minus start. For example, startTime 2000 and submitTime
                // 5000 give "3000". It is computed once and reused in both maps.
                String durationTime = String.valueOf(data.submitTime - data.startTime);
                params.put("result", data.result);
                params.put("error_code", data.errorCode);
                params.put("error_msg", data.errorMsg);
                params.put("keeptime", data.keepTime);
                params.put("edit_counts", data.editCounts);
                params.put("write_time", data.writeTime);
                params.put("bankcard_type", data.bankcardType);
                if (!TextUtils.isEmpty(TraceUtils.getTraceId())) {
                    params.put("flowid", TraceUtils.getTraceId());
                } else {
                    params.put("flowid", "");
                }
                params.put("submit_time", String.valueOf(data.submitTime));
                params.put("duration_time", String.valueOf(durationTime));
                params.put("business_type", String.valueOf(data.businessType));
                // GPS coordinates are always "-1", and detail_location is always empty.
                params.put("GPS_x", "-1");
                params.put("GPS_y", "-1");
                params.put("detail_location", "");
                params.put("is_account_open", data.isAccountOpen);
                params.put("permission_pop_result", permissionResult);
                Map<String, String> s2sParams = new HashMap<>();
                // The nested map renames result to status and errorCode to errorcode, and it
                // reuses the same duration string.
                s2sParams.put("status", data.result);
                s2sParams.put("errorcode", data.errorCode);
                s2sParams.put("edit_counts", data.editCounts);
                s2sParams.put("write_time", data.writeTime);
                s2sParams.put("submit_time", String.valueOf(data.submitTime));
                s2sParams.put("duration_time", durationTime);
                s2sParams.put("business_type", String.valueOf(data.businessType));
                String json = JsonParseUtil.stringMapToJson(s2sParams);
                params.put("frc_params", json);
                params.put("page_type", data.pageType);
                BindCardHelper.addBusiTypeInfoWithSuccess(params, data.busiType, false);
                // The card-filter keys are appended before the last two puts, so
                // is_selected_tie_vivopay and is_no_input win over any same-named key.
                BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
                params.put("is_selected_tie_vivopay", isSelectedVivopay ? "1" : "0");
                params.put("is_no_input", data.isNoInput ? "1" : "0");
                DataReporter.trackTraceEventWithParams("00457|033", params, 2);
            }
        });
    }

    /**
     * 页面弹出上报，inputType为2时使用另一事件
     */
    public static void reportPageShowNoInput(int busiType, int inputType, boolean isNoInput) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), new Integer(inputType), new Byte(isNoInput ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 848, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Captured once, so page_show_time matches the copy inside frc_params.
        String pageShowTime = TimeUtils.getCurrentTimeMillisText();
        params.put("business_type", String.valueOf(busiType));
        // flowid is taken from getTraceId unchanged, with no empty fallback.
        params.put("flowid", TraceUtils.getTraceId());
        params.put("page_show_time", pageShowTime);
        params.put("is_no_input", isNoInput ? "1" : "0");
        // A JSON failure is swallowed silently. In that case the event is still sent, but without
        // frc_params.
        try {
            JSONObject s2sParamJson = new JSONObject();
            s2sParamJson.put("page_show_time", pageShowTime);
            params.put("frc_params", s2sParamJson.toString());
        } catch (Exception e) {
        }
        // inputType 2 selects the second event id, and every other value, such as 0 or 1, keeps
        // the first.
        String eventId = "011|000|02|033";
        if (inputType == 2) {
            eventId = "012|000|02|033";
        }
        // This event goes through TraceUtils.reportEvent rather than DataReporter.
        TraceUtils.reportEvent(eventId, params, 1);
    }

    /**
     * 编辑详情上报
     */
    public static void reportEditDuration(int busiType, int editCounts, String writeTime, long pageShowTime, int verifyType) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), new Integer(editCounts), writeTime, new Long(pageShowTime), new Integer(verifyType)}, null, changeQuickRedirect, true, 847, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("flowid", TraceUtils.getTraceId());
        params.put("business_type", String.valueOf(busiType));
        params.put("edit_counts", String.valueOf(editCounts));
        // Standby time and battery level are read at report time and read again below for the JSON
        // copy.
        params.put("standby_time", AppUtils.getInstance().elapsedRealTime());
        params.put("remain_battery", DeviceInfo.getBatteryLevel());
        params.put("submit_time", TimeUtils.getCurrentTimeMillisText());
        params.put("write_time", writeTime);
        // The duration is measured from the page show time to now. For example, pageShowTime 40000
        // read at 46000 gives "6000".
        params.put("duration_time", String.valueOf(System.currentTimeMillis() - pageShowTime));
        // verifyType 1 or 2 is reported as "2", and any other value, such as 0 or 3, as "1".
        if (1 != verifyType && 2 != verifyType) {
            params.put("verify_type", "1");
        } else {
            params.put("verify_type", "2");
        }
        try {
            JSONObject s2sParamJson = new JSONObject();
            // In the JSON, edit_counts is a number, while the top-level map carries it as text.
            s2sParamJson.put("edit_counts", editCounts);
            s2sParamJson.put("write_time", writeTime);
            // The clock is read again here, so this duration can differ slightly from the
            // top-level duration_time.
            s2sParamJson.put("duration_time", String.valueOf(System.currentTimeMillis() - pageShowTime));
            s2sParamJson.put("remain_battery", DeviceInfo.getBatteryLevel());
            s2sParamJson.put("standby_time", AppUtils.getInstance().elapsedRealTime());
            // If building the JSON throws, the exception is ignored and frc_params is simply
            // missing.
            params.put("frc_params", s2sParamJson.toString());
        } catch (Exception e) {
        }
        DataReporter.trackTraceEventWithParams("012|000|190|033", params, 2);
    }

    /**
     * 上报银行名称
     */
    public static void reportBankName(int busiType, String bankName) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), bankName}, null, changeQuickRedirect, true, 850, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("flowid", TraceUtils.getTraceId());
        params.put("bank_name", bankName);
        BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, true);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        DataReporter.trackTraceEventWithParams("946|001|02|033", params, 1);
    }

    /**
     * 上报按钮名称和银行名称
     */
    public static void reportButtonBankName(int busiType, String buttonName, String bankName) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), buttonName, bankName}, null, changeQuickRedirect, true, 849, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The card-filter keys are appended first here. Any of them that share a name with the
        // four puts below are replaced by those puts.
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        params.put("business_type", String.valueOf(busiType));
        params.put("flowid", TraceUtils.getTraceId());
        params.put("button_name", buttonName);
        params.put("bank_name", bankName);
        DataReporter.trackTraceEventWithParams("946|002|01|033", params, 2);
    }

    /**
     * 仅上报来源
     */
    public static void reportFlowOnly(int busiType) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType)}, null, changeQuickRedirect, true, 852, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("flowid", TraceUtils.getTraceId());
        // Only flowid plus the keys added by the two helpers are sent.
        BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, true);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        DataReporter.trackTraceEventWithParams("945|001|02|033", params, 1);
    }

    /**
     * 银行列表上报银行名称和位置
     */
    public static void reportFlowBankPos(int busiType, String bankName, int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), bankName, new Integer(pos)}, null, changeQuickRedirect, true, 851, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("flowid", TraceUtils.getTraceId());
        params.put("bank_name", bankName);
        params.put("pos", String.valueOf(pos));
        // These are the same keys as reportBankNameClick, but they are sent under a different
        // event id.
        BindCardHelper.addBusiTypeInfoWithSuccess(params, busiType, true);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        DataReporter.trackTraceEventWithParams("945|002|01|033", params, 2);
    }

    /**
     * nfc点击上报，reason为空
     */
    public static void reportPageClick(String button, String pageType) {
        if (PatchProxy.proxy(new Object[]{button, pageType}, null, changeQuickRedirect, true, 843, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This delegates to reportNfcClick with an empty reason, so both paths produce the same
        // event shape.
        reportNfcClick(button, pageType, "");
    }

    /**
     * nfc页面展示上报
     */
    public static void reportNfcPageShow(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 856, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        // NFC support is reported as "1" and its absence as "2", not "0".
        paramMap.put("is_nfc", DeviceInfo.isNfcSupported() ? "1" : "2");
        paramMap.put("page_name", pageName);
        DataReporter.trackTraceEventWithParams("446|001|02|033", paramMap, 1);
    }

    /**
     * 绑卡页面展示上报
     */
    public static void reportCardPageShow(String pageType, String cardType, int busiType, AccountInfo info, int inputType, boolean isSelectedVivopay) {
        if (PatchProxy.proxy(new Object[]{pageType, cardType, new Integer(busiType), info, new Integer(inputType), new Byte(isSelectedVivopay ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 841, new Class[]{String.class, String.class, Integer.TYPE, AccountInfo.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String pageShowTime = TimeUtils.getCurrentTimeMillisText();
        // The raw traceId field is used, with "" when it is empty or null.
        if (!TextUtils.isEmpty(TraceUtils.traceId)) {
            params.put("flowid", TraceUtils.traceId);
        } else {
            params.put("flowid", "");
        }
        params.put("page_type", pageType);
        params.put("page_show_time", pageShowTime);
        params.put("bankcard_type", cardType);
        params.put("business_type", String.valueOf(busiType));
        // Same null-to-"" and open-to-"1"/"0" mapping as the other page-show events.
        params.put("is_account_open", info != null ? info.isOpenAccount() ? "1" : "0" : "");
        BindCardHelper.addBusiTypeInfoWithSuccess(params, inputType, false);
        Map<String, String> s2sParams = new HashMap<>();
        s2sParams.put("page_show_time", pageShowTime);
        String json = JsonParseUtil.stringMapToJson(s2sParams);
        params.put("frc_params", json);
        BankCardFilterUtils.appendTieCardInfoWithNo(params, true);
        // Put after the card-filter keys, so this flag cannot be overwritten by them.
        params.put("is_selected_tie_vivopay", isSelectedVivopay ? "1" : "0");
        DataReporter.trackTraceEventWithParams("016|000|02|033", params, 1);
    }

    /**
     * 返回上报
     */
    public static void reportPageTypeShow(int busiType, int inputType, String pageType) {
        if (PatchProxy.proxy(new Object[]{new Integer(busiType), new Integer(inputType), pageType}, null, changeQuickRedirect, true, 846, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("business_type", String.valueOf(busiType));
        params.put("page_type", pageType);
        // Business-type keys come from inputType, and they may replace the business_type set from
        // busiType just above.
        BindCardHelper.addBusiTypeInfoWithSuccess(params, inputType, false);
        BriraLixReporter.reportEvent("016|006|01|033", params, 1);
    }

    /**
     * 发送nfc埋点
     */
    public static void reportNfcClick(String button, String pageType, String nfcFlag) {
        if (PatchProxy.proxy(new Object[]{button, pageType, nfcFlag}, null, changeQuickRedirect, true, 844, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("button_name", button);
        // Same "1"/"2" NFC support encoding as reportNfcPageShow.
        params.put("is_nfc", DeviceInfo.isNfcSupported() ? "1" : "2");
        params.put("page_name", pageType);
        // reason carries nfcFlag as given. reportPageClick passes "" here.
        params.put("reason", nfcFlag);
        DataReporter.trackTraceEventWithParams("446|002|01|033", params, 2);
    }
}
