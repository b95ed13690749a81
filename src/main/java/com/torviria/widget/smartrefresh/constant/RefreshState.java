package com.torviria.widget.smartrefresh.constant;

/**
 * States of a pull-to-refresh layout that its listeners compare against.
 */
public enum RefreshState {
    PullUpToLoad,
    RefreshFinish,
    LoadFinish
}
