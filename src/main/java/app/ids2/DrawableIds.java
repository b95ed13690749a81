package app.ids2;

/**
 * Drawable resource ids; the fields are non-final, so a runtime reassignment replaces what callers
 * read.
 */
public final class DrawableIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int result_error_imge = com.vivo.pay.R.drawable.result_error_imge;
    public static int result_success_img = com.vivo.pay.R.drawable.result_success_img;
    public static int walletShortcutIcon = com.vivo.pay.R.drawable.walletshortcuticon;

    public static int drawableId01 = 2131231583;
    public static int drawableId02 = 2131231586;
    public static int drawableId03 = 2131231656;
    public static int drawableId04 = 2131231868;
}
