/*
 * Holds string resource ids as mutable public static ints that RiskAlertDialog passes to
 * Resources.getString and the dialog builder. Names don't always match use: confirmText is both
 * the heading and the default message, and okText labels both the checkbox and a negative button.
 */
package app.risk;

// String resource ids used by the risk alert dialog.
public final class ResourceIds {
    public static int smsTitleText = 2131821393;
    public static int appSettingsText = 2131821382;
    public static int appSettingsMessage = 2131821383;
    public static int virusTitleText = 2131821386;
    public static int cancelText = 2131821387;
    public static int wifiButtonText = 2131821389;
    public static int okText = 2131821388;
    public static int confirmText = 2131821390;
    public static int dialTitleText = 2131821391;
    public static int smsMessageText = 2131821394;
    public static int smsSafeText = 2131821395;
    public static int smsIdentifyText = 2131821396;
    public static int wifiMessageText = 2131821404;
    public static int virusMessageText = 2131821401;
    public static int wifiTitleText = 2131821405;
}
