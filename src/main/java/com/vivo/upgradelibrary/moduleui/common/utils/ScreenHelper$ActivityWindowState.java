/*
 * Lists window layouts: landscape or portrait at one third, half, two thirds or full screen, plus
 * picture mode.
 */
package com.vivo.upgradelibrary.moduleui.common.utils;

public enum ScreenHelper$ActivityWindowState {
        LANDSCAPE_ONE_THIRD,
        LANDSCAPE_ONE_SECOND,
        LANDSCAPE_TWO_THIRDS,
        LANDSCAPE_FULL_SCREEN,

        PORTRAIT_ONE_THIRD,
        PORTRAIT_ONE_SECOND,
        PORTRAIT_TWO_THIRDS,
        PORTRAIT_FULL_SCREEN,

        PICTURE_MODE
    }
