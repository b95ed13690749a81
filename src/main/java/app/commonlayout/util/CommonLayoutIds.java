/*
 * Holds the id values the common layout code looks up. In the code shown, blurTagId is used as a
 * view tag key, and bottomDividerId and bottomBarId are used as blur material group ids.
 */
package app.commonlayout.util;

/**
 * 通用布局使用的 view id
 */
public final class CommonLayoutIds {
    /**
     * These fields are not final, so any reassignment changes the value that every later reader
     * sees.
     */
    public static int topBarId = 2131362975;
    public static int bottomBarId = 2131362976;

    public static int topDividerId = 2131362977;
    public static int bottomDividerId = 2131362978;
    public static int contentBlurId = 2131362980;
    public static int contentId = 2131362982;
    public static int titleBarId = 2131362983;
    public static int titleAnchorId = 2131362984;
    public static int addMoreViewId = 2131362986;
    public static int vblankViewId = 2131362988;

    public static int scrollViewId = 2131362989;
    public static int searchAnchorId = 2131363021;
    public static int searchResultAnchorId = 2131363645;
    public static int blurTagId = 2131362985;
}
