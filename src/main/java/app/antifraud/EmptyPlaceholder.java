/*
 * Declares an empty final class with no fields or methods.
 */
package app.antifraud;

public final class EmptyPlaceholder {
}
