package app.crypto.entry;

/**
 * Big-endian conversions between the numbers of an entry header and their bytes.
 */
public class CryptoBytes {

    /** Reads the bytes as one unsigned big-endian number; a one-byte length field gives 0..255. */
    public static int bytesToInt(byte[] bytes) {
        return (int) bytesToLong(bytes);
    }

    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // Masking stops bytes of 0x80 and up from sign-extending. Example: {0x01, 0x02} gives
            // 258.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int toInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static byte[] toBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // Fills from the last byte backwards, so index 0 holds the most significant byte.
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }
}
