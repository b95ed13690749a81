/*
 * An empty final class with no fields, methods or declared constructors.
 */
package com.vivo.wallet.pay.util;

public final class PayUtilMarker {
}
