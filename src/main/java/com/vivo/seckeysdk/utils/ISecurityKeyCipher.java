package com.vivo.seckeysdk.utils;

/**
 * What SecurityKeyCipher asks of the cipher it delegates to: the software SdkKeyCipher or the
 * platform's cipher.
 */
public interface ISecurityKeyCipher {
    byte[] aesEncrypt(byte[] plain) throws SecurityKeyException;

    byte[] aesEncrypt(byte[] plain, String reserved) throws SecurityKeyException;

    byte[] aesDecrypt(byte[] encryptData) throws SecurityKeyException;

    byte[] rsaEncrypt(byte[] plain) throws SecurityKeyException;

    byte[] rsaEncrypt(byte[] plain, String reserved) throws SecurityKeyException;

    byte[] rsaDecrypt(byte[] encryptData) throws SecurityKeyException;

    byte[] sign(byte[] plain) throws SecurityKeyException;

    byte[] sign(byte[] plain, String reserved) throws SecurityKeyException;

    byte[] signFast(byte[] plain) throws SecurityKeyException;

    boolean signatureVerify(byte[] plain, byte[] sign) throws SecurityKeyException;

    boolean signatureVerifyFast(byte[] plain, byte[] sign) throws SecurityKeyException;

    boolean setCipherMode(int mode) throws SecurityKeyException;

    int getCurCipherMode();

    byte[] exportKey(int keyType) throws SecurityKeyException;

    int getKeyVersion(int keyType);

    byte[] getProtocolHeader(int cryptoType) throws SecurityKeyException;

    String getToken();

    String getUniqueId();

    String getUpdateKeyString() throws SecurityKeyException;

    boolean isAutoUpdateKey();

    boolean setAutoUpdateKey(boolean autoUpdate);

    boolean storeKey(String keyString) throws SecurityKeyException;

    boolean updateKey() throws SecurityKeyException;
}
