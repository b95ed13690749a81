/*
 * Declares a final class with no fields or methods.
 */
package com.vivo.wallet.pay.util;

public final class PayConstants2 {}
