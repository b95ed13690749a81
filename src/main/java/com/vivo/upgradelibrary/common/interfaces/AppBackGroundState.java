package com.vivo.upgradelibrary.common.interfaces;

/**
 * Tells the library whether the app is in the background, where the app knows better than the
 * activity count.
 */
public interface AppBackGroundState {
    /**
     * True when the app is in the background, false when it is in front.
     */
    boolean isBackGround();
}
