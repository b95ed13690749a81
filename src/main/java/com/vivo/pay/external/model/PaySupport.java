/*
 * isSupported returns true in every case and performs no checks.
 */
package com.vivo.pay.external.model;

public final class PaySupport {
    public static boolean isSupported() {
        return true;
    }
}
