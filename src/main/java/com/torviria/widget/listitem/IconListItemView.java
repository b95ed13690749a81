package com.torviria.widget.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图标列表项视图类，继承自AbstractListItemView。
 */
public class IconListItemView extends AbstractListItemView {

    //region 构造函数
    public IconListItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            ViewGroup drawerLayout
    ) {
        // The base constructor ignores these arguments.
        super(context, attrs, defStyleAttr, defStyleRes, drawerLayout);
    }
    //endregion

    //region 接口方法实现
    @Override
    public void setIcon(Drawable icon) {
    }

    @Override
    public void setIconSize(int size) {
    }

    @Override
    public void setSubtitle(CharSequence title) {
    }

    @Override
    public void setBadgeVisible(boolean visible) {
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt truncateAt) {
    }

    @Override
    public void setCustomIconView(ImageView customIconView) {
    }
    //endregion

    //region 图标视图方法

    /**
     * 初始化图标视图
     */
    protected void initIconViews() {
    }

    /**
     * 更新图标视图
     */
    protected void updateIconViews() {
    }
    //endregion

    //region 私有辅助方法

    /**
     * 获取图标宽度
     *
     * @return 图标宽度值
     */
    int getIconWidth() {
        // Always reports zero icon width.
        return 0;
    }

    /**
     * 布局图标
     *
     * @param left 左边界
     * @param top 上边界
     * @param right 右边界
     * @param bottom 下边界
     */
    void layoutIcon(int left, int top, int right, int bottom) {
    }

    /**
     * 测量图标视图
     *
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     * @param maxWidth 最大宽度
     */
    void measureIconViews(int widthMeasureSpec, int heightMeasureSpec, int maxWidth) {
    }

    /**
     * 布局图标容器
     *
     * @param changed 是否改变
     * @param left 左边界
     * @param top 上边界
     * @param right 右边界
     * @param bottom 下边界
     */
    public void layoutIconContainer(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * 重置图标内边距
     */
    void resetIconPadding() {
    }

    /**
     * 测量图标子视图
     *
     * @param child 子视图
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     * @param maxWidth 最大宽度
     * @return 测量后的宽度
     */
    int measureIconChild(View child, int widthMeasureSpec, int heightMeasureSpec, int maxWidth) {
        // Always 0 here, so no icon width is reserved.
        return 0;
    }

    /**
     * 更新图标大小
     */
    void updateIconSize() {
    }

    /**
     * 更新副标题
     */
    void updateSubtitle() {
    }

    /**
     * 重置徽章
     */
    void resetBadge() {
    }

    /**
     * 刷新布局
     */
    @Override
    public void refreshLayout() {
        // Passes -1 as the icon size on refresh. The base setIconSizeInternal ignores it.
        setIconSizeInternal(-1);
    }

    /**
     * 更新图标着色
     */
    void updateIconTint() {
    }

    /**
     * 设置图标内边距
     *
     * @param left 左边距
     * @param right 右边距
     */
    void setIconPadding(int left, int right) {
    }

    /**
     * 添加图标视图
     *
     * @param child 图标视图
     * @param index 插入位置索引
     */
    public void addIconView(View child, int index) {
    }

    /**
     * 释放图标相关资源
     */
    void releaseIconResources() {
    }

    /**
     * 更新标题
     */
    void updateTitle() {
    }

    /**
     * 设置图标可见性
     *
     * @param visible 是否可见
     */
    public void setIconVisible(boolean visible) {
    }

    /**
     * 清除图标视图
     */
    void clearIcon() {
    }

    /**
     * 刷新徽章
     */
    void refreshBadge() {
    }

    /**
     * 设置内部图标尺寸
     *
     * @param size 尺寸值
     */
    public void setIconSizeInternal(int size) {
    }

    /**
     * 获取图标边距
     *
     * @param height 高度
     * @param paddingTop 上内边距
     * @return 图标边距值
     */
    protected int getIconMargin(int height, int paddingTop) {
        // Always 0, regardless of height and padding.
        return 0;
    }

    /**
     * 重置图标尺寸
     */
    void resetIconSize() {
    }

    /**
     * 当图标视图回收时
     */
    protected void onIconRecycled() {
    }

    /**
     * 清除图标状态
     */
    void clearIconState() {
    }
    //endregion

    //region 重写方法
    @Override
    public View getSwitchView() {
        // This variant exposes no switch view, so callers get null.
        return null;
    }
    //endregion
}
