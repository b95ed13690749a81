/*
 * Holds image resource ids by name. The numbered fields are integer literals, the named drawables
 * read the R class named by full package path, and the last fields are aliases copied from those.
 */
package app.res3;

public final class ImageRes {

    public static int image0 = 2131231519;

    public static int image1 = 2131231401;

    public static int image2 = 2131231415;

    public static int image3 = 2131231513;

    public static int image4 = 2131231514;

    public static int image5 = 2131231516;

    public static int image6 = 2131231515;

    public static int image7 = 2131231517;

    public static int image8 = 2131231518;

    public static int image9 = 2131231528;

    public static int image10 = 2131231529;

    public static int image11 = 2131231530;

    public static int image12 = 2131231549;

    public static int image13 = 2131231545;

    public static int image14 = 2131231550;

    public static int image15 = 2131231561;

    public static int image16 = 2131231564;

    public static int image17 = 2131231563;

    public static int image18 = 2131231565;

    public static int image19 = 2131231622;

    /**
     * image20 and image22 are the backgrounds that AdapterResourceUtils.setBtnStyle sets for b
     * true and for b false.
     */
    public static int image20 = 2131231612;

    public static int image21 = 2131231592;

    public static int image22 = 2131231616;

    public static int image23 = 2131231621;
    // Blank page pictures of the loading view (no network, no data).
    public static int e_no_network = com.vivo.pay.R.drawable.e_no_network;

    public static int e_no_data = com.vivo.pay.R.drawable.e_no_data;

    // Backgrounds of CommonButtonView: primary or secondary, regular or bold.
    public static int primaryBackground = com.vivo.pay.R.drawable.base_common_button_primary_background;
    public static int primaryBoldBackground = com.vivo.pay.R.drawable.base_common_button_primary_bold_background;
    public static int secondaryBackground = com.vivo.pay.R.drawable.base_common_button_secondary_background;
    public static int secondaryBoldBackground = com.vivo.pay.R.drawable.base_common_button_secondary_bold_background;

    /** LoadingViewOld's error and no-data pictures and its buttons' background. */
    public static int errorIconRes = e_no_network;
    /**
     * Aliases copy the int during class initialization, which runs in textual order, so they must
     * stay below their sources; reassigning e_no_data later does not change emptyIconRes.
     */
    public static int emptyIconRes = e_no_data;
    /**
     * Copies secondaryBackground, the regular, non-bold secondary drawable id.
     */
    public static int buttonBackgroundRes = secondaryBackground;
}
