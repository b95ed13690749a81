/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package com.vivo.pay;

public final class AppEntryPoint {
}
