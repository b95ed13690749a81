/*
 * Static int fields for string lookups: thirty numbered literals, then named fields copied from
 * R.string when StringRes2 first initialises. None are final, so any code can reassign them and
 * later readers see the new value.
 */
package app.res5;

public final class StringRes2 {
    /**
     * Literal values with no tie to R; they stay as written when resources are regenerated, and
     * their order does not follow the index, as stringRes5 exceeds stringRes6.
     */
    public static int stringRes0 = 2131821166;
    public static int stringRes1 = 2131821058;
    public static int stringRes2 = 2131821059;
    public static int stringRes3 = 2131821060;
    public static int stringRes4 = 2131821061;
    public static int stringRes5 = 2131821063;
    public static int stringRes6 = 2131821062;
    public static int stringRes7 = 2131821066;
    public static int stringRes8 = 2131821068;
    public static int stringRes9 = 2131821410;
    public static int stringRes10 = 2131821713;
    public static int stringRes11 = 2131821714;
    public static int stringRes12 = 2131821852;
    public static int stringRes13 = 2131821753;
    public static int stringRes14 = 2131821853;
    public static int stringRes15 = 2131821854;
    public static int stringRes16 = 2131821856;
    public static int stringRes17 = 2131821855;
    public static int stringRes18 = 2131821857;
    public static int stringRes19 = 2131821866;
    public static int stringRes20 = 2131821859;
    public static int stringRes21 = 2131821858;
    public static int stringRes22 = 2131821863;
    public static int stringRes23 = 2131821864;
    public static int stringRes24 = 2131822500;
    public static int stringRes25 = 2131822499;
    public static int stringRes26 = 2131822502;
    public static int stringRes27 = 2131822620;
    public static int stringRes28 = 2131822619;
    public static int stringRes29 = 2131822622;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int backImageDescription = com.vivo.pay.R.string.service_backImageDescription;
    /**
     * Named fields read R.string.service_ plus the field name, except dialogConfirm and
     * exitDialogTitle.
     */
    public static int backSideSuccess = com.vivo.pay.R.string.service_backSideSuccess;
    public static int cameraUnavailable = com.vivo.pay.R.string.service_cameraUnavailable;
    /**
     * Reads the unprefixed R.string.dialogConfirm, a different R field from any service_ name in
     * this block.
     */
    public static int dialogConfirm = com.vivo.pay.R.string.dialogConfirm;
    public static int exitDialogContinue = com.vivo.pay.R.string.service_exitDialogContinue;
    public static int exitDialogQuit = com.vivo.pay.R.string.service_exitDialogQuit;
    /**
     * Also unprefixed, while exitDialogContinue and exitDialogQuit beside it read service_ fields,
     * so resource renames for the exit dialog touch both naming schemes.
     */
    public static int exitDialogTitle = com.vivo.pay.R.string.exitDialogTitle;
    public static int freeFormUnsupported = com.vivo.pay.R.string.service_freeFormUnsupported;
    public static int frontImageDescription = com.vivo.pay.R.string.service_frontImageDescription;
    public static int frontSideSuccess = com.vivo.pay.R.string.service_frontSideSuccess;
    public static int ocrTypeBack = com.vivo.pay.R.string.service_ocrTypeBack;
    public static int ocrTypeFront = com.vivo.pay.R.string.service_ocrTypeFront;
    public static int scanTimeout = com.vivo.pay.R.string.service_scanTimeout;
    public static int timeoutBackButton = com.vivo.pay.R.string.service_timeoutBackButton;
    public static int timeoutFrontButton = com.vivo.pay.R.string.service_timeoutFrontButton;
    public static int tipBorderFound = com.vivo.pay.R.string.service_tipBorderFound;
    public static int tipGetCloser = com.vivo.pay.R.string.service_tipGetCloser;
    /**
     * Like the ocrType and timeout pairs, these come as back and front fields, and each side reads
     * its own R field.
     */
    public static int tipNoBorderBack = com.vivo.pay.R.string.service_tipNoBorderBack;
    public static int tipNoBorderFront = com.vivo.pay.R.string.service_tipNoBorderFront;
    public static int tipNotClear = com.vivo.pay.R.string.service_tipNotClear;
    /**
     * title and titleAlternate read separate R fields, service_title and service_titleAlternate.
     */
    public static int title = com.vivo.pay.R.string.service_title;
    public static int titleAlternate = com.vivo.pay.R.string.service_titleAlternate;
    public static int toolbarDescription = com.vivo.pay.R.string.service_toolbarDescription;
    public static int verifying = com.vivo.pay.R.string.service_verifying;
}
