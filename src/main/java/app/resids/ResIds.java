/*
 * Holder of public static int fields that are not final, so their values are read at runtime and
 * can be changed by any code. The declaration order does not follow numeric order, e.g. id7f0a012a
 * comes after a larger value.
 */
package app.resids;

public final class ResIds {

    public static int id7f0a07a2 = 2131363746;

    public static int id7f0a012a = 2131362090;

    public static int id7f0a037b = 2131362683;

    public static int id7f0a0385 = 2131362693;

    public static int id7f0a0386 = 2131362694;

    public static int id7f0a03ed = 2131362797;

    public static int id7f0a0387 = 2131362695;

    public static int id7f0a0646 = 2131363398;

    public static int id7f0a064c = 2131363404;

    public static int id7f0a080a = 2131363850;

    public static int id7f0a080b = 2131363851;

    public static int id7f0a080c = 2131363852;

    public static int id7f0a09a4 = 2131364260;

    public static int id7f0a0825 = 2131363877;


}
