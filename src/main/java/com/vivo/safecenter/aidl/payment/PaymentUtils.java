/*
 * Declares an empty final class with no members.
 */
package com.vivo.safecenter.aidl.payment;

public final class PaymentUtils {
}
