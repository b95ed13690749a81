package com.torviria.widget.tabs;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * desc : 标签项接口
 */
public interface TabItem {
    /**
     *  设置tab颜色
     * @param colors
     */
    default void setColors(ColorStateList colors) {}

    /**
     * 设置指示器颜色
     * @param indicatorColor
     */
    default void setIndicatorColor(int indicatorColor) {}
    /**
     * 设置下划线高度
     * @param indicatorHeight
     */
    default void setIndicatorHeight(int indicatorHeight) {}

    /**
     * 偏移量变化回调
     * @param offsetX
     * @param offsetY
     */
    default void onOffsetChanged(float offsetX, float offsetY) {}

    /**
     * 设置tab布局区域
     * @param tabLayoutArea
     */
    default void setTabLayoutArea(int tabLayoutArea) {}

    /**
     * 高亮状态变化回调
     * @param selected
     */
    default void onHighlightChanged(boolean selected) {}
    /**
     * 获取文字TextView
      * @return
     */
    TextView getTextView();

    /**
     * 获取图标ImageView
     * @return
     */
    ImageView getIconView();


    /**
     * 设置指示器纵向偏移
     * @param indicatorOffsetY
     */
    default void setIndicatorOffsetY(int indicatorOffsetY){}

    /**
     * 设置动画时长
     * @param animationDuration
     */
    default void setAnimationDuration(int animationDuration){}


    /**
     * 设置过渡动画类型
     * @param type
     */
    default void setAnimType(int type){}

    /**
     * 设置是否高亮
     * @param highLightEnable
     */
    default void setLightEffectEnable(boolean highLightEnable){}

    /**
     * 设置是否跟随系统色
     * @param enable
     */
    default void setFollowSystemColor(boolean enable){}

    /**
     * 设置是否跟随系统夜间色
     * @param enable
     */
    default void setFollowNightSystemColor(boolean enable){}

}
