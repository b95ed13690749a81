/*
 * Holds twelve dimension resource ids as fixed literals in mutable public static fields; none of
 * them reads the generated R class, so a changed resource table leaves them as they are.
 */
package app.res4;

// dimen 资源 id
public final class DimenRes2 {

    public static int dimenRes1 = 2131165520;

    public static int dimenRes2 = 2131165529;

    public static int dimenRes3 = 2131165532;

    public static int dimenRes4 = 2131165555;

    public static int dimenRes5 = 2131165556;

    public static int dimenRes6 = 2131165627;

    public static int dimenRes7 = 2131165689;

    public static int dimenRes8 = 2131165717;

    public static int dimenRes9 = 2131165766;

    public static int dimenRes10 = 2131165768;

    public static int dimenRes11 = 2131165785;

    public static int dimenRes12 = 2131165850;
}
