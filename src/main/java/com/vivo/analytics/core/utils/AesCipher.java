/*
 * Keeps one process-wide AES-GCM cipher whose key is saved in encoded form in a private
 * preferences file and reused across runs. getInstance builds the instance once through create,
 * which restores the saved key or makes and saves a new one. encrypt writes a fresh random nonce
 * ahead of each sealed text and Base64-encodes both. decrypt reverses this, and falls back to the
 * key's own stored nonce for texts that carry no nonce prefix. Failures are logged, passed to
 * ErrorReporter and rethrown unchanged.
 */
package com.vivo.analytics.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.vivo.analytics.core.exception.CipherException;
import com.vivo.analytics.core.exception.FileException;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.warn.ErrorReporter;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class AesCipher {

    private static final String TAG = "AESCipher";

    private static final String ENCRYPTED_KEY_PREF_NAME = "enc-dec-cip-sec-k";

    public static final String KEY_ALIAS_COMMON = "v_dataanalytics_key_alias_common";
    private static final String KEY_SEED_PREFIX = "analytics_cipher_seckey";

    private static volatile AesCipher instance;
    private static final byte[] instanceLock = new byte[1];

    private final Context context;
    /**
     * Names the preferences file that holds the key and tags every error report.
     */
    private final String suffix;

    private final AesKeySpec keySpec;

    private AesCipher(Context context, String suffix, AesKeySpec keySpec) {
        this.context = context;
        this.suffix = suffix;
        this.keySpec = keySpec;
    }

    /**
     * Returns null without throwing only when the preferences file cannot be opened, so
     * getInstance leaves instance null and a later call tries again.
     */
    private static AesCipher create(@NonNull Context context, String suffix) {
        Logger.verbose(TAG, "newInstance.");
        // With suffix "x" the file is analytics_cipher_seckey-x; with a null or empty suffix it is
        // just analytics_cipher_seckey.
        StringBuilder sharedPref = new StringBuilder(KEY_SEED_PREFIX);
        if (!TextUtils.isEmpty(suffix)) {
            sharedPref.append("-");
            sharedPref.append(suffix);
        }

        SharedPreferences sharedPreferences = PrefsFactory.getSharedPreferences(context, sharedPref.toString(), Context.MODE_PRIVATE);
        // A null first lookup gets exactly one retry with the same name before a FileException is
        // reported.
        if (sharedPreferences == null) {
            sharedPreferences = PrefsFactory.getSharedPreferences(context, sharedPref.toString(), Context.MODE_PRIVATE);
        }

        Exception exception = null;
        if (sharedPreferences != null) {
            final String encryptedKey = sharedPreferences.getString(ENCRYPTED_KEY_PREF_NAME, null);
            Logger.verbose(TAG, "read encryptedKey, empty: " + TextUtils.isEmpty(encryptedKey));
            try {
                AesKeySpec aesKeySpec = null;
                if (!TextUtils.isEmpty(encryptedKey)) {
                    try {
                        // A saved key that cannot be rebuilt is reported and dropped here, not
                        // rethrown, so a new key takes its place below.
                        aesKeySpec = new AesKeySpec(KEY_ALIAS_COMMON, encryptedKey);
                    } catch (Exception e) {
                        //解密失败,反馈异常记录,使用新密钥.
                        ErrorReporter.report(context, suffix, "cipher", e);

                        Logger.error(TAG, "decodeEncryptedKey Exception: ", e);
                    }
                }
                if (aesKeySpec == null) {
                    //生成新密钥
                    aesKeySpec = new AesKeySpec(KEY_ALIAS_COMMON);
                    // Only a valid new key is saved; commit writes synchronously, and its result
                    // is only logged.
                    if (aesKeySpec.isValid()) {
                        String newEncode = aesKeySpec.encodedKey;
                        boolean commit = sharedPreferences.edit().putString(ENCRYPTED_KEY_PREF_NAME, newEncode).commit();
                        if (Logger.DEBUG) {
                            Logger.debug(TAG, "commit new encryptedKey, success:" + commit);
                        }
                    }
                }
                return new AesCipher(context, suffix, aesKeySpec);
            } catch (Exception e) {
                exception = e;
                Logger.error(TAG, "AesCipher newInstance Exception: ", e);
            } finally {
                if (exception != null) {
                    //创建实例时异常，反馈异常记录.
                    ErrorReporter.report(context, suffix, "cipher", exception);
                    throw sneakyThrow(exception);
                }
            }
        } else {
            ErrorReporter.report(context, suffix, "cipher", new FileException(sharedPref.toString()));
        }
        return null;
    }

    /**
     * Returns the same encoded form that create saves under ENCRYPTED_KEY_PREF_NAME.
     */
    public String getEncryptedKey() {
        return hasValidKey() ? keySpec.encodedKey : null;
    }

    /**
     * The first successful call fixes the context and suffix; later calls return that instance
     * whatever suffix they pass.
     */
    public static AesCipher getInstance(Context context, String suffix) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = AesCipher.create(context, suffix);
                }
            }
        }
        return instance;
    }

    /**
     * Decrypts Base64 encoded cipher text with the stored key.
     *
     * @return decrypted text.
     */
    public String decrypt(String cipherText) throws CipherException {
        long start = System.currentTimeMillis();
        // The Base64 input is decoded before the key is checked.
        final byte[] cipherBytes = Base64.decode(cipherText, Base64.DEFAULT);

        if (keySpec == null || !keySpec.isValid()) {
            Logger.verbose(TAG, "None Valid KeySpe!");
            throw new CipherException("None Valid KeySpe!");
        }
        byte[] bytes = decryptBytes(keySpec.secretKey, cipherBytes);
        // Uses the platform default charset, the same one encrypt uses in getBytes, so text
        // survives a round trip.
        final String text = new String(bytes);

        Logger.verbose(TAG, "decrypt time:" + (System.currentTimeMillis() - start));
        return text;
    }

    /**
     * 使用 AES GCM No Padding 解密.
     *
     * @param key    指定解密密钥.
     * @param cipher 待解密密文.
     * @return 解密后的文本.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private byte[] decryptBytes(SecretKey key, byte[] cipher) throws CipherException {
        Exception exception = null;
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            if (keySpec != null) {
                // The nonce length of a stored text equals the length of the key's stored IV.
                int nonceLength = keySpec.gcmSpec.getIV().length;
                try {
                    c.init(Cipher.DECRYPT_MODE,
                            key,
                            new GCMParameterSpec(keySpec.gcmSpec.getTLen(), cipher, 0, nonceLength));
                    // With a 12-byte nonce and a 33-byte input, bytes 12 to 32 are decrypted: 21
                    // bytes, of which a 128-bit tag takes 16 and the text takes 5.
                    return c.doFinal(cipher, nonceLength, cipher.length - nonceLength);
                } catch (GeneralSecurityException e) {
                    // a text stored without its own nonce was sealed under the key's stored nonce
                    c.init(Cipher.DECRYPT_MODE,
                            key,
                            keySpec.gcmSpec);
                }
            }
            // After the fallback init, the whole input is decrypted with no nonce stripped.
            return c.doFinal(cipher);
        } catch (Exception e) {
            // Any failure, including one from the fallback, is logged, reported and rethrown
            // unchanged from finally.
            exception = e;
            Logger.error(TAG, "decrypt Exception: ", e);
            ErrorReporter.report(context, suffix, "cipher", exception);
        } finally {
            if (exception != null) {
                throw sneakyThrow(exception);
            }
        }
        return new byte[0];
    }

    public String encrypt(String text) throws CipherException {
        long start = System.currentTimeMillis();
        String base64 = null;
        // A null or empty text returns null at once, even when no valid key exists.
        if (!TextUtils.isEmpty(text)) {
            final byte[] plainBytes = text.getBytes();

            if (keySpec == null || !keySpec.isValid()) {
                Logger.verbose(TAG, "None Valid KeySpe!");
                throw new CipherException("None Valid KeySpe!");
            }

            Exception exception = null;
            try {
                final Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                // each text gets a fresh nonce, stored ahead of its cipher text: GCM must not reuse one under a key
                final byte[] nonce = new byte[keySpec.gcmSpec.getIV().length];
                new SecureRandom().nextBytes(nonce);
                c.init(Cipher.ENCRYPT_MODE,
                        keySpec.secretKey,
                        new GCMParameterSpec(keySpec.gcmSpec.getTLen(), nonce));
                // The sealed bytes hold the cipher text followed by the tag, whose length comes
                // from the stored spec in bits.
                final byte[] sealed = c.doFinal(plainBytes);
                // For a 12-byte nonce, a 128-bit tag and a 5-byte text, this buffer is 12 + 5 + 16
                // = 33 bytes before Base64.
                final byte[] cipherBytes = new byte[nonce.length + sealed.length];
                System.arraycopy(nonce, 0, cipherBytes, 0, nonce.length);
                System.arraycopy(sealed, 0, cipherBytes, nonce.length, sealed.length);
                base64 = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
            } catch (Exception e) {
                exception = e;
                Logger.error(TAG, "encrypt Exception: ", e);
                //加密时异常，反馈异常记录.
                ErrorReporter.report(context, suffix, "cipher", exception);
            } finally {
                if (exception != null) {
                    throw sneakyThrow(exception);
                }
            }
        }

        Logger.verbose(TAG, "encrypt time:" + (System.currentTimeMillis() - start));
        return base64;
    }

    public boolean hasValidKey() {
        return keySpec != null && keySpec.isValid();
    }

    // Rethrows the given exception as is, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
