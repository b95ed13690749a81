/*
 * Declares an empty final class that holds no fields or methods.
 */
package app.constant;

public final class GeneralConstants {
}
