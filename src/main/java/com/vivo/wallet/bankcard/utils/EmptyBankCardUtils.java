/*
 * Declares an empty final class with no methods or fields.
 */
package com.vivo.wallet.bankcard.utils;

public final class EmptyBankCardUtils {
}
