/*
 * Declares a final class with no members, so it adds no behavior.
 */
package app.grid;

public final class GridUtils {
}
