/*
 * Declares a final class that has no fields, methods or constructors.
 */
package com.vivo.wallet.bankcard.view;

public final class EmptyHolder {
}
