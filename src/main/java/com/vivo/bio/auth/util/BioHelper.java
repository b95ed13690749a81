/*
 * Static converters from byte arrays to lowercase hex text and to big-endian numbers, returning
 * zero when an array is shorter than the requested width.
 */
package com.vivo.bio.auth.util;

import java.nio.ByteBuffer;

public class BioHelper {
    public static String bytesToHex(byte[] array) {
        if (array == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // Masking with 255 maps a signed byte to 0..255, so -1 gives "ff" rather than
            // "ffffffff"; single digits are then padded, so 5 becomes "05".
            String hex = Integer.toHexString(array[i] & 255);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toLowerCase());
        }
        return sb.toString();
    }

    public static int bytesToInt(byte[] array) {
        if (array.length < 4) {
            return 0;
        }
        return ByteBuffer.wrap(array).getInt();
    }

    public static long bytesToLong(byte[] array) {
        if (array.length < 8) {
            return 0;
        }
        return ByteBuffer.wrap(array).getLong();
    }

    public static int bytesToShort(byte[] array) {
        if (array.length < 2) {
            return 0;
        }
        // The short is sign-extended, so bytes 0xFF 0xFE give -2.
        return ByteBuffer.wrap(array).getShort();
    }
}
