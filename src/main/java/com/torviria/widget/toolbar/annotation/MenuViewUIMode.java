package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The look of a toolbar menu item, as VToolbarUtils reads it: -1 unknown, 0 black icon, 1 blue icon,
 * 2 blue icon on a background, 3 white icon on a background, 4 blue text, 5 blue text on a
 * background, 6 text on a background.
 */
@IntDef({-1, 0, 1, 2, 3, 4, 5, 6})
@Retention(RetentionPolicy.SOURCE)
public @interface MenuViewUIMode {
}
