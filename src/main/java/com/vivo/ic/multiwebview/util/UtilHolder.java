/*
 * Declares a final class with no members, so it holds no state and offers no methods.
 */
package com.vivo.ic.multiwebview.util;

public final class UtilHolder {



}
