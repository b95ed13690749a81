package com.vivo.wallet.base.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.annotation.NonNull;

import com.vivo.ic.BaseLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import callback.BiometricResultListener;

/**
 * Fingerprint pay on a device without the maker's biometric service: the payment flows are told at
 * once, through their listener, and no prompt or request is made.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricManager2Test {

    @Test
    public void fingerprintPayWithoutTheBiometricServiceFailsThroughTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        // Built on Robolectric's bare device, which the class comment takes as lacking the
        // biometric service.
        BiometricManager2 manager = new BiometricManager2(app);
        List<BiometricResult> results = new ArrayList<>();
        List<Exception> errors = new ArrayList<>();
        BiometricResultListener listener = new BiometricResultListener() {
            @Override
            public void onResult(@NonNull BiometricResult result) {
                results.add(result);
            }

            @Override
            public void onError(Exception e) {
                errors.add(e);
            }
        };

        // Both calls take a null first argument; each reports once through onResult and shows no
        // prompt.
        manager.fingerPrintPay(null, listener, "challenge", 42L);
        manager.openFingerPrintPay(null, listener, "challenge", 42L);

        // Exactly two results: one per call, none doubled.
        assertEquals(2, results.size());
        for (BiometricResult result : results) {
            assertEquals(BiometricResult.Type.ERROR, result.getType());
            assertEquals(BiometricResult.Reason.HARDWARE_UNAVAILABLE, result.getReason());
        }
        // The missing service arrives as an ERROR result, never as an exception through onError.
        assertEquals(0, errors.size());
        // Without the service the manager is never ready and no token checks as valid.
        assertFalse(manager.isReady());
        assertFalse(manager.isTokenValid("token"));
        // closing fingerprint pay fails inside the helper and comes back as no result
        assertNull(manager.closeFingerPrintPay("token"));
    }
}
