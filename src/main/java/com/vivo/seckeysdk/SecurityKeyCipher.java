/*
 * Wraps two interchangeable cipher back ends, a platform one used when a TEE is available and an
 * SDK one, behind one cached object per package, caller and security-level protocol string.
 * getInstance parses the protocol, writes shared settings into SDKCipherConfig, picks the back end
 * and applies the requested mode with a fallback chain. Encrypt and sign calls go through the
 * mutable mCipher, which AUTO mode can swap to the SDK cipher after a failure. Decrypt and verify
 * calls read the package header to choose the cipher. Helpers turn JSON, parameter maps and URLs
 * into Base64 jvq_param and jvq_sign fields, and failures are sent to CipherReport.
 */
package com.vivo.seckeysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.platform.IPlatformCipher;
import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.ProtocolPackage;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SDKCipherNative;
import com.vivo.seckeysdk.utils.SdkKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.seckeysdk.utils.SecurityLevelProtocolPackage;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.seckey.PlatformCipher;
import app.seckey.PlatformCipherProxy;

import app.crypto.entry.CryptoBytes;

import app.seckey.util.CipherReport;
import app.seckey.util.KeyCodec;
import app.seckey.util.SecLog;
import app.seckey.util.SecurityUtils;
import app.seckey.util.UrlParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both constructors are protected, so in this class instances come only from getInstance or the
 * Builder. Each instance holds its own active back end and requested mode, while the cache and
 * SDKCipherConfig are shared by all of them.
 */
public class SecurityKeyCipher {
    /**
     * Cache of built instances keyed by package name, optional caller class name and protocol
     * string. In this class it is read and written only inside the synchronized getInstance, so
     * the plain HashMap is guarded by the class lock; nothing here removes an entry, so each key
     * keeps its first instance.
     */
    protected static volatile Map<String, SecurityKeyCipher> ciphers = new HashMap<String, SecurityKeyCipher>();
    public static final String SDK_VERSION = "seckeysdk-V3.2.0.1-c03aa51";
    /**
     * Android Base64 flags URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1): 8 + 2 + 1 = 11. Encoded
     * values therefore use '-' and '_', carry no '=' and no line breaks, and can go into a query
     * string as they are. Every decode in this class uses the same flag, so it must match the
     * encoder on the other side.
     */
    public static final int BASE64_FLAG = 11;
    /**
     * Mode values. Only 1 to 4 pass checkModeValid and can be set. The values 6, 7 and 8 appear in
     * this class only as the mode argument of CipherReport calls, for fixed-key operations, Base64
     * decode errors and random-key operations respectively.
     */
    public static final int SK_MODE_UNKOWN = 7;
    public static final int SK_MODE_TEE = 2;
    public static final int SK_MODE_AUTO = 1;
    public static final int SK_MODE_SOFT = 3;
    public static final int SK_MODE_SDK = 4;
    public static final int SK_MODE_FIXED = 6;
    public static final int SK_MODE_RANDOM_AES = 8;
    /**
     * Key type bits passed to getKeyVersion and getProperCipher: aesDecrypt and
     * signatureVerifyFast check EK, rsaDecrypt checks SK and signatureVerify checks VK.
     */
    public static final int KEY_TYPE_EK = 1;
    public static final int KEY_TYPE_SK = 2;
    public static final int KEY_TYPE_VK = 4;
    public static final int KEY_VERSION_1 = 1;
    public static final int KEY_VERSION_2 = 2;
    public static final int KEY_VERSION_6 = 6;
    public static final int KEY_VERSION_MAX = KEY_VERSION_6;
    /**
     * Size limits in bytes. The AES limit is 200 * 1024 = 204800, and its decrypt limit adds 16,
     * giving 204816. The signed and verified data limits reuse the encrypt limit. The RSA decrypt
     * limit of 256 is 11 more than the encrypt limit of 245.
     */
    public static final int RSA_ENCRYPT_DATA_SIZE_MAX = 245;
    public static final int AES_ENCRYPT_DATA_SIZE_MAX = 200 * 1024;
    public static final int RSA_DECRYPT_DATA_SIZE_MAX = 256;
    public static final int AES_DECRYPT_DATA_SIZE_MAX = AES_ENCRYPT_DATA_SIZE_MAX + 16;
    public static final int SIGN_DATA_SIZE = 256;
    public static final int SIGN_SIGNED_DATA_SIZE_MAX = AES_ENCRYPT_DATA_SIZE_MAX;
    public static final int SIGN_VERIFY_DATA_SIZE_MAX = AES_ENCRYPT_DATA_SIZE_MAX;
    public static final int SECURITY_DATA_SIZE_MAX = 2048;
    /**
     * When true, setCipherMode refuses every mode but SDK with code 103.
     */
    protected final boolean mIsSDK;
    protected final Context mContext;
    /**
     * Back end that most operations use. It starts as the platform cipher when a TEE is available
     * and as the SDK cipher otherwise. setCipherMode, preWork, needSwitchSdkCipher, getKeyVersion
     * and getUniqueId may replace it at run time, and it is volatile so a swap made on one thread
     * is seen by the next call on another.
     */
    protected volatile ISecurityKeyCipher mCipher = null;
    /**
     * Non-null on every cached instance, since getInstance caches only when it is set. The
     * fixed-key, random-key and version-specific calls use it directly, and it is the target of
     * every fallback.
     */
    protected SdkKeyCipher mSdkCipher = null;
    /**
     * Checked for null in isSupportTEE, getTEEKeyVersion and getProperCipher. The protocol-scoped
     * operations call it only after PlatformCipher.isTeeAvailable returns true.
     */
    protected IPlatformCipher mPlatformCipher = null;

    /**
     * Mode last requested through setCipherMode, as opposed to what the active back end reports
     * from getCurCipherMode. Only while it is AUTO do preWork, needSwitchSdkCipher, getKeyVersion
     * and getUniqueId move the instance onto the SDK cipher.
     */
    protected int mCipherMode = SK_MODE_AUTO;

    /**
     * Values for the securityType argument of the toSecurity helpers. 1 encrypts only, 2 signs
     * only and 3 signs and encrypts. 4 and 5 repeat 2 and 3 with signFast. 6 encrypts with a
     * random key, and 7 signs and encrypts with a random key.
     */
    public static final int HTTP_AES_ENCRYPT = 1;
    public static final int HTTP_RSA_SIGN = 2;
    public static final int HTTP_SIGN_ENCRYPT = 3;

    public static final int HTTP_FAST_SIGN = 4;
    public static final int HTTP_FAST_SIGN_ENCRYPT = 5;
    public static final int HTTP_AES_RANDOM_KEY_ENCRYPT = 6;
    public static final int HTTP_SIGN_RANDOM_KEY_ENCRYPT = 7;

    /**
     * Packet types understood by getProtocolHeader: 0x11 (17), 0x10 (16), 0x0F (15) and 0x05 map
     * to key type 1, while 0x0A (10) and 0x06 map to key type 2.
     */
    public static final int PKGTYPE_FAST_SIGN_SIGNED = 0x11;
    public static final int PKGTYPE_FIXED_AES_ENCRYPT = 0x10;
    public static final int PKGTYPE_FAST_VERIFY = 0x0F;
    public static final int PKGTYPE_SIGN_SIGNED = 0x0A;
    public static final int PKGTYPE_RSA_ENCRYPT = 0x06;
    public static final int PKGTYPE_AES_ENCRYPT = 0x05;

    /**
     * Builds an instance for a normal application caller; getInstance attaches the back ends
     * afterwards.
     */
    protected SecurityKeyCipher(Context context) {
        this(context, false);
    }

    protected SecurityKeyCipher(Context context, boolean isFromSdk) {
        this.mIsSDK = isFromSdk;
        this.mContext = context;
        SecLog.debug("SecurityKey", "Create new securityKeyCipher. version: " + SDK_VERSION);
    }

    /**
     * Shortcut for an application caller: no caller class goes into the cache key, and the SDK
     * cipher is created with its flag set to true.
     */
    public static synchronized SecurityKeyCipher getInstance(Context context, String securityLevelProtocol) {
        return getInstance(context, securityLevelProtocol, false, true);
    }

    /**
     * Returns the cached instance for the key or builds one: it parses the protocol, applies its
     * settings and mode, and caches the result. Any validation or parse failure returns null and
     * leaves the cache untouched. Because the method is synchronized on the class, two threads
     * asking for the same key get the same object.
     */
    public static synchronized SecurityKeyCipher getInstance(Context context, String securityLevelProtocol,
            boolean isFromSdk, boolean sdkCipherFlag) {
        if (context == null) {
            SecLog.warn("SecurityKey", "getInstance context inputed is null");
            return null;
        }
        if (TextUtils.isEmpty(securityLevelProtocol)) {
            SecLog.warn("SecurityKey", "invalid token null");
            return null;
        }
        // Only the application context is stored in the instance and passed to the back ends, so a
        // cached instance does not keep the caller's own context alive.
        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();
        if (packageName == null) {
            SecLog.warn("SecurityKey", "getPackageName return null");
            return null;
        }
        SecLog.setTag(packageName);
        int cipherMode = SK_MODE_AUTO;
        String callerClassName;
        String cacheKey;
        if (isFromSdk) {
            // For SDK callers the cache key also contains the class that called getInstance: frame
            // 0 of a fresh Throwable is this method and frame 1 is its direct caller. With package
            // a.b, caller x.Y and protocol T the key is a.bx.YT, so two embedded SDKs using the
            // same protocol in one app get separate instances.
            StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
            if (stackTrace == null || stackTrace.length < 2) {
                SecLog.warn("SecurityKey", "unable get sdk's package name");
                return null;
            }
            callerClassName = stackTrace[1].getClassName();
            cacheKey = packageName + callerClassName + securityLevelProtocol;
        } else {
            cacheKey = packageName + securityLevelProtocol;
            callerClassName = null;
        }

        // A cache hit returns at once. The protocol is not parsed again, SDKCipherConfig is not
        // rewritten, and the context passed on this call is ignored.
        if (ciphers.containsKey(cacheKey)) {
            return ciphers.get(cacheKey);
        }
        // The instance is created before parsing but cached only at the end, so every early return
        // below leaves no half-built entry behind.
        SecurityKeyCipher cipher = new SecurityKeyCipher(appContext);
        if (!TextUtils.isEmpty(securityLevelProtocol)) {
            String securityMode = null;
            int protectionThreadMode = -1;
            int securityModeFromJson = -1;

            try {
                SecurityLevelProtocolPackage protocolPackage;
                // The SDK form also binds the protocol to the caller class found above.
                if (isFromSdk) {
                    protocolPackage = SecurityLevelProtocolPackage.buildForConstructor(appContext, callerClassName,
                            securityLevelProtocol);
                } else {
                    protocolPackage = SecurityLevelProtocolPackage.buildForConstructorNoPackage(appContext,
                            securityLevelProtocol);
                }

                cipherMode = protocolPackage.getCipherMode();
                // An SDK caller must present a protocol whose mode is SK_MODE_SDK (4); any other
                // mode returns null.
                if (isFromSdk && cipherMode != SK_MODE_SDK) {
                    SecLog.warn("SecurityKey", "invalid token for sdk " + cipherMode);
                    return null;
                }

                securityMode = protocolPackage.getEntryType();
                // Optional JSON attributes, decoded with the platform default charset. Each key is
                // read only if present, and -1 means absent. A JSON error resets only
                // securityModeFromJson, so a protectionThreadMode read before the error is kept.
                byte[] attributes = protocolPackage.getAttributes();
                if (attributes != null && attributes.length >= 1) {
                    try {
                        JSONObject json = new JSONObject(new String(attributes));
                        if (json.has("protectionThreadMode")) {
                            protectionThreadMode = json.getInt("protectionThreadMode");
                        }

                        if (json.has("securityMode")) {
                            securityModeFromJson = json.getInt("securityMode");
                        }
                    } catch (JSONException e) {
                        SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
                        securityModeFromJson = -1;
                    }
                }

                SecLog.info("SecurityKey", "buildProtocolPackageForConstructor cipherMode=" + modeToString(cipherMode)
                        + ",useSecurityMode=" + securityMode + ",protectionThreadModeFrom=" + protectionThreadMode
                        + "(" + SecurityLevelProtocolPackage.protectionModeName(protectionThreadMode)
                        + "),securityModeFromJson=" + securityModeFromJson);
            } catch (SecurityKeyException e) {
                SecLog.error("SecurityKey", "securityLevelProtocol error! msg=" + e.getMessage(), e);
                return null;
            }

            // SDKCipherConfig is static, so these settings are shared by every instance, and the
            // latest newly built key wins. A protection mode found in the protocol is applied only
            // when userConfigs has no setCurrentProtectionMode entry, so a value set there takes
            // precedence.
            if (protectionThreadMode != -1 && SDKCipherConfig.userConfigs.get("setCurrentProtectionMode") == null) {
                SDKCipherConfig.setCurrentProtectionMode(protectionThreadMode);
            }

            // Passed both the entry type and the JSON value, either of which may still be null or
            // -1 here.
            SDKCipherConfig.setSecurityMode(securityMode, securityModeFromJson);
        }

        // Both back ends are always created. The platform one becomes active only when
        // PlatformCipher reports a TEE; otherwise the SDK one is active from the start.
        cipher.mSdkCipher = SdkKeyCipher.getInstance(appContext, sdkCipherFlag);
        cipher.mPlatformCipher = PlatformCipherProxy.createProxy(appContext);
        if (PlatformCipher.isTeeAvailable()) {
            SecLog.info("SecurityKey", "PlatformCipher supported");
            cipher.mCipher = cipher.mPlatformCipher;
        } else {
            SecLog.info("SecurityKey", "PlatformCipher not supported");
            cipher.mCipher = cipher.mSdkCipher;
        }

        // Both the active back end and the SDK fallback must exist, because the fallback paths
        // call mSdkCipher without a null check. If either is null, nothing is cached and null is
        // returned.
        if (cipher.mCipher != null && cipher.mSdkCipher != null) {
            if (!TextUtils.isEmpty(securityLevelProtocol)) {
                setCipherModeByClientToken(cipher, cipherMode);
            }

            ciphers.put(cacheKey, cipher);
            return cipher;
        }
        SecLog.warn("SecurityKey", "get cipher fail");
        return null;
    }

    /**
     * Applies the protocol's mode and falls back rather than failing getInstance. TEE tries SOFT
     * and then SDK, SOFT or AUTO tries SDK, and any other mode is only logged. Errors are never
     * rethrown, so the instance is cached whatever happens. setCipherMode stores mCipherMode
     * before asking the back end, so a chain that fails all the way ends with mCipherMode at SDK
     * and mCipher set to the SDK cipher.
     */
    private static void setCipherModeByClientToken(SecurityKeyCipher cipher, int mode) {
        try {
            cipher.setCipherMode(mode);
            SecLog.info("SecurityKey", "switch mode of cipher to " + modeToString(mode));
        } catch (SecurityKeyException e) {
            if (mode == SK_MODE_TEE) {
                SecLog.warn("SecurityKey", "setCipherModeByC failed to TEE, try soft. msg: " + e.getMessage());

                try {
                    cipher.setCipherMode(SK_MODE_SOFT);
                    SecLog.info("SecurityKey", "switch mode of cipher to SOFT");
                } catch (SecurityKeyException softError) {
                    SecLog.warn("SecurityKey", "setCipherModeByC failed to Soft, try sdk. msg: " + softError.getMessage());

                    try {
                        cipher.setCipherMode(SK_MODE_SDK);
                        SecLog.info("SecurityKey", "switch mode of cipher to SDK");
                    } catch (SecurityKeyException sdkError) {
                        SecLog.error("SecurityKey", "setCipherModeByC failed to SDK", sdkError);
                    }
                }
            } else if (mode != SK_MODE_SOFT && mode != SK_MODE_AUTO) {
                // Reached for SDK (4), the only other mode that passes checkModeValid, and for
                // out-of-range modes, which are rejected with 103 before any state changes.
                SecLog.error("SecurityKey", "setCipherModeByC failed to " + mode, e);
            } else {
                SecLog.warn("SecurityKey", "setCipherModeByC failed to " + mode + ", try SDK. msg: " + e.getMessage());

                try {
                    cipher.setCipherMode(SK_MODE_SDK);
                    SecLog.info("SecurityKey", "switch mode of cipher to SDK");
                } catch (SecurityKeyException sdkError) {
                    SecLog.error("SecurityKey", "setCipherModeByC failed to SDK", sdkError);
                }
            }
        }

    }

    /**
     * Names only modes 1 to 4. FIXED (6), UNKOWN (7), RANDOM_AES (8) and any other value log a
     * warning and return "Unkown".
     */
    public static String modeToString(int mode) {
        switch (mode) {
        case 1:
            return "AUTO";
        case 2:
            return "TEE";
        case 3:
            return "SOFT";
        case 4:
            return "SDK";
        default:
            SecLog.warn("", "unknown mode:" + mode);
            return "Unkown";
        }
    }

    /**
     * Hex SHA-256 digest computed by SecurityUtils without using any back end; empty or null input
     * throws code 102.
     */
    public static String sha256(byte[] data) throws SecurityKeyException{
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return SecurityUtils.sha256Hex(data);
    }

    /**
     * Accepts 1 to 4 inclusive, which are AUTO, TEE, SOFT and SDK.
     */
    private boolean checkModeValid(int mode) {
        return mode > 0 && mode <= 4;
    }

    /**
     * Chooses the back end for the mode, records the mode, then asks that back end to switch. SDK
     * always selects the SDK cipher. AUTO, TEE and SOFT select the platform cipher only while a
     * TEE is available, and otherwise leave mCipher as it is. If the back end throws, AUTO falls
     * back to the SDK cipher and reports success. TEE, SOFT and SDK rethrow, with mCipherMode
     * already updated.
     */
    public boolean setCipherMode(int cipherMode) throws SecurityKeyException {
        // An SDK-bound instance may only hold SDK mode; anything else is rejected with 103 and no
        // state changes.
        if (mIsSDK && cipherMode != SK_MODE_SDK) {
            SecLog.warn("SecurityKey", "sdk cannot switch to non-SDK mode");
            throw new SecurityKeyException("invalid input mode!", 103);
        } else if (! checkModeValid(cipherMode)) {
            throw new SecurityKeyException("invalid input mode!", 103);
        } else {
            if (cipherMode == SK_MODE_SDK) {
                mCipher = mSdkCipher;
            } else if (PlatformCipher.isTeeAvailable()) {
                mCipher = mPlatformCipher;
            }

            mCipherMode = cipherMode;

            boolean result;
            try {
                result = mCipher.setCipherMode(cipherMode);
            } catch (SecurityKeyException e) {
                if (cipherMode != SK_MODE_AUTO || mSdkCipher == null) {
                    throw e;
                }

                SecLog.warn("SecurityKey", "switch to SDK mode due to platform error: err: " + e.getErrorCode() + "; msg: " + e.getMessage());
                mCipher = mSdkCipher;
                result = true;
            }
    
            return result;
        }
    }

    /**
     * In AUTO mode, moves the instance from the platform cipher to the SDK cipher and returns
     * true. It returns false instead when data parses as a TEE package or cannot be parsed at all.
     * Null data skips the package check. Outside AUTO, or when the SDK cipher is already active,
     * it changes nothing and returns false. Callers use a true result to retry on the SDK cipher.
     */
    protected boolean needSwitchSdkCipher(byte[] data) {
        if (mCipherMode == SK_MODE_AUTO) {
            if (data != null) {
                try {
                    ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(data);

                    //是硬件信任数据包，则不需要切换
                    if (pkg.getCipherMode() == SK_MODE_TEE) {
                        return false;
                    }
                } catch (SecurityKeyException e) {
                    SecLog.error("SecurityKey", "Build Package Error: " + e.getMessage(), e);
                    return false;
                }
            }

            if (isPlatformCipher(mCipher)) {
                SecLog.info("SecurityKey", "Switch to sdk cipher");
                mCipher = mSdkCipher;
                return true;
            }
        }

        return false;
    }

    /**
     * Flattens a JSON object into string values. Any failure, including malformed input, gives an
     * empty map, which map2Json renders as {}. Sign-only JSON requests then sign that text instead
     * of failing.
     */
    private Map<String, String> json2Map(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            Map<String, String> result = new HashMap<String, String>();

            while(keys.hasNext()) {
                String key = keys.next();
                result.put(key, jsonObject.getString(key));
            }

            return result;
        } catch (Exception e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            return new HashMap<String, String>();
        }
    }

    /**
     * With sorted true, the keys are inserted in natural order, and Android's JSONObject keeps
     * insertion order. So {"b":"2","a":"1"} comes out as {"a":"1","b":"2"}, giving the same text
     * to sign whatever the map order. With sorted false the output follows the map's own iteration
     * order. A JSONException yields an empty string.
     */
    private String map2Json(Map<String, String> map, boolean sorted) {
        try {
            List<String> keys = new ArrayList<String>(map.keySet());
            if (sorted) {
                Collections.sort(keys);
            }

            JSONObject jsonObject = new JSONObject();

            for(int i = 0; i < keys.size(); ++i) {
                String key = keys.get(i);
                jsonObject.put(key, map.get(key));
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Version-specific operations go straight to the SDK cipher with the caller's key version.
     * Unlike the unversioned overloads, they skip preWork, the AUTO fallback and CipherReport.
     */
    public byte[] sign(byte[] data, int keyVersion) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return mSdkCipher.signByVersion(data, keyVersion);
        }
    }

    public byte[] rsaEncrypt(byte[] data, int keyVersion) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return mSdkCipher.rsaEncryptByVersion(data, keyVersion);
        }
    }

    public byte[] aesEncrypt(byte[] data, int keyVersion) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return mSdkCipher.aesEncryptByVersion(data, keyVersion);
        }
    }

    /**
     * Turns a JSON string into request fields for the given securityType, each Base64 encoded with
     * BASE64_FLAG. Encrypting cases return only jvq_param, signing cases only jvq_sign, and
     * combined cases both. Cases 1, 3, 5, 6 and 7 return null when any needed result is empty.
     * Cases 2 and 4 return a map that may lack jvq_sign. Unknown types throw 103, and a missing
     * UTF-8 charset becomes 1000.
     */
    private Map<String, String> json2SecurityMap(String json, int securityType) throws SecurityKeyException {
        if (TextUtils.isEmpty(json)) {
            throw new SecurityKeyException("invalid input params!", 103);
        }
        try {
            Map<String, String> result;
            switch(securityType) {
            case 1: {
                byte[] encrypted = aesEncrypt(json.getBytes("utf-8"));
                if (encrypted == null || encrypted.length == 0) {
                    return null;
                }
                result = new HashMap<String, String>();
                result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                return result;
            }
            case 2: {
                // Sign-only cases sign the canonical sorted form, so the receiver must rebuild the
                // same sorted JSON to check the signature.
                String sortedJson = map2Json(json2Map(json), true);
                result = new HashMap<String, String>();
                byte[] signature = sign(sortedJson.getBytes("utf-8"));
                if (signature != null && signature.length != 0) {
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                }
                break;
            }
            case 3: {
                // Combined cases sign the JSON text exactly as given, not the sorted form, and
                // encrypt the same bytes.
                byte[] signature = sign(json.getBytes("utf-8"));
                byte[] encrypted = aesEncrypt(json.getBytes("utf-8"));
                if (signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            case 4: {
                String sortedJson = map2Json(json2Map(json), true);
                result = new HashMap<String, String>();
                byte[] signature = signFast(sortedJson.getBytes("utf-8"));
                if (signature != null && signature.length != 0) {
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                }
                break;
            }
            case 5: {
                byte[] signature = signFast(json.getBytes("utf-8"));
                byte[] encrypted = aesEncrypt(json.getBytes("utf-8"));
                if (signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            case 6: {
                byte[] encrypted = aesRandomKeyEncrypt(json.getBytes("utf-8"));
                if (encrypted == null || encrypted.length == 0) {
                    return null;
                }
                result = new HashMap<String, String>();
                result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                return result;
            }
            case 7: {
                byte[] signature = sign(json.getBytes("utf-8"));
                byte[] encrypted = aesRandomKeyEncrypt(json.getBytes("utf-8"));
                if (signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            default:
                SecLog.warn("SecurityKey", "Unsupported SecurityType: " + securityType);
                throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
            }
            // Only the sign-only cases 2 and 4 break out of the switch and reach this point.
            return result;
        } catch (UnsupportedEncodingException e) {
            SecLog.warn("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }
    }

    /**
     * Returns the raw field map, or null when a required result came back empty.
     */
    @Deprecated
    public Map<String, String> toSecurityJson(String json, int securityType) throws SecurityKeyException {
        return this.json2SecurityMap(json, securityType);
    }

    /**
     * Serializes the same fields as a JSON object in HashMap iteration order, since sorted is
     * false; returns null when the map is null.
     */
    public String toSecurityJsonLiterally(String json, int securityType) throws SecurityKeyException{
        Map<String, String> securityMap = this.json2SecurityMap(json, securityType);
        if(securityMap != null) {
            return this.map2Json(securityMap, false);
        }
        SecLog.warn("SecurityKey", "Error: json2SecurityMap return null map");
        return null;
    }

    /**
     * Map counterpart of json2SecurityMap, building query strings with UrlParams in place of JSON.
     * The encode flag is passed only to the query that gets encrypted; the signed text is always
     * built with encode false. Sign-only cases 2 and 4 return a copy of all input parameters with
     * jvq_sign added, while the other cases return only the jvq fields.
     */
    private Map<String, String> toSecurityMapCommon(Map<String, String> params, int securityType, boolean encode) throws SecurityKeyException{
        if(params == null || params.size() == 0) {
            throw new SecurityKeyException("invalid input params!", 103);
        }
        try {
            Map<String, String> result;
            switch(securityType) {
            case 1: {
                // Encrypt-only cases use every parameter unfiltered, and pass a different second
                // buildQueryString argument from the signing cases.
                byte[] encrypted = this.aesEncrypt(UrlParams.buildQueryString(params, false, true, encode).getBytes("utf-8"));
                if(encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            case 2: {
                String query = UrlParams.buildQueryString(UrlParams.filterParams(params), true, true, false);
                result = new HashMap<String, String>(params);
                byte[] signature = this.sign(query.getBytes("utf-8"));
                if(signature != null && signature.length != 0) {
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                }
                break;
            }
            case 3: {
                // Signature and ciphertext come from the same filtered map, so the receiver can
                // check one against the other.
                Map<String, String> filtered = UrlParams.filterParams(params);
                byte[] signature = this.sign(UrlParams.buildQueryString(filtered, true, true, false).getBytes("utf-8"));
                byte[] encrypted = this.aesEncrypt(UrlParams.buildQueryString(filtered, true, true, encode).getBytes("utf-8"));
                if(signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            case 4: {
                String query = UrlParams.buildQueryString(UrlParams.filterParams(params), true, true, false);
                result = new HashMap<String, String>(params);
                byte[] signature = this.signFast(query.getBytes("utf-8"));
                if(signature != null && signature.length != 0) {
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                }
                break;
            }
            case 5: {
                Map<String, String> filtered = UrlParams.filterParams(params);
                byte[] signature = this.signFast(UrlParams.buildQueryString(filtered, true, true, false).getBytes("utf-8"));
                byte[] encrypted = this.aesEncrypt(UrlParams.buildQueryString(filtered, true, true, encode).getBytes("utf-8"));
                if(signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            case 6: {
                byte[] encrypted = this.aesRandomKeyEncrypt(UrlParams.buildQueryString(params, false, true, encode).getBytes("utf-8"));
                if(encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            case 7: {
                Map<String, String> filtered = UrlParams.filterParams(params);
                byte[] signature = this.sign(UrlParams.buildQueryString(filtered, true, true, false).getBytes("utf-8"));
                byte[] encrypted = this.aesRandomKeyEncrypt(UrlParams.buildQueryString(filtered, true, true, encode).getBytes("utf-8"));
                if(signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(signature, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(encrypted, BASE64_FLAG));
                    return result;
                }
                return null;
            }
            default:
                SecLog.warn("SecurityKey", "Unsupported SecurityType: " + securityType);
                throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            SecLog.warn("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }
    }

    @Deprecated
    public Map<String, String> toSecurityMap(Map<String, String> params, int securityType) throws SecurityKeyException{
        return this.toSecurityMapCommon(params, securityType, false);
    }

    public Map<String, String> toSecurityMapV2(Map<String, String> params, int securityType) throws SecurityKeyException{
        return this.toSecurityMapCommon(params, securityType, true);
    }

    /**
     * Builds the map through the V2 or the original path, joins it into a query string and takes
     * its bytes in the platform default charset. A null or empty map from that step gives null, as
     * does a failure to build the query string.
     */
    private byte[] toSecurityBytesCommon(Map<String, String> params, int securityType, boolean isV2) throws SecurityKeyException {
        if(params != null && params.size() != 0) {
            Map<String, String> securityMap;
            if(isV2) {
                securityMap = this.toSecurityMapV2(params, securityType);
            } else {
                securityMap = this.toSecurityMap(params, securityType);
            }

            if(securityMap != null && !securityMap.isEmpty()) {
                try {
                    return UrlParams.buildQueryString(securityMap, false, true, false).getBytes();
                } catch (UnsupportedEncodingException e) {
                    SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
                    return null;
                }
            } else {
                return null;
            }
        } else {
            throw new SecurityKeyException("invalid input params!", 103);
        }
    }

    @Deprecated
    public byte[] toSecurityBytes(Map<String, String> params, int securityType) throws SecurityKeyException{
        return this.toSecurityBytesCommon(params, securityType, false);
    }

    public byte[] toSecurityBytesV2(Map<String, String> params, int securityType) throws SecurityKeyException{
        return this.toSecurityBytesCommon(params, securityType, true);
    }

    /**
     * Rewrites a URL into its protected form, keeping the extracted path and parsing the query
     * into a map. Cases 1 and 6 give path?jvq_param=P. Cases 2 and 4 give path?query&jvq_sign=S,
     * where query is the exact string that was signed. Cases 3, 5 and 7 give
     * path?jvq_sign=S&jvq_param=P. An empty URL throws 102; an empty extracted path or parameter
     * map throws 103.
     */
    private String toSecurityUrlCommon(String url, int securityType, boolean encode) throws SecurityKeyException{
        if (TextUtils.isEmpty(url)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            String path = UrlParams.extractPath(url);
            if (TextUtils.isEmpty(path)) {
                throw new SecurityKeyException("input url is invalid! Not include parameters?", 103);
            } else {
                Map<String, String> params = UrlParams.parseQueryParams(url, false);
                if (params != null && params.size() != 0) {
                    try {
                        switch(securityType) {
                        case 1: {
                            byte[] encrypted = this.aesEncrypt(UrlParams.buildQueryString(params, false, true, encode).getBytes("utf-8"));
                            if (encrypted == null || encrypted.length == 0) {
                                return null;
                            }

                            // BASE64_FLAG output is URL safe, so the value goes into the query
                            // without extra escaping.
                            return String.format("%s?jvq_param=%s", path, Base64.encodeToString(encrypted, BASE64_FLAG));
                        }
                        case 2: {
                            String query = UrlParams.buildQueryString(UrlParams.filterParams(params), true, true, false);
                            byte[] signature = this.sign(query.getBytes("utf-8"));
                            if (signature == null || signature.length == 0) {
                                return null;
                            }

                            return String.format("%s?%s&jvq_sign=%s", path, query, Base64.encodeToString(signature, BASE64_FLAG));
                        }
                        case 3: {
                            Map<String, String> filtered = UrlParams.filterParams(params);
                            byte[] signature = this.sign(UrlParams.buildQueryString(filtered, true, true, false).getBytes("utf-8"));
                            byte[] encrypted = this.aesEncrypt(UrlParams.buildQueryString(filtered, true, true, encode).getBytes("utf-8"));
                            if (signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                                return String.format("%s?jvq_sign=%s&jvq_param=%s", path, Base64.encodeToString(signature, BASE64_FLAG),
                                        Base64.encodeToString(encrypted, BASE64_FLAG));
                            }
                            return null;
                        }
                        case 4: {
                            String query = UrlParams.buildQueryString(UrlParams.filterParams(params), true, true, false);
                            byte[] signature = this.signFast(query.getBytes("utf-8"));
                            if (signature == null || signature.length == 0) {
                                return null;
                            }

                            return String.format("%s?%s&jvq_sign=%s", path, query, Base64.encodeToString(signature, BASE64_FLAG));
                        }
                        case 5: {
                            Map<String, String> filtered = UrlParams.filterParams(params);
                            byte[] signature = this.signFast(UrlParams.buildQueryString(filtered, true, true, false).getBytes("utf-8"));
                            byte[] encrypted = this.aesEncrypt(UrlParams.buildQueryString(filtered, true, true, encode).getBytes("utf-8"));
                            if (signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                                return String.format("%s?jvq_sign=%s&jvq_param=%s", path, Base64.encodeToString(signature, BASE64_FLAG),
                                        Base64.encodeToString(encrypted, BASE64_FLAG));
                            }
                            return null;
                        }
                        case 6: {
                            byte[] encrypted = this.aesRandomKeyEncrypt(UrlParams.buildQueryString(params, false, true, encode).getBytes("utf-8"));
                            if (encrypted == null || encrypted.length == 0) {
                                return null;
                            }

                            return String.format("%s?jvq_param=%s", path, Base64.encodeToString(encrypted, BASE64_FLAG));
                        }
                        case 7: {
                            Map<String, String> filtered = UrlParams.filterParams(params);
                            byte[] signature = this.sign(UrlParams.buildQueryString(filtered, true, true, false).getBytes("utf-8"));
                            byte[] encrypted = this.aesRandomKeyEncrypt(UrlParams.buildQueryString(filtered, true, true, encode).getBytes("utf-8"));
                            if (signature != null && signature.length != 0 && encrypted != null && encrypted.length != 0) {
                                return String.format("%s?jvq_sign=%s&jvq_param=%s", path, Base64.encodeToString(signature, BASE64_FLAG),
                                        Base64.encodeToString(encrypted, BASE64_FLAG));
                            }
                            return null;
                        }
                        default:
                            SecLog.warn("SecurityKey", "Unsupported SecurityType: " + securityType);
                            throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
                        }
                    } catch (UnsupportedEncodingException e) {
                        SecLog.warn("SecurityKey", "Exception:" + e.getMessage());
                        throw new SecurityKeyException("unknown error!", 1000);
                    }
                } else {
                    throw new SecurityKeyException("invalid request params!", 103);
                }
            }
        }
    }

    @Deprecated
    public String toSecurityUrl(String url, int securityType) throws  SecurityKeyException{
        return this.toSecurityUrlCommon(url, securityType, false);
    }

    public String toSecurityUrlV2(String url, int securityType) throws SecurityKeyException{
        return this.toSecurityUrlCommon(url, securityType, true);
    }

    private static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Runs on the active back end after preWork. On failure it retries once on the current mCipher
     * in two cases: needSwitchSdkCipher has just moved an AUTO instance to the SDK cipher, or
     * mCipher was swapped to an SdkKeyCipher since the snapshot. Otherwise it rethrows. For
     * example, in AUTO with the platform cipher active, a platform error switches to the SDK
     * cipher and the call returns the SDK result.
     */
    public byte[] aesEncrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        ISecurityKeyCipher cipher = null;
        try {
            try {
                preWork(null);
                // The snapshot lets the catch block tell whether mCipher changed during the call.
                cipher = mCipher;
                return cipher.aesEncrypt(data);
            } catch (SecurityKeyException e) {
                // errorCode is set only on this rethrow path, so a failure of the retry itself
                // propagates without a report.
                if (!needSwitchSdkCipher(null) && (cipher == mCipher || !(mCipher instanceof SdkKeyCipher))) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                return mCipher.aesEncrypt(data);
            }
        } catch (Throwable e) {
            // getCurCipherMode is read at report time, so it reflects the back end active after
            // any switch.
            if (errorCode != 0) {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21312, errorCode);
            }
            throw e;
        }
    }

    /**
     * Same retry and reporting scheme as aesEncrypt, applied to RSA encryption on the active back
     * end, with its own report constant.
     */
    public byte[] rsaEncrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        ISecurityKeyCipher cipher = null;
        try {
            try {
                preWork(null);
                cipher = mCipher;
                return cipher.rsaEncrypt(data);
            } catch (SecurityKeyException e) {
                if (!needSwitchSdkCipher(null) && (cipher == mCipher || !(mCipher instanceof SdkKeyCipher))) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                return mCipher.rsaEncrypt(data);
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21314, errorCode);
            }
            throw e;
        }
    }

    /**
     * Same scheme as aesEncrypt for signing; the signing helpers for securityType 2, 3 and 7 all
     * pass through here.
     */
    public byte[] sign(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        ISecurityKeyCipher cipher = null;
        try {
            try {
                preWork(null);
                cipher = mCipher;
                return cipher.sign(data);
            } catch (SecurityKeyException e) {
                if (!needSwitchSdkCipher(null) && (cipher == mCipher || !(mCipher instanceof SdkKeyCipher))) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                return mCipher.sign(data);
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21316, errorCode);
            }
            throw e;
        }
    }

    /**
     * Same scheme as aesEncrypt, calling signFast; used by the securityType 4 and 5 helpers.
     */
    public byte[] signFast(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        ISecurityKeyCipher cipher = null;
        try {
            try {
                preWork(null);
                cipher = mCipher;
                return cipher.signFast(data);
            } catch (SecurityKeyException e) {
                if (!needSwitchSdkCipher(null) && (cipher == mCipher || !(mCipher instanceof SdkKeyCipher))) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                return mCipher.signFast(data);
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21321, errorCode);
            }
            throw e;
        }
    }

    /**
     * Encrypts under a per-call protocol instead of the instance mode, leaving mCipher and
     * mCipherMode untouched. A resolved level of 1, 2 or 3 goes to the platform cipher when a TEE
     * is available, with options built by SecurityUtils.buildJson from "cipherMode" and the level.
     * Every other case uses the SDK cipher.
     */
    public byte[] aesEncrypt(byte[] data, String securityLevelProtocol) throws SecurityKeyException {
        if (isEmpty(data) || TextUtils.isEmpty(securityLevelProtocol)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int reportMode = SK_MODE_AUTO;
        int errorCode = 0;
        try {
            try {
                SDKCipherNative.notice();
                int level = SecurityLevelProtocolPackage.resolveCipherMode(mContext, securityLevelProtocol);
                // AUTO, TEE and SOFT are the platform levels; SDK or any other value skips
                // straight to the SDK cipher.
                if (level == 2 || level == 3 || level == 1) {
                    reportMode = level;
                    if (PlatformCipher.isTeeAvailable()) {
                        String options = SecurityUtils.buildJson("cipherMode", level);
                        return mPlatformCipher.aesEncrypt(data, options);
                    }
                }
                // Without a TEE this overwrites the level, so a report from this method carries
                // SDK, or AUTO when resolving the protocol itself threw.
                reportMode = SK_MODE_SDK;
                return mSdkCipher.aesEncrypt(data);
            } catch (SecurityKeyException e) {
                // With a TEE, any failure from either back end is retried once on the SDK cipher,
                // and a failure there is not reported. Without a TEE, the first error is reported
                // and rethrown.
                if (!PlatformCipher.isTeeAvailable()) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                SecLog.info("SecurityKey", "aesEncrypt securityLevelProtocol Switch to sdk cipher");
                return mSdkCipher.aesEncrypt(data);
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, reportMode, 99, 21312, errorCode);
            }
            throw e;
        }
    }

    /**
     * Same routing and fallback as the protocol-scoped aesEncrypt, applied to RSA encryption.
     */
    public byte[] rsaEncrypt(byte[] data, String securityLevelProtocol) throws SecurityKeyException {
        if (isEmpty(data) || TextUtils.isEmpty(securityLevelProtocol)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int reportMode = SK_MODE_AUTO;
        int errorCode = 0;
        try {
            try {
                SDKCipherNative.notice();
                int level = SecurityLevelProtocolPackage.resolveCipherMode(mContext, securityLevelProtocol);
                if (level == 2 || level == 3 || level == 1) {
                    reportMode = level;
                    if (PlatformCipher.isTeeAvailable()) {
                        String options = SecurityUtils.buildJson("cipherMode", level);
                        return mPlatformCipher.rsaEncrypt(data, options);
                    }
                }
                reportMode = SK_MODE_SDK;
                return mSdkCipher.rsaEncrypt(data);
            } catch (SecurityKeyException e) {
                if (!PlatformCipher.isTeeAvailable()) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                SecLog.info("SecurityKey", "rsaEncrypt securityLevelProtocol Switch to sdk cipher");
                return mSdkCipher.rsaEncrypt(data);
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, reportMode, 99, 21314, errorCode);
            }
            throw e;
        }
    }

    /**
     * Same routing and fallback as the protocol-scoped aesEncrypt, applied to signing; reportMode
     * stays AUTO until the SDK path is taken.
     */
    public byte[] sign(byte[] data, String securityLevelProtocol) throws SecurityKeyException {
        if (isEmpty(data) || TextUtils.isEmpty(securityLevelProtocol)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int reportMode = SK_MODE_AUTO;
        int errorCode = 0;
        try {
            try {
                SDKCipherNative.notice();
                int level = SecurityLevelProtocolPackage.resolveCipherMode(mContext, securityLevelProtocol);
                if (level == 2 || level == 3 || level == 1) {
                    if (PlatformCipher.isTeeAvailable()) {
                        String options = SecurityUtils.buildJson("cipherMode", level);
                        return mPlatformCipher.sign(data, options);
                    }
                }
                reportMode = SK_MODE_SDK;
                return mSdkCipher.sign(data);
            } catch (SecurityKeyException e) {
                if (!PlatformCipher.isTeeAvailable()) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                SecLog.info("SecurityKey", "sign securityLevelProtocol Switch to sdk cipher");
                return mSdkCipher.sign(data);
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, reportMode, 99, 21316, errorCode);
            }
            throw e;
        }
    }

    /**
     * Key export is allowed only while the active back end reports TEE (2); otherwise it throws
     * 152.
     */
    public byte[] exportKey(int keyType) throws SecurityKeyException {
        if (getCurCipherMode() == 2) {
            SDKCipherNative.notice();
            return mCipher.exportKey(keyType);
        } else {
            throw new SecurityKeyException("operate mode not match", 152);
        }
    }

    /**
     * These getters read whichever back end is active now, so their answers can change after an
     * AUTO fallback.
     */
    public String getToken() {
        return mCipher.getToken();
    }

    public int getCurCipherMode() {
        return mCipher.getCurCipherMode();
    }

    /**
     * Base64 form of the active back end's encryption, encoded with BASE64_FLAG.
     */
    public String aesEncryptToString(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return Base64.encodeToString(aesEncrypt(data), BASE64_FLAG);
        }
    }

    /**
     * Empty input is rejected by sign itself with code 102.
     */
    public String signToString(byte[] data) throws SecurityKeyException {
        return Base64.encodeToString(sign(data), BASE64_FLAG);
    }

    public String rsaEncryptToString(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return Base64.encodeToString(rsaEncrypt(data), BASE64_FLAG);
        }
    }

    /**
     * Unlike aesEncryptToString, this uses the fixed-key SDK encryption rather than the active
     * back end; aesDecryptData is its inverse.
     */
    public String aesEncryptData(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return Base64.encodeToString(aesEncryptByFixed(data), BASE64_FLAG);
        }
    }

    /**
     * Verifies with the back end picked from the signature's own package header and its VK key
     * version. If that fails, it falls back to the SDK cipher in two cases: the package is SOFT or
     * SDK and the error is not 152, or needSwitchSdkCipher moves an AUTO instance off the platform
     * cipher.
     */
    public boolean signatureVerify(byte[] data, byte[] signature) throws SecurityKeyException {
        if (isEmpty(data) || isEmpty(signature)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        try {
            try {
                preWork(data);
                ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(signature);
                return getProperCipher(pkg, KEY_TYPE_VK, "signatureVerify").signatureVerify(data, signature);
            } catch (SecurityKeyException e) {
                // Because of short-circuiting, needSwitchSdkCipher, and so any switch of mCipher,
                // runs only when the left test holds. A SOFT package failing with any code other
                // than 152 goes to the SDK cipher without touching mCipher.
                if ((e.getErrorCode() == 152 || !isSoftMode(signature)) && !needSwitchSdkCipher(signature)) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                try {
                    return mSdkCipher.signatureVerify(data, signature);
                } catch (SecurityKeyException sdkError) {
                    // Only the SDK fallback's error is reported, replacing the first one.
                    errorCode = sdkError.getErrorCode();
                    throw sdkError;
                }
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21317, errorCode);
            }
            throw e;
        }
    }

    /**
     * Same routing and fallback as signatureVerify, using EK key versions and signFast
     * verification. Unlike the other operations, it reports every outcome, including success.
     */
    public boolean signatureVerifyFast(byte[] data, byte[] signature) throws SecurityKeyException {
        if (isEmpty(data) || isEmpty(signature)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        boolean verified;
        try {
            try {
                preWork(data);
                ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(signature);
                verified = getProperCipher(pkg, KEY_TYPE_EK, "signatureVerifyFast").signatureVerifyFast(data, signature);
            } catch (SecurityKeyException e) {
                if ((e.getErrorCode() == 152 || !isSoftMode(signature)) && !needSwitchSdkCipher(signature)) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                try {
                    verified = mSdkCipher.signatureVerifyFast(data, signature);
                } catch (SecurityKeyException sdkError) {
                    errorCode = sdkError.getErrorCode();
                    throw sdkError;
                }
            }
        } catch (Throwable e) {
            // An exception that carries no recorded code is reported with 143, the same code used
            // below for a false result.
            if (errorCode == 0) {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21322, 143);
            } else {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21322, errorCode);
            }
            throw e;
        }

        // A success is reported with 1 and 0; a false result is reported like an error with 99 and
        // 143.
        if (verified) {
            CipherReport.report(mContext, getCurCipherMode(), 1, 21322, 0);
        } else {
            CipherReport.report(mContext, getCurCipherMode(), 99, 21322, 143);
        }
        return verified;
    }

    /**
     * Decodes the Base64 signature with BASE64_FLAG before verifying. Malformed Base64 is reported
     * with mode 7 and code 184, then rethrown as a SecurityKeyException with code -12.
     */
    public boolean signatureVerifyString(byte[] data, String sign) throws SecurityKeyException {
        if (!isEmpty(data) && !TextUtils.isEmpty(sign)) {
            try {
                return signatureVerify(data, Base64.decode(sign, BASE64_FLAG));
            } catch (IllegalArgumentException e) {
                CipherReport.report(mContext, 7, 99, 21317, 184);
                SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
                throw new SecurityKeyException(e.getMessage(), -12);
            }
        } else {
            throw new SecurityKeyException("invalid input params!", 102);
        }
    }

    /**
     * Decodes and encodes with KeyCodec rather than android.util.Base64; decryptResponse applies
     * the same decoder to responses.
     */
    public byte[] vivoBase64Decode(String data) throws SecurityKeyException {
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return KeyCodec.decode(data);
        }
    }

    public String vivoBase64Encode(byte[] data) throws SecurityKeyException{
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            return KeyCodec.encode(data);
        }
    }

    /**
     * Decrypts with the back end chosen from the package header and its EK key version, using the
     * same SDK fallback rule as signatureVerify. The failure report includes the input bytes.
     */
    public byte[] aesDecrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        try {
            try {
                preWork(data);
                ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(data);
                return getProperCipher(pkg, KEY_TYPE_EK, "aesDecrypt").aesDecrypt(data);
            } catch (SecurityKeyException e) {
                if ((e.getErrorCode() == 152 || !isSoftMode(data)) && !needSwitchSdkCipher(data)) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                try {
                    return mSdkCipher.aesDecrypt(data);
                } catch (SecurityKeyException sdkError) {
                    errorCode = sdkError.getErrorCode();
                    throw sdkError;
                }
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.reportWithData(mContext, getCurCipherMode(), 99, 21313, errorCode, data);
            }
            throw e;
        }
    }

    /**
     * Same as aesDecrypt but using SK key versions; its report does not include the data.
     */
    public byte[] rsaDecrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        try {
            try {
                preWork(data);
                ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(data);
                return getProperCipher(pkg, KEY_TYPE_SK, "rsaDecrypt").rsaDecrypt(data);
            } catch (SecurityKeyException e) {
                if ((e.getErrorCode() == 152 || !isSoftMode(data)) && !needSwitchSdkCipher(data)) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                try {
                    return mSdkCipher.rsaDecrypt(data);
                } catch (SecurityKeyException sdkError) {
                    errorCode = sdkError.getErrorCode();
                    throw sdkError;
                }
            }
        } catch (Throwable e) {
            if (errorCode != 0) {
                CipherReport.report(mContext, getCurCipherMode(), 99, 21315, errorCode);
            }
            throw e;
        }
    }

    /**
     * Base64 decode errors are reported with mode 7 and code 184, then rethrown with code -12.
     */
    public byte[] rsaDecryptString(String data) throws SecurityKeyException {
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            try {
                return this.rsaDecrypt(Base64.decode(data, BASE64_FLAG));
            } catch (IllegalArgumentException e) {
                CipherReport.report(mContext, 7, 99, 21315, 184);
                SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
                throw new SecurityKeyException(e.getMessage(), -12);
            }
        }
    }

    /**
     * Malformed Base64 is reported with the input cut down by truncateTo80Bytes and rethrown with
     * code -10, rather than the -12 used by the RSA and signature variants.
     */
    public byte[] aesDecryptString(String data) throws SecurityKeyException {
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            try {
                return this.aesDecrypt(Base64.decode(data, BASE64_FLAG));
            } catch (IllegalArgumentException e) {
                String truncated = new String(SecurityUtils.truncateTo80Bytes(data.getBytes()));
                CipherReport.report(mContext, 7, 99, 21313, 184, truncated);
                SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
                throw new SecurityKeyException(e.getMessage(), -10);
            }
        }
    }

    /**
     * Inverse of aesEncryptData: fixed-key decryption, with decode errors reported under mode 6,
     * SK_MODE_FIXED.
     */
    public byte[] aesDecryptData(String data) throws SecurityKeyException {
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        } else {
            try {
                return this.aesDecryptByFixed(Base64.decode(data, BASE64_FLAG));
            } catch (IllegalArgumentException e) {
                String truncated = new String(SecurityUtils.truncateTo80Bytes(data.getBytes()));
                CipherReport.report(mContext, 6, 99, 21313, 184, truncated);
                SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
                throw new SecurityKeyException(e.getMessage(), -10);
            }
        }
    }

    /**
     * True only for the platform back end, so the AUTO fallbacks move away only from that one.
     */
    private boolean isPlatformCipher(ISecurityKeyCipher sdk) {
        return sdk instanceof IPlatformCipher;
    }

    /**
     * Applies to the active back end only; after a later swap, the other back end keeps its own
     * setting.
     */
    public boolean setAutoUpdateKey(boolean bool) {
        return mCipher.setAutoUpdateKey(bool);
    }

    public boolean isAutoUpdateKey() {
        return mCipher.isAutoUpdateKey();
    }

    /**
     * Null gives false; otherwise the exception's own flag decides.
     */
    public boolean needUpdateKey(SecurityKeyException e) {
        return e != null && e.needUpdateKey();
    }

    /**
     * If a TEE or SOFT back end returns version 0 while the instance is in AUTO mode, the instance
     * moves to the SDK cipher for good and returns that cipher's version instead. In any other
     * mode, 0 is returned as is.
     */
    public int getKeyVersion(int keyType) {
        int keyVersion = mCipher.getKeyVersion(keyType);
        if (keyVersion == 0 && (getCurCipherMode() == SK_MODE_TEE || getCurCipherMode() == SK_MODE_SOFT)
                && mCipherMode == SK_MODE_AUTO) {
            this.mCipher = this.mSdkCipher;
            keyVersion = this.mCipher.getKeyVersion(keyType);
        }

        return keyVersion;
    }

    /**
     * Reads TEE key versions from the platform cipher whatever back end is active; returns 0 when
     * there is no platform cipher.
     */
    private int getTEEKeyVersion(int keyType) {
        return mPlatformCipher == null ? 0 : mPlatformCipher.getTEEKeyVersion(keyType);
    }

    /**
     * Maps the packet type to a key type: 1 for 5, 15, 16 and 17, 2 for 6 and 10, and 0 otherwise.
     * A header is built only when that key type has a non-zero version. Back-end errors are logged
     * and give null. For example, 0x0A maps to key type 2.
     */
    public byte[] getProtocolHeader(int packetType) {
        int keyType = 0;
        switch(packetType) {
        case 5:
        case 15:
        case 16:
        case 17:
            keyType = 1;
            break;
        case 6:
        case 10:
            keyType = 2;
        case 7:
        case 8:
        case 9:
        default:
            break;
        }

        byte[] header = null;
        // getKeyVersion may itself move an AUTO instance to the SDK cipher, in which case the
        // header comes from the SDK cipher.
        if (getKeyVersion(keyType) != 0) {
            try {
                header = mCipher.getProtocolHeader(packetType);
            } catch (SecurityKeyException e) {
                SecLog.warn("SecurityKey", "getProtocolHeader:" + e.getErrorCode());
            }
        }

        return header;
    }

    /**
     * Extracts the payload of a protocol package without decrypting it. A malformed package throws
     * from the builder; null is returned only when the builder returns null.
     */
    public byte[] getDataOfPackage(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            SecLog.warn("SecurityKey", "Input invalid");
            throw new SecurityKeyException("invalid input params!", 103);
        }

        ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(data);
        if (pkg != null) {
            return pkg.getCipherData();
        }

        SecLog.warn("SecurityKey", "Build package failed");
        return null;
    }

    /**
     * Looks only at the platform cipher's TEE key versions: false without TEE support, true as
     * soon as the EK, SK or VK version is 0.
     */
    public boolean needUpdateKey() {
        if (!isSupportTEE()) {
            return false;
        } else {
            return getTEEKeyVersion(KEY_TYPE_EK) == 0
                || getTEEKeyVersion(KEY_TYPE_SK) == 0
                || getTEEKeyVersion(KEY_TYPE_VK) == 0;
        }
    }

    /**
     * Updates keys on whichever back end is active, platform or SDK.
     */
    public boolean updateKey() throws SecurityKeyException {
        SDKCipherNative.notice();
        return mCipher.updateKey();
    }

    /**
     * Works only in TEE mode. It appends the ukparam string to the URL, adding '?' unless the URL
     * already ends with one, so both u? and u become u?ukparam=value. The update is then sent
     * through the platform cipher.
     */
    public boolean updateKeyFromBusinessServer(String url) throws SecurityKeyException {
        if (TextUtils.isEmpty(url)) {
            SecLog.warn("SecurityKey", "updateKeyFromBusinessServer rootUrl is empty");
            throw new SecurityKeyException("Invalied url:" + url, 602);
        }
        if (getCurCipherMode() != SK_MODE_TEE) {
            throw new SecurityKeyException("operate mode not match", 152);
        }

        SDKCipherNative.notice();
        String params = getUpdateKeyParamsString();
        StringBuilder sb = new StringBuilder(url);
        if (url.endsWith("?")) {
            sb.append(params);
        } else {
            sb.append("?");
            sb.append(params);
        }
        return mPlatformCipher.updateKeyFromBusinessServer(sb.toString());
    }

    /**
     * Allowed in TEE or AUTO mode. Wraps the active back end's update string in fixed-key AES and
     * BASE64_FLAG Base64, in the form ukparam=value. A null update string gives null.
     */
    public String getUpdateKeyParamsString() throws SecurityKeyException {
        if (getCurCipherMode() != SK_MODE_TEE && getCurCipherMode() != SK_MODE_AUTO) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        String params = mCipher.getUpdateKeyString();
        if (params == null) {
            return null;
        }
        params = "ukparam=" + Base64.encodeToString(aesEncryptByFixed(params.getBytes(Charset.forName("UTF-8"))), BASE64_FLAG);
        return params;
    }

    /**
     * An "Unknown" id from a TEE or SOFT back end triggers a second lookup. In AUTO mode the
     * instance first moves to the SDK cipher for good; otherwise the same back end is asked again.
     */
    public String getUniqueId() {
        String uniqueId = mCipher.getUniqueId();
        if (uniqueId.equals("Unknown") && (getCurCipherMode() == SK_MODE_TEE || getCurCipherMode() == SK_MODE_SOFT)) {
            if (mCipherMode == SK_MODE_AUTO) {
                mCipher = mSdkCipher;
            }
            uniqueId = mCipher.getUniqueId();
        }
        return uniqueId;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * True only when there is a platform cipher and it reports TEE support itself, independent of
     * which back end is active.
     */
    public boolean isSupportTEE() {
        return mPlatformCipher != null && mPlatformCipher.isSupportTEE();
    }

    /**
     * Requires a key string of at least 32 characters (else 103) and TEE support (else 152), then
     * stores the key through the platform cipher.
     */
    public boolean storeKey(String key) throws SecurityKeyException {
        if (key == null || key.length() < 32) {
            SecLog.warn("SecurityKey", "storeKey: input keyData error");
            throw new SecurityKeyException("update key fail", 103);
        }
        if (!isSupportTEE()) {
            SecLog.warn("SecurityKey", "storeKey failed: not support TEE");
            throw new SecurityKeyException("operate mode not match", 152);
        }

        return mPlatformCipher.storeKey(key);
    }

    /**
     * Fixed-key encryption always runs on the SDK cipher, independent of the mode and of any
     * fallback. The finally block also runs on success, but errorCode stays 0 then, so only
     * failures are reported, under mode 6.
     */
    public byte[] aesEncryptByFixed(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errorCode = 0;
        try {
            try {
                SDKCipherNative.notice();
                return mSdkCipher.aesFixedKeyEncrypt(data);
            } catch (SecurityKeyException securityKeyException) {
                errorCode = securityKeyException.getErrorCode();
                throw securityKeyException;
            }
        } finally {
            if (errorCode != 0) {
                CipherReport.report(mContext, SK_MODE_FIXED, 99, 21312, errorCode);
            }
        }
    }

    /**
     * Inverse of aesEncryptByFixed; failure reports include the input bytes.
     */
    public byte[] aesDecryptByFixed(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errorCode = 0;
        try {
            try {
                SDKCipherNative.notice();
                return mSdkCipher.aesFixedKeyDecrypt(data);
            } catch (SecurityKeyException securityKeyException) {
                errorCode = securityKeyException.getErrorCode();
                throw securityKeyException;
            }
        } finally {
            if (errorCode != 0) {
                CipherReport.reportWithData(mContext, SK_MODE_FIXED, 99, 21313, errorCode, data);
            }
        }
    }

    /**
     * Runs before each operation on mCipher. In AUTO mode, if the platform back end has dropped to
     * SOFT and its EK key version is 1, the instance moves to the SDK cipher before the call and
     * stays there.
     */
    private void preWork(byte[] data) {
        SDKCipherNative.notice();
        if (this.mCipherMode == 1 && this.isPlatformCipher(this.mCipher) && this.mCipher.getCurCipherMode() == 3 && this.mCipher.getKeyVersion(1) == 1) {
            SecLog.info("SecurityKey", "[prework] soft is not secure as sdk. Switch to sdk cipher");
            this.mCipher = this.mSdkCipher;
        }

    }

    /**
     * Random-key encryption always runs on the SDK cipher. Failures are reported with mode 8 and
     * the input bytes. Used by securityType 6 and 7.
     */
    public byte[] aesRandomKeyEncrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errorCode = 0;
        try {
            try {
                SDKCipherNative.notice();
                return mSdkCipher.aesRandomKeyEncrypt(data);
            } catch (SecurityKeyException securityKeyException) {
                errorCode = securityKeyException.getErrorCode();
                throw securityKeyException;
            }
        } finally {
            if (errorCode != 0) {
                CipherReport.reportWithData(mContext, SK_MODE_RANDOM_AES, 99, 21312, errorCode, data);
            }
        }
    }

    /**
     * Inverse of aesRandomKeyEncrypt; decryptResponse chooses it when the response header gives
     * version 4.
     */
    public byte[] aesRandomKeyDecrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errorCode = 0;
        try {
            try {
                SDKCipherNative.notice();
                return mSdkCipher.aesRandomKeyDecrypt(data);
            } catch (SecurityKeyException securityKeyException) {
                errorCode = securityKeyException.getErrorCode();
                throw securityKeyException;
            }
        } finally {
            if (errorCode != 0) {
                CipherReport.reportWithData(mContext, SK_MODE_RANDOM_AES, 99, 21313, errorCode, data);
            }
        }
    }

    /**
     * Decrypts a server response into a UTF-8 string. The payload is the jvq_response value of a
     * JSON wrapper, or the whole text; a response that contains that name but is not valid JSON is
     * used raw. After KeyCodec decoding, two header bytes select the decryptor: version 4 uses
     * random-key decryption, anything else aesDecrypt. A null result gives null, and a UTF-8
     * failure becomes code 186.
     */
    public String decryptResponse(String response) throws SecurityKeyException {
        System.currentTimeMillis();
        if (TextUtils.isEmpty(response)) {
            throw new SecurityKeyException("invalid input params!", 103);
        }
        String payload = response;
        if (response.contains("jvq_response")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                payload = jsonObject.getString("jvq_response");
            } catch (JSONException e) {
                SecLog.warn("SecurityKey", "Exception:" + e.getMessage());
                payload = response;
            }
        }

        byte[] cipherVersionBytes = new byte[2];
        int cipherVersion = 0;
        try {
            byte[] decoded = KeyCodec.decode(payload);
            // At least 12 bytes are needed so the two-byte field at offsets 10 and 11 can be read;
            // shorter input throws 150.
            if (decoded.length < 12) {
                throw new SecurityKeyException("crypto header problem", 150);
            }

            // the cipher version is stored at offset 10 of the header
            System.arraycopy(decoded, 10, cipherVersionBytes, 0, 2);
            cipherVersion = CryptoBytes.bytesToInt(cipherVersionBytes);
            byte[] result;
            if (cipherVersion == 4) {
                result = this.aesRandomKeyDecrypt(decoded);
            } else {
                result = this.aesDecrypt(decoded);
            }
            return result != null ? new String(result, "utf-8") : null;
        } catch (UnsupportedEncodingException e) {
            SecLog.warn("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("utf-8 encode failed!", 186);
        } catch (SecurityKeyException e) {
            // Only code 184 is reported here, with the raw response cut by truncateTo80Bytes.
            // Random-key payloads use mode 8 and the rest use the active back end's mode. Every
            // other error is rethrown without an extra report.
            if(e.getErrorCode() == 184) {
                String truncated = new String(SecurityUtils.truncateTo80Bytes(response.getBytes()));
                if(cipherVersion == 4) {
                    CipherReport.report(mContext, 8, 99, 21313, 184, truncated);
                } else {
                    CipherReport.report(mContext, this.mCipher.getCurCipherMode(), 99, 21313, 184, truncated);
                }
            }

            throw e;
        }
    }

    /**
     * True when data parses as a SOFT or SDK package; a parse error is logged and gives false.
     */
    private boolean isSoftMode(byte[] data) {
        try {
            ProtocolPackage protocolPackage = ProtocolPackage.buildProtocolPackage(data);
            int mode = protocolPackage.getCipherMode();
            if (mode == SK_MODE_SOFT || mode == SK_MODE_SDK) {
                return true;
            }
        } catch (SecurityKeyException e) {
            SecLog.error("SecurityKey", "Build Package fail. Error: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * TEE packages always go to the platform cipher, even when the SDK cipher is active, and fail
     * with 1000 if there is none. Other packages use the SDK cipher whenever it is already active.
     * For example, a package at key version 2, checked against a platform soft key version of 1
     * for keyType, also goes to the SDK cipher.
     */
    private ISecurityKeyCipher getProperCipher(ProtocolPackage protocolPackage, int keyType, String operation) throws SecurityKeyException {
        if (protocolPackage.getCipherMode() == SK_MODE_TEE) {
            IPlatformCipher platformCipher = this.mPlatformCipher;
            if (platformCipher == null) {
                SecLog.warn("SecurityKey", "mPlatformCipher == null,not Support tee " + operation);
                throw new SecurityKeyException("init failed!", 1000);
            }
            return platformCipher;
        }
        // keep the current cipher unless the package needs a newer soft key than the platform has
        if (mCipher != mSdkCipher
                && (this.mPlatformCipher == null || protocolPackage.getKeyVersion() <= this.mPlatformCipher.getSoftKeyVersion(keyType))) {
            return mCipher;
        }
        return mSdkCipher;
    }

 /**
  * Builder over getInstance that can also set the auto-update flag on the returned instance.
  */
 public static class Builder {
        private static final int DEFAULT = -1;
        private static final Boolean AUTO_UPDATE_KEY_DEFAULT = Boolean.TRUE;
        private Context mContext;
        private Boolean mAutoUpdateKey;
        private int mCipherMode;
        private SecurityKeyCipher instance;
        private String securityLevelProtocol;

        /**
         * Auto-update starts at Boolean.TRUE, which build treats as "leave unchanged".
         */
        public Builder(Context context, String securityLevelProtocol) {
            this.mAutoUpdateKey = Builder.AUTO_UPDATE_KEY_DEFAULT;
            this.mCipherMode = -1;
            this.instance = null;
            this.mContext = context;
            this.securityLevelProtocol = securityLevelProtocol;
        }

        public SecurityKeyCipher.Builder setAutoUpdateKey(boolean autoUpdateKey) {
            this.mAutoUpdateKey = autoUpdateKey;
            return this;
        }

        /**
         * Returns the shared cached instance, so the flag set here applies to every holder of it.
         * Autoboxing a boolean yields Boolean.TRUE or Boolean.FALSE, so the reference comparison
         * means setAutoUpdateKey is called only for false. Keeping the default, or passing true,
         * does not reset a false set earlier.
         */
        public SecurityKeyCipher build() {
            SecLog.info("SecurityKey", "Builder.build() " + this.toString());
            this.instance = SecurityKeyCipher.getInstance(this.mContext, this.securityLevelProtocol);
            if(this.instance != null) {
                if(this.mAutoUpdateKey != Builder.AUTO_UPDATE_KEY_DEFAULT) {
                    this.instance.setAutoUpdateKey(this.mAutoUpdateKey.booleanValue());
                }
            }

            return this.instance;
        }

        @Override
        public String toString() {
            return "Builder:{mAutoUpdateKey：" + this.mAutoUpdateKey + "}";
        }
    }
}
