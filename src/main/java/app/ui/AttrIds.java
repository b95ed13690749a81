package app.ui;

public final class AttrIds {
    /**
     * Android resource ids; they must match the generated ids of the same build.
     */
    public static int attrRes1 = 2130968654;
    public static int attrRes2 = 2130968655;


    public AttrIds() {
    }

    // the theme attribute of the library dialog's style (DialogController)
    public static int dialogStyle = com.vivo.pay.R.attr.vDialogStyle;
}
