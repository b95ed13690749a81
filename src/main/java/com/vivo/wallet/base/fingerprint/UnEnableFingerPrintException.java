/*
 * Checked exception with no message; helpers catch it from fingerprint service calls.
 */
package com.vivo.wallet.base.fingerprint;

public class UnEnableFingerPrintException extends Exception {

    public UnEnableFingerPrintException() {

    }
}
