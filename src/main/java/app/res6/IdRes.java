/*
 * Holds 24 int constants, view1 to view24, in non-final static fields, so a value assigned at
 * runtime is seen by every reader. All 24 values are distinct. Declaration order does not follow
 * the names: view18 comes after view11, and view22 after view19.
 */
package app.res6;

public final class IdRes {
    public static int view1 = 2131362229;
    public static int view2 = 2131362017;
    public static int view3 = 2131362222;
    public static int view4 = 2131362223;
    public static int view5 = 2131362224;
    public static int view6 = 2131362226;
    public static int view7 = 2131362225;
    public static int view8 = 2131362227;
    public static int view9 = 2131362228;
    public static int view10 = 2131362502;
    public static int view11 = 2131362580;
    public static int view18 = 2131362858;
    public static int view12 = 2131362690;
    public static int view13 = 2131362775;
    public static int view14 = 2131362770;
    public static int view15 = 2131362803;
    public static int view16 = 2131362810;
    public static int view17 = 2131363397;
    public static int view19 = 2131363710;
    public static int view22 = 2131363715;
    public static int view20 = 2131364223;
    public static int view21 = 2131363899;
    public static int view23 = 2131363901;
    public static int view24 = 2131363902;
}
