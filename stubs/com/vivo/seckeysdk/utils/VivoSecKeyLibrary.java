package com.vivo.seckeysdk.utils;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for libvivoseckey.so, the maker's native cipher library behind SDKCipherNative's
 * native methods (init, notice, execute). No registry serves it and it can't load on a desktop
 * JVM, so this class does its work with the JDK's javax.crypto:
 * - AES and AES_FIXED: AES/CBC/PKCS5Padding under a key of the app's package and the key version
 *   (one key per kind), with an IV drawn from the key, so equal input gives equal output, as
 *   signatureVerifyFast expects;
 * - AES_RANDOM: a fresh AES key per call, AES/GCM with the caller's IV and 16 random bytes of
 *   additional data; the tag is the Galois MAC and the fresh key, wrapped (AESWrap) under the
 *   library's one random-key key (whatever key version the package names), travels in the ECC
 *   public key field;
 * - RSA and SIGN/VERIFY: RSA/ECB/PKCS1Padding and SHA256withRSA with a 2048-bit key pair made once
 *   per process;
 * - GET_UNIQUE_ID: key version 1 and the SHA-256 of the RSA public key.
 * Any other operation answers error -2. The keys are this stand-in's own, not the maker's.
 */
final class VivoSecKeyLibrary {
    private static final int KEY_VERSION = 1;
    private static final int ERR_INPUT = -201;
    private static final int ERR_UNSUPPORTED = -2;
    private static final int ERR_CRYPTO = -1;
    private static final int RSA_SIGNATURE_SIZE = 256;

    private static volatile String packageName;
    private static KeyPair rsaKeys;

    private VivoSecKeyLibrary() {
    }

    static boolean init(Context context) {
        if (context == null || context.getPackageName() == null) {
            return false;
        }
        packageName = context.getPackageName();
        return true;
    }

    static boolean notice() {
        return packageName != null;
    }

    static NativeResponse execute(NativeRequest request) {
        NativeResponse response = new NativeResponse();
        int version = request.getKeyVersion() == 0 ? KEY_VERSION : request.getKeyVersion();
        response.setKeyVersion(version);
        if (packageName == null) {
            response.setErr(ERR_UNSUPPORTED);
            return response;
        }
        SDKCipherNative.OperateType[] operations = SDKCipherNative.OperateType.values();
        SDKCipherNative.EncryptType[] types = SDKCipherNative.EncryptType.values();
        int op = request.getOperateType();
        int type = request.getEncryptType();
        SDKCipherNative.OperateType operation = op >= 0 && op < operations.length ? operations[op] : SDKCipherNative.OperateType.NONE;
        SDKCipherNative.EncryptType encryptType = type >= 0 && type < types.length ? types[type] : SDKCipherNative.EncryptType.NONE;
        byte[] data = request.getData();
        try {
            if (operation == SDKCipherNative.OperateType.GET_UNIQUE_ID) {
                response.setKeyVersion(KEY_VERSION);
                response.setPubicKeyHash(MessageDigest.getInstance("SHA-256").digest(rsaKeys().getPublic().getEncoded()));
                return response;
            }
            if (data == null) {
                response.setErr(ERR_INPUT);
                return response;
            }
            switch (operation) {
                case ENCRYPT:
                case DECRYPT:
                    boolean encrypt = operation == SDKCipherNative.OperateType.ENCRYPT;
                    switch (encryptType) {
                        case AES:
                        case AES_FIXED:
                            response.setOutput(aesCbc(encrypt, encryptType.name(), version, data));
                            return response;
                        case AES_RANDOM:
                            return encrypt ? randomKeyEncrypt(request, version, response) : randomKeyDecrypt(request, version, response);
                        case RSA:
                            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                            rsa.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                                    encrypt ? rsaKeys().getPublic() : rsaKeys().getPrivate());
                            response.setOutput(rsa.doFinal(data));
                            return response;
                        default:
                            response.setErr(ERR_UNSUPPORTED);
                            return response;
                    }
                case SIGN:
                    Signature signer = Signature.getInstance("SHA256withRSA");
                    signer.initSign(rsaKeys().getPrivate());
                    signer.update(data);
                    response.setOutput(signer.sign());
                    return response;
                case VERIFY:
                    if (data.length < RSA_SIGNATURE_SIZE) {
                        response.setErr(ERR_INPUT);
                        return response;
                    }
                    Signature verifier = Signature.getInstance("SHA256withRSA");
                    verifier.initVerify(rsaKeys().getPublic());
                    verifier.update(data, 0, data.length - RSA_SIGNATURE_SIZE);
                    boolean valid = verifier.verify(Arrays.copyOfRange(data, data.length - RSA_SIGNATURE_SIZE, data.length));
                    response.setErr(valid ? 0 : ERR_CRYPTO);
                    return response;
                default:
                    response.setErr(ERR_UNSUPPORTED);
                    return response;
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            response.setErr(ERR_CRYPTO);
            return response;
        }
    }

    private static byte[] aesCbc(boolean encrypt, String kind, int version, byte[] data) throws GeneralSecurityException {
        SecretKeySpec key = key(kind, version);
        byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getEncoded()), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static NativeResponse randomKeyEncrypt(NativeRequest request, int version, NativeResponse response)
            throws GeneralSecurityException {
        if (request.getIV() == null) {
            response.setErr(ERR_INPUT);
            return response;
        }
        SecureRandom random = new SecureRandom();
        byte[] contentKey = new byte[16];
        byte[] aad = new byte[16];
        random.nextBytes(contentKey);
        random.nextBytes(aad);
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(contentKey, "AES"), new GCMParameterSpec(128, request.getIV()));
        gcm.updateAAD(aad);
        byte[] sealed = gcm.doFinal(request.getData());
        Cipher wrap = Cipher.getInstance("AESWrap");
        wrap.init(Cipher.WRAP_MODE, key("AES_RANDOM", 0));
        response.setOutput(Arrays.copyOf(sealed, sealed.length - 16));
        response.setGaloisMAC(Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length));
        response.setAdditionalData(aad);
        response.setEccPublicKey(wrap.wrap(new SecretKeySpec(contentKey, "AES")));
        response.setIV(request.getIV());
        return response;
    }

    private static NativeResponse randomKeyDecrypt(NativeRequest request, int version, NativeResponse response)
            throws GeneralSecurityException {
        if (request.getIV() == null || request.getGaloisMAC() == null || request.getEccPublicKey() == null) {
            response.setErr(ERR_INPUT);
            return response;
        }
        Cipher unwrap = Cipher.getInstance("AESWrap");
        unwrap.init(Cipher.UNWRAP_MODE, key("AES_RANDOM", 0));
        Key contentKey = unwrap.unwrap(request.getEccPublicKey(), "AES", Cipher.SECRET_KEY);
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.DECRYPT_MODE, contentKey, new GCMParameterSpec(128, request.getIV()));
        if (request.getAdditionalData() != null) {
            gcm.updateAAD(request.getAdditionalData());
        }
        byte[] data = request.getData();
        byte[] mac = request.getGaloisMAC();
        response.setOutput(gcm.doFinal(ByteBuffer.allocate(data.length + mac.length).put(data).put(mac).array()));
        return response;
    }

    /** The library's AES key of one kind and key version for this app. */
    private static SecretKeySpec key(String kind, int version) throws GeneralSecurityException {
        byte[] seed = (kind + "|" + packageName + "|" + version).getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16), "AES");
    }

    private static synchronized KeyPair rsaKeys() throws GeneralSecurityException {
        if (rsaKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsaKeys = generator.generateKeyPair();
        }
        return rsaKeys;
    }
}
