/*
 * Chooses a card surface colour from a 3 by 2 table keyed by two grey levels. The first is the
 * desktop background grey, read from the system setting "theme_gray_value". The second is the grey
 * of the app background colour passed in. The window grey picks a low, mid or high band, the title
 * grey picks low or high, and the matching CardColorResIds slot is resolved through VResUtils.
 */
package com.torviria.widget.vclickdrawable;

import android.content.Context;
import android.provider.Settings;

import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

/**
 * Desc: 获得当前卡片应该适配的颜色值
 */
public class CardStyleUtils {
    private static final String TAG = "CardStyleUtils";
    /**
     * The thresholds are mutable statics. A window grey from 190 to 255 counts as high and one
     * from 140 up to 190 counts as mid. Anything else, including the -1 failure value or a value
     * above 255, counts as low.
     */
    public static int grayMax = 255;
    public static int grayHigh = 215;
    public static int grayMid = 190;
    public static int grayLow = 140;
    /**
     * 根据不同的桌面背景返回卡片不同的颜色值
     * @return 当前卡片应该适配的颜色值
     */
    public static int getCardColor(Context context, int appBackgroundColor) {
        int cardColor;
        // A failed read gives -1, which falls through to the default-wallpaper branch.
        int windowBgDrawableGray = getWindowBgDrawableGray(context);
        // The cast truncates any fraction of the grey value.
        int titleColorGray = (int) VColorUtils.getColorGray(appBackgroundColor);
        // Example: window 200 with title 220 selects cardColorWindowHighTitleHigh. Window 150 with
        // title 215 selects cardColorWindowMidTitleLow, because the title test is strictly greater
        // than 215.
        if (windowBgDrawableGray >= grayMid && windowBgDrawableGray <= grayMax) {
            //高亮色壁纸
            if(titleColorGray > grayHigh){
                cardColor = VResUtils.getColor(context,CardColorResIds.cardColorWindowHighTitleHigh);
            }else{
                cardColor = VResUtils.getColor(context,CardColorResIds.cardColorWindowHighTitleLow);
            }
        }else if (windowBgDrawableGray >= grayLow && windowBgDrawableGray < grayMid) {
            //中等色壁纸
            if(titleColorGray > grayHigh){
                cardColor = VResUtils.getColor(context,CardColorResIds.cardColorWindowMidTitleHigh);
            }else{
                cardColor = VResUtils.getColor(context,CardColorResIds.cardColorWindowMidTitleLow);
            }
        }else{
            //默认壁纸
            if(titleColorGray > grayHigh){
                cardColor = VResUtils.getColor(context,CardColorResIds.cardColorWindowLowTitleHigh);
            }else{
                cardColor = VResUtils.getColor(context,CardColorResIds.cardColorWindowLowTitleLow);
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i(TAG, "getCardColor windowBgDrawableGray:"+windowBgDrawableGray+" titleColorGray:"+titleColorGray+" cardColor:" + Integer.toHexString(cardColor));
        }
        return cardColor;
    }

    /**
     * 获取当前桌面的灰度，获取失败返回-1
     */
    public static int getWindowBgDrawableGray(Context mContext) {
        // -1 is returned both when the setting is absent (the getInt default) and when the lookup
        // throws.
        int graycolor = -1;
        try {
            graycolor = Settings.System.getInt(mContext.getContentResolver(), "theme_gray_value", -1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getWindowBgDrawableGray" + e.getMessage());
            }
        }
        return graycolor;
    }
}
