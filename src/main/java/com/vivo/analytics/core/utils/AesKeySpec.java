package com.vivo.analytics.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES key and GCM nonce that AesCipher works with. The pair is kept in preferences as
 * encodedKey: wrapped by AES/GCM under a key drawn from the alias, with the wrap's own nonce first.
 */
public final class AesKeySpec {
    private static final int NONCE_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public final SecretKey secretKey;
    public final GCMParameterSpec gcmSpec;
    public final String encodedKey;

    /** A new random key and nonce. */
    public AesKeySpec(String alias) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // A 32-byte key plus the 12-byte nonce is 44 plain bytes. Wrapping adds a 16-byte tag, so
        // out is 12 + 60 = 72 bytes, or 96 Base64 characters.
        generator.init(256);
        byte[] key = generator.generateKey().getEncoded();
        // 12 bytes is GCM's standard nonce length.
        byte[] nonce = new byte[NONCE_LENGTH];
        byte[] wrapNonce = new byte[NONCE_LENGTH];
        SecureRandom random = new SecureRandom();
        random.nextBytes(nonce);
        random.nextBytes(wrapNonce);
        byte[] plain = new byte[key.length + NONCE_LENGTH];
        System.arraycopy(key, 0, plain, 0, key.length);
        System.arraycopy(nonce, 0, plain, key.length, NONCE_LENGTH);
        // The wrap key is the same for every spec of one alias, and GCM must never reuse a nonce
        // under one key, hence a new random wrapNonce each time.
        byte[] wrapped = wrapper(alias, Cipher.ENCRYPT_MODE, wrapNonce).doFinal(plain);
        byte[] out = new byte[NONCE_LENGTH + wrapped.length];
        // The wrap nonce is stored first, in the clear, so the second constructor can read it
        // back.
        System.arraycopy(wrapNonce, 0, out, 0, NONCE_LENGTH);
        System.arraycopy(wrapped, 0, out, NONCE_LENGTH, wrapped.length);
        this.secretKey = new SecretKeySpec(key, "AES");
        this.gcmSpec = new GCMParameterSpec(TAG_BITS, nonce);
        this.encodedKey = Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The key and nonce kept as encodedKey; a wrong alias or a changed value throws. */
    public AesKeySpec(String alias, String encodedKey) throws Exception {
        byte[] in = Base64.decode(encodedKey, Base64.NO_WRAP);
        // The first 12 bytes are the wrap nonce and the rest is ciphertext and tag. A wrong alias
        // or any altered byte fails the tag check and throws.
        byte[] plain = wrapper(alias, Cipher.DECRYPT_MODE, Arrays.copyOfRange(in, 0, NONCE_LENGTH))
                .doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
        // The key is whatever precedes the last 12 bytes: 32 bytes for keys made here.
        int keyLength = plain.length - NONCE_LENGTH;
        this.secretKey = new SecretKeySpec(Arrays.copyOfRange(plain, 0, keyLength), "AES");
        this.gcmSpec = new GCMParameterSpec(TAG_BITS, Arrays.copyOfRange(plain, keyLength, plain.length));
        this.encodedKey = encodedKey;
    }

    public boolean isValid() {
        return secretKey != null && gcmSpec != null && encodedKey != null;
    }

    private static Cipher wrapper(String alias, int mode, byte[] nonce) throws Exception {
        // SHA-256 gives 32 bytes, an AES-256 key, and the same alias always gives the same wrap
        // key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(alias.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
        return cipher;
    }
}
