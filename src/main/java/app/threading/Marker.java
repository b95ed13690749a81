/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package app.threading;

public final class Marker {}
