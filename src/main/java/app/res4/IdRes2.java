package app.res4;

// id 资源
public final class IdRes2 {

    /**
     * These view IDs are written out as fixed ints, so a rebuild that renumbers resources would
     * leave them pointing at the wrong views. Each field is public and not final, so any class can
     * reassign it at runtime.
     */
    public static int idRes1 = 2131361830;

    public static int idRes2 = 2131361911;

    public static int idRes3 = 2131362231;

    public static int idRes4 = 2131362279;

    public static int idRes5 = 2131362280;

    public static int idRes6 = 2131362281;

    public static int idRes7 = 2131362282;

    public static int idRes8 = 2131362500;

    public static int idRes9 = 2131362723;

    public static int idRes10 = 2131362724;

    public static int idRes11 = 2131362819;

    public static int idRes12 = 2131362966;

    public static int idRes13 = 2131363367;

    public static int idRes14 = 2131363374;

    public static int idRes15 = 2131363375;

    public static int idRes16 = 2131363395;

    public static int idRes17 = 2131363708;

    public static int idRes18 = 2131363709;

    public static int idRes19 = 2131363714;

    public static int idRes20 = 2131363720;

    public static int idRes21 = 2131363721;

    public static int idRes22 = 2131363723;

    public static int idRes23 = 2131363724;

    public static int idRes24 = 2131363727;

    public static int idRes25 = 2131363728;

    public static int idRes26 = 2131363827;

    public static int idRes27 = 2131364015;

    public static int idRes28 = 2131364221;

    public static int idRes29 = 2131364222;

    public static int idRes30 = 2131364230;
}
