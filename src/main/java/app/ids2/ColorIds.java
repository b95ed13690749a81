/*
 * Gathers color resource ids as public static ints so other code can read them from one class. The
 * first group copies each value out of R.color when the class is initialized, and the second group
 * holds literal numbers written into this source. No field is final, so any caller can overwrite
 * one at run time and every later reader sees the new value. The class has no methods and no call
 * order to keep.
 */
package app.ids2;

public final class ColorIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int checkedBgOff = com.vivo.pay.R.color.checkedBgOff;
    public static int defaultCornerBackground = com.vivo.pay.R.color.defaultCornerBackground;
    public static int checkedBgOn = com.vivo.pay.R.color.checkedBgOn;
    public static int checkedPointOff = com.vivo.pay.R.color.checkedPointOff;
    public static int checkedPointOn = com.vivo.pay.R.color.checkedPointOn;
    public static int checkedTextOff = com.vivo.pay.R.color.checkedTextOff;
    public static int checkedTextOn = com.vivo.pay.R.color.checkedTextOn;
    public static int color_999999 = com.vivo.pay.R.color.color_999999;
    public static int colordbdbdb = com.vivo.pay.R.color.colordbdbdb;
    public static int decorViewBackground = com.vivo.pay.R.color.decorViewBackground;
    public static int defaultCardColor = com.vivo.pay.R.color.defaultCardColor;
    public static int disabledText = com.vivo.pay.R.color.disabledText;
    public static int enabledText = com.vivo.pay.R.color.enabledText;
    public static int floatingBarSubtitleColor = com.vivo.pay.R.color.floatingBarSubtitleColor;
    public static int floatingBarTitleColor = com.vivo.pay.R.color.floatingBarTitleColor;
    public static int main_content_bg_color = com.vivo.pay.R.color.main_content_bg_color;
    public static int noticeBackground = com.vivo.pay.R.color.noticeBackground;
    public static int noticeText = com.vivo.pay.R.color.noticeText;
    public static int notice_board_gradient_default_color = com.vivo.pay.R.color.notice_board_gradient_default_color;
    public static int privacyLink = com.vivo.pay.R.color.privacyLink;
    public static int refreshText = com.vivo.pay.R.color.refreshText;
    public static int refreshTextHome = com.vivo.pay.R.color.refreshTextHome;

    /**
     * These literals do not follow R: if the resource table is rebuilt with different ids, they
     * keep the numbers written here. The numeric suffix is only a sequence and does not track the
     * value; for example, colorId01 is larger than colorId02 through colorId09.
     */
    public static int colorId01 = 2131100099;
    public static int colorId02 = 2131099891;
    public static int colorId03 = 2131099910;
    public static int colorId04 = 2131099921;
    public static int colorId05 = 2131099986;
    public static int colorId06 = 2131100016;
    public static int colorId07 = 2131100011;
    public static int colorId08 = 2131100028;
    public static int colorId09 = 2131100084;
    public static int colorId10 = 2131100105;
    public static int colorId11 = 2131100106;
    public static int colorId12 = 2131100107;
    public static int colorId13 = 2131100109;
    public static int colorId14 = 2131100108;
    public static int colorId15 = 2131100110;
    public static int colorId16 = 2131100119;
    public static int colorId17 = 2131100222;
    public static int colorId18 = 2131100221;
    public static int colorId19 = 2131100223;
    public static int colorId20 = 2131100293;
    public static int colorId21 = 2131100235;
    public static int colorId22 = 2131100224;
    public static int colorId23 = 2131100253;
    public static int colorId24 = 2131100260;
    public static int colorId25 = 2131101747;
    public static int colorId26 = 2131101242;
}
