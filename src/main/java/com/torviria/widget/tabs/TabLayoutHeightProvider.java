/*
 * An interface whose default methods report a tab height of 0 and ignore any scroll-duration
 * listener. ScrollDurationListener declares no methods.
 */
package com.torviria.widget.tabs;

/**
 * desc : tab高度提供类
 */
public interface TabLayoutHeightProvider {

    /**
     * 获取tab高度
     * @return
     */
    default int getTabLayoutHeight(){return 0;}

    /**
     * 设置滚动时长变化监听
     */
    default void setScrollDurationChangeListener(ScrollDurationListener listener){}

    interface ScrollDurationListener{
    }
}
