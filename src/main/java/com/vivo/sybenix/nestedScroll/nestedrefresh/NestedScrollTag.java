package com.vivo.sybenix.nestedScroll.nestedrefresh;

/**
 * A tag interface.
 */
public interface NestedScrollTag {
}
