/*
 * Declares an empty final class with no members or behavior.
 */
package com.vivo.wallet.resources.utils;

public final class ResourceUtilsPlaceholder {
}
