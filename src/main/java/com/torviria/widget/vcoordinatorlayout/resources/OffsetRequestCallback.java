package com.torviria.widget.vcoordinatorlayout.resources;

/**
 * Takes a request to move the app bar by an over-scroll offset (VCoordinatorLayout's
 * getAppBarOverscroll hands one out).
 */
public interface OffsetRequestCallback {
    void requestOffset(int offset);
}
