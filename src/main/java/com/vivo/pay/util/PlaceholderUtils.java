/*
 * Declares an empty final class with no fields or methods.
 */
package com.vivo.pay.util;

public final class PlaceholderUtils {
}
