/*
 * Keeps string resource ids as public static ints in two groups: literal values under
 * generated-style names, and named fields copied from the R class when StringIds is first loaded.
 * FaceUtils reads protocolTitle and protocolText.
 */
package resources2;

public final class StringIds {
    /**
     * The fields are not final, so they are not compile-time constants: they cannot serve as
     * switch labels, and any code can reassign them.
     */
    public static int string7f110487 = 2131821703;
    /**
     * Title given to the web activity that the protocol link opens.
     */
    public static int protocolTitle = 2131821170;
    /**
     * Source text of the protocol notice; the text needs an opening title mark, or no link is set.
     */
    public static int protocolText = 2131821171;
    public static int string7f110274 = 2131821172;
    public static int string7f110472 = 2131821682;
    public static int string7f110474 = 2131821684;
    public static int string7f110475 = 2131821685;
    public static int string7f110478 = 2131821688;
    public static int string7f110486 = 2131821702;
    public static int string7f110488 = 2131821704;
    public static int string7f11048b = 2131821707;
    public static int string7f11048c = 2131821708;
    public static int string7f11048d = 2131821709;
    public static int string7f110493 = 2131821715;

    /**
     * A second run of literal ids, read the same way as the ones above.
     */
    public static int string7f110494 = 2131821716;
    public static int string7f110495 = 2131821717;
    public static int string7f110496 = 2131821718;
    public static int string7f110497 = 2131821719;
    public static int string7f110498 = 2131821720;
    public static int string7f110499 = 2131821721;
    public static int string7f11049a = 2131821722;
    public static int string7f11049b = 2131821723;
    public static int string7f11049c = 2131821724;
    public static int string7f11049d = 2131821725;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int agreementLabel = com.vivo.pay.R.string.features_agreementLabel;
    /**
     * Unlike the literal block, these take whatever R holds when the class initialises, so they
     * follow R when it is regenerated.
     */
    public static int agreementTextFull = com.vivo.pay.R.string.features_agreementTextFull;
    public static int agreementTextShort = com.vivo.pay.R.string.features_agreementTextShort;
    public static int clickDisabledMessage = com.vivo.pay.R.string.features_clickDisabledMessage;
    public static int disabledButtonText = com.vivo.pay.R.string.features_disabledButtonText;
    public static int errorButtonText = com.vivo.pay.R.string.features_errorButtonText;
    public static int errorMessage = com.vivo.pay.R.string.features_errorMessage;
    public static int faceTimesFormat = com.vivo.pay.R.string.features_faceTimesFormat;
    public static int face_result_countdown = com.vivo.pay.R.string.features_face_result_countdown;
    public static int face_result_done = com.vivo.pay.R.string.features_face_result_done;
    public static int face_result_error_desc = com.vivo.pay.R.string.features_face_result_error_desc;
    public static int face_result_error_title = com.vivo.pay.R.string.features_face_result_error_title;
    public static int face_result_fail_button = com.vivo.pay.R.string.features_face_result_fail_button;
    public static int face_result_fail_title = com.vivo.pay.R.string.features_face_result_fail_title;
    public static int face_result_loading_desc = com.vivo.pay.R.string.features_face_result_loading_desc;
    public static int face_result_loading_title = com.vivo.pay.R.string.features_face_result_loading_title;
    public static int face_result_retry = com.vivo.pay.R.string.features_face_result_retry;
    public static int face_result_success_title = com.vivo.pay.R.string.features_face_result_success_title;
    public static int face_title = com.vivo.pay.R.string.features_face_title;
    /**
     * The only field in this group read from an R name without the features_ prefix.
     */
    public static int loadingMessage = com.vivo.pay.R.string.loadingMessage;
    public static int permissionButtonText = com.vivo.pay.R.string.features_permissionButtonText;
    public static int startButtonText = com.vivo.pay.R.string.features_startButtonText;
    public static int unsupportedMerchantMessage = com.vivo.pay.R.string.features_unsupportedMerchantMessage;
    public static int userInfoFormat = com.vivo.pay.R.string.features_userInfoFormat;
    public static int zeroTimesMessage = com.vivo.pay.R.string.features_zeroTimesMessage;
}
