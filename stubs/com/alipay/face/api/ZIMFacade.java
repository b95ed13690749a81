/*
 * Stand-in for the cloud face verification SDK's com.alipay.face.api.ZIMFacade (the SDK is not
 * served by any registry). No camera or face can be read off a device, so a verification answers
 * the result that a test set with setVerifyResult; until then it answers code 1003, an
 * interrupted verification. The meta info describes this device as the real SDK's does.
 */
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import com.dtf.face.network.APICallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    private static boolean installed;
    private static int verifyCode = 1003;
    private static String verifyReason = "interrupted";

    private final Context context;
    private Class<?> loadingFragment;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        installed = true;
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("installed", installed);
        } catch (JSONException e) {
            return "";
        }
        return meta.toString();
    }

    public static void preload(Context context, Map<String, String> config, APICallback<String> callback) {
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    /** Sets the result that the next verifications answer. */
    public static void setVerifyResult(int code, String reason) {
        verifyCode = code;
        verifyReason = reason;
    }

    public void setCustomLoadingFragment(Class<?> fragmentClass) {
        loadingFragment = fragmentClass;
    }

    /**
     * The callback runs before verify returns; the real SDK answers only after its verification
     * screen closes.
     */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extConfig, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = verifyCode;
        response.reason = verifyReason;
        if (callback != null) {
            callback.response(response);
        }
    }
}
