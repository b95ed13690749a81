/*
 * Holds the width and height of one navigation item's icon together with its light and dark Lottie
 * animations. The only constructor leaves the normal, selected and disabled drawables null, so any
 * reader of those fields must handle null.
 */
package com.torviria.widget.navigation;

import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieDrawable;

/**
 * 导航项图标集合
 */
public class NavItemIconSet {

    protected final int width;
    protected final int height;
    protected final Drawable normalIcon;
    protected final Drawable selectedIcon;
    /**
     * Always null here, because the only constructor never sets it.
     */
    protected final Drawable disabledIcon;
    protected final LottieDrawable lightAnimation;
    protected final LottieDrawable darkAnimation;

    /**
     * 构造函数，其余图标置空
     * @param width 图标宽度
     * @param height 图标高度
     * @param lightAnimation 浅色模式动画
     * @param darkAnimation 深色模式动画
     */
    public NavItemIconSet(int width, int height, LottieDrawable lightAnimation, LottieDrawable darkAnimation) {
        this.width = width;
        this.height = height;
        this.lightAnimation = lightAnimation;
        this.normalIcon = null;
        this.selectedIcon = null;
        this.disabledIcon = null;
        this.darkAnimation = darkAnimation;
    }

}
