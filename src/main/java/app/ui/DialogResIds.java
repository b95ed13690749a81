/*
 * Holds layout resource ids as mutable static int fields. LegacyDialog reads dialogDefaultId as
 * the fallback title layout when the dialog style supplies none.
 */
package app.ui;

public final class DialogResIds {
    public static int layout_7f0d0133 = 2131558707;
    public static int layout_7f0d0125 = 2131558693;
    /**
     * This is the fallback passed to getResourceId in LegacyDialog.inflateCustomView.
     */
    public static int dialogDefaultId = 2131558698;
    public static int layout_7f0d012b = 2131558699;
    public static int layout_7f0d012c = 2131558700;
    public static int layout_7f0d0130 = 2131558704;
    public static int layout_7f0d012e = 2131558702;
    public static int layout_7f0d0131 = 2131558705;
    public static int layout_7f0d0132 = 2131558706;
    public static int layout_7f0d0134 = 2131558708;
    // the list row of a phone dialog on ROM 15 and above (DialogController)
    public static int dialogLayoutId = com.vivo.pay.R.layout.vdialog_list_item;
}
