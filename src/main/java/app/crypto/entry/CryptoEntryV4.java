package app.crypto.entry;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Version 4 crypto entry: the common fields (as in version 3), then salt, nonce, signature,
 * encrypted key, payload, extra data and trailer, each preceded by a two-byte size. Header layout:
 * length(2), crc32(8), version(2), keyToken size(1), keyToken, keyVersion(2), encryptType(1), the
 * seven fields.
 */
public class CryptoEntryV4 extends CryptoEntryBase {
    private static final int FIELDS = 7;
    /**
     * salt, nonce, signature, encryptedKey, payload, extraData, trailer. Set in the constructors and
     * in parseHeader (which runs inside the parsing constructor), never by an initializer.
     */
    private byte[][] fields;

    public CryptoEntryV4() {
        fields = new byte[FIELDS][];
    }

    public CryptoEntryV4(boolean isCheckCrc) {
        super(isCheckCrc);
        fields = new byte[FIELDS][];
    }

    public CryptoEntryV4(byte[] data, boolean isCheckCrc) throws SecurityKeyException {
        super(data, isCheckCrc);
    }

    public int getVersion() {
        return 4;
    }

    @Override
    protected void parseHeader() throws SecurityKeyException {
        int version = getHeaderVersion();
        // The factory already switched on this value; this covers direct construction with other
        // bytes.
        if (version != getVersion()) {
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + getClass(), 181);
        }
        ByteBuffer header = ByteBuffer.wrap(getHeaderBytes());
        fields = new byte[FIELDS][];
        try {
            // Skips length, CRC and version, which the base constructor has handled.
            header.position(12);
            // Sizes are read unsigned: token size 0 to 255, key version and field sizes 0 to
            // 65535.
            byte[] keyToken = new byte[header.get() & 0xFF];
            header.get(keyToken);
            setKeyToken(new String(keyToken, StandardCharsets.UTF_8));
            setKeyVersion(header.getShort() & 0xFFFF);
            setEncryptType(header.get() & 0xFF);
            for (int i = 0; i < FIELDS; i++) {
                byte[] field = new byte[header.getShort() & 0xFFFF];
                header.get(field);
                fields[i] = field;
            }
        } catch (BufferUnderflowException e) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
    }

    @Override
    public byte[] render() throws SecurityKeyException {
        // Once bytes exist, parsed or rendered, they are returned as they are, whatever the
        // setters changed since.
        if (getEntryBytes() != null) {
            return getEntryBytes();
        }
        if (!KeyTokenChecker.isValid(getKeyToken())) {
            throw new SecurityKeyException("keyToken must have value", 181);
        }
        byte[] keyToken = getKeyToken().getBytes(StandardCharsets.UTF_8);
        // 16 fixed bytes: length 2, CRC 8, version 2, token size 1, key version 2, encrypt type 1.
        // Example: a 5-byte token and seven empty fields give 16 + 5 + 14 = 35.
        int size = 16 + keyToken.length;
        for (int i = 0; i < FIELDS; i++) {
            // Unset fields are written as empty and stay empty afterwards.
            if (fields[i] == null) {
                fields[i] = new byte[0];
            }
            // Each size is written in two bytes, so 65535 is the limit.
            if (fields[i].length > 0xFFFF) {
                throw new SecurityKeyException("field " + i + " of entry is too long", 181);
            }
            size += 2 + fields[i].length;
        }
        ByteBuffer header = ByteBuffer.allocate(size);
        // The CRC slot, bytes 2 to 9, is skipped and filled once the rest is written.
        header.putShort((short) size).position(10);
        header.putShort((short) getVersion()).put((byte) keyToken.length).put(keyToken)
                .putShort((short) getKeyVersion()).put((byte) getEncryptType());
        for (byte[] field : fields) {
            header.putShort((short) field.length).put(field);
        }
        byte[] headerBytes = header.array();
        CRC32 crc = new CRC32();
        // The same span the parsing check covers: from the version field to the header's end.
        crc.update(headerBytes, 10, size - 10);
        System.arraycopy(CryptoBytes.toBytes(crc.getValue()), 0, headerBytes, 2, 8);
        setHeaderBytes(headerBytes);
        byte[] body = getBody();
        byte[] entry = headerBytes;
        if (body != null) {
            // Without a body the entry is the header alone.
            entry = ByteBuffer.allocate(size + body.length).put(headerBytes).put(body).array();
        }
        setEntryBytes(entry);
        return entry;
    }

    public byte[] getSalt() {
        return fields[0];
    }

    public void setSalt(byte[] salt) {
        fields[0] = salt;
    }

    public byte[] getNonce() {
        return fields[1];
    }

    public void setNonce(byte[] nonce) {
        fields[1] = nonce;
    }

    public byte[] getSignature() {
        return fields[2];
    }

    public void setSignature(byte[] signature) {
        fields[2] = signature;
    }

    public byte[] getEncryptedKey() {
        return fields[3];
    }

    public void setEncryptedKey(byte[] encryptedKey) {
        fields[3] = encryptedKey;
    }

    public byte[] getPayload() {
        return fields[4];
    }

    public void setPayload(byte[] payload) {
        fields[4] = payload;
    }

    public byte[] getExtraData() {
        return fields[5];
    }

    public void setExtraData(byte[] extraData) {
        fields[5] = extraData;
    }

    public byte[] getTrailer() {
        return fields[6];
    }

    public void setTrailer(byte[] trailer) {
        fields[6] = trailer;
    }
}
