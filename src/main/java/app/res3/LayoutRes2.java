package app.res3;

/**
 * Layout resource IDs as mutable static ints; values must match the generated layout IDs.
 */
public final class LayoutRes2 {

    /**
     * layout0 has a higher ID than layout1; the names are not sorted by ID.
     */
    public static int layout0 = 2131558520;

    public static int layout1 = 2131558506;

    public static int layout2 = 2131558507;

    public static int layout3 = 2131558508;

    public static int layout4 = 2131558512;

    public static int layout5 = 2131558514;

    public static int layout6 = 2131558513;

    public static int layout7 = 2131558518;

    public static int layout8 = 2131558519;

    public static int layout9 = 2131558529;

    public static int layout10 = 2131558530;

    public static int layout11 = 2131558531;

    public static int layout12 = 2131558533;

    public static int layout13 = 2131558532;

    public static int layout14 = 2131558534;

    public static int layout15 = 2131558535;

    public static int layout16 = 2131558537;

    public static int layout17 = 2131558536;

    public static int layout18 = 2131558538;

    public static int layout19 = 2131558546;

    public static int layout20 = 2131558540;

    public static int layout21 = 2131558539;

    public static int layout22 = 2131558544;

    public static int layout23 = 2131558545;

    public static int layout24 = 2131558549;

    public static int layout25 = 2131558548;

    public static int layout26 = 2131558550;

    public static int layout27 = 2131558564;

    public static int layout28 = 2131558558;

    public static int layout29 = 2131558571;

    public static int layout30 = 2131558601;

    public static int layout31 = 2131558603;

    public static int layout32 = 2131558732;

    public static int layout33 = 2131558912;
}
