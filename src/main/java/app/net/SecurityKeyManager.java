/*
 * Holds one process-wide cipher from the security key library and wraps its encrypt and decrypt
 * calls. Until init succeeds, each helper returns its input unchanged, and isReady lets
 * NetDataLoader refuse to send requests. The encrypt helpers also fall back to their input, after
 * logging, when the cipher throws.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.util.Map;

import galvezo.util.LogUtils2;

public class SecurityKeyManager {

    /**
     * Volatile so that a cipher set by init on one thread is seen by other threads; null until
     * init succeeds.
     */
    private static volatile SecurityKeyCipher cipher;

    /**
     * Unlike the encrypt helpers, this lets a SecurityKeyException from the cipher propagate to
     * the caller; a null result returns the input.
     */
    public static String decrypt(final String json) throws SecurityKeyException {
        if (cipher != null && !TextUtils.isEmpty(json)) {
            String ret = cipher.decryptResponse(json);
            if (ret != null) {
                return ret;
            }
        }
        return json;
    }

    public static String encryptJson(final String json) {
        String res = json;
        if (cipher != null && !TextUtils.isEmpty(json)) {
            try {
                // The cipher's map result is serialised back into a JSON string with Gson.
                Map<String, String> encryptRes = cipher.toSecurityJson(json, 1);
                res = new Gson().toJson(encryptRes);
            } catch (Exception e) {
                LogUtils2.errorWithError("SecurityKeySdkManager", "error found: ", e);
            }
        }
        return res;
    }

    public static Map<String, String> encryptMap(final Map<String, String> map) {
        if (cipher != null && map != null) {
            try {
                Map<String, String> res = cipher.toSecurityMapV2(map, 1);
                if (res != null) {
                    return res;
                }
            } catch (Throwable e) {
                LogUtils2.errorWithError("SecurityKeySdkManager", "error found: ", e);
            }
        }
        return map;
    }

    public static String encryptUrl(final String url) {
        String res = url;
        if (cipher != null && !TextUtils.isEmpty(url)) {
            try {
                res = cipher.toSecurityUrlV2(url, 1);
            } catch (Exception e) {
                LogUtils2.errorWithError("SecurityKeySdkManager", "error found: ", e);
            }
        }
        return res;
    }

    public static boolean isReady() {
        return cipher != null;
    }

    /**
     * An empty token or a failure in getInstance is logged, not thrown, and the field then keeps
     * its previous value.
     */
    public static synchronized void init(final Context context, final String securityAppToken) {
        try {
            if (TextUtils.isEmpty(securityAppToken)) {
                throw new IllegalArgumentException("securityClientToken is empty");
            }
            cipher = SecurityKeyCipher.getInstance(context, securityAppToken);
        } catch (Throwable th) {
            LogUtils2.errorWithError("SecurityKeySdkManager", "throwable found while init third party sdk: ", th);
        }
    }
}
