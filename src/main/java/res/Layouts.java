package res;

/**
 * Layout resource ids of the loading dialog and the visitor mode strip.
 */
public final class Layouts {
    public static int layout_common_loading = com.vivo.pay.R.layout.layout_common_loading;
    public static int visitorBottomHoverStrip = com.vivo.pay.R.layout.visitor_bottom_hover_strip_layout;
}
