/*
 * Holds two view resource ids in non-final static fields that other code can reassign.
 */
package app.res;

public final class ViewResIds {
    public static int primaryResId = 0x7f0a02fc;
    public static int secondaryResId = 0x7f0a030b;
}
