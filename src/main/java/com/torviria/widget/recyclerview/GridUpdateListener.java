/*
 * A single no-argument callback, onGridChanged, for grid change notifications.
 */
package com.torviria.widget.recyclerview;

/**
 * 网格更新监听
 */
public interface GridUpdateListener {
    void onGridChanged();
}
