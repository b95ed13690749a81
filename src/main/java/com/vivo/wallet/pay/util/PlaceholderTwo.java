/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.vivo.wallet.pay.util;

public final class PlaceholderTwo {
}
