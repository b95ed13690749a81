/*
 * Declares an empty final class with no fields or methods.
 */
package app.security;

public final class ScanHelper {
}
