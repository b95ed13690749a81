/*
 * Static helpers that turn ID-card OCR screen activity into analytics events: each builds a string
 * map of parameters and hands it with an event id to DataReporter.trackTraceEventWithParams. Every
 * method first offers its boxed arguments to PatchProxy.proxy and returns at once when that call
 * reports isSupported, skipping its own body. reportMsg, reportQuit and reportOcrResult share the
 * static lastMsg: reportMsg skips a message equal to the last one sent, and the other two reset it
 * so the next message is reported again. reportExposure builds its event inside a Runnable given
 * to ThreadUtils.execute and also gathers location, network and cell data.
 */
package app.ocr.report2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.CellInfo2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.GeoUtils;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.DataReporter;

import thread2.ThreadUtils;

public class IdCardOcrReport {
    /**
     * Passed to each static PatchProxy.proxy call in this class together with a per-method number
     * and the argument types.
     */
    public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last message sent by reportMsg; while it is empty or null the duplicate check is off, and
     * reportQuit and reportOcrResult set it back to empty.
     */
    private static String lastMsg;

    /**
     * 返回结果【377|001|297|033】、【377|003|297|033】
     *
     * @param isOcrSuccess  OCR是否成功
     * @param isRecognition OCR是否成功识别信息
     * @param Message       message信息
     * @param businessType  业务类型
     * @param mOcrStartTime 开始计时时间
     */
    public static void reportResult(boolean isOcrSuccess, boolean isRecognition, String Message, int businessType, long mOcrStartTime) {
        // Boolean arguments are boxed as Byte 1 or 0 and the other primitives as their wrappers,
        // in the same order as the Class array that describes the signature.
        if (PatchProxy.proxy(new Object[]{new Byte(isOcrSuccess ? (byte) 1 : (byte) 0), new Byte(isRecognition ? (byte) 1 : (byte) 0), Message, new Integer(businessType), new Long(mOcrStartTime)}, null, changeQuickRedirect, true, 14189, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A successful OCR picks the first event id and a failed one the second; isRecognition
        // only changes the status field.
        String eventId = isOcrSuccess ? "377|001|297|033" : "377|003|297|033";
        long returnTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        Map<String, String> fail_reason_fcr = new HashMap<>();
        // merchant is a fixed string here, while reportQuit, reportOcrResult and the button
        // methods take it as an argument.
        map.put("merchant", "tencent"); //商家
        map.put("status", isRecognition ? "1" : "0"); //结果
        map.put("error_msg", Message);//信息
        map.put("flowid", TraceUtils.getTraceId());//追踪
        map.put("business_type", String.valueOf(businessType));//业务
        map.put("return_time", String.valueOf(returnTime));//返回时间
        // Duration is wall-clock time since mOcrStartTime, e.g. start 1000 and return 4500 give
        // "3500"; it goes into both the flat map and the JSON copy below.
        fail_reason_fcr.put("duration", String.valueOf(returnTime - mOcrStartTime));//耗时
        map.putAll(fail_reason_fcr);
        // Serialises only the duration map, so frc_params holds a one-key JSON object such as
        // {"duration":"3500"}.
        String fcr = new Gson().toJson(fail_reason_fcr);
        map.put("frc_params", fcr);
        DataReporter.trackTraceEventWithParams(eventId, map, 1);
    }

    /**
     * 曝光事件【377|001|02|033】、【377|003|02|033】
     *
     * @param isOcrSuccess 是否采集成功
     * @param photo        页面展示时间
     * @param businessType 业务类型
     * @param orderNO      唯一标识
     */
    public static void reportExposure(boolean isOcrSuccess, long photo, int businessType, String orderNO) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOcrSuccess ? (byte) 1 : (byte) 0), new Long(photo), new Integer(businessType), orderNO}, null, changeQuickRedirect, true, 14188, new Class[]{Boolean.TYPE, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event id depends only on isOcrSuccess; the Runnable captures it and the parameters,
        // so by Java's rules none of them may be reassigned.
        final String eventId = isOcrSuccess ? "377|001|02|033" : "377|003|02|033";
        // All collection and sending happen inside this Runnable, so the device lookups below run
        // on whatever thread ThreadUtils.execute uses, not necessarily the caller's.
        ThreadUtils.execute(new Runnable() {
            // The Runnable has its own field, used in run with this as the target and false as the
            // static flag.
            public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14195, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Any exception ends the Runnable after the log line and no event is sent; for
                // example, if GeoUtils.getLngLat returned null, lngLat.length would throw.
                try {
                    Map<String, String> map = new HashMap<>();
                    Map<String, String> fail_reason_fcr = new HashMap<>();
                    map.put("business_type", String.valueOf(businessType));
                    map.put("OCRrecord_no", orderNO);
                    map.put("merchant", "tencent");
                    map.put("flowid", TraceUtils.getTraceId());
                    // page_show_time carries the photo argument unchanged.
                    fail_reason_fcr.put("page_show_time", String.valueOf(photo));

                    map.put("IMSI", AppUtils.getIMSI(AppUtils.getInstance().getApplicationContext()));
                    // With at least two entries, a value of exactly "0.0" becomes an empty string,
                    // e.g. {"0.0", "30.5"} gives GPS_x "" and GPS_y "30.5"; a shorter array
                    // reports "-1" for both.
                    String[] lngLat = GeoUtils.getLngLat();
                    if (lngLat.length > 1) {
                        fail_reason_fcr.put("GPS_x", "0.0".equals(lngLat[0]) ? "" : lngLat[0]);
                        fail_reason_fcr.put("GPS_y", "0.0".equals(lngLat[1]) ? "" : lngLat[1]);
                    } else {
                        fail_reason_fcr.put("GPS_x", "-1");
                        fail_reason_fcr.put("GPS_y", "-1");
                    }
                    fail_reason_fcr.put("detail_location", "");
                    fail_reason_fcr.put("WiFiMAC", AppUtils.getInstance().getMacAddress());
                    fail_reason_fcr.put("BTMAC", AppUtils.getInstance().getBtMacAddress());
                    List<CellInfo2> cellInfo2s = AppUtils.getBaseStationInfo(AppUtils.getInstance().getApplicationContext());
                    Gson gson = new Gson();
                    // base_station is added only for a non-null, non-empty list, serialised as a
                    // JSON array by the same Gson instance.
                    if (cellInfo2s != null && cellInfo2s.size() > 0) {
                        fail_reason_fcr.put("base_station", gson.toJson(cellInfo2s));
                    }
                    // As in reportResult, every value gathered in fail_reason_fcr is both merged
                    // flat into map and repeated as the JSON string frc_params.
                    map.putAll(fail_reason_fcr);
                    String fcr = gson.toJson(fail_reason_fcr);
                    map.put("frc_params", fcr);
                    DataReporter.trackTraceEventWithParams(eventId, map, 1);
                } catch (Exception e) {
                    LogUtils2.logError("IDCardOcrReportUtils", "reportExposure error");
                }
            }
        });
    }


    /**
     * 退出事件【377|009|30|033】
     */
    public static void reportQuit(int businessType, String merchant, String quitType) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessType), merchant, quitType}, null, changeQuickRedirect, true, 14194, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing lastMsg ends duplicate suppression, so the next reportMsg sends even a repeat
        // of the last message.
        lastMsg = "";
        Map<String, String> map = new HashMap<>(3);
        map.put("business_type", String.valueOf(businessType));
        map.put("merchant", merchant);
        map.put("quit_type", quitType);
        DataReporter.trackTraceEventWithParams("377|009|30|033", map, 1);
    }

    /**
     * OCR结果事件【377|008|88|033】
     */
    public static void reportOcrResult(int businessType, String merchant, String msgContent, boolean isOcrPortSuccess, Object idCardResult, String orderNo) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessType), merchant, msgContent, new Byte(isOcrPortSuccess ? (byte) 1 : (byte) 0), idCardResult, orderNo}, null, changeQuickRedirect, true, 14193, new Class[]{Integer.TYPE, String.class, String.class, Boolean.TYPE, Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same reset as reportQuit, so a message shown after an OCR result is always reported.
        lastMsg = "";
        Map<String, String> fail_reason_fcr = new HashMap<>();
        fail_reason_fcr.put("business_type", String.valueOf(businessType));
        fail_reason_fcr.put("merchant", merchant);
        fail_reason_fcr.put("msg_content", msgContent);
        fail_reason_fcr.put("ocr_port_result", String.valueOf(isOcrPortSuccess));
        // Order numbers and the ocrId/sign pair are added only for an EXIDCardResult; any other
        // object, including null, sends just the four base fields.
        if (idCardResult instanceof EXIDCardResult) {
            // If a put throws, the keys already added stay in the map and the event is still sent
            // after the log line.
            try {
                fail_reason_fcr.put("tecent_ocr_order_no", ((EXIDCardResult) idCardResult).orderNo);
                fail_reason_fcr.put("vivo_ocr_order_no", orderNo);
                // Joins ocrId and sign with one space, e.g. "A1 S9"; a null field becomes the text
                // "null".
                fail_reason_fcr.put("tecent_ocr_result", ((EXIDCardResult) idCardResult).ocrId + " " + ((EXIDCardResult) idCardResult).sign);
            } catch (Exception e) {
                LogUtils2.log("IDCardOcrReportUtils", "map put " + "OcrConstant.TECENT_OCR_RESULT" + " has error");
            }
        }
        DataReporter.trackTraceEventWithParams("377|008|88|033", fail_reason_fcr, 1);
    }

    /**
     * Ocr页面弹框上的点击事件【377|005|01|033】,【377|006|01|033】<br/>
     *
     * @param isClickConfirm true=是确认按钮,false=是取消按钮
     * @param businessType   bic分类
     * @param merchant       商户
     */
    public static void reportPopButton(boolean isClickConfirm, int businessType, String merchant, String button) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickConfirm ? (byte) 1 : (byte) 0), new Integer(businessType), merchant, button}, null, changeQuickRedirect, true, 14191, new Class[]{Boolean.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 377|005|01|033
        final String eventId = isClickConfirm ? "377|005|01|033" : "377|006|01|033";
        Map<String, String> map = new HashMap<>(3);
        map.put("business_type", String.valueOf(businessType));
        map.put("merchant", merchant);
        map.put("pop_button_name", button);
        DataReporter.trackTraceEventWithParams(eventId, map, 1);
    }

    /**
     * Ocr页面提交按钮【377|005|02|033】,【377|006|02|033】<br/>
     *
     * @param isClickConfirm true=是确认按钮,false=是取消按钮
     * @param businessType   bic分类
     */
    public static void reportSubmit(boolean isClickConfirm, int businessType, String merchant) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickConfirm ? (byte) 1 : (byte) 0), new Integer(businessType), merchant}, null, changeQuickRedirect, true, 14190, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 377|005|02|033 377|006|02|033
        final String eventId = isClickConfirm ? "377|005|02|033" : "377|006|02|033";
        Map<String, String> map = new HashMap<>(2);
        map.put("business_type", String.valueOf(businessType));
        map.put("merchant", merchant);
        DataReporter.trackTraceEventWithParams(eventId, map, 1);
    }


    /**
     * Ocr页面弹框信息展示【377|007|58|033】，与上次信息相同时不重复上报<br/>
     *
     * @param businessType bic分类
     * @param merchant     商户
     * @param msgContent   商户弹出信息
     */
    public static void reportMsg(int businessType, String merchant, String msgContent) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessType), merchant, msgContent}, null, changeQuickRedirect, true, 14192, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A message is suppressed only when lastMsg is non-empty and equal to it: "A" sends, a
        // second "A" is skipped, "B" sends and replaces it.
        if (!TextUtils.isEmpty(lastMsg) && lastMsg.equals(msgContent)) {
            return;
        }
        // Stored before sending, so the next identical call is skipped; a null or empty msgContent
        // leaves the check off for the following call.
        lastMsg = msgContent;
        final String eventId = "377|007|58|033";
        Map<String, String> map = new HashMap<>(3);
        map.put("business_type", String.valueOf(businessType));
        map.put("merchant", merchant);
        map.put("msg_content", msgContent);
        DataReporter.trackTraceEventWithParams(eventId, map, 1);
    }
}
