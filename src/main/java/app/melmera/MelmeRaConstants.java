/*
 * Declares an empty final class with no members.
 */
package app.melmera;

public final class MelmeRaConstants {}
