/*
 * Empty final class that declares no fields or methods.
 */
package com.vivo.wallet.resources.utils;

public final class UtilPlaceholder {
}
