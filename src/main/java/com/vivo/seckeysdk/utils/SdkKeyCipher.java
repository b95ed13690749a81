/*
 * Wraps a native cipher library behind ISecurityKeyCipher. Each AES, RSA, sign or verify call
 * builds a NativeRequest and runs it through SDKCipherNative.execute, making at most two attempts
 * as decided by shouldRetry. Results are then wrapped in a ProtocolPackage, ProtocolPackageV3 or
 * ProtocolPackageV4 byte format, and decrypt paths parse those same formats back into request
 * fields. Instances come only from getInstance, which keeps one per logging flag; both share a
 * SecurityKeyConfig that initSecurityKey fills with key version, package name, cipher mode and
 * token. Every native entry point first calls checkNativeLoaded.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Arrays;

import app.seckey.util.CipherReport;
import app.seckey.util.KeyCodec;
import app.seckey.util.ProtocolPackageV3;
import app.seckey.util.ProtocolPackageV4;
import app.seckey.util.SecLog;
import app.seckey.util.SecurityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkKeyCipher implements ISecurityKeyCipher {
    private static final String TAG = "SecurityKey";
    /**
     * Index 1 holds the instance created with logging enabled and index 0 the one without; only
     * getInstance writes these slots.
     */
    private static final SdkKeyCipher[] instances = new SdkKeyCipher[2];
    /**
     * Affects only whether shouldRetry sends call reports through CipherReport; SecLog error lines
     * are written either way.
     */
    private final boolean logEnabled;
    /**
     * Null until getInstance assigns it, and almost every method dereferences it, so only
     * instances returned by getInstance are usable; the two cached instances may point at the same
     * config object.
     */
    private SecurityKeyConfig core = null;

    private SdkKeyCipher(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    // Reports the native call when enabled and tells whether the request should be tried again.
    public boolean shouldRetry(int cipherType, int actionType, int attempt, NativeResponse response) {
        // A non-null response is reported with its own error code, while a null one is reported
        // below with the fixed code 1000.
        if (response != null) {
            // Action code 21322 is never reported; signatureVerifyFast passes that code, so its
            // internal re-encryption stays out of the reports.
            if (this.logEnabled && actionType != 21322) {
                CipherReport.reportCipherCall(this.core.getContext(), cipherType, attempt, actionType, response.getErr());
            }

            if (response.getErr() == 0) {
                return false;
            }

            SecLog.error(TAG, "Actiontype " + CipherReport.actionName(actionType) + "error: " + response.getErr());
            // Callers increment attempt right after each execute, so the first failure arrives
            // with 1 and returns true, and the second arrives with 2 and returns false; the native
            // call therefore runs at most twice.
            return attempt < 2;
        }

        // A null response counts as a failure and is retried under the same attempt < 2 rule as an
        // error code.
        if (this.logEnabled && actionType != 21322) {
            CipherReport.reportCipherCall(this.core.getContext(), cipherType, attempt, actionType, 1000);
        }

        SecLog.error(TAG, "Actiontype " + CipherReport.actionName(actionType) + "return null");
        return attempt < 2;
    }

    /**
     * Callers ask for 12 bytes (random-key IV) or 16 bytes (fixed-key IV); a zero length yields an
     * empty array and a negative one throws NegativeArraySizeException.
     */
    public byte[] generateRandomBytes(int length) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    public byte[] aesEncryptByVersion(byte[] bArr, int i) throws SecurityKeyException {
        // Routes through the shared AES path with package type 5 and the caller's key version.
        return aesEncryptPackage(bArr, 5, i);
    }

    public byte[] aesRandomKeyEncrypt(byte[] bArr) throws SecurityKeyException {
        NativeResponse execute;
        // Throws code 182 before any request is built when the native library flag is false, the
        // same guard every native-backed method starts with.
        checkNativeLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());
        // The same 12 random bytes go to the native call as the IV and into the V4 package, so
        // aesRandomKeyDecrypt can hand them back unchanged.
        byte[] generateRandomBytes = generateRandomBytes(12);
        nativeRequest.setIV(generateRandomBytes);
        nativeRequest.setData(bArr);
        int i = 0;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i++;
        } while (shouldRetry(8, 21312, i, execute));
        // Reaching here with null means both attempts returned null, because a non-null success
        // stops the loop at once.
        if (execute == null) {
            SecLog.error(TAG, "aesRandomKeyEncrypt response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        if (err != 0) {
            SecLog.error(TAG, "aesRandomKeyEncrypt fail:" + err);
            throw new SecurityKeyException(err);
        } else if (execute.getOutput() != null) {
            // Besides the ciphertext and local IV, the package stores the AAD, GMAC and ECC public
            // key returned by the native call; decryption needs all of them back.
            return new ProtocolPackageV4("randomkey_v1@" + this.core.getPackageName(), 5, 18, execute.getOutput(), generateRandomBytes, execute.getAdditionalData(), execute.getGaloisMAC(), execute.getEccPublicKey()).toEntryBytes();
        } else {
            SecLog.error(TAG, "aesRandomKeyEncrypt output is null");
            throw new SecurityKeyException("aes encrypt error", -3);
        }
    }

    public byte[] aesRandomKeyDecrypt(byte[] bArr) throws SecurityKeyException {
        checkNativeLoaded();
        // Every request field below comes from the parsed V4 package, so the input must be bytes
        // in the layout aesRandomKeyEncrypt produced.
        ProtocolPackageV4 parse = ProtocolPackageV4.parse(bArr);
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());
        nativeRequest.setKeyVersion(parse.getKeyVersion());
        nativeRequest.setIV(parse.getIv());
        nativeRequest.setAdditionalData(parse.getAad());
        nativeRequest.setGaloisMAC(parse.getGmac());
        nativeRequest.setEccPublicKey(parse.getEccPubKey());
        nativeRequest.setData(parse.getKeyToken());
        int i = 0;
        NativeResponse execute;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i++;
        } while (shouldRetry(8, 21313, i, execute));
        if (execute == null) {
            SecLog.error(TAG, "aesRandomKeyDecrypt response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        if (err != 0) {
            SecLog.error(TAG, "aesRandomKeyDecrypt fail:" + err);
            throw new SecurityKeyException(err);
        } else if (execute.getOutput() != null) {
            return execute.getOutput();
        } else {
            SecLog.error(TAG, "aesRandomKeyDecrypt output is null");
            throw new SecurityKeyException("aes decrypt error", -3);
        }
    }

    /**
     * The caller picks the key version, but the package records the version reported in the
     * response and looks up the library name for that value.
     */
    public byte[] rsaEncryptByVersion(byte[] bArr, int i) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        nativeRequest.setData(bArr);
        nativeRequest.setKeyVersion(i);
        int i2 = 0;
        NativeResponse execute;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i2++;
        } while (shouldRetry(4, 21314, i2, execute));
        if (execute == null) {
            SecLog.error(TAG, "rsaEncrypt response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        if (err != 0) {
            SecLog.error(TAG, "rsaEncrypt fail:" + err);
            throw new SecurityKeyException(err);
        } else if (execute.getOutput() != null) {
            // Type 7 marks the package as RSA output.
            return new ProtocolPackage(this.core.getLibraryName(execute.getKeyVersion()), execute.getKeyVersion(), 7, execute.getOutput()).getbytes();
        } else {
            SecLog.error(TAG, "rsaEncrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
    }

    public byte[] signByVersion(byte[] bArr, int i) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        // Signing uses encrypt type 0 rather than an EncryptType ordinal, and wraps the result as
        // package type 9.
        nativeRequest.setOperateType(SDKCipherNative.OperateType.SIGN.ordinal());
        int i2 = 0;
        nativeRequest.setEncryptType(0);
        nativeRequest.setData(bArr);
        nativeRequest.setKeyVersion(i);
        NativeResponse execute;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i2++;
        } while (shouldRetry(4, 21316, i2, execute));
        if (execute == null) {
            SecLog.error(TAG, "sign response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        if (err != 0) {
            SecLog.error(TAG, "sign fail:" + err);
            throw new SecurityKeyException(err);
        } else if (execute.getOutput() != null) {
            return new ProtocolPackage(this.core.getLibraryName(execute.getKeyVersion()), execute.getKeyVersion(), 9, execute.getOutput()).getbytes();
        } else {
            SecLog.error(TAG, "sign output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
    }

    /**
     * Parameter i is the package type written into the output and i2 the key version;
     * aesEncryptByVersion passes type 5, and aesEncrypt with options passes the type read from
     * JSON.
     */
    private byte[] aesEncryptPackage(byte[] bArr, int i, int i2) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        nativeRequest.setData(bArr);
        nativeRequest.setKeyVersion(i2);
        int i2a = 0;
        NativeResponse execute;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i2a++;
        } while (shouldRetry(4, 21312, i2a, execute));
        if (execute == null) {
            SecLog.error(TAG, "aesEncrypt response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        if (err != 0) {
            SecLog.error(TAG, "aesEncrypt fail:" + err);
            throw new SecurityKeyException(err);
        } else if (execute.getOutput() != null) {
            return new ProtocolPackage(this.core.getLibraryName(execute.getKeyVersion()), execute.getKeyVersion(), i, execute.getOutput()).getbytes();
        } else {
            SecLog.error(TAG, "aesEncrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
    }

    /**
     * Identical to aesEncryptPackage except that the reporting action code is supplied by the
     * caller: signFast passes 21321 and signatureVerifyFast passes 21322.
     */
    private byte[] aesEncryptFast(byte[] bArr, int i, int i2, int i3) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        nativeRequest.setData(bArr);
        nativeRequest.setKeyVersion(i2);
        int i3a = 0;
        NativeResponse execute;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i3a++;
        } while (shouldRetry(4, i3, i3a, execute));
        if (execute == null) {
            SecLog.error(TAG, "aesEncrypt response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        if (err != 0) {
            SecLog.error(TAG, "aesEncrypt fail:" + err);
            throw new SecurityKeyException(err);
        } else if (execute.getOutput() != null) {
            return new ProtocolPackage(this.core.getLibraryName(execute.getKeyVersion()), execute.getKeyVersion(), i, execute.getOutput()).getbytes();
        } else {
            SecLog.error(TAG, "aesEncrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
    }

    @Override
    public byte[] aesDecrypt(byte[] bArr) throws SecurityKeyException {
        checkNativeLoaded();
        ProtocolPackage buildProtocolPackage = ProtocolPackage.buildProtocolPackage(bArr);
        int type = buildProtocolPackage.getType();
        // Only package types 5, 3, 4, 17 and 15 are accepted; anything else throws code 154. Type
        // 17 is what signFast writes, so its packages can be decrypted here to get the hex digest
        // back.
        if (type == 5 || type == 3 || type == 4 || type == 17 || type == 15) {
            int currentKeyVersion = this.core.getKeyVersion(1);
            // A package newer than the current AES key version is refused with code 183; for
            // example, a version-3 package while the config holds 2 is rejected, while version 2
            // or 1 goes to the native call with its own version.
            if (buildProtocolPackage.getKeyVersion() <= currentKeyVersion) {
                NativeRequest nativeRequest = new NativeRequest();
                nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
                nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
                nativeRequest.setKeyVersion(buildProtocolPackage.getKeyVersion());
                nativeRequest.setData(buildProtocolPackage.getData());
                int i = 0;
                NativeResponse execute;
                do {
                    execute = SDKCipherNative.execute(nativeRequest);
                    i++;
                } while (shouldRetry(4, 21313, i, execute));
                if (execute == null) {
                    SecLog.error(TAG, "aesDecrypt response is null");
                    throw new SecurityKeyException("unknown error!", -1000);
                }
                int err = execute.getErr();
                if (err != 0) {
                    SecLog.error(TAG, "aesDecrypt fail:" + err);
                    throw new SecurityKeyException(err);
                } else if (execute.getOutput() != null) {
                    return execute.getOutput();
                } else {
                    SecLog.error(TAG, "aesDecrypt output is null");
                    throw new SecurityKeyException("unknown error!", -1000);
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("aesDecrypt  not supported for pkg.KeyVersion(");
                stringBuilder.append(buildProtocolPackage.getKeyVersion());
                stringBuilder.append(") > sdk_currentKeyVersion(");
                stringBuilder.append(currentKeyVersion);
                stringBuilder.append(")");
                SecLog.error(TAG, stringBuilder.toString());
                throw new SecurityKeyException("decrypt  keyversion  of the data is greater than the currently supported version", 183);
            }
        } else {
            SecLog.error(TAG, "aesDecrypt decrypt type " + type + " is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }
    }

    @Override
    public byte[] aesEncrypt(byte[] bArr, String str) throws SecurityKeyException {
        int i;
        try {
            // A missing encryptionType key keeps type 5; an unparseable string or a non-integer
            // value raises JSONException, which is caught and also falls back to 5. For example,
            // {"encryptionType":17} yields type 17.
            JSONObject jSONObject = new JSONObject(str);
            i = 5;
            if (jSONObject.has("encryptionType")) {
                i = jSONObject.getInt("encryptionType");
            }
        } catch (JSONException e) {
            SecLog.error(TAG, "Error: " + e.getMessage(), e);
            i = 5;
        }

        // The key version is always the current one from selector 1, whatever the options say.
        return aesEncryptPackage(bArr, i, this.core.getKeyVersion(1));
    }

    @Override
    public byte[] rsaEncrypt(byte[] bArr) throws SecurityKeyException {
        // Uses selector 2, the same one rsaDecrypt checks package versions against.
        return rsaEncryptByVersion(bArr, this.core.getKeyVersion(2));
    }

    @Override
    public byte[] rsaEncrypt(byte[] bArr, String str) throws SecurityKeyException {
        // The options string is ignored; behavior matches the one-argument overload.
        return rsaEncrypt(bArr);
    }

    @Override
    public byte[] aesEncrypt(byte[] bArr) throws SecurityKeyException {
        return aesEncryptByVersion(bArr, this.core.getKeyVersion(1));
    }

    @Override
    public byte[] sign(byte[] bArr) throws SecurityKeyException {
        return signByVersion(bArr, this.core.getKeyVersion(2));
    }

    private void checkNativeLoaded() throws SecurityKeyException {
        // isLoadSoOK is a static flag on SDKCipherNative, so the guard reflects library state
        // shared across every instance.
        if (!SDKCipherNative.isLoadSoOK) {
            SecLog.error(TAG, "SDKCipherNative libvivoseckey.so is load failed, please check!");
            throw new SecurityKeyException("libvivoseckey.so is load failed,please check!", 182);
        }
    }

    @Override
    public byte[] rsaDecrypt(byte[] bArr) throws SecurityKeyException {
        checkNativeLoaded();
        ProtocolPackage buildProtocolPackage = ProtocolPackage.buildProtocolPackage(bArr);
        // Same version guard as aesDecrypt but against selector 2, and without any check on the
        // package type.
        int currentKeyVersion = this.core.getKeyVersion(2);
        if (buildProtocolPackage.getKeyVersion() <= currentKeyVersion) {
            NativeRequest nativeRequest = new NativeRequest();
            nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
            nativeRequest.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
            nativeRequest.setKeyVersion(buildProtocolPackage.getKeyVersion());
            nativeRequest.setData(buildProtocolPackage.getData());
            int i = 0;
            NativeResponse execute;
            do {
                execute = SDKCipherNative.execute(nativeRequest);
                i++;
            } while (shouldRetry(4, 21315, i, execute));
            if (execute == null) {
                SecLog.error(TAG, "rsaDecrypt response is null");
                throw new SecurityKeyException("unknown error!", -1000);
            }
            int err = execute.getErr();
            if (err != 0) {
                SecLog.error(TAG, "rsaDecrypt fail:" + err);
                throw new SecurityKeyException(err);
            } else if (execute.getOutput() != null) {
                return execute.getOutput();
            } else {
                SecLog.error(TAG, "rsaDecrypt output is null");
                throw new SecurityKeyException("unknown error!", -1000);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("rsaDecrypt  not supported for pkg.KeyVersion(");
            stringBuilder.append(buildProtocolPackage.getKeyVersion());
            stringBuilder.append(") > sdk_currentKeyVersion(");
            stringBuilder.append(currentKeyVersion);
            stringBuilder.append(")");
            SecLog.error(TAG, stringBuilder.toString());
            throw new SecurityKeyException("decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
    }

    @Override
    public byte[] sign(byte[] bArr, String str) throws SecurityKeyException {
        // The options string is ignored.
        return sign(bArr);
    }

    @Override
    public byte[] signFast(byte[] bArr) throws SecurityKeyException {
        // The SHA-256 hex string is encrypted instead of the raw message; a 32-byte digest becomes
        // 64 hex characters, so the native call always encrypts 64 bytes regardless of input size.
        String encode = SecurityUtils.sha256Hex(bArr);
        // Package type 17 ties these signatures to aesDecrypt and signatureVerifyFast, both of
        // which use that type.
        return aesEncryptFast(encode.getBytes(), 17, this.core.getKeyVersion(1), 21321);
    }

    @Override
    public boolean signatureVerify(byte[] bArr, byte[] bArr2) throws SecurityKeyException {
        checkNativeLoaded();
        ProtocolPackage buildProtocolPackage = ProtocolPackage.buildProtocolPackage(bArr2);
        // Verification checks package versions against selector 4, while sign writes versions
        // obtained from selector 2.
        int currentKeyVersion = this.core.getKeyVersion(4);
        if (buildProtocolPackage.getKeyVersion() > currentKeyVersion) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("signatureVerify  not supported for pkg.KeyVersion(");
            stringBuilder.append(buildProtocolPackage.getKeyVersion());
            stringBuilder.append(") > sdk_currentKeyVersion(");
            stringBuilder.append(currentKeyVersion);
            stringBuilder.append(")");
            SecLog.error(TAG, stringBuilder.toString());
            throw new SecurityKeyException("decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.VERIFY.ordinal());
        nativeRequest.setEncryptType(0);
        nativeRequest.setKeyVersion(buildProtocolPackage.getKeyVersion());
        // The native verify input is the message followed by the signature body; a 10-byte message
        // with a 256-byte body gives a 266-byte buffer.
        byte[] bArr3 = new byte[(bArr.length + buildProtocolPackage.getData().length)];
        System.arraycopy(bArr, 0, bArr3, 0, bArr.length);
        System.arraycopy(buildProtocolPackage.getData(), 0, bArr3, bArr.length, buildProtocolPackage.getData().length);
        nativeRequest.setData(bArr3);
        int i = 0;
        NativeResponse execute;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i++;
        } while (shouldRetry(4, 21317, i, execute));
        if (execute == null) {
            SecLog.error(TAG, "signatureVerify response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        // A native error here means the check failed, so the method returns false and does not
        // throw. Only an unsupported key version, an unloaded library or no response throws.
        if (err != 0) {
            SecLog.error(TAG, "sign fail:" + err);
            return false;
        }
        return true;
    }

    @Override
    public boolean signatureVerifyFast(byte[] bArr, byte[] bArr2) throws SecurityKeyException {
        // Verifies by recomputing: the message hash is re-encrypted under the key version recorded
        // in the signature, and the result is true only when the new cipher data equals the stored
        // cipher data byte for byte.
        String str = SecurityUtils.sha256Hex(bArr);
        ProtocolPackage buildProtocolPackage = ProtocolPackage.buildProtocolPackage(bArr2);
        int keyVersion = buildProtocolPackage.getKeyVersion();
        byte[] cipherData = buildProtocolPackage.getCipherData();
        // Unlike signatureVerify, a native failure here throws from aesEncryptFast instead of
        // returning false.
        return Arrays.equals(ProtocolPackage.buildProtocolPackage(aesEncryptFast(str.getBytes(), 17, keyVersion, 21322)).getCipherData(), cipherData);
    }

    @Override
    public byte[] getProtocolHeader(int i) throws SecurityKeyException {
        // Types 5, 15 and 17 take the version from selector 1; types 6 and 10 take it from
        // selector 2; type 16 uses version 1; any other type leaves the version at 0.
        checkNativeLoaded();
        int keyVersion = 0;
        if (i == 5) {
            keyVersion = this.core.getKeyVersion(1);
        } else if (i == 6) {
            keyVersion = this.core.getKeyVersion(2);
        } else if (i != 10) {
            switch (i) {
                case 15:
                    keyVersion = this.core.getKeyVersion(1);
                    break;
                case 16:
                    keyVersion = 1;
                    break;
                case 17:
                    keyVersion = this.core.getKeyVersion(1);
                    break;
            }
        } else {
            keyVersion = this.core.getKeyVersion(2);
        }
        // Type 16 builds a V3 header with a fresh 16-byte random IV, so two calls return different
        // headers and the IV is available only inside the returned bytes.
        if (i == 16) {
            String str = "fixedKey@" + this.core.getPackageName();
            ProtocolPackageV3 protocolPackageV3 = new ProtocolPackageV3(str, 1, i, null);
            protocolPackageV3.setIv(generateRandomBytes(16));
            return protocolPackageV3.toHeaderBytes();
        }
        // Passing null data makes this a header-only package whose library name is looked up for
        // the chosen key version.
        return new ProtocolPackage(this.core.getLibraryName(keyVersion), keyVersion, i, null).getHeaderbytes();
    }

    @Override
    public String getToken() {
        // The token comes from refreshToken, which initSecurityKey and setCipherMode call.
        return this.core.getToken();
    }

    public byte[] aesFixedKeyEncrypt(byte[] bArr) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
        // The 16 random bytes are prepended to the plaintext in the request and also stored as the
        // package IV; a 20-byte input becomes 36 bytes of request data.
        byte[] generateRandomBytes = generateRandomBytes(16);
        byte[] bArr2 = new byte[(generateRandomBytes.length + bArr.length)];
        System.arraycopy(generateRandomBytes, 0, bArr2, 0, generateRandomBytes.length);
        System.arraycopy(bArr, 0, bArr2, generateRandomBytes.length, bArr.length);
        nativeRequest.setData(bArr2);
        int i = 0;
        NativeResponse execute;
        do {
            execute = SDKCipherNative.execute(nativeRequest);
            i++;
        } while (shouldRetry(6, 21312, i, execute));
        if (execute == null) {
            SecLog.error(TAG, "aesEncryptByFixed response is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        int err = execute.getErr();
        if (err != 0) {
            SecLog.error(TAG, "aesEncryptByFixed fail:" + err);
            throw new SecurityKeyException(err);
        } else if (execute.getOutput() != null) {
            // The "fixedKey@" name, version 1 and type 16 match the header getProtocolHeader
            // builds for type 16.
            ProtocolPackageV3 protocolPackageV3 = new ProtocolPackageV3("fixedKey@" + this.core.getPackageName(), 1, 16, execute.getOutput());
            protocolPackageV3.setIv(generateRandomBytes);
            return protocolPackageV3.toEntryBytes();
        } else {
            SecLog.error(TAG, "aesEncryptByFixed output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
    }

    public byte[] aesFixedKeyDecrypt(byte[] bArr) throws SecurityKeyException {
        checkNativeLoaded();
        ProtocolPackageV3 parse = ProtocolPackageV3.parse(bArr);
        byte[] iv = parse.getIv();
        new String(iv);
        // An IV shorter than 16 bytes is rejected with code -10 before any native call.
        if (iv.length > 15) {
            NativeRequest nativeRequest = new NativeRequest();
            nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
            nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
            nativeRequest.setKeyVersion(parse.getKeyVersion());
            byte[] body = parse.getBody();
            // Rebuilds the IV-then-body layout that aesFixedKeyEncrypt sent to the native encrypt
            // call.
            byte[] bArr2 = new byte[(iv.length + body.length)];
            System.arraycopy(iv, 0, bArr2, 0, iv.length);
            System.arraycopy(body, 0, bArr2, iv.length, body.length);
            nativeRequest.setData(bArr2);
            int i = 0;
            NativeResponse execute;
            do {
                execute = SDKCipherNative.execute(nativeRequest);
                i++;
            } while (shouldRetry(6, 21313, i, execute));
            if (execute == null) {
                SecLog.error(TAG, "aesDecrypt response is null");
                throw new SecurityKeyException("unknown error!", -1000);
            }
            int err = execute.getErr();
            if (err != 0) {
                SecLog.error(TAG, "aesDecrypt fail:" + err);
                throw new SecurityKeyException(err);
            } else if (execute.getOutput() != null) {
                return execute.getOutput();
            } else {
                SecLog.error(TAG, "aesDecrypt output is null");
                throw new SecurityKeyException("unknown error!", -1000);
            }
        } else {
            throw new SecurityKeyException("aes decrypt error", -10);
        }
    }

    @Override
    public String getUniqueId() {
        // initSecurityKey stores the value from getDefaultIdentifier, so this returns "unknown"
        // after a full init.
        return this.core.getAppId();
    }

    @Override
    public int getCurCipherMode() {
        return this.core.getCipherMode();
    }

    @Override
    public byte[] exportKey(int i) throws SecurityKeyException {
        // Always throws code 152; no key is exported in any mode.
        SecLog.error(TAG, "exportKey not supported");
        throw new SecurityKeyException("operate mode not match", 152);
    }

    @Override
    public int getKeyVersion(int i) {
        return this.core.getKeyVersion(i);
    }

    @Override
    public boolean isAutoUpdateKey() {
        // Fixed at false; setAutoUpdateKey and updateKey also return false without changing any
        // state.
        return false;
    }

    @Override
    public boolean setAutoUpdateKey(boolean z) {
        return false;
    }

    @Override
    public boolean setCipherMode(int i) {
        // Modes 3 and 4 are accepted, but the value is not written to core; refreshToken derives
        // the token from the mode already stored there.
        if (i == 3 || i == 4) {
            refreshToken();
            return true;
        }
        SecLog.error(TAG, "setCipherMode not supported:" + i);
        return false;
    }

    @Override
    public boolean storeKey(String str) throws SecurityKeyException {
        // Always throws code 601, as getUpdateKeyString does.
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public boolean updateKey() {
        return false;
    }

    @Override
    public String getUpdateKeyString() throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    private String getDefaultIdentifier() {
        // Non-empty, so the empty-string fallback in initSecurityKey is never taken with this
        // value.
        return "unknown";
    }

    // One shared instance per logging flag; both share the same configuration once initialized.
    public static synchronized SdkKeyCipher getInstance(Context context, boolean z) {
        // When the sibling instance exists, the new one shares its config and skips
        // initialization. Otherwise a fresh config is initialized, and if that fails the slot
        // stays null, so null is returned and the next call tries again.
        if (instances[z ? 1 : 0] == null) {
            SdkKeyCipher securityKeyCipher2 = new SdkKeyCipher(z);
            SdkKeyCipher securityKeyCipher3 = instances[z ? 0 : 1];
            if (securityKeyCipher3 == null) {
                (securityKeyCipher2.core = new SecurityKeyConfig()).setContext(context);
                if (securityKeyCipher2.initSecurityKey()) {
                    instances[z ? 1 : 0] = securityKeyCipher2;
                }
            } else {
                securityKeyCipher2.core = securityKeyCipher3.core;
                instances[z ? 1 : 0] = securityKeyCipher2;
            }
        }
        return instances[z ? 1 : 0];
    }

    private void refreshToken() {
        // Modes 4, 1 and 3 give a "jnisgmain" token that gets the "_v2" suffix unless the AES key
        // version is 1; any other mode uses the bare package name.
        if (this.core.getCipherMode() == 4 || this.core.getCipherMode() == 1 || this.core.getCipherMode() == 3) {
            if (getKeyVersion(1) == 1) {
                this.core.setToken("jnisgmain@" + this.core.getPackageName());
                return;
            }
            this.core.setToken("jnisgmain_v2@" + this.core.getPackageName());
            return;
        }
        this.core.setToken(this.core.getPackageName());
    }

    private boolean initSecurityKey() {
        // Also guards against a missing context, which is needed below for the native init and the
        // package name.
        if (this.core == null || this.core.getContext() == null) {
            SecLog.error(TAG, "Configure or context is null!");
            return false;
        }
        // The initClass flag is set before the load check, so it is true even when the library is
        // absent.
        SDKCipherNative.initClass = true;
        if (!SDKCipherNative.isLoadSoOK) {
            SecLog.error(TAG, "SDKCipherNative libvivoseckey.so is load failed, please check!");
            // Returning true caches the instance even though no key version, package name or token
            // was stored; each crypto method on it then throws code 182 from checkNativeLoaded.
            return true;
        } else if (!SDKCipherNative.init(this.core.getContext().getApplicationContext())) {
            SecLog.error(TAG, "SDKCipherNative init fail!");
            return false;
        } else {
            NativeRequest nativeRequest = new NativeRequest();
            nativeRequest.setOperateType(SDKCipherNative.OperateType.GET_UNIQUE_ID.ordinal());
            nativeRequest.setEncryptType(0);
            // The unique-id query runs once, with no retry loop and no reporting.
            NativeResponse execute = SDKCipherNative.execute(nativeRequest);
            if (execute.getErr() != 0) {
                SecLog.error(TAG, "SDKCipherNative get fail:" + execute.getErr());
                return false;
            }
            String defaultIdentifier = getDefaultIdentifier();
            if (TextUtils.isEmpty(defaultIdentifier)) {
                defaultIdentifier = "Unknown";
            }
            this.core.setAppId(defaultIdentifier);
            // The key version from this response is what every later getKeyVersion selector reads
            // from the config.
            this.core.setKeyVersion(execute.getKeyVersion());
            this.core.setPublicKeyHash(KeyCodec.encode(execute.getPubicKeyHash()));
            String packageName = this.core.getContext().getPackageName();
            if (packageName == null) {
                SecLog.error(TAG, "sdk cipher packageName fail");
                return false;
            }
            // The mode and package name must be stored before refreshToken, which reads both; with
            // mode 4 the first token is always one of the jnisgmain forms.
            this.core.setCipherMode(4);
            this.core.setPackageName(packageName);
            this.core.setFullName(packageName);
            refreshToken();
            return true;
        }
    }
}
