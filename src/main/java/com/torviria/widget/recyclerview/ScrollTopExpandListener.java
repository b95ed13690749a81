package com.torviria.widget.recyclerview;

/**
 * Told by VRecyclerView when a list scrolled back to its top comes within reach of the top again.
 */
public interface ScrollTopExpandListener {
    void onScrollTopExpand();
}
