/*
 * Applies a lighting color filter to drawables so icons follow the system dark-mode state, which
 * shouldDarkenEffect reads from the library's global context. tintDrawable filters a drawable the
 * caller already holds; getTintedDrawable loads one by resource id first, then filters it the same
 * way.
 */
package com.vivo.wallet.resources.utils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VDarkIconUtils;
import com.torviria.core.utils.VDarkenUtil;
import com.vivo.ic.BaseLib;

/**
 * 深色模式图片染色工具类
 */
public class DarkModeDrawables {
    
    /**
     * 对Drawable进行深色模式染色
     * <p>
     * 使用方式:
     * <pre>
     * Drawable drawable = getDrawable(R.drawable.icon);
     * DarkModeDrawables.tintDrawable(drawable);
     * </pre>
     * 
     * @param drawable 需要染色的Drawable
     * @return 染色后的Drawable
     */
    public static Drawable tintDrawable(Drawable drawable) {
        // Null passes through as null, so callers can chain this after a lookup that may fail.
        if (drawable == null) {
            return null;
        }
        
        ColorFilter colorFilter = VDarkIconUtils.createLightingColorFilter(shouldDarkenEffect());
        // Sets the filter on the given object and returns that same object, so the caller's
        // reference is changed in place.
        drawable.setColorFilter(colorFilter);
        return drawable;
    }
    
    /**
     * 获取染色后的Drawable
     * <p>
     * 使用ContextCompat.getDrawable加载Drawable，然后根据系统深色模式状态进行染色。
     * 
     * @param context 上下文
     * @param resId 图片资源ID
     * @return 染色后的Drawable
     */
    public static Drawable getTintedDrawable(Context context, int resId) {
        // Loaded with the given context, while the dark-mode decision still comes from the global
        // context in shouldDarkenEffect.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        
        ColorFilter colorFilter = VDarkIconUtils.createLightingColorFilter(shouldDarkenEffect());
        drawable.setColorFilter(colorFilter);
        return drawable;
    }
    
    /**
     * 判断是否需要应用深色效果
     * 
     * @return true表示需要应用深色效果
     */
    public static boolean shouldDarkenEffect() {
        // Checked on every call, so a mode change is picked up the next time a drawable is tinted.
        return VDarkenUtil.needsDarkenEffect(BaseLib.getContext());
    }
}
