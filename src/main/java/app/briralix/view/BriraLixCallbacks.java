/*
 * Declares an empty final class in the view package.
 */
package app.briralix.view;

public final class BriraLixCallbacks {
}
