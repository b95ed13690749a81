/*
 * Chooses a DrawableClickChecker for a drawable. A ClickHighlightDrawable gets the shared
 * VBeldeDexChecker. Every other drawable gets the shared instance of this class, whose isBeldeDex
 * always returns false. Both shared instances are created on their first request and reused
 * afterwards.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

/**
 * Drawable点击效果检查
 */
public class DrawableClickCheckers implements DrawableClickChecker {
    private static DrawableClickChecker noopChecker;
    private static DrawableClickChecker clickChecker;

    public static DrawableClickChecker getChecker(Drawable dr) {
        // Any Throwable raised by the type check falls back to the no-op checker, so the caller
        // always gets a non-null checker.
        try {
            if (dr instanceof ClickHighlightDrawable) {
                return getClickChecker();
            }
        }catch (Throwable e){
            return getNoopChecker();
        }
        return getNoopChecker();
    }

    /**
     * 获取无点击效果检查
     * @return DrawableClickChecker
     */
    public static DrawableClickChecker getNoopChecker() {
        if (noopChecker == null) {
            noopChecker = new DrawableClickCheckers();
        }
        return noopChecker;
    }

    /**
     * 获取全局的点击效果检查
     * @return VBeldeDexChecker
     */
    public static DrawableClickChecker getClickChecker() {
        if (clickChecker == null) {
            clickChecker = new VBeldeDexChecker();
        }
        return clickChecker;
    }

    @Override
    public boolean isBeldeDex(Drawable dr) {
        return false;
    }
}
