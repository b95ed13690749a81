package com.torviria.widget.recyclerview;

/**
 * 标记接口
 *
 */
public interface VRecyclerMarker {
}
