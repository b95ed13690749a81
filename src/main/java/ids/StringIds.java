/*
 * Gathers text resource ids in mutable static ints. The first block is read from the app's
 * R.string class, and each field there is named after its R entry without the ids_ prefix. A
 * second block of literal numbers covers a title and eleven labels. Any caller may reassign a
 * field, so a value stays fixed only as long as the surrounding code leaves it alone.
 */
package ids;

public final class StringIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int cancel = com.vivo.pay.R.string.ids_cancel;
    /**
     * cancel and cancelButton point at two separate entries, so changing the text of one leaves
     * the other unchanged.
     */
    public static int cancelButton = com.vivo.pay.R.string.ids_cancelButton;
    /**
     * The face verification texts keep the message and each button as distinct resources, so each
     * one can be reworded on its own.
     */
    public static int faceTimesUsedUpButton = com.vivo.pay.R.string.ids_faceTimesUsedUpButton;
    public static int faceTimesUsedUpMessage = com.vivo.pay.R.string.ids_faceTimesUsedUpMessage;
    public static int faceVerifyBusinessMessage = com.vivo.pay.R.string.ids_faceVerifyBusinessMessage;
    public static int faceVerifyCancel = com.vivo.pay.R.string.ids_faceVerifyCancel;
    public static int faceVerifyConfirm = com.vivo.pay.R.string.ids_faceVerifyConfirm;
    public static int faceVerifyMessage = com.vivo.pay.R.string.ids_faceVerifyMessage;
    public static int faqTitle = com.vivo.pay.R.string.ids_faqTitle;
    public static int forgetPasswordButton = com.vivo.pay.R.string.ids_forgetPasswordButton;
    public static int idCardExpiredMessage = com.vivo.pay.R.string.ids_idCardExpiredMessage;
    public static int idCardExpiredTitle = com.vivo.pay.R.string.ids_idCardExpiredTitle;
    public static int overLimitTip = com.vivo.pay.R.string.ids_overLimitTip;
    /**
     * The pay error entries hold the title, the message, a close button and a dial button as four
     * distinct strings.
     */
    public static int payErrorCloseButton = com.vivo.pay.R.string.ids_payErrorCloseButton;
    public static int payErrorDialButton = com.vivo.pay.R.string.ids_payErrorDialButton;
    public static int payErrorMessage = com.vivo.pay.R.string.ids_payErrorMessage;
    public static int payErrorTitle = com.vivo.pay.R.string.ids_payErrorTitle;
    public static int remainingTip = com.vivo.pay.R.string.ids_remainingTip;
    public static int retryButton = com.vivo.pay.R.string.ids_retryButton;
    /**
     * These two keep the resource's snake-case names instead of the camel case that the other
     * fields use.
     */
    public static int return_margin_need_display = com.vivo.pay.R.string.ids_return_margin_need_display;
    public static int return_margin_need_display_desc = com.vivo.pay.R.string.ids_return_margin_need_display_desc;
    /**
     * The security group holds back key text, cancel and confirm buttons, a default prompt, a
     * suffix and one further prompt variant, each as its own entry.
     */
    public static int securityBackKeyText = com.vivo.pay.R.string.ids_securityBackKeyText;
    public static int securityCancelButton = com.vivo.pay.R.string.ids_securityCancelButton;
    public static int securityConfirmButton = com.vivo.pay.R.string.ids_securityConfirmButton;
    public static int securityPromptDefault = com.vivo.pay.R.string.ids_securityPromptDefault;
    public static int securityPromptSuffix = com.vivo.pay.R.string.ids_securityPromptSuffix;
    public static int securityPromptVivoPay = com.vivo.pay.R.string.ids_securityPromptVivoPay;
    public static int upgradeStatusError = com.vivo.pay.R.string.ids_upgradeStatusError;
    public static int uploadIdCard = com.vivo.pay.R.string.ids_uploadIdCard;
    public static int verifyCardButton = com.vivo.pay.R.string.ids_verifyCardButton;
    public static int wrongCodeTip = com.vivo.pay.R.string.ids_wrongCodeTip;

    /**
     * From here on the ids are literal numbers rather than R references, so they stay tied to the
     * same resources only while the resource table keeps these values.
     */
    public static int titleText = 0x7f070a5b;
    /**
     * labelOne to labelEight are consecutive numbers just below titleText's, listed with labelSix
     * before labelFive; the order of the fields has no effect on their values.
     */
    public static int labelOne = 0x7f070a53;
    public static int labelTwo = 0x7f070a54;
    public static int labelThree = 0x7f070a55;
    public static int labelFour = 0x7f070a56;
    public static int labelSix = 0x7f070a58;
    public static int labelFive = 0x7f070a57;
    public static int labelSeven = 0x7f070a59;
    public static int labelEight = 0x7f070a5a;
    /**
     * labelNine to labelEleven continue after titleText's number, with one number skipped in
     * between.
     */
    public static int labelNine = 0x7f070a5d;
    public static int labelTen = 0x7f070a5e;
    public static int labelEleven = 0x7f070a5f;
}
