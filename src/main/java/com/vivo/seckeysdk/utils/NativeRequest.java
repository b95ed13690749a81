package com.vivo.seckeysdk.utils;

/**
 * What one call of the native cipher is asked to do: the operation, the cipher, the key version
 * and the bytes it works on. The native side reads these fields (the library's stand-in through
 * the getters).
 */
public class NativeRequest {
    /**
     * The native side reads these fields directly, so renaming or retyping one breaks it.
     */
    private int operateType;
    private int encryptType;
    private int keyVersion;
    /**
     * Arrays left unset stay null, and ints stay 0.
     */
    private byte[] data;
    private byte[] iv;
    private byte[] additionalData;
    private byte[] galoisMAC;
    private byte[] eccPublicKey;

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    /**
     * The getters are package-private, so outside this package a request can only be written.
     */
    int getOperateType() {
        return operateType;
    }

    int getEncryptType() {
        return encryptType;
    }

    int getKeyVersion() {
        return keyVersion;
    }

    byte[] getData() {
        return data;
    }

    byte[] getIV() {
        return iv;
    }

    byte[] getAdditionalData() {
        return additionalData;
    }

    byte[] getGaloisMAC() {
        return galoisMAC;
    }

    byte[] getEccPublicKey() {
        return eccPublicKey;
    }
}
