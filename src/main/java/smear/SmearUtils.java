/*
 * Declares SmearUtils as a final class with no members.
 */
package smear;

public final class SmearUtils {

}
