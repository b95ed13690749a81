/*
 * Defines the operations a search view implementation can expose: layout and drawing hooks, key
 * handling, show and hide events, hint and text settings, icons, backgrounds, and a
 * SearchListener. Every method has a default body. All of them except the deprecated
 * setFollowSystemRadius do nothing beyond returning null or false. An implementer overrides only
 * what it supports, and callers must handle the null and false results.
 */
package com.torviria.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public interface SearchViewCallbacks {
    /*
     * 所有方法都带有空的默认实现
     */

    default void setSearchResultBackground(Drawable d) {

    }

    /**
     * The paddings arrive in the order right, left, bottom, and no top padding is passed.
     */
    default void onSearchLayout(boolean sizeChanged, int widthSpecSize, int paddingRight
            , int paddingLeft, int paddingBottom) {

    }

    default void drawSearchOverlay(Canvas canvas) {

    }

    /**
     * 处理按键事件
     *
     * @return True if the event has been consumed, false otherwise.
     */
    default boolean onSearchKeyEvent(KeyEvent keyEvent) {
        // The default reports every key event as not consumed.
        return false;
    }

    default void onSearchDismiss() {

    }

    default void onSearchShown() {

    }

    default void onSearchHidden() {

    }

    /**
     * The flag is a boolean, not a View visibility constant.
     */
    default void setSearchVisible(boolean visibility) {

    }

    default void onSearchModeChanged(boolean isSearchMode) {

    }

    default void onSearchTypeChanged(int searchMenuType) {

    }

    default void onConfigChanged(Configuration newConfig) {

    }

    default void setSwitchToNormalWithBack(boolean back) {

    }

    /**
     * 设置hint列表
     */
    default void setHintList(String[] hintList) {

    }

    /**
     * 设置正常态时的搜索hint
     */
    default void setSearchHint(String hint) {

    }

    /**
     * The interval is passed as a long. Its unit is left to the implementation.
     */
    default void setHintSwitchSpace(long space) {

    }

    default void setFontScaleLevel(int level) {

    }

    default void setCardStyle(boolean isCardStyle) {

    }

    /**
     * 设置字体颜色
     */
    default void setSearchTextColor(int searchTextColor) {

    }

    default void setSearchHintTextColor(int hintColor) {

    }

    default void setFollowSystemColor(boolean isFollowSystemColor) {

    }

    /**
     * Returns null unless overridden, so callers must check for null before using the field.
     */
    default EditText getSearchEdit() {
        return null;
    }

    /**
     * Returns null by default, like the other view getters in this interface.
     */
    default Button getSearchButton() {
        return null;
    }


    /**
     * 设置搜索按钮的文字
     */
    default void setSearchButtonText(CharSequence text) {

    }

    /**
     * 设置搜索按钮的文字
     */
    default void setSearchButtonText(int text) {

    }

    /**
     * 设置搜索按钮的文字颜色
     */
    default void setSearchButtonTextColor(ColorStateList colorStateList) {

    }

    default void setSearchList(View searchList) {

    }

    /**
     * 设置第一个功能图标的点击事件
     */
    default void setSearchFirstIconOnClickListener(View.OnClickListener onClickListener) {

    }

    /**
     * 设置搜索栏背景
     */
    default void setSearchContentBackground(int resId) {

    }

    /**
     * 设置搜索栏背景
     */
    default void setSearchContentBackground(Bitmap bitmap) {

    }

    /**
     * 设置搜索栏右边距
     */
    default void setSearchContentMarginEnd(int contentMarginEnd) {

    }

    /**
     * 设置搜索栏左边距
     */
    default void setSearchContentMarginStart(int searchContentMarginStart) {

    }

    default void setSearchButtonVisibility(boolean visibility) {

    }

    /**
     * 设置搜索指示图标
     */
    default void setSearchIndicatorIcon(Drawable drawable) {

    }

    default void setSearchBackImageResId(int iconResId) {

    }

    /**
     * 设置第一个功能图标资源
     */
    default void setSearchFirstIconResId(int iconResId) {

    }

    /**
     * 设置第一个功能图标的可见性
     */
    default void setSearchFirstImageVisible(boolean flag) {

    }

    /**
     * 设置第一个功能图标的 ContentDescription
     */
    default void setSearchFirstIconContentDescription(String contentDescription) {
    }

    /**
     * 设置第二个功能图标的可见性
     */
    default void setSearchSecondImageVisible(boolean flag) {

    }

    /**
     * Returns null by default. An implementation without a back image can leave it that way.
     */
    default ImageView getSearchBackImage() {
        return null;
    }

    /**
     * 设置第二个功能图标的点击事件
     */
    default void setSearchSecondIconOnClickListener(View.OnClickListener onClickListener) {

    }

    /**
     * The default ignores the flag, so enabling or disabling has no effect unless an
     * implementation overrides this.
     */
    default void setEnabledImpl(boolean isEnabledSet) {
    }

    /**
     * 清除Icon切换
     */
    default void setClearIcon(Drawable drawable) {
    }

    default void setSearchFirstIcon(Drawable drawable) {
    }

    default void setSearch2StartFuncIconResId(int resId) {
    }

    default void setSearch2EndFuncIconResId(int resId) {
    }

    default void setSearchSecondIcon(Drawable drawable) {

    }

    default void setDividerAlpha(float alpha) {
    }

    /**
     * 搜索栏背景的切换
     */
    default void setSearchContentBackground(Drawable drawable) {
    }

    /**
     * 设置搜索栏禁用状态切换为图片
     */
    default void setSearchContentDisableBackground(Bitmap bitmap) {
    }

    /**
     * 设置搜索栏禁用状态切换Drawable
     */
    default void setSearchContentDisableBackground(Drawable drawable) {
    }

    /**
     * Does not forward to getSearchEdit. An implementation that wants both names to return the
     * field must override both.
     */
    @Deprecated
    default EditText getSearchEditor() {
        return null;
    }

    /**
     * Sets the search text in the search view.
     *
     * @param searchText The text to search for.
     */
    default void setSearchText(CharSequence searchText) {

    }

    default void setBackgroundColorResId(int resId) {

    }

    /**
     * The default is null rather than an empty string, so callers must tell "no implementation"
     * apart from "empty text".
     */
    default String getSearchText() {
        return null;
    }

    /**
     * The default ignores the listener, so no SearchListener events are delivered unless an
     * implementation stores it.
     */
    default void setSearchListener(final SearchListener listener) {
    }

    default void setBlurEnable(boolean enable) {
    }

    @Deprecated
    default void setFollowSystemRadius(boolean followSystemRadius) {
        // Forwards to setFollowSystemFillet, so overriding that method alone covers both names
        // unless this one is overridden as well.
        setFollowSystemFillet(followSystemRadius);
    }

    default void setFollowSystemFillet(boolean followSystemFillet) {
    }

    /**
     * Implementers must supply the five abstract methods. The last three have empty defaults and
     * can be overridden as needed.
     */
    interface SearchListener {
        void onSearchStart();
        void onSearchEnd();
        void onSearchTextChanged(String newText);
        /**
         * Returns a boolean; its meaning is decided by the implementation that calls it.
         */
        boolean onSearchBackPressed();
        void onClick();
        /**
         * Optional hooks for cancellation, enabled state, and visibility. Each is empty unless
         * overridden.
         */
        default void onSearchCancelled() {
        }
        default void onSearchStateChanged(final boolean enabled) {
        }
        default void onSearchVisibility(final boolean visible) {
        }
    }
}
