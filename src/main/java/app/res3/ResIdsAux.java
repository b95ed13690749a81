package app.res3;

/**
 * A second table of integer resource ids, in a higher range than ResIdsMain. The fields are
 * mutable statics like those in ResIdsMain.
 */
public final class ResIdsAux {
    public static int resB22 = com.vivo.pay.R.style.pickerDialogTheme;

    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int dialogTheme = com.vivo.pay.R.style.pickerDialogTheme;
    public static int windowAnimStyle = com.vivo.pay.R.style.pickerDialogWindowAnim;
    public static int progressDialogTheme = com.vivo.pay.R.style.loadingDialogTheme;
    public static int progressMessageStyle = com.vivo.pay.R.style.loadingMessageStyle;

    public static int scanView = 2131886086;
    public static int countDown = 2131886087;
    public static int countryCode = 2131886089;
    public static int countryFlag = 2131886090;
    public static int countryName = 2131886091;
    public static int countryNameEn = 2131886092;
    public static int countryPhoneCode = 2131886093;
    public static int title = 2131886372;

    /**
     * Names in this class can overlap with ResIdsMain, for example bankcardNumber and
     * bankcardInfoCardNumber. Each name maps to its own distinct value.
     */
    public static int bankcardNumber = 2131886376;
    public static int expiryDate = 2131886382;
    public static int bankcardFlag = 2131886389;
    public static int dailyLimitRemaining = 2131886393;

    public static int idNumber = 2131886951;
    public static int idDisplayName = 2131886952;
    public static int person = 2131886953;
    public static int document = 2131886955;
    public static int percentage = 2131886957;
    public static int citizenship = 2131887001;

    public static int claimLimit = 2131887094;
    public static int sendCoupon = 2131887105;
    public static int webviewContainerMk = 2131887109;
    public static int titleRightCb = 2131887530;
    public static int wlGetCouponValue = 2131887532;
    public static int wlGetCouponRemainTime = 2131887533;
    public static int wlClaimLimitTips = 2131887538;

    // The loading style of CommonLoadingView and the dialog themes that DensityUtils gives by model.
    public static int commonLoading = com.vivo.pay.R.style.defaultProgressStyle;
    public static int resB20 = com.vivo.pay.R.style.densityDialogTheme20;
    public static int resB24 = com.vivo.pay.R.style.densityDialogTheme24;

    // The attributes of the wallet button (ButtonHelper's styleable) that ButtonHelper names, and the
    // style of its loading spinner.
    public static int mainBg = com.vivo.pay.R.attr.fillColor;
    public static int icon = android.R.attr.icon;
    public static int stroke = com.vivo.pay.R.attr.strokeColor;
    public static int text = android.R.attr.text;
    public static int font = com.vivo.pay.R.attr.fontSizeLevel;
    public static int defaultStroke = com.vivo.pay.R.attr.strokeWidth;
    public static int alpha = com.vivo.pay.R.attr.enabledAlpha;
    public static int iconTint = com.vivo.pay.R.attr.iconTintFollowing;
    public static int anim = com.vivo.pay.R.attr.enableAnimation;
    public static int size = com.vivo.pay.R.attr.sizeLevel;
    public static int margin = com.vivo.pay.R.attr.iconMargin;
    public static int weight = com.vivo.pay.R.attr.textWeight;
    public static int progress = com.vivo.pay.R.style.defaultProgressStyle;
}
