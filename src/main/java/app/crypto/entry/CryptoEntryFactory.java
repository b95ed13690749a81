package app.crypto.entry;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Makes the entry class of a protocol version: version 3 is SecurityKeyHeaderV3, version 4 is
 * CryptoEntryV4. Parsed bytes name their version at offset 10 of the header.
 */
public final class CryptoEntryFactory {

    private CryptoEntryFactory() {
    }

    public static CryptoEntry parseEntry(byte[] bytes) throws SecurityKeyException {
        // Shorter input cannot hold the version at bytes 10 and 11.
        if (bytes == null || bytes.length < 12) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // The version is read before any parsing or CRC check.
        int version = CryptoBytes.toInt(new byte[]{bytes[10], bytes[11]});
        switch (version) {
            case 3:
                // Parsed entries always check the CRC.
                return new SecurityKeyHeaderV3(bytes, true);
            case 4:
                return new CryptoEntryV4(bytes, true);
            default:
                throw new SecurityKeyException("Unsupported version of:" + version, 181);
        }
    }

    /**
     * Empty entries for writing; the caller chooses whether CRC is checked.
     */
    public static CryptoEntry newEntryForVersion(int version, boolean isCheckCrc) throws SecurityKeyException {
        switch (version) {
            case 3:
                return new SecurityKeyHeaderV3(isCheckCrc);
            case 4:
                return new CryptoEntryV4(isCheckCrc);
            default:
                throw new SecurityKeyException("Unsupported version of:" + version, 181);
        }
    }
}
