/*
 * Declares the key operations (import, export, update, fetch, delete, sign, verify, encrypt and
 * decrypt), each returning a VivoSecurityKeyResult, plus support and SDK version queries. Most
 * operations take a key purpose, and several also take a key index that selects the key.
 */
package app.seckey;

import android.content.Context;

import com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult;

public interface SecurityKeyCipher2 {

    boolean isSupported(Context context, String variesVersion);

    String getSdkVersion();

    VivoSecurityKeyResult exportKey(int keyPurpose, byte[] importSecretKey);

    /**
     * Unlike the other key operations, this one takes a back-end key index rather than a key
     * purpose.
     */
    VivoSecurityKeyResult updateKey(int backEndKeyIndex, byte[] params);

    VivoSecurityKeyResult importKey(int keyPurpose, byte[] importSecretKey);

    VivoSecurityKeyResult getKey(int keyPurpose, int keyIndex);

    VivoSecurityKeyResult deleteKey(int keyPurpose);

    VivoSecurityKeyResult sign(int keyPurpose, int keyIndex, byte[] source);

    VivoSecurityKeyResult verify(int keyPurpose, int keyIndex, byte[] source);

    VivoSecurityKeyResult encrypt(int keyPurpose, int keyIndex, byte[] source);

    VivoSecurityKeyResult decrypt(int keyPurpose, int keyIndex, byte[] cipherText);

}
