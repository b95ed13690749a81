/*
 * Declares an empty class with no fields or methods.
 */
package app.request2;

public class ErrorHandler {
}
