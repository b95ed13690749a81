/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package app.threading;

public interface Tag2 {}
