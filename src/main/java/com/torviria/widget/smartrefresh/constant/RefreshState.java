package com.torviria.widget.smartrefresh.constant;

/**
 * States of a pull-to-refresh layout that its listeners compare against: None at rest, the
 * pulling and release states while dragged, Refreshing or Loading while the job runs, and the
 * finish states while the header or footer slides back.
 */
public enum RefreshState {
    /**
     * VClassicsHeader sends the pull-up, load-released and finish states to its default branch, so
     * they change nothing there.
     */
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
