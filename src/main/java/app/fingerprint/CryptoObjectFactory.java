/*
 * Builds a FingerprintManager.CryptoObject around an AES/CBC/PKCS7Padding cipher whose key lives
 * in the Android keystore under one fixed alias and can only be used after user authentication.
 * The constructor loads the keystore first. createCryptoObject then calls createCipher, which
 * calls getKey; getKey deletes the existing entry, calls createKey to generate a fresh key, and
 * reads it back, so every cipher gets a newly made key. The loaded keyStore and the alias are the
 * only state the methods share. In each method, when the patch proxy reports it handled the call,
 * its result is returned and the body is skipped.
 */
package app.fingerprint;

import android.annotation.SuppressLint;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.annotation.RequiresApi;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

@Deprecated
@SuppressLint("NoTryException")
public class CryptoObjectFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loaded once in the constructor; getKey deletes, and later reads, the alias entry through it.
     */
    final KeyStore keyStore;

    public CryptoObjectFactory() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // load(null) must run before any other keystore call, because KeyStore methods throw
        // KeyStoreException on a store that was never loaded, and no other method loads it.
        this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        this.keyStore.load(null);
    }

    @RequiresApi(23)
    public FingerprintManager.CryptoObject createCryptoObject() throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4499, new Class[0], FingerprintManager.CryptoObject.class);
        if (patchProxyResult.isSupported) {
            return (FingerprintManager.CryptoObject) patchProxyResult.result;
        }
        // Passing true lets one permanently invalidated key be replaced before the failure reaches
        // the caller.
        Cipher cipher = createCipher(true);
        LogUtils2.debug("CryptoObjectHelper", "after createCipher");
        return new FingerprintManager.CryptoObject(cipher);
    }

    @RequiresApi(23)
    Cipher createCipher(boolean retry) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4500, new Class[]{Boolean.TYPE}, Cipher.class);
        if (patchProxyResult.isSupported) {
            return (Cipher) patchProxyResult.result;
        }
        LogUtils2.debug("CryptoObjectHelper", "createCipher " + retry);
        // The key is fetched before the cipher is made, and getKey regenerates it each time, so
        // even the first attempt uses a brand-new key.
        Key key = getKey();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        try {
            LogUtils2.debug("CryptoObjectHelper", "before init");
            cipher.init(3, key);
            LogUtils2.debug("CryptoObjectHelper", "after init");
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            LogUtils2.errorWithThrowable("CryptoObjectHelper", "init error", e);
            // Without retry, the invalidation is wrapped in a plain Exception. With retry, getKey
            // deletes and regenerates the key and a second cipher is initialised; a failure there,
            // or any other exception from the first init, propagates unwrapped.
            if (!retry) {
                throw new Exception("Could not create the cipher for fingerprint authentication.", e);
            }
            Key key2 = getKey();
            Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher2.init(3, key2);
            LogUtils2.debug("CryptoObjectHelper", "retry after");
            return cipher2;
        }
    }

    @RequiresApi(23)
    public void createKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // purposes 3: encrypt | decrypt
        KeyGenParameterSpec.Builder endCrypt = new KeyGenParameterSpec.Builder("com.vivo.wallet_authentication_key", 3);
        // The key's block mode and padding match the transformation used in createCipher. Because
        // authentication is required, the keystore only lets the key be used once the user has
        // authenticated.
        keyGenerator.init(endCrypt.setBlockModes("CBC").setEncryptionPaddings("PKCS7Padding").setUserAuthenticationRequired(true).build());
        keyGenerator.generateKey();
    }

    @RequiresApi(23)
    public Key getKey() throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4501, new Class[0], Key.class);
        if (patchProxyResult.isSupported) {
            return (Key) patchProxyResult.result;
        }
        // Deleting first makes createKey always produce a new key under the alias, so any key
        // handed out by an earlier call stops existing.
        keyStore.deleteEntry("com.vivo.wallet_authentication_key");
        LogUtils2.debug("CryptoObjectHelper", "getKey before");
        LogUtils2.debug("CryptoObjectHelper", "createKey before");
        createKey();
        LogUtils2.debug("CryptoObjectHelper", "createKey after");
        LogUtils2.debug("CryptoObjectHelper", "getKey after");
        // Android keystore entries take a null password; the key returned is the one createKey
        // just generated.
        return keyStore.getKey("com.vivo.wallet_authentication_key", null);
    }
}
