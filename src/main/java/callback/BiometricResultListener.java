package callback;

import androidx.annotation.NonNull;

import com.vivo.wallet.base.biometric.BiometricResult;

/**
 * Receives each outcome of a biometric check (info, error or success) as one BiometricResult, and
 * onError when the check could not run.
 */
public interface BiometricResultListener {
    /**
     * Never null, per the annotation.
     */
    void onResult(@NonNull BiometricResult result);

    void onError(Exception e);
}
