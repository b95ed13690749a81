/*
 * Declares a final class that has no members.
 */
package app.common;

public final class Empty {
}
