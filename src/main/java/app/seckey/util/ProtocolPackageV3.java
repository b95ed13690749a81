/*
 * Converts a version 3 crypto entry to and from the fields of a protocol package. parse checks the
 * entry built by CryptoEntryFactory and copies its token, key version, encrypt type, body and
 * three extend slots into a new instance. toEntryBytes and toHeaderBytes build a fresh version 3
 * entry from those fields and render it. In both directions extend1 carries iv, extend2 gmac and
 * extend3 eccPubKey, so a parsed package renders back into the same slots. The byte arrays are
 * held by reference, not copied, and the setters may replace them between parse and render.
 */
package app.seckey.util;

import android.text.TextUtils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import app.crypto.entry.CryptoHeader;
import app.crypto.entry.CryptoEntryFactory;
import app.crypto.entry.SecurityKeyHeaderV3;

public class ProtocolPackageV3 {
    private int keyVersion;
    private int encryptType;
    private String keyToken;
    /**
     * These three are set only by parse or their setters; a null one means the matching extend
     * slot is left unset when rendering.
     */
    private byte[] gmac;
    private byte[] iv;
    private byte[] eccPubKey;
    private byte[] body;

    /**
     * iv, gmac and eccPubKey start as null here and have to be added with the setters if the
     * rendered entry should carry them.
     */
    public ProtocolPackageV3(String keyToken, int keyVersion, int encryptType, byte[] body) {
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body;
        this.keyToken = keyToken;
    }

    /**
     * Fails with code 150 when the entry, its header or its key token is missing or empty, and
     * with code 151 when the body is null. The extend slots are copied without checks, so any of
     * them may come back null. If the factory returns an entry that is not a SecurityKeyHeaderV3,
     * the cast throws ClassCastException instead.
     */
    public static ProtocolPackageV3 parse(byte[] inBytes) throws SecurityKeyException {
        SecurityKeyHeaderV3 entry = (SecurityKeyHeaderV3) CryptoEntryFactory.parseEntry(inBytes);
        if (entry == null) {
            SecLog.error("SecurityKey", "buildProtocolPackage head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        CryptoHeader head = entry.getHeader();
        if (head == null) {
            SecLog.error("SecurityKey", "buildProtocolPackage head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        String keyToken = head.getKeyToken();
        if (TextUtils.isEmpty(keyToken)) {
            SecLog.error("SecurityKey", "buildProtocolPackage packageName is empty!");
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] encryptedBody = entry.getBody();
        if (encryptedBody == null) {
            SecLog.error("SecurityKey", "buildProtocolPackage body is null!");
            throw new SecurityKeyException("crypto body problem", 151);
        }

        ProtocolPackageV3 protocol = new ProtocolPackageV3(keyToken, head.getKeyVersion(), head.getEncryptType(), encryptedBody);
        // This slot mapping has to match the one in toEntryBytes and toHeaderBytes.
        protocol.setIv(entry.getExtend1());
        protocol.setGmac(entry.getExtend2());
        protocol.setEccPubKey(entry.getExtend3());
        return protocol;
    }

    /**
     * 获取header的bytes
     */
    public byte[] toHeaderBytes() throws SecurityKeyException {
        // Mirrors toEntryBytes, except that no body is set and only the header bytes are returned.
        SecurityKeyHeaderV3 headerV3 = (SecurityKeyHeaderV3) CryptoEntryFactory.newEntryForVersion(3, false);
        headerV3.setKeyVersion(keyVersion);
        headerV3.setEncryptType(encryptType);
        headerV3.setKeyToken(keyToken);
        // Null extends are skipped, leaving whatever the new entry holds by default.
        if (iv != null) {
            headerV3.setExtend1(iv);
        }
        if (gmac != null) {
            headerV3.setExtend2(gmac);
        }
        if (eccPubKey != null) {
            headerV3.setExtend3(eccPubKey);
        }
        // render is called once every field is set, and only then are the bytes read.
        headerV3.render();
        return headerV3.getHeaderBytes();
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getIv() {
        return iv;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setGmac(byte[] gmac) {
        this.gmac = gmac;
    }

    public byte[] getBody() {
        return body;
    }

    public void setEccPubKey(byte[] keyAes) {
        this.eccPubKey = keyAes;
    }

    public byte[] toEntryBytes() throws SecurityKeyException {
        // Body, token, version, type and every non-null extend go into a new version 3 entry
        // before it is rendered.
        SecurityKeyHeaderV3 entry = (SecurityKeyHeaderV3) CryptoEntryFactory.newEntryForVersion(3, false);
        entry.setKeyVersion(keyVersion);
        entry.setEncryptType(encryptType);
        entry.setBody(body);
        entry.setKeyToken(keyToken);
        if (iv != null) {
            entry.setExtend1(iv);
        }
        if (gmac != null) {
            entry.setExtend2(gmac);
        }
        if (eccPubKey != null) {
            entry.setExtend3(eccPubKey);
        }
        entry.render();
        return entry.getEntryBytes();
    }

    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        // Only the body length is shown, so the body bytes and the iv, gmac and eccPubKey values
        // never appear in the text.
        strBuffer.append("ProtocolPackageV3 keyVersion " + keyVersion + ",");
        strBuffer.append("package token " + keyToken + ",");
        strBuffer.append("package type " + encryptType + ",");
        strBuffer.append("package data len= " + body.length + ",");
        return strBuffer.toString();
    }

}
