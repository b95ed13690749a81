package host;

import android.security.keystore.KeyGenParameterSpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The phone's AndroidKeyStore, which a JVM lacks, for the tests that run the fingerprint's crypto object: a provider
 * under that name whose AES keys stay inside it (a key it hands out holds no material, so only its own cipher takes
 * it), and, as {@link Operations}, the operation id that the framework's crypto object gives for a cipher of it.
 * {@link #install} puts it first; {@link #uninstall} takes it and its keys away again.
 */
public final class AndroidKeyStoreProvider extends Provider {
    /**
     * Alias to raw AES key bytes. The maps are static, so every instance shares them, and they
     * stay until uninstall clears them.
     */
    private static final Map<String, byte[]> KEYS = new ConcurrentHashMap<>();
    /** The handle of each operation begun, by its IV. */
    private static final Map<String, Long> OPERATIONS = new ConcurrentHashMap<>();

    /**
     * Only these three services are served; any other transformation, such as AES/GCM, is left to
     * the other providers.
     */
    private AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "the phone's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("Cipher.AES/CBC/PKCS7Padding", AesCbc.class.getName());
    }

    public static void install() {
        // Position 1 ranks it above every installed provider. A second install while one is
        // present changes nothing, because insertProviderAt refuses a provider whose name is
        // already installed.
        Security.insertProviderAt(new AndroidKeyStoreProvider(), 1);
    }

    public static void uninstall() {
        // The maps are cleared too, so the next test starts with no keys and no operations.
        Security.removeProvider("AndroidKeyStore");
        KEYS.clear();
        OPERATIONS.clear();
    }

    /** A key of the store: its alias only. */
    static final class StoredKey implements SecretKey {
        final String alias;

        StoredKey(String alias) {
            this.alias = alias;
        }

        @Override
        public String getAlgorithm() {
            return "AES";
        }

        @Override
        public String getFormat() {
            return null;
        }

        /**
         * Neither a format nor an encoding is given out, so the key's bytes never leave the store
         * and only AesCbc can use the key, through its alias.
         */
        @Override
        public byte[] getEncoded() {
            return null;
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
            // A key needs an alias, and only a KeyGenParameterSpec carries one, so initialisation
            // without a spec is refused.
            throw new IllegalStateException("a KeyGenParameterSpec names the key");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type fails this cast with ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            // Initialising by key size is refused just like initialising without a spec.
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Real key bytes come from SunJCE's AES generator and replace any earlier key
                // under the same alias. Generating before an init with a spec leaves alias null;
                // the put then throws, and the catch turns that into IllegalStateException.
                KEYS.put(alias, KeyGenerator.getInstance("AES", "SunJCE").generateKey().getEncoded());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return new StoredKey(alias);
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and each call hands out a new StoredKey holding only the
            // alias.
            return KEYS.containsKey(alias) ? new StoredKey(alias) : null;
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Iterates the live key set of a concurrent map, so keys added or removed meanwhile
            // may or may not appear.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        /**
         * Loading reads nothing, so load(null) succeeds; entries come only from Generator.
         */
        @Override
        public void engineLoad(java.io.InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Keys cannot be imported; they exist only once Generator has made them.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are generated in the store");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are generated in the store");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys are generated in the store");
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(java.io.OutputStream stream, char[] password) {
        }
    }

    /** AES/CBC/PKCS7Padding under a key of the store; each init begins an operation with a handle of its own. */
    public static final class AesCbc extends CipherSpi {
        /**
         * The SunJCE cipher that does the work. It is null until an init succeeds, so size, IV and
         * data calls made earlier throw NullPointerException.
         */
        private Cipher cipher;

        /**
         * A key from another provider, or one whose alias has since been deleted, is refused.
         * SunJCE's PKCS5Padding is the same padding as PKCS7 for AES's 16-byte blocks.
         */
        private void begin(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws java.security.GeneralSecurityException {
            if (!(key instanceof StoredKey) || !KEYS.containsKey(((StoredKey) key).alias)) {
                throw new java.security.InvalidKeyException("not a key of the AndroidKeyStore");
            }
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
            cipher.init(mode, new SecretKeySpec(KEYS.get(((StoredKey) key).alias), "AES"), params, random);
            // Each init records a handle under the Base64 of the cipher's IV; a later init with
            // the same IV replaces it. The & clears the sign bit and the | sets the lowest bit, so
            // the handle is positive, odd and never 0. For example, a draw of -2 gives
            // 0x7FFFFFFFFFFFFFFF.
            OPERATIONS.put(Base64.getEncoder().encodeToString(cipher.getIV()), new SecureRandom().nextLong() & Long.MAX_VALUE | 1);
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws java.security.InvalidKeyException {
            try {
                begin(opmode, key, null, random);
            } catch (java.security.InvalidKeyException e) {
                throw e;
            } catch (java.security.GeneralSecurityException e) {
                throw new java.security.InvalidKeyException(e);
            }
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws java.security.InvalidKeyException {
            try {
                begin(opmode, key, params, random);
            } catch (java.security.InvalidKeyException e) {
                throw e;
            } catch (java.security.GeneralSecurityException e) {
                throw new java.security.InvalidKeyException(e);
            }
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws java.security.InvalidKeyException {
            // Only the AlgorithmParameterSpec form of init is served.
            throw new java.security.InvalidKeyException("parameters are given as a spec");
        }

        /**
         * Mode and padding are fixed by the registered transformation, so these setters ignore
         * what they are given.
         */
        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            // AES's block size in bytes.
            return 16;
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int length) {
            return cipher.update(input, offset, length);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException {
            return cipher.update(input, offset, length, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int length) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return cipher.doFinal(input, offset, length);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return cipher.doFinal(input, offset, length, output, outputOffset);
        }
    }

    /**
     * The framework's crypto object of a prompt: its operation id is the handle of the keystore operation that its
     * cipher began (Robolectric's own answers 0, the id of no operation).
     */
    @Implements(className = "android.hardware.biometrics.CryptoObject", isInAndroidSdk = false)
    public static class Operations {
        @RealObject
        private Object crypto;

        @Implementation
        protected long getOpId() {
            // The operation is found through the cipher's IV. A crypto object with no cipher, or
            // whose cipher was not begun by AesCbc, has no handle and is refused.
            Cipher cipher = ReflectionHelpers.callInstanceMethod(crypto, "getCipher");
            Long handle = cipher != null && cipher.getIV() != null ? OPERATIONS.get(Base64.getEncoder().encodeToString(cipher.getIV())) : null;
            if (handle == null) {
                throw new IllegalArgumentException("Crypto primitive not backed by AndroidKeyStore provider: " + cipher);
            }
            // Unboxes the handle recorded at init, so the id is never 0.
            return handle;
        }
    }
}
