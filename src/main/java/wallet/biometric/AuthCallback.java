/*
 * Receives a biometric authentication outcome: onSuccess with a non-null BiometricResult, or
 * onError with the exception.
 */
package wallet.biometric;

import androidx.annotation.NonNull;

import com.vivo.wallet.base.biometric.BiometricResult;

public interface AuthCallback {
    void onError(Exception exc);

    void onSuccess(@NonNull BiometricResult biometricResult);
}
