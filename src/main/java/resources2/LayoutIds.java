package resources2;

public final class LayoutIds {

    /**
     * Layout resource ids, kept as mutable static ints.
     */
    public static int layout7f0d00c5 = 2131558597;
    public static int layout7f0d00c7 = 2131558599;
}
