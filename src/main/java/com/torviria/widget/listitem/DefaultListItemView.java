package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 默认列表项视图类，继承自AbstractListItemView，实现ListItemStyler接口。
 */
public class DefaultListItemView extends AbstractListItemView implements ListItemStyler {

    //region 构造函数
    public DefaultListItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            ViewGroup drawerLayout
    ) {
        // All arguments are passed unchanged to the base constructor, which ignores them.
        super(context, attrs, defStyleAttr, defStyleRes, drawerLayout);
    }
    //endregion

    //region ListItemStyler接口方法实现
    @Override
    public void setTextWidgetColor(ColorStateList colorStateList) {
    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList colorStateList) {
    }

    @Override
    public void setTextWidgetStr(String text) {
    }

    @Override
    public void setCustomWidgetAt(int index, View child) {
        // Uses the interface's default implementation instead of an empty override.
        super.setCustomWidgetAt(index, child);
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
    }
    //endregion

    //region 组件方法

    /**
     * 初始化组件视图
     */
    protected void initWidgetViews() {
    }

    /**
     * 更新组件视图
     */
    protected void updateWidgetViews() {
    }

    /**
     * 清除子视图
     */
    void clearChildren() {
    }

    /**
     * 创建属性视图
     *
     * @param tag 视图标签
     * @param attrs 属性集合
     * @return 创建的视图
     */
    View createAttrView(int tag, TypedArray attrs) {
        // Always null, so callers must handle the absence of a view.
        return null;
    }

    /**
     * 释放资源
     */
    void releaseResources() {
    }

    /**
     * 当组件回收时
     */
    protected void onWidgetRecycled() {
    }
    //endregion

    //region 私有辅助方法

    /**
     * 测量内容
     *
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    protected void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * 测量子视图宽度
     *
     * @param child 子视图
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     * @param maxWidth 最大宽度
     * @return 测量后的宽度
     */
    int measureChildWidth(View child, int widthMeasureSpec, int heightMeasureSpec, int maxWidth) {
        // Always 0 here, whatever the child's measured size is.
        return 0;
    }

    /**
     * 布局内容
     *
     * @param changed 是否改变
     * @param l 左边界
     * @param t 上边界
     * @param r 右边界
     * @param b 下边界
     */
    protected void layoutContent(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 添加子视图
     *
     * @param child 子视图
     * @param index 插入位置索引
     */
    protected void addChildView(View child, int index) {
    }

    /**
     * 重置内边距
     */
    void resetPadding() {
    }

    /**
     * 更新外边距
     */
    void updateMargins() {
    }

    /**
     * 获取文本颜色状态
     *
     * @param defaultColor 默认颜色
     * @return 颜色状态列表
     */
    ColorStateList getTextColorState(int defaultColor) {
        // Always null, whatever the default color is.
        return null;
    }

    /**
     * 刷新状态
     */
    void refreshState() {
    }

    /**
     * 更新文本样式
     */
    void updateTextStyle() {
    }

    /**
     * 更新图标样式
     */
    void updateIconStyle() {
    }

    /**
     * 设置着色列表
     *
     * @param tintList 着色列表
     */
    void setTintList(ColorStateList tintList) {
    }

    /**
     * 重置布局
     */
    void resetLayout() {
    }
    //endregion
}
