/*
 * Declares an empty final class with no fields or methods.
 */
package app.dns;

public final class EmptyMarker {}
