/*
 * Stand-in for com.vivo.common.animation.SearchView, the search view of the phone's system
 * framework, which is not available off the device. The app's search views only hand it, its
 * scroll lock and its search listener on; nothing here runs.
 */
package com.vivo.common.animation;

public class SearchView {

    public interface IScrollLock {
    }

    public interface SearchLinstener {
    }
}
