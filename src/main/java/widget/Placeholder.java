/*
 * Declares an empty public class with no fields or methods.
 */
package widget;

public class Placeholder {
}
