package com.evmerel.account.base.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the account values that the account app's provider stores: AES with the first 16 bytes
 * of the key. A value that doesn't decrypt gives an IllegalArgumentException.
 */
public final class CipherUtils {
    private CipherUtils() {
    }

    public static String decrypt(String key, String encrypted) {
        try {
            // copyOf pads a short key with zero bytes and cuts a long one at 16, so the key is
            // always AES-128.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // ISO-8859-1 maps each char of the stored text to one byte. The decrypted bytes are
            // read as UTF-8.
            return new String(cipher.doFinal(encrypted.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A null key or value also ends up here.
            throw new IllegalArgumentException(e);
        }
    }
}
