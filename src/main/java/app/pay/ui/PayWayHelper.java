/*
 * Declares an empty final helper class with no members.
 */
package app.pay.ui;

public final class PayWayHelper {
}
