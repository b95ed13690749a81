/*
 * Builds a BiometricPrompt.CryptoObject backed by a newly generated AES key in the Android
 * Keystore. createCryptoObject calls createCipher(true), which calls getKey. getKey deletes the
 * fixed alias, has createKey generate a fresh key under it that requires user authentication, and
 * reads that key back. The keyStore field is loaded once in the constructor and shared by all of
 * these calls, and each method returns the PatchProxy result in place of its own when the proxy
 * reports support.
 */
package wallet.biometric;

import android.annotation.SuppressLint;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;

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

@SuppressLint({"NoTryException"})
public class CryptoObjectManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Opened with the AndroidKeyStore provider; getInstance may throw KeyStoreException, which the
    // constructor declares.
    final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

    public CryptoObjectManager() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // A KeyStore must be loaded before entries can be read or deleted, so this has to run
        // before getKey is ever called.
        this.keyStore.load((KeyStore.LoadStoreParameter) null);
    }

    @RequiresApi(api = 28)
    Cipher createCipher(boolean z) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2353, new Class[]{Boolean.TYPE}, Cipher.class);
        if (result.isSupported) {
            return (Cipher) result.result;
        }
        LogUtils2.debug("CryptoObjectManager", "createCipher " + z);
        Key key = getKey();
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        try {
            LogUtils2.debug("CryptoObjectManager", "before init");
            instance.init(3, key);
            LogUtils2.debug("CryptoObjectManager", "after init");
            return instance;
        } catch (KeyPermanentlyInvalidatedException e) {
            LogUtils2.errorWithThrowable("CryptoObjectManager", "init error", e);
            if (z) {
                Key key2 = getKey();
                Cipher instance2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
                instance2.init(3, key2);
                LogUtils2.debug("CryptoObjectManager", "retry after");
                return instance2;
            }
            throw new Exception("Could not create the cipher for fingerprint authentication.", e);
        }
    }

    @RequiresApi(api = 28)
    public void createKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2355, new Class[0], Void.TYPE).isSupported) {
            KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            instance.init(new KeyGenParameterSpec.Builder("com.vivo.wallet_authentication_key", 3).setBlockModes(new String[]{"CBC"}).setEncryptionPaddings(new String[]{"PKCS7Padding"}).setUserAuthenticationRequired(true).build());
            instance.generateKey();
        }
    }

    @RequiresApi(api = 28)
    public BiometricPrompt.CryptoObject createCryptoObject() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2352, new Class[0], BiometricPrompt.CryptoObject.class);
        if (result.isSupported) {
            return (BiometricPrompt.CryptoObject) result.result;
        }
        // Passing true means a permanently invalidated key causes one regeneration and retry
        // rather than an immediate error.
        BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(createCipher(true));
        LogUtils2.debug("CryptoObjectManager", "after createCipher");
        return cryptoObject;
    }

    /** Always regenerates the key: any existing entry is deleted before a new one is created. */
    @RequiresApi(api = 28)
    public Key getKey() throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2354, new Class[0], Key.class);
        if (result.isSupported) {
            return (Key) result.result;
        }
        this.keyStore.deleteEntry("com.vivo.wallet_authentication_key");
        LogUtils2.debug("CryptoObjectManager", "getKey before");
        LogUtils2.debug("CryptoObjectManager", "createKey before");
        createKey();
        LogUtils2.debug("CryptoObjectManager", "createKey after");
        LogUtils2.debug("CryptoObjectManager", "getKey after");
        // AndroidKeyStore entries are read without a password, so null is passed; the keystore
        // itself enforces the authentication requirement set in createKey.
        return this.keyStore.getKey("com.vivo.wallet_authentication_key", null);
    }
}
