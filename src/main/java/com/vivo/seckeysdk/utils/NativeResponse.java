/*
 * Mutable holder for the outcome of a native call: error code, output, key version, public key
 * hash, plus IV, additional data, MAC and ECC public key fields. Each value is set and read
 * through plain accessors, with no validation or copying of arrays.
 */
package com.vivo.seckeysdk.utils;

import app.seckey.util.SecLog;

public class NativeResponse {
    /**
     * 0 until setErr is called.
     */
    private int err = 0;
    private byte output[] = null;
    private int keyVersion = 0;
    private byte pubicKeyHash[] = null;

    private byte[] iv = null;
    private byte[] additionalData = null;
    private byte[] galoisMAC = null;

    private byte[] eccPublicKey = null;

    public byte[] getAdditionalData() {
        return additionalData;
    }

    public byte[] getEccPublicKey() {
        return eccPublicKey;
    }

    public int getErr() {
        return err;
    }

    public byte[] getGaloisMAC() {
        return galoisMAC;
    }

    public byte[] getIV() {
        return iv;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public byte[] getOutput() {
        return output;
    }

    public byte[] getPubicKeyHash() {
        return pubicKeyHash;
    }

    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setOutput(byte[] output) {
        // Empty or null output is only logged at debug level and still stored.
        if (output == null || output.length == 0) {
            SecLog.debug("SecurityKey", "output is null");
        }
        this.output = output;
    }

    public void setPubicKeyHash(byte[] pubicKeyHash) {
        this.pubicKeyHash = pubicKeyHash;
    }

    /**
     * Includes only err, key version, and output and hash when non-empty; bytes are decoded with
     * the platform default charset, and IV, additional data, MAC and ECC key are left out.
     */
    @Override
    public String toString() {
        String log = "err:" + err + ";";
        log = log + "key version:" + keyVersion + ";";

        if (output != null && output.length != 0) {
            log = log + "output:" + new String(output)  + ";";
        }

        if (pubicKeyHash != null && pubicKeyHash.length != 0) {
            log = log + "pubicKeyHash:" + new String(pubicKeyHash)  + ";";
        }

        return log;
    }
}
