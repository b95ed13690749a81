/*
 * Holder of public static int fields that are not final, so they are not compile-time constants
 * and can be reassigned at runtime.
 */
package app.styles;

public final class DimenIds {

    public static int dimen7f070808 = 2131167240;

    public static int dimen7f07080a = 2131167242;

    public static int dimen7f07080b = 2131167243;

    public static int dimen7f07080c = 2131167244;

    public static int dimen7f07080e = 2131167246;

    public static int dimen7f07080d = 2131167245;

    public static int dimen7f07080f = 2131167247;

    public static int dimen7f070810 = 2131167248;


}
