package app.seckey.util;

import android.util.Base64;

/**
 * The Base64 form of keys and payloads: standard alphabet, padded, on one line.
 */
public final class KeyCodec {

    private KeyCodec() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        // Android's Base64.decode throws IllegalArgumentException on bad input.
        return Base64.decode(data, Base64.DEFAULT);
    }
}
