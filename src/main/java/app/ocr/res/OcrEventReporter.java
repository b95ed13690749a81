/*
 * Static analytics helpers: each collects a few values into a string map and passes it with an
 * event id to DataReporter.trackTraceEventWithParams. Every method first hands its boxed arguments
 * to PatchProxy.proxy and returns without doing anything else when the result reports isSupported.
 * The methods share no state with each other; reportPasswordRisk is the only one that changes
 * caller-owned data, emptying the click-time list it is given.
 */
package app.ocr.res;

import android.text.TextUtils;

import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.DataReporter;

public class OcrEventReporter {

    public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;

    /***
     * 事件ID : 011|003|01|033     012|002|01|033      139|004|01|033
     *
     * @param returnType 返回类型
     */
    public static void reportReturnType(String returnType,String businessType) {
        if (PatchProxy.proxy(new Object[]{returnType,businessType}, null, changeQuickRedirect, true, 14327, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> fail_reason_fcr = new HashMap<>();
        // An empty or null trace id is sent as an empty flowid rather than left out.
        if (!TextUtils.isEmpty(TraceUtils.getTraceId())) {
            fail_reason_fcr.put("flowid", TraceUtils.getTraceId());
        }else{
            fail_reason_fcr.put("flowid", "");
        }
        fail_reason_fcr.put("return_type", returnType);

        String event = "";
        // Only business types "1", "2" and "3" map to an event id; any other value, including
        // null, leaves event empty and nothing is sent.
        if("1".equals(businessType)){
            event = "011|003|01|033";
        }else if("2".equals(businessType)){
            event = "012|002|01|033";
        }else if("3".equals(businessType)){
            event = "139|004|01|033";
        }
        if(!TextUtils.isEmpty(event)){
            DataReporter.trackTraceEventWithParams(event, fail_reason_fcr, 2);
        }
    }

    /**
     *139|001|59|033
     * 输入框编辑停留
     *
     * @param businessType 業務類型
     * @param editCounts   填写次数
     * @param writeTimes   填写时长
     * @param startTime    采集开始时间
     * @param verifyType   减免验证标识
     */
    public static void reportInputEdit(int businessType, int editCounts, String writeTimes, long startTime, int verifyType) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessType), new Integer(editCounts), writeTimes, new Long(startTime), new Integer(verifyType)}, null, changeQuickRedirect, true, 14325, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String event = "139|001|59|033";
        Map<String, String> fail_reason_fcr = new HashMap<>();
        fail_reason_fcr.put("flowid", TraceUtils.getTraceId());
        fail_reason_fcr.put("business_type", String.valueOf(businessType));
        fail_reason_fcr.put("edit_counts", String.valueOf(editCounts));
        // standby_time, remain_battery and submit_time are read at the moment of the call from
        // device and clock helpers, not passed in.
        fail_reason_fcr.put("standby_time", AppUtils.getInstance().elapsedRealTime());
        fail_reason_fcr.put("remain_battery", com.vivo.wallet.base.utils.DeviceInfo.getBatteryLevel());
        fail_reason_fcr.put("submit_time", com.vivo.wallet.base.utils.TimeUtils.getCurrentTimeMillisText());
        fail_reason_fcr.put("write_time", writeTimes);
        // Milliseconds since startTime, e.g. start 10000 and now 25000 give "15000".
        fail_reason_fcr.put("duration_time", String.valueOf(System.currentTimeMillis() - startTime));
        // verifyType 1 or 2 is reported as "2"; every other value, such as 0 or 3, as "1".
        if (1 == verifyType || 2 == verifyType) {
            fail_reason_fcr.put("verify_type", "2");
        } else {
            fail_reason_fcr.put("verify_type", "1");
        }
        DataReporter.trackTraceEventWithParams(event, fail_reason_fcr, 2);
    }

    /**
     * 119|001|02|033
     * Ocr开始计时时间
     *
     * @param businessType 業務類型
     */
    public static void reportPageShow(int businessType) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessType)}, null, changeQuickRedirect, true, 14324, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String event = "119|001|02|033";
        Map<String, String> fail_reason_fcr = new HashMap<>();
        fail_reason_fcr.put("business_type", String.valueOf(businessType));
        fail_reason_fcr.put("flowid", TraceUtils.getTraceId());
        fail_reason_fcr.put("page_show_time", com.vivo.wallet.base.utils.TimeUtils.getCurrentTimeMillisText());
        DataReporter.trackTraceEventWithParams(event, fail_reason_fcr, 1);
    }

    public static void reportPasswordRisk(String type, HashMap<String, String> sensorMaps, List<String> clickTime) {
        if (PatchProxy.proxy(new Object[]{type, sensorMaps, clickTime}, null, changeQuickRedirect, true, 14326, new Class[]{String.class, HashMap.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        final HashMap<String, String> data = new HashMap();
        // Pairs the battery level stored earlier under remain_battery with the current one, e.g.
        // "[ 80 , 78 ]"; a missing key prints as null, and a null sensorMaps throws.
        String batteryData = "[ " + sensorMaps.get("remain_battery") + " , " + DeviceInfo.getBatteryLevel() + " ]";
        data.put("remain_battery", batteryData);
        StringBuilder time = new StringBuilder("[ ");
        // Joins click times with " , " inside brackets: ["10","20"] gives "[ 10 , 20 ]" and an
        // empty list gives "[  ]".
        for (int i = 0; i < clickTime.size(); i++) {
            time.append(clickTime.get(i));
            if (i != clickTime.size() - 1) {
                time.append(" , ");
            }
        }
        time.append(" ]");
        data.put("click_time", time.toString());
        LogUtils2.log(type, "Report password risk control sensor data:" + data);
        DataReporter.trackTraceEventWithParams("011|000|231|033", data, 1);
        // The local map and the caller's clickTime list are emptied after sending, so the caller
        // starts its next round with no click times; sensorMaps is left untouched.
        data.clear();
        clickTime.clear();
    }

}
