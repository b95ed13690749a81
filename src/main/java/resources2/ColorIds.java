package resources2;

public final class ColorIds {
    /**
     * Resource ids are referenced by these fields wherever they are used.
     */
    public static int color7f0600f3 = 2131099891;
    public static int protocolLinkColor = 2131100008;
    public static int color7f060285 = 2131100293;
    public static int color7f0602dd = 2131100381;
}
