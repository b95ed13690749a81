/*
 * Builds parameter maps for privacy and security dialog events and sends each one through one of
 * two reporters. Exposure, show and click events go through EventTransferProxy.traceEvent, and
 * privacy events go through DataReporter.trackTraceEventWithParams. Most methods add privacy_type,
 * a fresh random uuid and f_spm before merging caller params, while the Default and Cancel helpers
 * fix privacy_design to "1" and delegate. Most event ids depend on the AppVariant check, and
 * reportSecurityInfoClick sends nothing unless that check is true. Exceptions from traceEvent are
 * caught and logged; DataReporter calls are not wrapped.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;

import com.vivo.vcode.transbaseproxy.EventTransferProxy;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import analytics.DataReporter;

public class PaySecurityReportUtil {
    private static final String TAG = "PaySecurityReportUtil";

    /**
     * 弹窗曝光上报
     *
     * @param params 额外参数
     */
    public static void reportSecurityDialogExposure(String type, String privacyDesign, Map<String, String> params) {
        // Fixed keys go in first and caller params are merged last, so a caller key such as "uuid"
        // replaces the generated one.
        Map<String, String> authParams = new HashMap<>();
        authParams.put("privacy_type", type); //弹窗类型参数
        // A new random uuid on each call gives every report its own id.
        authParams.put("uuid", UUID.randomUUID().toString());
        // f_spm is always present, set to "" when DataReporter has none.
        authParams.put("f_spm", !TextUtils.isEmpty(DataReporter.getFSpm()) ? DataReporter.getFSpm() : "");
        authParams.put("privacy_design", privacyDesign);
        if (params != null) {
            authParams.putAll(params);
        }
        try {
            // Only the traceEvent call is inside the try. Its first argument and its trace id
            // switch on the same variant check.
            EventTransferProxy.traceEvent(AppVariant.isVivoPayApp() ? "A795" : "A555",
                    AppVariant.isVivoPayApp() ? "A795|1|1|7" : "A555|7|1|7", null, authParams);
        } catch (Exception e) {
            LogUtils2.e(TAG, "reportSecurityDialogExposure error ", e);
        }
    }

    public static void reportPrivacyEvent(String privacy_type, Map<String, String> params) {
        // This path adds no uuid or f_spm, uses one event id whatever the variant, and lets
        // DataReporter exceptions propagate.
        Map<String, String> authParams = new HashMap<>();
        authParams.put("privacy_type", privacy_type);
        if (params != null) {
            authParams.putAll(params);
        }
        DataReporter.trackTraceEventWithParams("952|001|01|033", authParams, 1);
    }

    /**
     * 弹窗按钮点击
     *
     * @param name   button名称
     * @param params 额外参数
     */
    public static void reportSecurityDialogClick(String type, String name, Map<String, String> params) {
        // The keys match the exposure report except that button_name replaces privacy_design.
        Map<String, String> authParams = new HashMap<>();
        authParams.put("privacy_type", type); //弹窗类型参数
        authParams.put("uuid", UUID.randomUUID().toString());
        authParams.put("f_spm", !TextUtils.isEmpty(DataReporter.getFSpm()) ? DataReporter.getFSpm() : "");
        authParams.put("button_name", name);
        if (params != null) {
            authParams.putAll(params);
        }
        try {
            EventTransferProxy.traceEvent(AppVariant.isVivoPayApp() ? "A795" : "A555",
                    AppVariant.isVivoPayApp() ? "A795|2|2|10" : "A555|10|2|10", null, authParams);
        } catch (Exception e) {
            LogUtils2.e(TAG, "reportSecurityDialogExposure error ", e);
        }
    }

    /**
     * 弹窗展示上报
     *
     * @param params    额外参数
     */
    public static void reportSecurityDialogShow(String type, Map<String, String> params) {
        // Sets neither privacy_design nor button_name; only caller params can add them.
        Map<String, String> authParams = new HashMap<>();
        authParams.put("privacy_type", type); //弹窗类型参数
        authParams.put("uuid", UUID.randomUUID().toString());
        authParams.put("f_spm", !TextUtils.isEmpty(DataReporter.getFSpm()) ? DataReporter.getFSpm() : "");
        if (params != null) {
            authParams.putAll(params);
        }
        try {
            EventTransferProxy.traceEvent(AppVariant.isVivoPayApp() ? "A795" : "A555",
                    AppVariant.isVivoPayApp() ? "A795|2|1|7" : "A555|10|1|7", null, authParams);
        } catch (Exception e) {
            LogUtils2.e(TAG, "reportSecurityDialogExposure error ", e);
        }
    }

    /*
     * 使用默认 privacy_design 上报隐私弹窗事件
     */
    public static void reportSecurityDialogClickDefault(String privacy_type) {
        // Goes through reportPrivacyDialogEvent with design "1" and no extra params, not through
        // the click trace.
        reportPrivacyDialogEvent(privacy_type, "1", null);
    }

    /**
     * 使用默认 privacy_design 上报弹窗取消点击
     *
     * @param name button名称
     */
    public static void reportSecurityDialogCancel(String type, String name) {
        // Passes design "1" and null params to reportSecurityDialogCancelClick.
        reportSecurityDialogCancelClick(type, "1",name, null);
    }

    public static void reportPrivacyDialogEvent(String type, String privacy_design, Map<String, String> params) {
        // Caller params are merged last and can override privacy_type or privacy_design; null
        // params add nothing.
        Map<String, String> authParams = new HashMap<>();
        authParams.put("privacy_type", type); //弹窗类型参数
        authParams.put("privacy_design", privacy_design);
        if (params != null) {
            authParams.putAll(params);
        }
        // Goes through DataReporter rather than EventTransferProxy, with the event id chosen by
        // app variant. There is no uuid or f_spm.
        DataReporter.trackTraceEventWithParams(AppVariant.isVivoPayApp() ? "771|001|01|242" : "877|001|01|033", authParams, 1);
    }


    public static void reportSecurityDialogCancelClick(String type,String privacy_design,String name, Map<String, String> params) {
        // Sets all five fixed keys (privacy_type, uuid, f_spm, privacy_design, button_name), the
        // same set as reportSecurityInfoClick.
        Map<String, String> authParams = new HashMap<>();
        authParams.put("privacy_type", type); //弹窗类型参数
        authParams.put("uuid", UUID.randomUUID().toString());
        authParams.put("f_spm", !TextUtils.isEmpty(DataReporter.getFSpm()) ? DataReporter.getFSpm() : "");
        authParams.put("privacy_design", privacy_design);
        authParams.put("button_name", name);
        if (params != null) {
            authParams.putAll(params);
        }

        try {
            EventTransferProxy.traceEvent(AppVariant.isVivoPayApp() ? "A795" : "A555",
                    AppVariant.isVivoPayApp() ? "A795|1|2|10" : "A555|7|2|10", null, authParams);
        } catch (Exception e) {
            LogUtils2.e(TAG, "reportSecurityDialogCancelClick error ", e);
        }
    }

    /**
     * 使用默认 privacy_design 上报弹窗曝光
     */
    public static void reportSecurityDialogExposureDefault(String type) {
        // Delegates with design "1" and null params.
        reportSecurityDialogExposure(type, "1", null);
    }

    /**
     * 信息点击上报，isPrivacyPolicy 决定 traceId
     */
    public static void reportSecurityInfoClick(String type,String privacy_design,String name,Map<String, String> params, boolean isPrivacyPolicy) {
        if (!AppVariant.isVivoPayApp()) { // 仅 VivoPay 应用上报
            return;
        }
        Map<String, String> authParams = new HashMap<>();
        authParams.put("privacy_type", type); //弹窗类型参数
        authParams.put("uuid", UUID.randomUUID().toString());
        authParams.put("f_spm", !TextUtils.isEmpty(DataReporter.getFSpm()) ? DataReporter.getFSpm() : "");
        authParams.put("privacy_design", privacy_design);
        authParams.put("button_name", name);
        if (params != null) {
            authParams.putAll(params);
        }
        try {
            // The early return has already fixed the variant, so only isPrivacyPolicy decides
            // between the two trace ids.
            String traceId;
            if(isPrivacyPolicy){
                traceId = "A795|2|3|10";
            }else{
                traceId = "A795|1|3|10";
            }
            EventTransferProxy.traceEvent("A795", traceId, null, authParams);
        } catch (Exception e) {
            LogUtils2.e(TAG, "reportSecurityInfoClick error ", e);
        }
    }
}
