package app.crypto.entry;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * The fields and bytes every crypto entry version shares. An entry's bytes start with its header:
 * header length (2), CRC32 of the header from the version field on (8), version (2), then the
 * version's own fields; the body follows the header. Subclasses read their fields in parseHeader
 * and write header and entry bytes in render.
 */
public abstract class CryptoEntryBase implements CryptoEntry {
    private final boolean isCheckCrc;
    private String keyToken;
    private int keyVersion;
    private int encryptType;
    private byte[] body;
    private byte[] headerBytes;
    private byte[] entryBytes;

    protected CryptoEntryBase() {
        this(false);
    }

    protected CryptoEntryBase(boolean isCheckCrc) {
        this.isCheckCrc = isCheckCrc;
    }

    protected CryptoEntryBase(byte[] data, boolean isCheckCrc) throws SecurityKeyException {
        this(isCheckCrc);
        // 12 bytes is the fixed prefix: length, CRC and version.
        if (data == null || data.length < 12) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        int headerLength = CryptoBytes.toInt(Arrays.copyOfRange(data, 0, 2));
        // A declared length shorter than the fixed prefix or longer than the data is rejected
        // before copying.
        if (headerLength < 12 || headerLength > data.length) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        headerBytes = Arrays.copyOfRange(data, 0, headerLength);
        if (isCheckCrc) {
            CRC32 crc = new CRC32();
            // The CRC covers byte 10 to the header's end, from the version field on; the length
            // and CRC fields lie outside it.
            crc.update(headerBytes, 10, headerLength - 10);
            // The 8-byte field holds the CRC32 as an unsigned long, so both sides compare as
            // longs.
            if (crc.getValue() != CryptoBytes.bytesToLong(Arrays.copyOfRange(headerBytes, 2, 10))) {
                throw new SecurityKeyException("crypto header crc problem", 150);
            }
        }
        // The body stays null, not empty, when nothing follows the header.
        if (data.length > headerLength) {
            body = Arrays.copyOfRange(data, headerLength, data.length);
        }
        // The caller's array itself, not a copy; render hands these bytes back unchanged.
        entryBytes = data;
        // Runs inside the superclass constructor, before subclass field initializers, so
        // parseHeader must set up any state it uses.
        parseHeader();
    }

    protected abstract void parseHeader() throws SecurityKeyException;

    public abstract byte[] render() throws SecurityKeyException;

    public boolean isCheckCrc() {
        return isCheckCrc;
    }

    public int getHeaderVersion() {
        // Bytes 10 and 11 of the header.
        return CryptoBytes.toInt(Arrays.copyOfRange(headerBytes, 10, 12));
    }

    public CryptoHeader getHeader() {
        return new CryptoEntryAdapter(this);
    }

    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    protected void setHeaderBytes(byte[] headerBytes) {
        this.headerBytes = headerBytes;
    }

    public byte[] getEntryBytes() {
        return entryBytes;
    }

    protected void setEntryBytes(byte[] entryBytes) {
        this.entryBytes = entryBytes;
    }

    @Override
    public String getKeyToken() {
        return keyToken;
    }

    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    @Override
    public int getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    @Override
    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
