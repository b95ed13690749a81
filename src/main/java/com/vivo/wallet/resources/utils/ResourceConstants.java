/*
 * Declares an empty final class with no constants or methods.
 */
package com.vivo.wallet.resources.utils;

public final class ResourceConstants {
}
