/*
 * Deprecated callback taking one integer event code and two integer arguments.
 */
package app.callback4;

@Deprecated
public interface LegacyCallback {

    void onLegacyEvent(int event, int arg1, int arg2);
}
