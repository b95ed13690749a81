/*
 * Checked exception that carries only a message passed to Exception.
 */
package com.vivo.wallet.base.fingerprint;

public class FingerPrintParamException extends Exception {

    public FingerPrintParamException(String message) {
        super(message);
    }
}
