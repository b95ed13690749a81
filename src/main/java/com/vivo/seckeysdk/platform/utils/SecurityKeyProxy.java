/*
 * Implements SecurityKeyCipher2 by forwarding key operations, through reflection, to a platform
 * service class that the constructor instantiates once. isSupported should run first: it stores
 * the Context and caller package that getCallerPackage and getSignatureKey read on every later
 * call, and without it both values are null. Most public methods check input sizes, then go
 * through encryptData, decryptData or straight to invokeOperate, which calls the service's
 * nine-argument operate method. convertResult copies whichever platform result class comes back
 * into this package's VivoSecurityKeyResult. Rejected input returns -201 without reaching the
 * service, and an unrecognised or null result becomes -1000.
 */
package com.vivo.seckeysdk.platform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.PublicKey;

import app.seckey.SecurityKeyCipher2;
import app.seckey.util.ReflectUtils;
import app.seckey.util.SecLog;

public class SecurityKeyProxy implements SecurityKeyCipher2 {
    private static final String TAG = "SecurityKeyProxy";
    private Context context = null;
    /**
     * Set only by isSupported; for the system package it carries a tag suffix, e.g. "android.foo".
     */
    private String callerPackage = null;

    /**
     * Receiver for every reflective call; built once in the constructor and never replaced.
     */
    private Object serviceObject = null;
    private String serviceClassName = "";

    private String pendingTag = "";
    private Object cachedHandle = null;

    /**
     * Returned locally: -201 when input fails a size or null check, -1000 when the service result
     * cannot be converted.
     */
    private static final int SC_EC_INPUT_DATA = -201;
    private static final int SC_EC_FAIL = -1000;

    private static final int AES_BLOCK_SIZE = 16;

    /**
     * 1024 * 200 = 204800 bytes, the upper bound for AES plaintext and for updateKey input.
     */
    private static final int CTRL_SHARED18_DATA_SIZE = 1024 * 200;


    private static final int GCM_MAX_DATA_SIZE = CTRL_SHARED18_DATA_SIZE;

    private static final int RSA3072_PADDING_BLOCK_SIZE = 245;
    /**
     * 204800 + 256 = 205056, so verify accepts data plus a 256-byte signature.
     */
    private static final int VERIFY_SIGN_MAX_DATA_SIZE =
            GCM_MAX_DATA_SIZE + 256;

    /**
     * The ordinal is what goes to the service as cryptoAlg: NONE 0, AES 1, RSA 2.
     */
    public enum EncryptType {
        NONE,
        AES,
        RSA,
        END
    }

    /**
     * getId differs from ordinal from VK on (VK is id 4 but ordinal 3), so callers must pick one
     * deliberately; for NONE, EK and SK both agree.
     */
    public enum KeyType {
        NONE(0),
        EK(1),
        SK(2),
        VK(4),
        END(5);

        private int id;

        KeyType(int id) {
            this.id = id;
        }

        int getId() {
            return id;
        }
    }

    /**
     * The ordinal is sent as operateType, e.g. ENCRYPT 1, VERIFY 4, GET_UNIQUE_ID 7, EXPORT_KEY
     * 10; reordering constants changes what the service receives.
     */
    public enum OperateType {
        NONE,
        ENCRYPT,
        DECRYPT,
        SIGN,
        VERIFY,
        UPDATE,
        UPDATE_WITH_NAME,
        GET_UNIQUE_ID,
        WRITE_SFS,
        READ_SFS,
        EXPORT_KEY,

        END
    }

    public SecurityKeyProxy() {
        serviceClassName = "com.vivo.services.cipher.utils.SecurityKeyProxy";
        serviceObject = ReflectUtils.newInstance(serviceClassName);
    }

    /**
     * pendingId is the first service argument; every caller passes its requestId there, and the
     * argument order must match the Class array exactly or the reflective lookup finds no method.
     */
    private VivoSecurityKeyResult invokeOperate(int pendingId, int operateType, int cryptoAlg, int keyNo,
                                                String appId, int ekVer, String additionalinfo,
                                                String signApk, byte[] input) {

        String className = serviceClassName;
        Object operateResult = ReflectUtils.invokeMethodByName(
                className, "vivoSecurityKeyOperate",
                getServiceObject(),
                new Class[]{int.class, int.class, int.class, int.class, String.class,
                        int.class, String.class, String.class, byte[].class},
                new Object[]{pendingId, operateType, cryptoAlg, keyNo, appId, ekVer,
                        additionalinfo, signApk, input});
        VivoSecurityKeyResult result = convertResult(operateResult);

        return result;
    }

    private VivoSecurityKeyResult encryptData(int keyNo, int cryptoAlg, int keyVer,
                                              String additionalinfo, byte[] input) {

        // Signature and caller are looked up before validation, so they are computed even when the
        // input is rejected.
        String signApk = getSignatureKey();
        String appId = getCallerPackage();

        // check input data
        if (input == null || input.length == 0) {
            SecLog.error(TAG, "input data error");
            return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
        }

        // Limits depend on algorithm: AES allows up to 204800 bytes, RSA up to 245; any other
        // cryptoAlg skips the length check.
        if (cryptoAlg == EncryptType.AES.ordinal()) {
            if (input.length > GCM_MAX_DATA_SIZE) {
                SecLog.error(TAG, "input data error");
                return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
            }
        } else if (cryptoAlg == EncryptType.RSA.ordinal()) {
            if (input.length > RSA3072_PADDING_BLOCK_SIZE) {
                SecLog.error(TAG, "input data error");
                return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
            }
        }

        // keyVer lands in the service's keyNo slot and ekVer is fixed at 0 for encryption.
        VivoSecurityKeyResult result = invokeOperate(keyNo,
                OperateType.ENCRYPT.ordinal(), cryptoAlg,
                keyVer, appId, 0, additionalinfo, signApk, input);
        return result;
    }

    private VivoSecurityKeyResult decryptData(int keyNo, int cryptoAlg, int keyVer, int ekVer,
                                              String additionalinfo, byte[] input) {
        String signApk = getSignatureKey();
        String appId = getCallerPackage();

        // check input data
        if (input == null || input.length == 0) {
            SecLog.error(TAG, "input data error");
            return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
        }

        if (cryptoAlg == EncryptType.AES.ordinal()) {
            // AES ciphertext may be one block longer than plaintext: 204800 + 16 = 204816; RSA
            // input is capped at 256 bytes.
            if (input.length > GCM_MAX_DATA_SIZE + AES_BLOCK_SIZE) {
                SecLog.error(TAG, "input data error");
                return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
            }
        } else if (cryptoAlg == EncryptType.RSA.ordinal()) {
            if (input.length > (256)) {
                SecLog.error(TAG, "input data error");
                return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
            }
        }

        // Unlike encryptData, the caller's ekVer is forwarded to the service.
        VivoSecurityKeyResult result = invokeOperate(keyNo,
                OperateType.DECRYPT.ordinal(), cryptoAlg,
                keyVer, appId, ekVer, additionalinfo, signApk, input);
        return result;
    }

    // maps the platform's result object onto this SDK's result type
    private VivoSecurityKeyResult convertResult(Object obj) {
        VivoSecurityKeyResult result = null;
        if (obj instanceof com.vivo.services.cipher.utils.VivoSecurityKeyResult) {
            com.vivo.services.cipher.utils.VivoSecurityKeyResult tResult = (com.vivo.services.cipher.utils.VivoSecurityKeyResult) obj;
            result = new VivoSecurityKeyResult(tResult.resultCode, tResult.operateData, tResult.keyVersion,
                    tResult.uniqueId, tResult.publicKeyHash, tResult.needUpdateKey);
        }
        else if (obj instanceof android.security.keymaster.VivoSecurityKeyResult) {
            android.security.keymaster.VivoSecurityKeyResult tResult = (android.security.keymaster.VivoSecurityKeyResult) obj;
            result = new VivoSecurityKeyResult(tResult.resultCode, tResult.operateData, tResult.keyVersion,
                    tResult.uniqueId, tResult.publicKeyHash, tResult.needUpdateKey);
        }
        // Also covers a null return from the reflective call, so callers always get a non-null
        // result.
        if (result == null) {
            result = new VivoSecurityKeyResult(SC_EC_FAIL);
        }
        return result;
    }

    private Object getServiceObject() {
        return serviceObject;
    }

    // 返回签名公钥
    private String getSignatureKey() {

        // Null until isSupported stores a Context; the service then receives a null signature.
        if (context == null) {
            SecLog.error(TAG, "SecurityKeyContext is null");
            return null;
        }

        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();

        if (packageName == null || pm == null) {
            return null;
        }

        PackageInfo pkg = null;

        try {
            pkg = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (pkg != null) {
                Signature[] s = pkg.signatures;
                // Only the first signer's key is used; any further signatures are ignored.
                if (s.length > 0) {
                    String signatureKey = null;
                    PublicKey key = (PublicKey) ReflectUtils.invokeMethod(Signature.class, "getPublicKey", s[0],
                            new Class[]{}, new Object[]{});
                    if (key != null) {
                        // Flag 0 is Base64.DEFAULT, so the string includes line breaks; any
                        // failure along the way returns null.
                        signatureKey = new String(Base64.encode(key.getEncoded(), 0));
                        return signatureKey;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            SecLog.error(TAG, "NameNotFoundException", e);
        } catch (Exception e) {
            SecLog.error(TAG, "Exception", e);
        }

        return null;
    }

    /**
     * Prefers the possibly suffixed value from isSupported, then the raw package name.
     */
    private String getCallerPackage() {
        if (callerPackage != null) {
            return callerPackage;
        }
        else if (context != null) {
            return context.getPackageName();
        }
        return null;
    }

    /**
     * Stores the context and caller package as a side effect; for the system package "android" a
     * null tag returns false after the context is already stored, and a tag "x" yields
     * "android.x".
     */
    @Override
    public boolean isSupported(Context argContext, String argPendingTag) {
        if (argContext == null) {
            return false;
        }

        context = argContext;
        callerPackage = context.getPackageName();

        if (callerPackage.equals("android")) {
            if (argPendingTag == null) {
                return false;
            }
            else {
                callerPackage = callerPackage + "." + argPendingTag;
            }
        }

        return true;
    }

    /**
     * Sends ENCRYPT with RSA and VK's id 4 as the key number, so inData is capped at 245 bytes.
     */
    @Override
    public VivoSecurityKeyResult importKey(int requestId, byte[] inData) {
        return encryptData(requestId, EncryptType.RSA.ordinal(), KeyType.VK.getId(), null, inData);
    }

    /**
     * Sends the SIGN operation with no algorithm and SK as the key number; input is 1 to 204800
     * bytes.
     */
    @Override
    public VivoSecurityKeyResult updateKey(int requestId, byte[] inData) {

        String signApk = getSignatureKey();
        String appId = getCallerPackage();

        if (inData == null || inData.length == 0
                || inData.length > CTRL_SHARED18_DATA_SIZE) {
            SecLog.error(TAG, "input data error");
            return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
        }

        VivoSecurityKeyResult result = invokeOperate(requestId, OperateType.SIGN.ordinal(), EncryptType.NONE.ordinal(),
                KeyType.SK.ordinal(), appId, 0, null, signApk, inData);
        return result;
    }

    /**
     * Sends GET_UNIQUE_ID with no input data and no size check.
     */
    @Override
    public VivoSecurityKeyResult deleteKey(int requestId) {
        String signApk = getSignatureKey();
        String appId = getCallerPackage();

        VivoSecurityKeyResult result = invokeOperate(requestId, OperateType.GET_UNIQUE_ID.ordinal(),
                EncryptType.NONE.ordinal(), KeyType.NONE.ordinal(), appId, 0, null, signApk, null);
        return result;
    }

    /**
     * Sends ENCRYPT with AES and EK's id 1, allowing up to 204800 bytes.
     */
    @Override
    public VivoSecurityKeyResult exportKey(int requestId, byte[] inData) {
        return encryptData(requestId, EncryptType.AES.ordinal(), KeyType.EK.getId(), null, inData);
    }

    /**
     * Calls the service's unique-ID method; a null return becomes the empty string.
     */
    @Override
    public String getSdkVersion() {
        Object ret = null;
        ret = ReflectUtils.invokeMethodByName(
                serviceClassName, "vivoKeystoreGetUniqueID",
                getServiceObject(),
                new Class[]{}, new Object[]{});
        return ret == null ? "" : (String) ret;
    }

    /**
     * Sends the UPDATE operation; only null is rejected, so an empty array reaches the service.
     */
    @Override
    public VivoSecurityKeyResult encrypt(int requestId, int keyVer, byte[] inData) {

        String signApk = getSignatureKey();
        String appId = getCallerPackage();

        if (inData == null) {
            SecLog.error(TAG, "input data error");
            return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
        }

        VivoSecurityKeyResult result = invokeOperate(requestId, OperateType.UPDATE.ordinal(), EncryptType.NONE.ordinal(),
                keyVer, appId, 0, null, signApk, inData);
        return result;
    }

    @Override
    public VivoSecurityKeyResult decrypt(int requestId, int keyVer, byte[] inData) {
        // keyVer is passed in decryptData's ekVer position, while EK's id fills its keyVer
        // position.
        return decryptData(requestId, EncryptType.AES.ordinal(), KeyType.EK.getId(),
                keyVer, null, inData);
    }

    @Override
    public VivoSecurityKeyResult sign(int requestId, int keyVer, byte[] inData) {
        // Routes through decryptData with RSA and SK, so inData is limited to 256 bytes.
        return decryptData(requestId, EncryptType.RSA.ordinal(), KeyType.SK.getId(),
                keyVer, null, inData);
    }

    @Override
    public VivoSecurityKeyResult verify(int requestId, int keyVer, byte[] inData) {
        String signApk = getSignatureKey();
        String appId = getCallerPackage();

        // check input data
        if (inData == null || inData.length == 0
                || inData.length > VERIFY_SIGN_MAX_DATA_SIZE) {
            SecLog.error(TAG, "input data error");
            return new VivoSecurityKeyResult(SC_EC_INPUT_DATA);
        }

        // Here keyVer is sent as ekVer and VK's id 4 as keyNo.
        VivoSecurityKeyResult result = invokeOperate(requestId, OperateType.VERIFY.ordinal(),
                EncryptType.NONE.ordinal(), KeyType.VK.getId(), appId, keyVer, null, signApk, inData);
        return result;
    }

    @Override
    public VivoSecurityKeyResult getKey(int requestId, int keyType) {

        String signApk = getSignatureKey();
        String appId = getCallerPackage();

        // keyType goes to the service unchanged as keyNo, with no input data.
        VivoSecurityKeyResult result = invokeOperate(requestId, OperateType.EXPORT_KEY.ordinal(),
                EncryptType.NONE.ordinal(), keyType, appId, 0, null, signApk, null);
        return result;
    }
}
