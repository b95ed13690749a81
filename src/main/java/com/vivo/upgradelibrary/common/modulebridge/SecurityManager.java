/*
 * Encrypts request parameters and decrypts responses through the SecurityCipher library, turning
 * every failure into the checked UiSecurityManager$SecurityError. A static check run once when the
 * class loads records whether the cipher class exists. Both methods then fail fast on a null
 * context or a missing cipher before building a cipher instance.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.security.JVQException;
import com.vivo.security.SecurityCipher;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ParamsEncryptor;

import java.util.Map;

public final class SecurityManager implements ParamsEncryptor {

    public static boolean securityAvailable;

    static {
        // Touching the class literal forces it to load. Because the catch takes Throwable, a
        // NoClassDefFoundError from a missing library sets the flag false instead of failing class
        // initialization.
        try {
            // 触发类加载以检测 SecurityCipher 是否可用
            SecurityCipher.class.getName().equals("");
            securityAvailable = true;
        } catch (Throwable th) {
            securityAvailable = false;
            UpgradeLog.error("SecurityManager", "SecurityCipher error " + th);
        }
        UpgradeLog.info("SecurityManager", "sIsSecurityInit is " + securityAvailable);
    }

    /**
     * 加密参数，需要开发者传入加解密所需的context，这里主要是SecurityCipher初始化使用
     *
     * @param ctx 上下文
     * @param params 参数
     */
    public final String encryptParams(Context ctx,Map params)
            throws UiSecurityManager$SecurityError {
        if (ctx == null) {
            throw new UiSecurityManager$SecurityError("encrypt context is null");
        } else if (!securityAvailable) {
            throw new UiSecurityManager$SecurityError("encrypt : no com.vivo.security.SecurityCipher");
        } else {
            // The cipher here is built with the given context, while decryptString uses the
            // application context.
            SecurityCipher cipher = new SecurityCipher(ctx);
            try {
                Map<String, String> encodeUrlParams = cipher.encodeUrlParams(params);
                // The encoded map must contain the "jvq" key. Without it, the result is treated as
                // a failed encryption.
                if (encodeUrlParams == null || encodeUrlParams.size() == 0 || !encodeUrlParams.containsKey("jvq")) {
                    throw new UiSecurityManager$SecurityError("encrypt failed, return original url");
                }
                StringBuilder builder = new StringBuilder();
                // Joins entries as key=value pairs separated by '&' in the map's iteration order.
                // For example, {a=1, jvq=x} becomes "a=1&jvq=x" if iterated in that order.
                for (Map.Entry<String, String> entry : encodeUrlParams.entrySet()) {
                    if (builder.length() != 0) {
                        builder.append('&');
                    }
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.append(key);
                    builder.append('=');
                    builder.append(value);
                }
                return builder.toString();
            } catch (Throwable th2) {
                throw new UiSecurityManager$SecurityError("encrypt failed, return original url \n" + th2);
            }
        }
    }

    /**
     * 解析请求返回的数据，需要开发者传入加解密所需的context，这里主要是SecurityCipher初始化使用
     * @param context 上下文
     * @param str 请求返回的原始数据
     */
    public final String decryptString(Context context, String str)
            throws UiSecurityManager$SecurityError {
        if (context == null) {
            throw new UiSecurityManager$SecurityError("parseDecode context is null");
        } else if (!securityAvailable) {
            throw new UiSecurityManager$SecurityError("parseDecode : no com.vivo.security.SecurityCipher");
        } else {
            SecurityCipher cipher = new SecurityCipher(context.getApplicationContext());
            try {
                return cipher.decodeString(str);
            } catch (JVQException e) {
                throw new UiSecurityManager$SecurityError("no com.vivo.security.SecurityCipher" + e);
            }
        }
    }
}
