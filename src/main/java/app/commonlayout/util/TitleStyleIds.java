/*
 * Title bar layout ids returned by the title helpers in CommonLayoutUtils; getTitleStyle returns 0
 * when no style matches.
 */
package app.commonlayout.util;

/**
 * 标题栏布局资源 id
 */
public final class TitleStyleIds {
    public static int TITLE_STYLE_NONE = 2131558494;
    public static int TITLE_STYLE_SMALL = 2131558493;
    public static int TITLE_STYLE_BIG = 2131558499;
    public static int TITLE_STYLE_TINY = 2131558496;
    public static int TITLE_STYLE_MEDIUM = 2131558497;
    public static int TITLE_STYLE_LARGE = 2131558495;

    public static int TITLE_STYLE_HIDDEN = 2131558498;
}
