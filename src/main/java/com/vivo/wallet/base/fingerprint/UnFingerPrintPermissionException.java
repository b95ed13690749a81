/*
 * Checked exception with no message; most helper checks catch it and report false.
 */
package com.vivo.wallet.base.fingerprint;

public class UnFingerPrintPermissionException extends Exception {

    public UnFingerPrintPermissionException() {

    }
}
