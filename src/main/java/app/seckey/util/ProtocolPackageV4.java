/*
 * Maps a version 4 crypto entry to and from the fields of a protocol package. parse reads a
 * CryptoEntryV4 from bytes, requires the token, body, salt, nonce, signature and encrypted key,
 * and copies payload, extra data and trailer as optional extras. toEntryBytes writes the same
 * fields back into a new version 4 entry and renders it. Field names differ from entry names: iv
 * is the salt, aad the nonce, gmac the signature, eccPubKey the encrypted key, and extraA, extraB
 * and extraC are payload, extra data and trailer. The four required arrays come in through the
 * constructor, and the extras only through their setters.
 */
package app.seckey.util;

import android.text.TextUtils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import app.crypto.entry.CryptoHeader;
import app.crypto.entry.CryptoEntryFactory;
import app.crypto.entry.CryptoEntryV4;

public class ProtocolPackageV4 {
    private byte[] iv;
    private byte[] aad;
    private byte[] eccPubKey;
    /**
     * The extras are optional; a null one is not set by toEntryBytes.
     */
    private byte[] extraA;
    private byte[] extraB;
    private byte[] extraC;
    private byte[] gmac;
    private String keyToken;
    private int keyVersion;
    private int encryptType;
    private byte[] body;

    /**
     * Stores every array by reference, and nothing here checks for null, unlike parse.
     */
    public ProtocolPackageV4(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] iv, byte[] aad, byte[] gmac, byte[] eccPubKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body;
        this.iv = iv;
        this.aad = aad;
        this.gmac = gmac;
        this.eccPubKey = eccPubKey;
    }

    public byte[] getGmac() {
        return gmac;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setExtraA(byte[] extraA) {
        this.extraA = extraA;
    }

    public void setExtraB(byte[] extraB) {
        this.extraB = extraB;
    }

    public byte[] getKeyToken() {
        return this.body;
    }

    public void setExtraC(byte[] extraC) {
        this.extraC = extraC;
    }

    public byte[] getAad() {
        return aad;
    }

    public byte[] getEccPubKey() {
        return eccPubKey;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] toEntryBytes() throws SecurityKeyException {
        // The four arrays from the constructor are set even when null, while the three extras are
        // set only when non-null.
        CryptoEntryV4 entry = (CryptoEntryV4) CryptoEntryFactory.newEntryForVersion(4, false);
        entry.setKeyToken(keyToken);
        entry.setKeyVersion(keyVersion);
        entry.setEncryptType(encryptType);
        entry.setBody(body);
        entry.setSalt(iv);
        entry.setNonce(aad);
        entry.setSignature(gmac);
        entry.setEncryptedKey(eccPubKey);
        if (extraA != null) {
            entry.setPayload(extraA);
        }
        if (extraB != null) {
            entry.setExtraData(extraB);
        }
        if (extraC != null) {
            entry.setTrailer(extraC);
        }
        // render is called once every field is set, and only then are the bytes read.
        entry.render();
        return entry.getEntryBytes();

    }

    public static ProtocolPackageV4 parse(byte[] inBytes) throws SecurityKeyException {
        // The cast throws ClassCastException if the factory returns another entry type.
        CryptoEntryV4 entry = (CryptoEntryV4) CryptoEntryFactory.parseEntry(inBytes);
        if (entry == null) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // Missing header data gives code 150, and a null body gives code 151.
        CryptoHeader head = entry.getHeader();
        if (head == null) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        String keyToken = head.getKeyToken();
        if (TextUtils.isEmpty(keyToken)) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 packageName is empty!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] encryptedBody = entry.getBody();
        if (encryptedBody == null) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 body is null!");
            throw new SecurityKeyException("crypto body problem", 151);
        }
        // Salt, nonce, signature and encrypted key are each required. The first null one stops
        // parsing with code 150, and only the log message names which field was absent.
        byte[] salt = entry.getSalt();
        if (salt == null) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 IV is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] nonce = entry.getNonce();
        if (nonce == null) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 AAD is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] signature = entry.getSignature();
        if (signature == null) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 GMAC is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] encryptedKey = entry.getEncryptedKey();
        if (encryptedKey == null) {
            SecLog.error("SecurityKey", "buildProtocolPackageV4 eccPubKey is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }

        ProtocolPackageV4 protocol = new ProtocolPackageV4(keyToken, head.getKeyVersion(), head.getEncryptType(), encryptedBody, salt, nonce, signature, encryptedKey);
        // Extras are passed through even when null, which leaves those fields null as if they were
        // never set.
        protocol.setExtraA(entry.getPayload());
        protocol.setExtraB(entry.getExtraData());
        protocol.setExtraC(entry.getTrailer());
        return protocol;
    }

    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        // Only the body length is printed, never any of the arrays.
        strBuffer.append("ProtocolPackageV4 keyVersion " + keyVersion + ",");
        strBuffer.append("package token " + keyToken + ",");
        strBuffer.append("package type " + encryptType + ",");
        strBuffer.append("package data len= " + body.length + ",");
        return strBuffer.toString();
    }

}
