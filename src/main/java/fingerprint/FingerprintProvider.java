/*
 * Adds to FingerprintApi a way to supply parameters for fingerprint generation.
 */
package fingerprint;

public interface FingerprintProvider extends FingerprintApi {
    void setExtraParamsProvider(ExtraParamsProvider extraParamsProvider);
}
