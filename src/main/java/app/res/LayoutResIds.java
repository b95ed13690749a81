/*
 * Holds one layout resource id in a non-final static field that other code can reassign.
 */
package app.res;

public final class LayoutResIds {
    public static int layoutResId = 0x7f0d01ea;
}
