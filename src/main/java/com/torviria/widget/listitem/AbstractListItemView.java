package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表项视图抽象基类。
 */
public abstract class AbstractListItemView implements ListItemStyler {
    /**
     * Static default style values shared by all list item views. They are not set in this class.
     */
    public static int defaultStyleA;

    public static int defaultStyleB;

    //region 构造函数
    public AbstractListItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            ViewGroup drawerLayout
    ) {
    }
    //endregion

    //region 生命周期回调
    /**
     * 当分离
     */
    protected void onDetached() {
    }

    /**
     * 当状态改变时
     *
     * @param state 新的状态值
     */
    protected void onStateChanged(int state) {
    }

    /**
     * 当头部更新时
     */
    protected void onHeaderUpdated() {
    }

    /**
     * 当尾部更新时
     */
    protected void onFooterUpdated() {
    }

    /**
     * 当绑定数据时
     */
    protected void onBindData() {
    }

    /**
     * 当子视图测量完成时
     *
     * @param child 子视图
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    protected void onChildMeasured(View child, int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * 获取布局高度
     *
     * @return 布局高度值
     */
    public int getLayoutHeight() {
        // This base version reports zero height. Subclasses decide the real value.
        return 0;
    }

    /**
     * 更新布局
     */
    void updateLayout() {
    }

    /**
     * 获取内容边距起始坐标
     *
     * @return 内容边距起始坐标值
     */
    protected int getPaddingStart() {
        // Always 0 here. Any content offset has to come from an override.
        return 0;
    }

    /**
     * 当选中状态改变时
     */
    protected void onSelectedChanged() {
    }

    /**
     * 当绘制内容时
     *
     * @param canvas 画布对象
     */
    protected void onDrawContent(Canvas canvas) {
    }

    /**
     * 更新文本视图
     *
     * @param textView 文本视图
     * @param value 参数值
     */
    protected void updateTextView(TextView textView, int value) {
    }

    /**
     * 当启用状态改变时
     */
    protected void onEnabledChanged() {
    }

    /**
     * 测量文本宽度
     *
     * @param textView 文本视图
     * @return 文本宽度值
     */
    protected float measureTextWidth(TextView textView) {
        // The base version measures nothing and returns 0.
        return 0;
    }

    /**
     * 应用配置变化
     *
     * @param newConfig 新的配置对象
     */
    public void applyConfiguration(Configuration newConfig) {
    }

    /**
     * 当点击释放时
     */
    protected void onClickRelease() {
    }

    /**
     * 当项创建时
     */
    protected void onItemCreated() {
    }
    //endregion

    //region 视图设置方法

    /**
     * 设置标题颜色
     *
     * @param color 颜色值
     */
    public void setTitleColor(int color) {
    }

    /**
     * 设置图标着色
     *
     * @param color 颜色值
     */
    public void setIconTint(int color) {
    }

    /**
     * 设置副标题颜色
     *
     * @param color 颜色值
     */
    public void setSubtitleColor(int color) {
    }

    /**
     * 设置是否阻塞
     *
     * @param isBlocked 是否阻塞
     */
    public void setBlocked(boolean isBlocked) {
    }

    /**
     * 设置视图可见性
     *
     * @param view 视图对象
     * @param isVisible 是否可见
     */
    protected void setViewVisible(View view, boolean isVisible) {
    }

    /**
     * 更新视图状态
     *
     * @param view 视图对象
     * @param state 状态值
     */
    protected void updateViewState(View view, boolean state) {
    }

    /**
     * 更新图像
     *
     * @param drawable 图像
     * @return 是否已处理
     */
    protected boolean updateDrawable(Drawable drawable) {
        // Returns false, meaning the drawable was not handled by this base version.
        return false;
    }

    /**
     * 当布局参数改变时
     *
     * @param leftMargin 数值参数
     * @param isTopMargin 标记
     * @param isRightMargin 标记
     * @param isBottomMargin 标记
     * @param isForce 标记
     */
    protected void onLayoutParamsChanged(float leftMargin, boolean isTopMargin, boolean isRightMargin
            , boolean isBottomMargin, boolean isForce) {
    }
    //endregion

    //region 资源管理
    /**
     * 设置加载状态
     *
     * @param isLoading 是否正在加载
     */
    protected void setLoading(boolean isLoading) {
    }
    //endregion

    //region 列表项委托调用
    // The list items hand these calls here on systems they do not support; like the rest of this
    // class, they do nothing.
    protected void initSwitchWidget() {
    }

    protected void updateTextColors() {
    }

    protected boolean hasDrawable(Drawable drawable) {
        return false;
    }

    protected void ensureIconView() {
    }

    protected void ensureBadgeView() {
    }

    protected void ensureSummaryView() {
    }

    protected void ensureSubtitleView() {
    }

    protected void ensureProgressBar() {
    }

    protected void onTextSizeChanged(TextView textView, int maxWidth) {
    }

    protected void layoutDividerLine() {
    }

    protected void setChecked(boolean checked) {
    }

    protected void setChildEnabled(View view, boolean enabled) {
    }

    protected void setCornerStyle(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
    }

    protected void addArrowView() {
    }

    protected void addTitleView() {
    }

    protected int calculateAvailableWidth() {
        return 0;
    }

    protected void initDividerSize() {
    }

    protected void layoutArrowView() {
    }

    protected void layoutBadgeView() {
    }

    protected int layoutCenteredView(View view, int left, int right, int height) {
        return 0;
    }

    protected void layoutCustomWidget() {
    }

    protected void layoutIconView() {
    }

    protected void layoutSubtitleView() {
    }

    protected void layoutSummaryView() {
    }

    protected void layoutSwitchView() {
    }

    protected void layoutTextWidths(int measureWidth, int leftTextWidth, int summaryWidth) {
    }

    protected void layoutTitleView() {
    }

    protected void measureChildViews(int widthMeasureSpec, int heightMeasureSpec) {
    }

    protected int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
        return 0;
    }

    protected void onConfigurationChanged(Configuration newConfig) {
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected void onVisibilityChanged(View changedView, int visibility) {
    }

    protected void onRecycled() {
    }

    protected void setEnabled(boolean enabled) {
    }

    protected void setSelectable(boolean selectable) {
    }

    protected void setTitleColorResId(int colorId) {
    }

    protected void setSubTitleColorResId(int colorId) {
    }

    protected void setSummaryColorResId(int colorId) {
    }

    protected void showListItemSelector(int color) {
    }

    protected void updateCornerRadius() {
    }

    protected void updateItemHeight(int measureWidth, int leftTextWidth, int summaryWidth, int titleTextWidth) {
    }

    protected void updateTitleAppearance() {
    }

    protected void updateDynamicColors() {
    }
    //endregion
}
