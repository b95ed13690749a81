/*
 * Declares an empty final class that has no members or behavior.
 */
package com.vivo.wallet.resources.utils;

public final class PlaceholderUtils {
}
