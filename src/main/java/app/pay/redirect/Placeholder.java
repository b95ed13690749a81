/*
 * Declares an empty class with no fields or methods.
 */
package app.pay.redirect;

public class Placeholder {
}
