/*
 * Final class with no members and no constants declared.
 */
package app.net3;

public final class RequestConstants {
}
