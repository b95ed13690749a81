package resources2;

public final class ColorIds {
    /**
     * Resource ids are referenced by these fields wherever they are used.
     */
    public static int color7f0600f3 = 2131099891;
    public static int protocolLinkColor = 2131100008;
    public static int color7f060285 = 2131100293;
    public static int color7f0602dd = 2131100381;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int colorHighlight = com.vivo.pay.R.color.features_colorHighlight;
    public static int colorNormal = com.vivo.pay.R.color.features_colorNormal;
    public static int status_bar_color = com.vivo.pay.R.color.features_status_bar_color;
}
