/*
 * Sends tracking events for the OCR page: entry, show, duration and recognition result. The page
 * reporters build a string map with the OCR type, account-open flag, merchant, mapped business
 * type and trace id, let the bank-card service add its own fields, then hand the map to
 * DataReporter under a fixed event id. reportPageEnter records a shared start time that
 * reportPageDuration later subtracts, so enter must run before duration for the value to mean
 * anything.
 */
package app.ocr.report;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.cloud.huiyansdkocr.net.EXBankCardResult;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.BusinessTypeMapper;

import analytics.DataReporter;

public class OcrReportUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks up the bank-card service by route and lets it add its own entries to the map; when the
     * route yields no service, the map is left unchanged.
     */
    private static void appendBankCardInfo(Map<String, String> map, int businessType) {
        if (PatchProxy.proxy(new Object[]{map, new Integer(businessType)}, null, changeQuickRedirect, true, 14067, new Class[]{Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
        if (bankCardService != null) {
            bankCardService.reportBankEvent(map, businessType);
        }
    }

    /**
     * Also stamps the current epoch milliseconds as page_show_time, and unlike reportPageEnter it
     * does not touch startTime.
     */
    public static void reportPageShow(String mOcrType, int businessType, String merchant) {
        if (PatchProxy.proxy(new Object[]{mOcrType, new Integer(businessType), merchant}, null, changeQuickRedirect, true, 14062, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page_show_time", String.valueOf(System.currentTimeMillis()));
        params.put("bankcard_ty", mOcrType);
        params.put("is_account_open", isAccountOpen());
        params.put("merchant", merchant);
        params.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(businessType)));
        // A missing or empty trace id is sent as an empty string, so the flowid key is always
        // present.
        params.put("flowid", !TextUtils.isEmpty(TraceUtils.getTraceId()) ? TraceUtils.getTraceId() : "");
        appendBankCardInfo(params, businessType);
        DataReporter.trackTraceEventWithParams("500|001|02|033", params, 1);
    }

    /**
     * Returns "1" only when the user-info service and its user info are both present and the
     * open-account flag is true; any null along that path gives "0".
     */
    private static String isAccountOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14066, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        return (userInfoService == null || userInfoService.getUserInfo() == null || !userInfoService.getUserInfo().isOpenAccount()) ? "0" : "1";
    }

    /**
     * Shared by every caller: reportPageEnter writes it and reportPageDuration reads it, with no
     * reset in between.
     */
    private static long startTime = 0;

    public static void reportPageDuration(String mOcrType, int businessType, String merchant) {
        if (PatchProxy.proxy(new Object[]{mOcrType, new Integer(businessType), merchant}, null, changeQuickRedirect, true, 14065, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankcard_ty", mOcrType);
        params.put("is_account_open", isAccountOpen());
        params.put("merchant", merchant);
        // Example: enter at 1,000 ms and duration at 4,500 ms gives "3500". If enter never ran,
        // startTime is 0 and the value is the full current epoch time.
        long duration = System.currentTimeMillis() - startTime;
        params.put("duration", String.valueOf(duration));
        params.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(businessType)));
        appendBankCardInfo(params, businessType);
        if (!TextUtils.isEmpty(TraceUtils.getTraceId())) {
            params.put("flowid", TraceUtils.getTraceId());
        } else {
            params.put("flowid", "");
        }
        DataReporter.trackTraceEventWithParams("014|012|186|033", params, 1);
    }

    /**
     * The orderNo argument is stored under the error_msg key, and result is sent as "true" or
     * "false".
     */
    public static void reportOcrResult(int businessType, String merchant, String orderNo, boolean result, Object object, String vivoOcrOrderNo) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessType), merchant, orderNo, new Byte(result ? (byte) 1 : (byte) 0), object, vivoOcrOrderNo}, null, changeQuickRedirect, true, 14068, new Class[]{Integer.TYPE, String.class, String.class, Boolean.TYPE, Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map map = new HashMap();
        map.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(businessType)));
        map.put("merchant", merchant);
        map.put("error_msg", orderNo);
        map.put("result", String.valueOf(result));
        // The SDK order number, the last argument, and ocrId and sign joined by one space are
        // added only for an EXBankCardResult; any other object, including null, adds nothing.
        if (object instanceof EXBankCardResult) {
            try {
                map.put("tecent_ocr_order_no", ((EXBankCardResult) object).orderNo);
                map.put("vivo_ocr_order_no", vivoOcrOrderNo);
                map.put("tecent_ocr_result", ((EXBankCardResult) object).ocrId + " " + ((EXBankCardResult) object).sign);
            } catch (Exception e) {
                LogUtils2.log("OcrReportUtils", "map put BriraLixConstants.TECENT_OCR_RESULT has error");
            }
        }
        DataReporter.trackTraceEventWithParams("014|014|88|033", map, 1);
    }

    public static void reportPageEnter(String mOcrType, int businessType, String merchant) {
        if (PatchProxy.proxy(new Object[]{mOcrType, new Integer(businessType), merchant}, null, changeQuickRedirect, true, 14064, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set first, before the lookups below, so the measured duration starts at the call rather
        // than after the map is built.
        startTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap();
        map.put("bankcard_ty", mOcrType);
        map.put("is_account_open", isAccountOpen());
        map.put("merchant", merchant);
        map.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(businessType)));
        appendBankCardInfo(map, businessType);
        if (!TextUtils.isEmpty(TraceUtils.getTraceId())) {
            map.put("flowid", TraceUtils.getTraceId());
        } else {
            map.put("flowid", "");
        }
        DataReporter.trackTraceEventWithParams("014|012|212|033", map, 1);
    }

}
