package app.seckey.util;

import android.content.Context;

import com.vivo.seckeysdk.platform.utils.PayCallbacks;

/**
 * Reports of the cipher's calls and failures: mode, result, action code and error code, with an
 * optional excerpt of the data. Each report is one line of the "SecurityKey" log.
 */
public final class CipherReport {

    private static final String TAG = "SecurityKey";

    private CipherReport() {
    }

    public static void report(Context context, int mode, int result, int action, int errorCode) {
        // Same line with no data part.
        report(context, mode, result, action, errorCode, (String) null);
    }

    public static void report(Context context, int mode, int result, int action, int errorCode, String data) {
        // For example: "report mode=1 result=0 action=aesEncrypt error=0".
        String line = "report mode=" + mode + " result=" + result + " action=" + actionName(action)
                + " error=" + errorCode + (data == null ? "" : " data=" + data);
        // Results 0 and 1 go to info; every other result goes to warn.
        if (result == 0 || result == 1) {
            SecLog.info(TAG, line);
        } else {
            SecLog.warn(TAG, line);
        }
    }

    public static void reportWithData(Context context, int mode, int result, int action, int errorCode, byte[] data) {
        // The data is cut by SecurityUtils.truncateTo80Bytes before Base64, so the line holds only
        // an excerpt.
        report(context, mode, result, action, errorCode,
                data == null ? null : KeyCodec.encode(SecurityUtils.truncateTo80Bytes(data)));
    }

    public static void reportCipherCall(Context context, int cipherType, int attempt, int action, int errorCode) {
        // Always logged at info, whatever the error code.
        SecLog.info(TAG, "call cipher=" + cipherType + " attempt=" + attempt + " action=" + actionName(action)
                + " error=" + errorCode);
    }

    /** A failed call of a platform cipher, with the cipher's state in the line. */
    public static void reportError(PayCallbacks state, int attempt, int action, int errorCode, String data) {
        SecLog.warn(TAG, state, "call attempt=" + attempt + " action=" + actionName(action) + " error=" + errorCode
                + (data == null ? "" : " data=" + data));
    }

    public static void reportErrorCode(PayCallbacks state, int attempt, int action, int errorCode) {
        reportError(state, attempt, action, errorCode, null);
    }

    public static String actionName(int action) {
        switch (action) {
            case 21312: return "aesEncrypt";
            case 21313: return "aesDecrypt";
            case 21314: return "rsaEncrypt";
            case 21315: return "rsaDecrypt";
            case 21316: return "sign";
            case 21317: return "signatureVerify";
            case 21321: return "signFast";
            case 21322: return "signatureVerifyFast";
            // Codes not listed print as their number, e.g. 21318 gives "21318".
            default: return String.valueOf(action);
        }
    }
}
