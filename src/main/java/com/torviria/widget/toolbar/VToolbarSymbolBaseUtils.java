/*
 * Base helpers for toolbar icons drawn as font symbols rather than bitmaps. getSymbolDrawable
 * checks the device style, global theme and font version. It then asks VToolbarSymbolIconUtils for
 * the symbol info of a resource id and has DrawableTintHelper build a drawable from its unicode
 * and type. getDrawableForId tries the symbol path first and otherwise loads the plain resource.
 * getSymbolDrawableSize measures the glyph behind the same checks. putSymbolIconInfos registers
 * symbol info in a synchronized map held by each instance.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SizeF;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.util.HashMap;
import java.util.Map;

import app.tint.DrawableTintHelper;

public class VToolbarSymbolBaseUtils {
    /**
     * Package-private instance fields rather than static constants, so each instance carries its
     * own copy.
     */
    int ICON_CODE_SAVE = 1060957;
    int ICON_CODE_EDIT = 1060928;
    int ICON_CODE_MENU = 1060954;
    int ICON_CODE_BACK = 1073247;
    int ICON_CODE_SHARE = 1060934;
    int ICON_CODE_MORE = 1060881;
    int ICON_CODE_TIMER = 1060941;
    int ICON_CODE_UNLOCK = 1060948;
    int ICON_CODE_CONTACT = 1061430;
    int ICON_CODE_LIST = 1060952;
    int ICON_CODE_SORT = 1060953;
    int ICON_CODE_SCAN = 1060939;
    int ICON_CODE_DELETE = 1060956;
    int ICON_CODE_PREVIOUS = 1060931;
    int ICON_CODE_NEXT = 1060932;
    int ICON_CODE_SETTINGS = 1060927;
    int ICON_CODE_VIDEO = 1060951;
    int ICON_CODE_SEARCH = 1060873;
    int ICON_CODE_ADD = 1060930;
    int ICON_CODE_COMPLETE = 1060960;
    int ICON_CODE_MESSAGE = 1060946;
    int ICON_CODE_OPTION = 1060935;
    int ICON_CODE_CHOOSE = 1060929;
    int ICON_CODE_EMAIL = 1060949;
    int ICON_CODE_VOICE = 1060942;
    int ICON_CODE_ADJUST_FONT = 1060961;
    int ICON_CODE_CAMERA = 1061117;
    int ICON_CODE_CONVERT_DOC = 1060958;
    int ICON_CODE_DELIVERY = 1060969;  // 已投递
    int ICON_CODE_DETAILS = 1060968;   // 详情
    int ICON_CODE_EXPORT = 1060974;   // 导出
    int ICON_CODE_FILTER = 1060964;   // 过滤
    int ICON_CODE_FUN_DESC = 1060933;   // 功能说明
    int ICON_CODE_GAME_DATA = 1060955;  //游戏数据
    int ICON_CODE_HELP = 1060972;   // 帮助
    int ICON_CODE_HISTORY = 1060973;  // 历史记录
    int ICON_CODE_HOME = 1060970;  //   主页
    int ICON_CODE_LABEL = 1060962;  //   标签
    int ICON_CODE_LIKE = 1060967;   //   喜欢
    int ICON_CODE_LISTEN_OFF = 1060944;  //关闭收听状态
    int ICON_CODE_LISTEN_ON = 1060943;
    int ICON_CODE_MUSIC_RECOGNIZER = 1060963;  //音乐识别
    int ICON_CODE_PALACE_GRID = 1061236;  //九宫格
    int ICON_CODE_PICTURE = 1060950;    //图片
    int ICON_CODE_PROJECTION_SCREEN = 1061510;    //投屏
    int ICON_CODE_SCAN_CARD = 1060940;    //名片扫描
    int ICON_CODE_SCHEDULE = 1060965;    //日程
    int ICON_CODE_SHOP_CART = 1060947;  // 购物车
    int ICON_CODE_TRAFFIC_SWITCH = 1060945;  // 流量开关
    /**
     * The MERG_OS codes alias the edit and add codes, so they resolve to the same symbols.
     */
    int ICON_CODE_EDIT_MERG_OS = ICON_CODE_EDIT;  // 合并OS编辑
    int ICON_CODE_ADD_MERG_OS = ICON_CODE_ADD;  // 合并OS添加
    int ICON_CODE_RING_BELL = 1060975;    //铃声
    int ICON_CODE_CLOSE_X = 1060978;    //关闭X

    /**
     * Keyed by the info object itself, so put returns whatever was previously stored under an
     * equal key, or null.
     */
    protected final Map<VToolbarSymbolIconInfo, VToolbarSymbolIconInfo> defaultIconMaps = new HashMap<>();

    private VToolbarSymbolIconInfo getSymbolInfo(int iconResId) {
        // The lookup goes to the VToolbarSymbolIconUtils singleton, not to this instance's
        // defaultIconMaps.
        return VToolbarSymbolIconUtils.get().getSymbolIconInfo(iconResId);
    }

    public static boolean isSymbolDrawable(Object drawable) {
        // The check matches any class whose fully qualified name contains the text, not only one
        // exact type.
        return drawable != null && drawable.getClass().getName().contains("FontSymbolDrawable");
    }

    /**
     * 资源图片ID得到Drawable
     */
    public Drawable getDrawableForId(Context context, int iconResId, boolean isNightMode) {
        // Ids that VResUtils rejects return null before any symbol or resource lookup.
        if (!VResUtils.isAvailableResId(iconResId)) {
            return null;
        }
        // 非符号时，直接使用原生接口
        Drawable drawable = VToolbarSymbolIconUtils.get().getSymbolDrawable(context, iconResId);
        if (isSymbolDrawable(drawable)) {
            return drawable;
        }
        return VResUtils.getDrawable(context, iconResId, isNightMode);
    }

    /**
     * icon码点字体化的方式得到Drawable
     *
     * @param context   上下文
     * @param iconResId -1说明没有通过icon资源来设置
     * @return null：需要走非icon资源设置drawable方式
     */
    public Drawable getSymbolDrawable(Context context, int iconResId) {
        //非符号类型
        if (context == null || iconResId < 0) {
            return null;
        }
        // The symbol path is skipped unless the device uses the style-16 look, no global theme is
        // applied and the font version is above 1. Callers then get null and must load the
        // resource the normal way.
        if (!VRomVersionUtils.isDomesticStyle16(context) || VGlobalThemeUtils.isApplyGlobalTheme(context) || DrawableTintHelper.queryFontVersion() <= 1) {
            return null;
        }
        // 当前是否在符号库中
        VToolbarSymbolIconInfo symbolIconInfo = getSymbolInfo(iconResId);
        if (symbolIconInfo == null) {
            return null;
        }
        // The builder follows the theme's colours by default; the drawable resource is its fallback.
        Object mDrawable = DrawableTintHelper.getInstance().createDrawable(context, new DrawableTintHelper.DrawableBuilder()
                .setAutoMirror(symbolIconInfo.isAutoMirror())
                .setSymbolId(symbolIconInfo.getUnicode())
                .setSymbolType(symbolIconInfo.getType())
                .setDefaultResId(iconResId));
        // createDrawable returns Object, so a result that is not a Drawable is treated like a
        // missing symbol.
        if (mDrawable instanceof Drawable) {
            return (Drawable) mDrawable;
        }
        return null;
    }

    /**
     * 获取Drawable大小
     *
     * @param context   上下文
     * @param iconResId 图标资源id
     * @return 大小，0就是需要撑开
     */
    public int[] getSymbolDrawableSize(Context context, int iconResId) {
        // The array starts as {0, 0}, and every early exit returns it unchanged. Per the javadoc,
        // 0 means the view should be stretched.
        int[] size = new int[2];
        //非符号类型
        if (iconResId < 0) {
            return size;
        }
        if (!VRomVersionUtils.isDomesticStyle16(context) || VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            return size;
        }
        // 当前是否在符号库中
        VToolbarSymbolIconInfo symbolIconInfo = getSymbolInfo(iconResId);
        if (symbolIconInfo == null) {
            return size;
        }
        SizeF sizeF = DrawableTintHelper.measureSymbol(symbolIconInfo.getUnicode(), 0, 0);
        if (sizeF != null) {
            // Casting truncates the measured float size, so a width of 23.8 becomes 23.
            size[0] = (int) sizeF.getWidth();
            size[1] = (int) sizeF.getHeight();
        }
        return size;
    }

    /**
     * Synchronized because the backing HashMap is not thread-safe. This overload leaves autoMirror
     * to the info's own constructor.
     */
    public synchronized VToolbarSymbolIconInfo putSymbolIconInfos(int iconType, ColorType colorType, SymbolType type, int colorRes) {
        VToolbarSymbolIconInfo info = new VToolbarSymbolIconInfo(iconType, colorType, type, colorRes);
        return defaultIconMaps.put(info, info);
    }

    public synchronized VToolbarSymbolIconInfo putSymbolIconInfos(int iconType, ColorType colorType, SymbolType type, int colorRes, boolean autoMirror) {
        VToolbarSymbolIconInfo info = new VToolbarSymbolIconInfo(iconType, colorType, type, colorRes, autoMirror);
        return defaultIconMaps.put(info, info);
    }
}
