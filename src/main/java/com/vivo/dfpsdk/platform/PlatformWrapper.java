/*
 * Reaches a platform security service by reflection and turns its replies into key information.
 * initBackend must run first. It loads the service once and sends a trial key-info request, and
 * the static flags it leaves decide whether later requestKeyInfo calls proceed or throw. A request
 * is built as JSON, framed by packRequest, and sent through invokeCmd and invokeMethod. Its reply
 * is parsed by PlatformResult before the inner JSON is returned.
 */
package com.vivo.dfpsdk.platform;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.dfpsdk.utils.CryptoUtils;
import com.vivo.dfpsdk.utils.SdkLog;
import com.vivo.dfpsdk.utils.VDFPException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class PlatformWrapper {
    private static final String TAG = "VDFP-PlatformWrapper";
    private static Object cipherInstance;
    private static Class cipherClass;
    /**
     * Set before the first load attempt, so initBackend tries only once, even when loading fails.
     */
    private static boolean initialized; //avoid repeatly init
    private static boolean hardwareBackend;

    /**
     * Failure kept from initBackend and attached as the cause when requestKeyInfo later refuses to
     * run.
     */
    private static Exception initError;

    public static byte[] packRequest(byte[] requestBuffer) {
        int CMD_APDU = 0x2001;
        int MAX_BUFFER_SIZE = 1024 * 4;

        // command id, payload length and payload, padded to the fixed request size
        ByteBuffer buffer = ByteBuffer.allocate(4224);
        // Requests longer than 4096 bytes make arraycopy throw; shorter ones are zero-padded.
        // Worked size: 4 + 4 + 4096 = 4104 bytes are written, leaving the last 120 of 4224 as
        // zeros.
        byte[] src = new byte[MAX_BUFFER_SIZE];
        buffer.putInt(CMD_APDU);
        System.arraycopy(requestBuffer, 0, src, 0, requestBuffer.length);
        buffer.putInt(requestBuffer.length);
        buffer.put(src);
        return buffer.array();
    }

    static Object invokeMethod(String methodName, Class[] paramType, Object[] args) {
        // Returns null before a service instance exists, or when lookup or invocation fails;
        // failures are only logged.
        if (cipherInstance == null) {
            return null;
        }
        Object object = null;
        try {
            Method method = cipherClass.getMethod(methodName, paramType);
            object = method.invoke(cipherInstance, args);
        } catch (Exception e) {
            VLog.e(TAG, "reflect error:" + e.getMessage(), e);
        }
        return object;
    }

    public synchronized static String requestKeyInfo(Context context, String token, String appHash)
            throws VDFPException {
        if (!initialized) {
            SdkLog.logError(TAG, "must call init method first");
            throw new VDFPException(VDFPException.VDFP_ERROR_NOT_INIT);
        }
        if (!hardwareBackend) {
            SdkLog.logError(TAG, "not hardware backend");
            throw new VDFPException(VDFPException.VDFP_ERROR_NOT_HARDWARE_BACKEND, initError);
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(appHash)) {
            throw new VDFPException(VDFPException.VDFP_ERROR_INPUT_NULL);
        }
        JSONObject object = new JSONObject();
        try {
            object.put("pacakage_name", context.getPackageName());
            object.put("app_hash", appHash);
            object.put("token", token);
            object.put("time", Long.toString(System.currentTimeMillis()));
        } catch (JSONException e) {
            SdkLog.logError(TAG, "json error: " + e.toString());
            throw new VDFPException(VDFPException.VDFP_ERROR_JSON_ERROR, e);
        }
        byte[] inputData = packRequest((object.toString()).getBytes());

        // invokeCmd never returns null: a missing or unparseable reply arrives as
        // VDFP_ERROR_UNKNOWN. Any nonzero code is thrown below exactly as received.
        PlatformResult result = invokeCmd(inputData);
        if (result.resultCode != VDFPException.VDFP_ERROR_OK) {
            SdkLog.logError(TAG, "invoke cmd error: " + result.resultCode);
            throw new VDFPException(result.resultCode);
        }

        ByteBuffer resultWrapper = ByteBuffer.wrap(result.operateData);
        // The reply payload starts with an int that is skipped, followed by the length of the JSON
        // text.
        resultWrapper.getInt();
        int secondLen = resultWrapper.getInt();
        byte[] requestData = new byte[secondLen];
        resultWrapper.get(requestData, 0, requestData.length);
        try {
            JSONObject resultObj = new JSONObject(new String(requestData));
            JSONObject keyInfoObj = resultObj.getJSONObject("key_info");
            // Each returned key_info gets a fresh 32-character seq_no from randomToken, and the
            // whole object is printed with two-space indentation.
            keyInfoObj.put("seq_no", CryptoUtils.randomToken(32));
            return resultObj.toString(2);
        } catch (JSONException e) {
            VLog.e(TAG, "json error: " + e.getMessage(), e);
            throw new VDFPException(VDFPException.VDFP_ERROR_JSON_ERROR, e);
        }
    }

    public synchronized static boolean initBackend(Context context, String token) {
        if (initialized) {
            return hardwareBackend;
        }
        initialized = true;
        String clsName = "com.vivo.services.cipher.utils.SecurityKeyUtils";

        try {
            cipherClass = Class.forName(clsName);
            Method method = cipherClass.getMethod("getInstance", Context.class);
            cipherInstance = method.invoke(null, context);
        } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            VLog.e(TAG, "init: reflect error: " + e.toString());
            //not hardware backend
            initError = e;
            return hardwareBackend;
        }
        //init success, test connect
        try {
            // Set before the trial request because requestKeyInfo rejects calls while it is false.
            // Only the trial's success matters, and re-entering the class lock here is allowed.
            hardwareBackend = true;
            String appHash = "hash_null";
            requestKeyInfo(context, token, appHash);
        } catch (VDFPException e) {
            VLog.e(TAG, "init: Error: " + e.toString());
            initError = e;
            hardwareBackend = false;
        }
        SdkLog.logInfo(TAG, "init: hardwareBackend " + hardwareBackend);
        return hardwareBackend;
    }

    private static PlatformResult invokeCmd(byte[] inputData) {
        PlatformResult platformResult = null;
        int tryCount = 0;
        // Runs at most twice: after a first failed attempt tryCount is 1 and the loop repeats;
        // after the second it is 2 and the loop ends.
        do {
            Object data = invokeMethod("invokeCmd",
                    new Class[] {byte[].class},
                    new Object[]{inputData});
            if (data instanceof byte[]) {
                platformResult = PlatformResult.createFromByteArray((byte[]) data);
            }
            // A parsed reply with code 0 ends the retries. If the retry returns no bytes, the
            // first attempt's parsed reply is kept.
            if (platformResult != null && platformResult.resultCode == VDFPException.VDFP_ERROR_OK) {
                break;
            }
            tryCount++;
        } while (tryCount == 1);
        if (platformResult == null) {
            platformResult = new PlatformResult(VDFPException.VDFP_ERROR_UNKNOWN);
        }
        return platformResult;
    }

}
