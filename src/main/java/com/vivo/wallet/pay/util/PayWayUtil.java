/*
 * Declares an empty final utility class with no members.
 */
package com.vivo.wallet.pay.util;

public final class PayWayUtil {}
