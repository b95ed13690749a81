/*
 * Empty final class with no fields, methods or constructors declared.
 */
package app.loading;

public final class Placeholder {
}
