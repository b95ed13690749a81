/*
 * Declares an empty final class with no fields or methods.
 */
package com.vivo.wallet.bankcard.db;

public final class BankCardDbUtils {
}
