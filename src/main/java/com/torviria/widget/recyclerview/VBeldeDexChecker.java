/*
 * isBeldeDex is true only for a ClickHighlightDrawable whose highlightBackground() returns true.
 * Every other drawable gives false, and so does any Throwable from that call.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

/**
 * ClickHighlightDrawable 点击效果的识别器
 */
public class VBeldeDexChecker implements DrawableClickChecker {
    @Override
    public boolean isBeldeDex(Drawable dr) {
        if (dr instanceof ClickHighlightDrawable) {
            ClickHighlightDrawable chDr = (ClickHighlightDrawable) dr;
            try {
                return chDr.highlightBackground();
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }
}
