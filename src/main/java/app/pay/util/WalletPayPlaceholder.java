/*
 * Empty final class with no members, state or behavior.
 */
package app.pay.util;

public final class WalletPayPlaceholder {
}
