/*
 * Declares an empty final class with no members.
 */
package app.risk;

public final class ScanConstants {

}
