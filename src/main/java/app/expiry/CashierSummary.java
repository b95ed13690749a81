/*
 * Declares six summary getters that every concrete CashierInfo subclass must implement.
 */
package app.expiry;

public interface CashierSummary {

    int getStatusCode();

    int getVersionCode();

    int getRetryCount();

    int getTimeout();

    int getLevel();

    String getName();
}
