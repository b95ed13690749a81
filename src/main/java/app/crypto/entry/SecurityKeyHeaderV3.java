/*
 * Reads and writes version 3 of a binary crypto header that carries a key token, a key version, an
 * encrypt type and three extension byte arrays. parseHeader walks the header bytes held by the
 * base class field by field, checking bounds before each copy, and stores what it decodes through
 * setters. render goes the other way: it builds the header from the current fields, fills in its
 * total length and a CRC32, appends the body if there is one, and caches the result in the base
 * class. Because of that cache, later render calls return the same bytes even if fields change.
 */
package app.crypto.entry;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

import app.seckey.util.SecLog;

public class SecurityKeyHeaderV3 extends CryptoEntryBase {
    private byte[] extend1;
    private byte[] extend2;
    private byte[] extend3;

    public SecurityKeyHeaderV3() {
    }

    public SecurityKeyHeaderV3(boolean isCheckCrc) {
        super(isCheckCrc);
    }

    public SecurityKeyHeaderV3(byte[] data, boolean isCheckCrc) throws SecurityKeyException {
        super(data, isCheckCrc);
    }

    /**
     * Stores the caller's array as is; render writes it out unchanged, so its length must stay
     * under 256.
     */
    public void setExtend1(byte[] extend1) {
        this.extend1 = extend1;
    }

    public void setExtend2(byte[] extend2) {
        this.extend2 = extend2;
    }

    public void setExtend3(byte[] extend3) {
        this.extend3 = extend3;
    }

    public byte[] getExtend1() {
        return this.extend1;
    }

    public byte[] getExtend2() {
        return this.extend2;
    }

    /**
     * Fixed at 3; parseHeader rejects any header whose version field differs, and render writes
     * this value into bytes 10 and 11.
     */
    public int getVersion() {
        return 3;
    }

    public byte[] getExtend3() {
        return this.extend3;
    }

    // Header layout: length(2), crc32(8), version(2), keyToken size(1), keyToken, keyVersion(2),
    // encryptType(1), then extend1, extend2 and extend3, each preceded by a one-byte size.
    @Override
    protected void parseHeader() throws SecurityKeyException {
        int version = getHeaderVersion();
        if (version != getVersion()) {
            // A version mismatch uses code 181, while all the length problems below use 150.
            throw new SecurityKeyException(
                    "Unsupported version of:" + version + " for this Header + " + getClass(),
                    181);
        }
        byte[] headerBytes = getHeaderBytes();
        // Thirteen bytes cover length, CRC, version and the key token size byte, so a shorter
        // header cannot even hold that size.
        if (headerBytes.length < 13) {
            throw new SecurityKeyException("crypto header problem", 150);
        }

        byte[] keytokenSize = new byte[1];
        // The key token size is the single byte at offset 12, right after the version.
        System.arraycopy(headerBytes, 12, keytokenSize, 0, 1);
        int keytokenSizeValue = CryptoBytes.toInt(keytokenSize);
        if (keytokenSizeValue < 0 || headerBytes.length < 13 + keytokenSizeValue) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] keyTokenArray = new byte[keytokenSizeValue];

        System.arraycopy(headerBytes, 13, keyTokenArray, 0, keytokenSizeValue);
        // If UTF-8 decoding fails, the error is only logged and the key token keeps its previous
        // value while parsing goes on.
        try {
            setKeyToken(new String(keyTokenArray, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }

        // With a 4-byte token, the key version sits at offsets 17 and 18, the encrypt type at 19
        // and the extend1 size at 20.
        int currentIndex = 13 + keytokenSizeValue;
        byte[] keyVersion = new byte[2];
        // Every field is checked against the array length before its copy, so a truncated header
        // raises a SecurityKeyException instead of an ArrayIndexOutOfBoundsException.
        if (headerBytes.length < 15 + keytokenSizeValue) {
            throw new SecurityKeyException("crypto header problem", 150);
        }

        System.arraycopy(headerBytes, currentIndex, keyVersion, 0, 2);
        setKeyVersion(CryptoBytes.toInt(keyVersion));
        currentIndex = 15 + keytokenSizeValue;
        byte[] encryptType = new byte[1];
        if (headerBytes.length < 16 + keytokenSizeValue) {
            throw new SecurityKeyException("crypto header problem", 150);
        }

        System.arraycopy(headerBytes, currentIndex, encryptType, 0, 1);
        setEncryptType(CryptoBytes.toInt(encryptType));
        byte[] extend1Size = new byte[1];
        currentIndex = 16 + keytokenSizeValue;
        if (headerBytes.length < currentIndex + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, currentIndex, extend1Size, 0, 1);
        int extend1SizeValue = CryptoBytes.toInt(extend1Size);
        currentIndex = 17 + keytokenSizeValue;
        // The declared extend1 size must fit in the remaining bytes; a size of zero is valid and
        // yields an empty array.
        if (extend1SizeValue < 0 || headerBytes.length < currentIndex + extend1SizeValue) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] extend1Array = new byte[extend1SizeValue];

        System.arraycopy(headerBytes, currentIndex, extend1Array, 0, extend1SizeValue);
        setExtend1(extend1Array);
        // From here the offsets depend on the variable extension lengths, so currentIndex moves
        // forward past each size byte and each array.
        currentIndex += extend1Array.length;
        byte[] extend2Size = new byte[1];
        if (headerBytes.length < currentIndex + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, currentIndex, extend2Size, 0, 1);
        int extend2SizeValue = CryptoBytes.toInt(extend2Size);
        currentIndex += extend2Size.length;
        if (extend2SizeValue < 0 || headerBytes.length < currentIndex + extend2SizeValue) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] extend2Array = new byte[extend2SizeValue];

        System.arraycopy(headerBytes, currentIndex, extend2Array, 0, extend2SizeValue);
        setExtend2(extend2Array);
        currentIndex += extend2Array.length;
        byte[] extend3Size = new byte[1];
        if (headerBytes.length < currentIndex + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, currentIndex, extend3Size, 0, 1);
        int extend3SizeValue = CryptoBytes.toInt(extend3Size);
        currentIndex += extend3Size.length;
        if (extend3SizeValue < 0 || headerBytes.length < currentIndex + extend3SizeValue) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] extend3Array = new byte[extend3SizeValue];

        System.arraycopy(headerBytes, currentIndex, extend3Array, 0, extend3SizeValue);
        // Any bytes after extend3 are not read and do not cause an error.
        setExtend3(extend3Array);
    }

    @Override
    public byte[] render() throws SecurityKeyException {
        // Once entry bytes exist, they are returned as is and no field is re-encoded.
        if (this.getEntryBytes() != null) {
            return this.getEntryBytes();
        } else if (!KeyTokenChecker.isValid(this.getKeyToken())) {
            throw new SecurityKeyException("keyToken must have value", 181);
        } else {
            byte[] versionbr = CryptoBytes.toBytes((short) this.getVersion());
            String keyToken = this.getKeyToken();
            byte[] keyTokenbr = new byte[0];
            try {
                keyTokenbr = keyToken.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            }

            byte[] keyTokenSizebr = new byte[]{(byte) keyTokenbr.length};
            short keyVersion = (short) this.getKeyVersion();
            byte[] keyVersionbr = CryptoBytes.toBytes(keyVersion);
            int encryptType = this.getEncryptType();
            byte[] encryptTypebr = new byte[]{(byte) encryptType};
            // Missing extensions become empty arrays, and the fields themselves are replaced, so
            // the getters return empty arrays afterwards.
            if (this.extend1 == null) {
                this.extend1 = new byte[0];
            }

            if (this.extend2 == null) {
                this.extend2 = new byte[0];
            }

            if (this.extend3 == null) {
                this.extend3 = new byte[0];
            }

            // Each extension length is stored in one size byte, so the limit is 255 bytes.
            if (this.extend1.length >= 256) {
                throw new SecurityKeyException("extend1.length cannot >=256", 181);
            } else if (this.extend2.length >= 256) {
                throw new SecurityKeyException("extend2.length cannot >=256", 181);
            } else if (this.extend3.length >= 256) {
                throw new SecurityKeyException("extend3.length cannot >=256", 181);
            } else {
                byte[] extend1Sizebr = new byte[]{(byte) this.extend1.length};
                byte[] extend2Sizebr = new byte[]{(byte) this.extend2.length};
                byte[] extend3Sizebr = new byte[]{(byte) this.extend3.length};
                // The sum reduces to 19 plus the token and extension lengths; a 4-byte token with
                // empty extensions gives 23 bytes.
                int totalHeaderSize = 11 + versionbr.length + keyTokenbr.length + keyVersionbr.length + 2
                        + this.extend1.length + 1 + this.extend2.length + 1
                        + this.extend3.length;
                byte[] headerArray = new byte[totalHeaderSize];
                byte[] headerLengthArray = CryptoBytes.toBytes((short) totalHeaderSize);
                // The two length bytes go at offset 0; offsets 2 to 9 are left for the CRC, which
                // is filled in last.
                System.arraycopy(headerLengthArray, 0, headerArray, 0, 2);
                // Each offset below matches the one parseHeader reads, so the two methods must
                // change together.
                System.arraycopy(versionbr, 0, headerArray, 10, 2);
                System.arraycopy(keyTokenSizebr, 0, headerArray, 12, 1);
                System.arraycopy(keyTokenbr, 0, headerArray, 13, keyTokenbr.length);
                System.arraycopy(keyVersionbr, 0, headerArray, 13 + keyTokenbr.length, 2);
                System.arraycopy(encryptTypebr, 0, headerArray, 15 + keyTokenbr.length, 1);
                System.arraycopy(extend1Sizebr, 0, headerArray, 16 + keyTokenbr.length, 1);
                System.arraycopy(this.extend1, 0, headerArray, 17 + keyTokenbr.length, this.extend1.length);
                System.arraycopy(extend2Sizebr, 0, headerArray, 17 + keyTokenbr.length + this.extend1.length, 1);
                System.arraycopy(this.extend2, 0, headerArray, 18 + keyTokenbr.length + this.extend1.length, this.extend2.length);
                System.arraycopy(extend3Sizebr, 0, headerArray, 18 + keyTokenbr.length + this.extend1.length + this.extend2.length, 1);
                System.arraycopy(this.extend3, 0, headerArray, 19 + keyTokenbr.length + this.extend1.length + this.extend2.length, this.extend3.length);
                // The CRC covers every byte from the version onward, which is 13 bytes in the
                // 23-byte example, so it can only be computed after all fields are in place.
                byte[] crc32src = new byte[totalHeaderSize - 10];
                System.arraycopy(headerArray, 10, crc32src, 0, crc32src.length);
                CRC32 crcGenerator = new CRC32();
                crcGenerator.update(crc32src);
                byte crcArray[] = CryptoBytes.toBytes(crcGenerator.getValue());
                // The CRC value is written into the eight bytes left free at offset 2.
                System.arraycopy(crcArray, 0, headerArray, 2, 8);
                // Only the header is stored as header bytes, before any body is appended.
                this.setHeaderBytes(headerArray);
                byte[] dataBytes = this.getBody();
                // With no body, the entry bytes are just the header.
                if (dataBytes != null) {
                    byte[] entryBytes = new byte[totalHeaderSize + dataBytes.length];
                    System.arraycopy(headerArray, 0, entryBytes, 0, totalHeaderSize);
                    System.arraycopy(dataBytes, 0, entryBytes, totalHeaderSize, dataBytes.length);
                    headerArray = entryBytes;
                }

                // The result is cached, so every later call returns it through the check at the
                // top.
                this.setEntryBytes(headerArray);
                return headerArray;
            }
        }
    }
}
