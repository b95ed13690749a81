/*
 * Optional hooks for a toolbar's background drawable, its alpha and a blur parent view; each
 * default ignores its input or returns null or false.
 */
package app.marquee;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 工具栏背景及模糊父布局相关的回调，默认实现均不做处理。
 */
public interface ToolbarCallback {

    default void callbacksetBlurParentView(View parent, float elevation) {
    }

    /**
     * 返回背景模糊的父布局控件，默认为 null。
     */
    default View callbackGetBlurParentView() {
        return null;
    }

    /**
     * @return 默认返回 false
     */
    default boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        return false;
    }


    default void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
    }
}
