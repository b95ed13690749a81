/*
 * Declares an empty class that has no fields or methods at all.
 */
package app.login;

public class Stub {
}
