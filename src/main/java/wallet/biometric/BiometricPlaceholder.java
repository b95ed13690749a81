/*
 * Declares an empty final class with no members or behaviour.
 */
package wallet.biometric;

public final class BiometricPlaceholder {
}
