/*
 * Turns a hex colour string into an opaque Android colour int.
 */
package com.vivo.wallet.resources.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

/**
 * 色彩工具类
 */
public class ColorParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ColorInt
    public static int parseColor(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, null, changeQuickRedirect, true, 11794, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int i = -1;
        try {
            // One leading "0x" or "#" is removed and the rest is read as hex. Color.rgb keeps only
            // the low 24 bits, so alpha is dropped: "#80FF0000" gives opaque red. Null or bad
            // input leaves -1, which gives white.
            i = (int) Long.parseLong(color.replaceAll("^0x|^#", ""), 16);
        } catch (Exception e) {
            LogUtils2.warn("ColorTemplate", "rgb " + e);
        }
        return Color.rgb((i >> 16) & 255, (i >> 8) & 255, i & 255);
    }
}
