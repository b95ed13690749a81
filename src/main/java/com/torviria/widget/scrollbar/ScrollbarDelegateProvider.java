package com.torviria.widget.scrollbar;

/**
 * <p>
 * 滚动视图代理提供者
 * </p>
 */
public interface ScrollbarDelegateProvider {
    /**
     * Supplies the scroll host that FastScroller drives.
     */
    FastScroller.ScrollHost getDelegate();
}
