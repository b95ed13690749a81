/*
 * Holds color resource ids looked up through `VResUtils.getColor`. colorRes10 through colorRes15
 * are the six card colors `CardStyleUtils.getCardColor` chooses between. The fields are public,
 * static and not final, so any code can reassign them.
 */
package app.resource;

public final class ColorIds {
    public static int titleTextColor = 2131101388;
    public static int colorRes10 = 2131101099;
    public static int colorRes11 = 2131101100;
    public static int colorRes12 = 2131101101;
    public static int colorRes13 = 2131101102;
    public static int colorRes14 = 2131101104;
    public static int colorRes15 = 2131101103;
    public static int closeIconColorOs4 = 2131101386;
    public static int closeIconColor = 2131101387;
    public static int cardBackgroundColorGlobal = 2131101389;
    public static int contentTextColorOs4 = 2131101390;
    public static int contentTextColor = 2131101391;
    public static int cardBackgroundColorOs4 = 2131101395;
    public static int cardBackgroundColor = 2131101394;
    public static int strokeColorOs4 = 2131101396;
    public static int strokeColor = 2131101399;
    public static int buttonTextColorOs4 = 2131101401;
    public static int buttonTextColor = 2131101400;
}
