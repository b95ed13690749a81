/*
 * Holds string resource ids in mutable public static int fields. Twenty-four numbered fixed
 * literals come first, followed by named fields copied from the generated R class when the class
 * initialises. Only the named ones follow the resource table if ids change.
 */
package app.res4;

// string 资源 id
public final class StringRes2 {

    /**
     * These literals are not tied to the generated R class, so each must be kept in step with the
     * resource table by hand.
     */
    public static int stringRes1 = 2131821121;

    public static int stringRes2 = 2131821146;

    public static int stringRes3 = 2131821163;

    public static int stringRes4 = 2131821251;

    public static int stringRes5 = 2131821252;

    public static int stringRes6 = 2131821253;

    public static int stringRes7 = 2131821254;

    public static int stringRes8 = 2131821261;

    public static int stringRes9 = 2131821264;

    public static int stringRes10 = 2131821267;

    public static int stringRes11 = 2131821297;

    public static int stringRes12 = 2131821311;

    public static int stringRes13 = 2131821321;

    public static int stringRes14 = 2131821512;

    public static int stringRes15 = 2131821536;

    public static int stringRes16 = 2131821573;

    public static int stringRes17 = 2131821574;

    public static int stringRes18 = 2131821575;

    public static int stringRes19 = 2131821727;

    public static int stringRes20 = 2131821744;

    public static int stringRes21 = 2131821745;

    public static int stringRes22 = 2131821746;

    public static int stringRes23 = 2131821747;

    public static int stringRes24 = 2131821748;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int cancelText = com.vivo.pay.R.string.cancelText;
    public static int confirmText = com.vivo.pay.R.string.confirmText;
    public static int copySuccessTip = com.vivo.pay.R.string.service_copySuccessTip;
    public static int deleteText = com.vivo.pay.R.string.service_deleteText;
    public static int editLeftButton = com.vivo.pay.R.string.service_editLeftButton;
    public static int editRightButton = com.vivo.pay.R.string.service_editRightButton;
    public static int editSelectedCount = com.vivo.pay.R.string.service_editSelectedCount;
    public static int loading_popup_network_invalid = com.vivo.pay.R.string.service_loading_popup_network_invalid;
    public static int networkUnavailableTip = com.vivo.pay.R.string.service_networkUnavailableTip;
    public static int visitorModeTip = com.vivo.pay.R.string.service_visitorModeTip;
    public static int queryOrderFailed = com.vivo.pay.R.string.queryOrderFailed;
}
