/*
 * Declares an empty, final class that has no fields or methods.
 */
package com.vivo.wallet.pay.activity;

public final class ActivityConstants {
}
