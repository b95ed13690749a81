package androidx.appcompat.widget;

import android.content.res.ColorStateList;

import app.marquee.ToolbarCallback;

/**
 * 描述:Toolbar标题回调接口
 */
public interface VToolBarTitleCallBack extends ToolbarCallback {
    /**
     * 进入编辑模式
     */
    default void callSetEditMode(boolean mode) {
    }

    /**
     * 设置主标题内容
     * @param text
     */
    default void callbackUpdateTitle(CharSequence text) {
    }

    /**
     * 设置主标题颜色
     * @param color
     */
    default void callbackUpdateTitleColor(ColorStateList color) {
    }

    /**
     * 设置主标题透明度
     * @param alpha
     */
    default void callbackUpdateTitleTextViewAplha(float alpha) {
    }

    /**
     * 设置主标题的显示与隐藏
     * @param visibility
     */
    default void callbackUpdateTitleTextViewVisibility(float visibility) {
    }

    /**
     * 设置副标题内容
     * @param text
     */
    default void callbackUpdateSubTitle(CharSequence text) {
    }

    /**
     * 设置居中标题内容
     * @param text
     */
    default void callbackUpdateCenterTitle(CharSequence text) {
    }

    /**
     * 设置居中标题颜色
     * @param color
     */
    default void callbackUpdateCenterTitleColor(ColorStateList color) {
    }

    /**
     * 设置居中标题透明度
     * @param alpha
     */
    default void callbackUpdateCenterTitleViewAplha(float alpha) {
    }

    /**
     * Toolbar高度变化回调
     * @param lastHeight
     * @param newHeight
     */
    default void callbackVToolbarHeightChange(int lastHeight, int newHeight) {
    }
}
