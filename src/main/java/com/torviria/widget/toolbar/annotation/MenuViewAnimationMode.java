package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How VActionMenuViewInternal.startMenuAnimation shows a menu item coming or going: -256 none,
 * 1 animated; any other value only reports the end.
 */
@IntDef({-256, 0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface MenuViewAnimationMode {
}
