package com.vivo.seckeysdk.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The package a cipher result travels in: a 4-byte header length, then the header (2-byte key
 * version, 2-byte type, 1-byte cipher mode, 1-byte key token length, the key token in UTF-8),
 * then the cipher data. getHeaderbytes() is the package without its data.
 */
public class ProtocolPackage {
    /** SecurityKeyCipher.SK_MODE_SDK and SK_MODE_TEE. */
    private static final int MODE_SDK = 4;
    /**
     * Any token not starting with the SDK prefix is taken as TEE mode.
     */
    private static final int MODE_TEE = 2;
    /** The software SDK cipher names its keys after its library (SecurityKeyConfig.getLibraryName). */
    private static final String SDK_TOKEN_PREFIX = "jnisgmain";

    private final String token;
    private final int keyVersion;
    private final int type;
    private final int cipherMode;
    private final byte[] data;

    public ProtocolPackage(String token, int keyVersion, int type, byte[] data) {
        // Built packages take their mode from the token; parsed ones keep the byte they carried.
        this(token, keyVersion, type, token != null && token.startsWith(SDK_TOKEN_PREFIX) ? MODE_SDK : MODE_TEE, data);
    }

    private ProtocolPackage(String token, int keyVersion, int type, int cipherMode, byte[] data) {
        // A null token or null data becomes empty, so the header and getbytes never meet null.
        this.token = token == null ? "" : token;
        this.keyVersion = keyVersion;
        this.type = type;
        this.cipherMode = cipherMode;
        this.data = data == null ? new byte[0] : data;
    }

    public static ProtocolPackage buildProtocolPackage(byte[] bytes) throws SecurityKeyException {
        // 10 is the smallest package: the 4-byte length plus the 6 fixed header bytes, with an
        // empty token.
        if (bytes == null || bytes.length < 10) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        int headerLength = buffer.getInt();
        // The length counts only the header after its own 4 bytes, so it must be at least 6 and
        // fit in the input.
        if (headerLength < 6 || bytes.length < 4 + headerLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // The masks read these values unsigned, giving 0–65535 for the shorts and 0–255 for the
        // bytes.
        int keyVersion = buffer.getShort() & 0xFFFF;
        int type = buffer.getShort() & 0xFFFF;
        int cipherMode = buffer.get() & 0xFF;
        int tokenLength = buffer.get() & 0xFF;
        // The stated length must match exactly: a 3-byte token needs header length 9.
        if (headerLength != 6 + tokenLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] token = new byte[tokenLength];
        buffer.get(token);
        // Everything after the header is data, possibly none.
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new ProtocolPackage(new String(token, StandardCharsets.UTF_8), keyVersion, type, cipherMode, data);
    }

    /** How the logs name the key environment of a key version: 0 is no key. */
    public static String kv2EnvStr(int keyVersion) {
        return keyVersion == 0 ? "none" : "kv" + keyVersion;
    }

    public byte[] getHeaderbytes() {
        byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
        // keyVersion and type keep only their low 16 bits, and the token length one byte. Round
        // trips therefore hold only for versions up to 65535 and tokens up to 255 UTF-8 bytes.
        // Token "ab" gives 12 bytes, with length field 8.
        return ByteBuffer.allocate(10 + tokenBytes.length).putInt(6 + tokenBytes.length)
                .putShort((short) keyVersion).putShort((short) type).put((byte) cipherMode)
                .put((byte) tokenBytes.length).put(tokenBytes).array();
    }

    public byte[] getbytes() {
        byte[] header = getHeaderbytes();
        return ByteBuffer.allocate(header.length + data.length).put(header).put(data).array();
    }

    public String getToken() {
        return token;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getType() {
        return type;
    }

    public int getCipherMode() {
        return cipherMode;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getCipherData() {
        // Returns the same array as getData.
        return data;
    }
}
