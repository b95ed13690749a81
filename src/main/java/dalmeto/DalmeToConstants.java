/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package dalmeto;

public final class DalmeToConstants {
}
