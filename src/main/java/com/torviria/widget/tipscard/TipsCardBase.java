/*
 * A placeholder tips-card API whose every method does nothing: setters ignore their arguments and
 * each getter returns null. The constructor also ignores its context, attributes, style and parent
 * group. Its methods are public or protected and not final, so subclasses can override any of
 * them; callers of this class itself must handle null views and buttons.
 */
package com.torviria.widget.tipscard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.torviria.widget.button.VButton;

/**
 * 提示卡片基础类，各方法均为空实现
 */
public class TipsCardBase {
    /**
     * 构造方法
     *
     * @param context  上下文对象
     * @param attrs    属性集合
     * @param defStyle 样式资源ID
     */
    public TipsCardBase(Context context, AttributeSet attrs, int defStyle, ViewGroup viewGroup) {

    }

    /**
     * No-op hook; the bound view and height are ignored.
     */
    protected void onChildBound(View wrappers, int height) {

    }


    /**
     * 配置信息改变时回调
     *
     * @param newConfig 新的配置信息
     */
    protected void onConfigChanged(Configuration newConfig) {

    }

    /**
     * Returns null here; callers must check before adding content.
     */
    public LinearLayout getContentLayout() {
        return null;
    }

    /**
     * 设置标题
     * @param title 标题文字
     */
    public void setTitle(String title) {

    }

    /**
     * Ignores the resource id; no title is set.
     */
    public void setTitleRes(int stringRes) {

    }

    /**
     * Returns null, like every view getter in this class.
     */
    public ImageView getImageView() {
        return null;
    }

    /**
     * Accepts and discards the drawable.
     */
    public void setImageDrawable(Drawable drawable) {

    }

    /**
     * Returns null; no title view exists.
     */
    public TextView getTitleView() {
        return null;
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(@ColorInt int color) {

    }

    /**
     * Unit and size are ignored.
     */
    public void setTitleTextSize(int unit, float size) {

    }

    /**
     * Returns null; setIconDrawable, setIconResource and setIconTint have no effect either.
     */
    public ImageView getIconView() {
        return null;
    }

    public void setIconDrawable(Drawable icon) {

    }

    public void setIconResource(int resid) {

    }

    /**
     * 设置图标着色颜色
     */
    public void setIconTint(@ColorInt int color) {

    }

    /**
     * 设置首选按钮
     * @param stringRes 按钮显示文字资源ID
     * @param listener 点击事件监听器
     */

    public void setPrimaryButton(int stringRes, View.OnClickListener listener) {

    }

    /**
     * Returns null even after setPrimaryButton is called, because that setter stores nothing.
     */
    public VButton getPrimaryButton() {
        return null;
    }

    /*
     * 设置首选按钮是否可见
     */
    public void setPrimaryButtonVisible(boolean visibility) {

    }
    /**
     * Returns null; no secondary button exists.
     */
    public VButton getSecondaryButton() {
        return null;
    }

    /*
     * 设置分割线是否可见
     */
    public void setDividerVisible(boolean visibility) {

    }

    /**
     * 设置关闭按钮点击监听器
     */
    public void setCloseClickListener(View.OnClickListener listener) {

    }

    /**
     * 设置关闭按钮可见性
     */
    public void setCloseVisible(boolean show) {

    }

    /**
     * 设置按钮高度
     */
    public void setButtonHeight(int height) {

    }

    /**
     * Returns null; the description setters below store nothing.
     */
    public TextView getDescriptionView() {
        return null;
    }

    public void setDescription(String description) {

    }

    /**
     * Ignores the sp size, as setDescriptionTextSize ignores its unit and size.
     */
    public void setDescriptionSize(float fontSizeSp) {

    }

    public void setDescriptionTextSize(int unit, float size) {

    }

    /**
     * 设置描述颜色
     */
    public void setDescriptionColor(@ColorInt int color) {

    }

    /**
     * Ignores the resource id.
     */
    public void setDescriptionRes(int stringRes) {

    }

    /**
     * Ignores the colour; this class is not a View, so no background changes.
     */
    public void setBackgroundColor(@ColorInt int color) {

    }

    /**
     * 设置圆角半径
     * @param radiusDp 圆角半径
     */
    public void setCornerRadius(float radiusDp) {

    }

    /**
     * Ignores the layout resource id.
     */
    public void setContentRes(int resId) {

    }

    /**
     * 设置各方向内边距
     * @param leftDp 左侧内边距
     * @param topDp 顶部内边距
     * @param rightDp 右侧内边距
     * @param bottomDp 底部内边距
     */
    public void setPaddings(int leftDp, int topDp, int rightDp, int bottomDp) {

    }

    /**
     * Ignores the gravity value.
     */
    public void setTitleGravity(int gravity) {

    }
}
