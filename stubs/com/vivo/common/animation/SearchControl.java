/*
 * Stand-in for com.vivo.common.animation.SearchControl, the search bar controller of the phone's
 * system framework, which is not available off the device. The app's search views only hand it
 * and its animation listener on; nothing here runs.
 */
package com.vivo.common.animation;

public class SearchControl {

    public interface AnimationListener {
    }
}
