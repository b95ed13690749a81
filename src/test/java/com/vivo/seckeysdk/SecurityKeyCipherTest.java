package com.vivo.seckeysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.vivo.seckeysdk.utils.ProtocolPackage;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.pay.result.SecurityKeyConfig;

/** The app's cipher, built from its own client token as the app builds it, without the platform's key service. */
@RunWith(RobolectricTestRunner.class)
public class SecurityKeyCipherTest {

    /** The client token of this app (com.vivo.pay), as VivoPayApp.onCreate sets it. */
    private static final String APP_TOKEN = "AAAAeAAAAAB88W4eAAEAAAABDmZvckNvbnN0cnVjdG9yDGNvbS52aXZvLnBheRB1d1lUeDc5ekRrWlVTRHFYCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoyLCJzZWN1cml0eU1vZGUiOjI1Mn0A";

    /**
     * Every call sets the same token and asks for a cipher again, so a package sealed by one call
     * can be opened by another.
     */
    private static SecurityKeyCipher cipher() {
        SecurityKeyConfig.setConfig(APP_TOKEN);
        SecurityKeyCipher cipher = SecurityKeyCipher.getInstance(RuntimeEnvironment.getApplication(), SecurityKeyConfig.config);
        assertNotNull(cipher);
        return cipher;
    }

    @Test
    public void payloadEncryptedAndDecrypted() throws Exception {
        byte[] payload = "{\"openId\":\"u1\",\"balance\":10000}".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = cipher().aesEncrypt(payload);
        // ISO-8859-1 maps each byte to one char, so plaintext left in the output would show up as
        // "balance".
        assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("balance"));
        assertArrayEquals(payload, cipher().aesDecrypt(sealed));
    }

    @Test
    public void encryptedJsonAnswersAsAResponse() throws Exception {
        String json = "{\"points\":20}";
        String param = cipher().toSecurityJson(json, 6).get("jvq_param");
        // The server answers in standard Base64.
        String answer = Base64.encodeToString(Base64.decode(param, SecurityKeyCipher.BASE64_FLAG), Base64.NO_WRAP);
        assertEquals(json, cipher().decryptResponse("{\"jvq_response\":\"" + answer + "\"}"));
    }

    @Test
    public void tamperedOrForeignPackagesAreRefused() throws Exception {
        byte[] sealed = cipher().aesEncrypt("secret".getBytes(StandardCharsets.UTF_8));
        byte[] tampered = Arrays.copyOf(sealed, sealed.length);
        // Flipping one bit of the last byte breaks the padding check.
        tampered[tampered.length - 1] ^= 1;
        try {
            cipher().aesDecrypt(tampered);
            fail("a changed cipher text decrypted");
        } catch (SecurityKeyException expected) {
            // the library's padding check fails
        }
        try {
            // A 6-byte prefix is refused with code 150.
            cipher().aesDecrypt(Arrays.copyOf(sealed, 6));
            fail("a cut package decrypted");
        } catch (SecurityKeyException expected) {
            assertEquals(150, expected.getErrorCode());
        }
        // The package is split into token, key version, type and data so it can be rebuilt with
        // one field changed.
        ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(sealed);
        try {
            // Only the key version goes up by one; everything else stays the same.
            cipher().aesDecrypt(new ProtocolPackage(pkg.getToken(), pkg.getKeyVersion() + 1, pkg.getType(), pkg.getData()).getbytes());
            fail("a package of a newer key decrypted");
        } catch (SecurityKeyException expected) {
            assertEquals(183, expected.getErrorCode());
        }
        try {
            // Type 7 is the RSA package type, which AES decryption refuses with 154.
            cipher().aesDecrypt(new ProtocolPackage(pkg.getToken(), pkg.getKeyVersion(), 7, pkg.getData()).getbytes());
            fail("an RSA package went through AES");
        } catch (SecurityKeyException expected) {
            assertEquals(154, expected.getErrorCode());
        }
    }

    @Test
    public void changedResponseHeaderIsRefused() throws Exception {
        byte[] entry = Base64.decode(cipher().toSecurityJson("{\"points\":20}", 6).get("jvq_param"), SecurityKeyCipher.BASE64_FLAG);
        // Flipping a bit at offset 13 changes the package header, and the result is refused with
        // 150.
        entry[13] ^= 1;
        try {
            cipher().decryptResponse(Base64.encodeToString(entry, Base64.NO_WRAP));
            fail("an entry with a changed header opened");
        } catch (SecurityKeyException expected) {
            assertEquals(150, expected.getErrorCode());
        }
    }
}
