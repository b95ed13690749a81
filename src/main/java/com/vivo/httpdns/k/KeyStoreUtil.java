/*
 * Wraps the Android Keystore in static helpers that encrypt, decrypt, sign and verify with keys
 * named by alias. One lazily loaded KeyStore instance is shared by all methods. encrypt and sign
 * first call generateKey, which creates an RSA, EC or AES key under the alias when none exists, or
 * replaces it on request; decrypt and verify only use a key that already exists. Each operation
 * fetches its entry through getKeyEntry and picks RSA/PKCS1, SHA512withRSA, SHA256withECDSA or
 * AES-GCM from the type string. The Base64 helpers run the AES path under a fixed default alias,
 * with the IV stored in front of the ciphertext.
 */
package com.vivo.httpdns.k;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.vivo.httpdns.log.Logger;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.security.auth.x500.X500Principal;

public class KeyStoreUtil
{

    private static final String TAG = "KeyStoreUtil";

    private static final String ANDROID_KEY_STORE_PROVIDER = "AndroidKeyStore";

    /**
     * Provider name passed to Cipher.getInstance for both RSA encryption and RSA decryption.
     */
    private static final String BC_WORKAROUND_PROVIDER = "AndroidKeyStoreBCWorkaround";

    private static final String RSA_CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static final String AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int AES_KEY_SIZE = 256;

    private static final int RSA_KEY_SIZE = 2048;

    private static final String SIGN_ALGORITHM_RSA = "SHA512withRSA";

    private static final String SIGN_ALGORITHM_EC = "SHA256withECDSA";

    private static final String CERT_SUBJECT = "CN=test";

    private static final String RSA_ALGORITHM = "RSA";

    private static final String AES_ALGORITHM = "AES";

    private static final String RSA_KEY_TYPE = "RSA";

    private static final String EC_KEY_TYPE = "EC";

    private static final String DEFAULT_AES_ALIAS = "vhs_ks_aes";

    /**
     * Byte length that decrypt splits off as the IV which aesGcmEncrypt writes at the front of its
     * output.
     */
    private static final int GCM_IV_LENGTH = 12;

    /**
     * Lazily loaded in ensureKeyStoreLoaded. Callers test it for null before taking LOCK, and the
     * lock re-checks it, so only one instance is created even when threads race.
     */
    private static KeyStore keyStore;

    private static final Object LOCK = new Object();

    private static void ensureKeyStoreLoaded() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        synchronized( LOCK )
        {
            if( keyStore == null ) {
                keyStore = KeyStore.getInstance( ANDROID_KEY_STORE_PROVIDER );
                // The Android Keystore needs no input stream or password; load(null) just readies
                // it for use.
                keyStore.load( null );
            }
        }
    }

    private static void generateRsaKey( final KeyStore keyStore,
                                        final String keyAlias ) throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // An existing alias is left untouched, so without an override an earlier key pair is
        // reused.
        if( !keyStore.containsAlias( keyAlias ) ) {
            int aliases = keyStore.size();
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The key is valid from now until ten years from now, the same window used for EC
            // keys.
            end.add( Calendar.YEAR, 10 );
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance( RSA_KEY_TYPE, ANDROID_KEY_STORE_PROVIDER );
            // One key pair serves all four purposes. signRsa's SHA512withRSA needs the SHA-512
            // digest and the PKCS1 signature padding, and rsaEncrypt and rsaDecrypt need the PKCS1
            // encryption padding.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder( keyAlias,
                    KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY )
                    .setEncryptionPaddings( KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1 )
                    .setSignaturePaddings( KeyProperties.SIGNATURE_PADDING_RSA_PKCS1 )
                    .setKeySize( RSA_KEY_SIZE )
                    .setKeyValidityStart( start.getTime() )
                    .setKeyValidityEnd( end.getTime() )
                    .setCertificateSubject( new X500Principal( CERT_SUBJECT ) )
                    .setCertificateSerialNumber( BigInteger.ONE )
                    .setDigests( KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512 );

            keyPairGenerator.initialize( builder.build() );
            keyPairGenerator.generateKeyPair();
            // The alias counts before and after generation are only logged, and only in debug
            // builds.
            int newAl         = keyStore.size();
            if( Logger.DEBUG ) {
                Logger.verbose( TAG, "Before = " + aliases + " After = " + newAl );
            }
        }
    }

    private static boolean verifyRsa( byte[] data, byte[] signatureBytes, String keyAlias ) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        // Verifies against the public key in the entry's certificate, and a missing alias gives
        // false rather than an exception. The alias must hold a key pair, because the entry is
        // cast to PrivateKeyEntry.
        KeyStore.Entry entry = getKeyEntry( keyAlias );
        if( entry != null ) {
            Signature signature = Signature.getInstance( SIGN_ALGORITHM_RSA );
            signature.initVerify( ( (KeyStore.PrivateKeyEntry) entry ).getCertificate() );
            signature.update( data );
            return signature.verify( signatureBytes );
        }
        return false;
    }

    private static byte[] signRsa( byte[] data, String keyAlias ) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        KeyStore.Entry entry = getKeyEntry( keyAlias );
        if( entry != null ) {
            Signature signature = Signature.getInstance( SIGN_ALGORITHM_RSA );
            // The private key stays inside the keystore; Signature only receives a handle to it
            // for signing.
            signature.initSign( ( (KeyStore.PrivateKeyEntry) entry ).getPrivateKey() );
            signature.update( data );
            return signature.sign();
        }
        return data;
    }

    private static byte[] rsaDecrypt( byte[] data, String keyAlias ) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyStore.Entry entry = getKeyEntry( keyAlias );
        if( entry != null ) {
            Cipher cipher = Cipher.getInstance( RSA_CIPHER_TRANSFORMATION, BC_WORKAROUND_PROVIDER );
            // Decryption uses the keystore private key through the same provider as rsaEncrypt, so
            // both sides use one PKCS1 implementation.
            cipher.init( Cipher.DECRYPT_MODE, ( (KeyStore.PrivateKeyEntry) entry ).getPrivateKey() );
            //doFinal()之前不要update()
            return cipher.doFinal( data );
        }
        return data;
    }

    private static byte[] rsaEncrypt( byte[] data, String keyAlias ) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyStore.Entry entry = getKeyEntry( keyAlias );
        if( entry != null ) {
            Cipher cipher = Cipher.getInstance( RSA_CIPHER_TRANSFORMATION, BC_WORKAROUND_PROVIDER );
            // Encryption uses the certificate's public key. PKCS1 padding takes 11 bytes, so a
            // 2048-bit key accepts at most 256 - 11 = 245 input bytes, and doFinal throws for
            // longer data.
            cipher.init( Cipher.ENCRYPT_MODE, ( (KeyStore.PrivateKeyEntry) entry ).getCertificate().getPublicKey() );
            //doFinal()之前不要update()
            return cipher.doFinal( data );
        }
        return data;
    }

    /**
     * Returns true once the chosen generator has run or found the alias already taken, and false
     * after logging any failure. Any type other than "RSA" or "EC", including "AES", creates an
     * AES key.
     */
    public static boolean generateKey(String keyAlias, boolean isOverride, String type) {
        try {
            if (keyStore == null) {
                ensureKeyStoreLoaded();
            }
            // With an override, the old entry is removed first so that the generator, which skips
            // existing aliases, makes a fresh key. Data encrypted under the old key can then no
            // longer be decrypted.
            if (isOverride && keyStore.containsAlias(keyAlias)) {
                deleteKey(keyAlias);
            }
            if (RSA_KEY_TYPE.equals(type)) {
                generateRsaKey(keyStore, keyAlias);
            } else if (EC_KEY_TYPE.equals(type)) {
                generateEcKey(keyStore, keyAlias);
            } else {
                generateAesKey(keyStore, keyAlias);
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "generateKey Exception: " + e);
            return false;
        }
    }

    private static void generateEcKey(final KeyStore keyStore,
                                     final String keyAlias) throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // EC keys are made for signing and verification only, and the curve and size are left to
        // the provider defaults.
        if (!keyStore.containsAlias(keyAlias)) {
            int aliases = keyStore.size();
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 10);
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(EC_KEY_TYPE, ANDROID_KEY_STORE_PROVIDER);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setKeyValidityStart(start.getTime())
                    .setKeyValidityEnd(end.getTime());

            keyPairGenerator.initialize(builder.build());
            keyPairGenerator.generateKeyPair();
            int newAl = keyStore.size();
            if (Logger.DEBUG) {
                Logger.verbose(TAG, "Before = " + aliases + " After = " + newAl);
            }
        }
    }

    private static boolean verifyEc(byte[] data, byte[] signatureBytes, String keyAlias) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        KeyStore.Entry entry = getKeyEntry(keyAlias);
        if (entry != null) {
            // Uses the same certificate-based verification as verifyRsa, with the ECDSA algorithm;
            // a missing alias again gives false.
            Signature signature = Signature.getInstance(SIGN_ALGORITHM_EC);
            signature.initVerify(((KeyStore.PrivateKeyEntry) entry).getCertificate());
            signature.update(data);
            return signature.verify(signatureBytes);
        }
        return false;
    }

    private static byte[] signEc( byte[] data, String keyAlias ) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        KeyStore.Entry entry = getKeyEntry( keyAlias );
        if( entry != null ) {
            Signature signature = Signature.getInstance( SIGN_ALGORITHM_EC );
            signature.initSign( ( (KeyStore.PrivateKeyEntry) entry ).getPrivateKey() );
            signature.update( data );
            return signature.sign();
        }
        return data;
    }

    public static byte[] encrypt(byte[] data, String keyAlias, boolean isOverride, String type)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The result of generateKey is ignored, so a failed creation shows up later: the AES path
        // then throws InvalidKeyException when no entry is found. Only "RSA" takes the RSA path;
        // every other type is encrypted with AES-GCM.
        generateKey(keyAlias, isOverride, type);
        if (RSA_KEY_TYPE.equals(type)) {
            return rsaEncrypt(data, keyAlias);
        }
        return aesGcmEncrypt(data, keyAlias);
    }

    public static byte[] sign( byte[] data, String keyAlias, boolean isOverride, String type ) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        // Keys are created on demand as in encrypt. "RSA" signs with SHA512withRSA and every other
        // type with SHA256withECDSA, so for those the alias must hold an EC key pair.
        generateKey( keyAlias, isOverride, type );
        if (RSA_KEY_TYPE.equals(type)) {
            return signRsa(data, keyAlias);
        }
        return signEc(data, keyAlias);
    }

    private static byte[] aesGcmEncrypt( byte[] data, String keyAlias ) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyStore.Entry entry = getKeyEntry( keyAlias );
        if( entry != null ) {
            // No IV is passed, so the cipher generates a fresh one on each call. It is read back
            // with getIV and stored with the result.
            Cipher cipher = Cipher.getInstance( AES_GCM_TRANSFORMATION );
            cipher.init( Cipher.ENCRYPT_MODE, ( (KeyStore.SecretKeyEntry) entry ).getSecretKey() );
            //doFinal()之前不要update()
            byte[] iv = cipher.getIV();
            byte[] encryptedData = cipher.doFinal( data );
            // 输出格式：IV + 密文
            byte[] output = new byte[encryptedData.length + iv.length];
            System.arraycopy( iv, 0, output, 0, iv.length );
            System.arraycopy( encryptedData, 0, output, iv.length, encryptedData.length );
            return output;
        }
        // Unlike the RSA helpers, a missing AES key is reported by an exception rather than by
        // returning the input.
        throw new InvalidKeyException( "No key entry for alias " + keyAlias );
    }

    private static void generateAesKey( final KeyStore keyStore,
                                        final String keyAlias ) throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        if( !keyStore.containsAlias( keyAlias ) ) {
            int aliases = keyStore.size();
            KeyGenerator keyGenerator = KeyGenerator.getInstance( AES_ALGORITHM, ANDROID_KEY_STORE_PROVIDER );
            // The key is limited to GCM without padding, which matches AES_GCM_TRANSFORMATION.
            // Randomized encryption stays at its default, so encryption must let the cipher pick
            // the IV, as aesGcmEncrypt does.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder( keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT )
                    .setBlockModes( KeyProperties.BLOCK_MODE_GCM )
                    .setEncryptionPaddings( KeyProperties.ENCRYPTION_PADDING_NONE );

            keyGenerator.init( builder.build() );
            keyGenerator.generateKey();
            if( Logger.DEBUG ) {
                Logger.verbose( TAG, "generateAESKeyIfNeed Before = " + aliases + " After = " + keyStore.size() );
            }
        }
    }

    /**
     * Loads the keystore if needed and returns the alias's entry only when it is a private-key or
     * secret-key entry. An absent alias, any other entry type, or any exception gives null, which
     * the operation helpers treat as having no key.
     */
    public static KeyStore.Entry getKeyEntry(String keyAlias) {
        try {
            if (keyStore == null) {
                ensureKeyStoreLoaded();
            }
            // Android Keystore entries carry no password, hence the null protection parameter.
            KeyStore.Entry entry = keyStore.getEntry(keyAlias, null);
            if (entry instanceof KeyStore.PrivateKeyEntry || entry instanceof KeyStore.SecretKeyEntry) {
                return entry;
            } else {
                Logger.info(TAG, "Not an instance of a PrivateKeyEntry or SecretKeyEntry");
            }
        } catch (Exception e) {
            Logger.error(TAG, "getKey Exception: " + e);
        }
        return null;
    }

    /**
     * Encrypts the string's bytes, in the platform default charset, under DEFAULT_AES_ALIAS,
     * creating that key if absent and never overriding it. The IV plus ciphertext come back as
     * Base64; Base64.DEFAULT wraps lines, which Base64.decode accepts. Any failure yields an empty
     * string.
     */
    public static String aesEncryptToBase64( String pSrcs ) {
        try {
            return Base64.encodeToString( encrypt( pSrcs.getBytes(),
                    DEFAULT_AES_ALIAS, false, AES_ALGORITHM ), Base64.DEFAULT );
        } catch( Throwable e ) {
            Logger.error( TAG, "aesEncryptToBase64 failed: " + e );
            return "";
        }
    }

    public static String aesDecryptFromBase64( String encrypted ) {
        try {
            // Expects text produced by aesEncryptToBase64 under the same key, since the first 12
            // decoded bytes are taken as the IV.
            byte[] rawEncryptedBytes = Base64.decode( encrypted, Base64.DEFAULT );
            byte[] rawDecryptedBytes = decrypt( rawEncryptedBytes,
                    DEFAULT_AES_ALIAS, AES_ALGORITHM );
            // Uses the platform default charset, matching getBytes in aesEncryptToBase64.
            return new String( rawDecryptedBytes );
        } catch( Throwable e ) {
            Logger.error( TAG, "aesDecryptFromBase64 failed: " + e );
            return "";
        }
    }

    private static byte[] aesGcmDecrypt( byte[] data, String keyAlias, byte[] iv ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyStore.Entry entry = getKeyEntry( keyAlias );
        if( entry != null ) {
            Cipher         cipher = Cipher.getInstance( AES_GCM_TRANSFORMATION );
            // The 128-bit tag length matches the tag the encrypting cipher appended. A changed IV,
            // ciphertext or key makes doFinal throw instead of returning plaintext.
            GCMParameterSpec spec = new GCMParameterSpec( 128, iv );
            cipher.init( Cipher.DECRYPT_MODE, ( (KeyStore.SecretKeyEntry) entry ).getSecretKey(), spec );
            //doFinal()之前不要update()
            return cipher.doFinal( data );
        }
        return data;
    }

    /**
     * Exceptions are caught, logged, and answered by returning the input array in place of
     * plaintext.
     */
    public static byte[] decrypt( byte[] data, String keyAlias, String type ) {
        try {
            if( RSA_KEY_TYPE.equals( type ) ) {
                return rsaDecrypt( data, keyAlias );
            } else {
                // Splits the layout written by aesGcmEncrypt: for a 33-byte input, bytes 0 to 11
                // are the IV and bytes 12 to 32 are the ciphertext with its tag. An input shorter
                // than 12 bytes makes the second copyOfRange throw, and the catch then returns the
                // input.
                byte[] iv             = Arrays.copyOfRange( data, 0, GCM_IV_LENGTH );
                byte[] encryptedBytes = Arrays.copyOfRange( data, GCM_IV_LENGTH, data.length );
                return aesGcmDecrypt( encryptedBytes, keyAlias, iv );
            }
        } catch( Exception e ){
            Logger.error( TAG, "decrypt Exception:" + e.getMessage() );
            if (e instanceof InvalidKeyException) {
                // The alias is removed so that the next encrypt or sign call with it generates a
                // new key instead of hitting the same unusable one.
                deleteKey(keyAlias);
            }
        }
        return data;
    }

    /**
     * Creates no keys. RSA verifies with SHA512withRSA, any other type with SHA256withECDSA, and
     * an alias with no usable entry gives false.
     */
    public static boolean verify(byte[] data, byte[] signatureBytes, String keyAlias, String type)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        if (RSA_KEY_TYPE.equals(type)) {
            return verifyRsa(data, signatureBytes, keyAlias);
        }
        return verifyEc(data, signatureBytes, keyAlias);
    }

    /**
     * Loads the keystore if needed. Failures are logged and swallowed, so callers get no signal
     * when the entry could not be removed.
     */
    public static void deleteKey(String keyAlias) {
        try {
            if (keyStore == null) {
                ensureKeyStoreLoaded();
            }
            keyStore.deleteEntry(keyAlias);
        } catch (Exception e) {
            Logger.error(TAG, "deleteKey Exception: " + e);
        }
    }
}
