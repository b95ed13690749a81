package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The state of the toolbar's select-all check box (VCheckBox's multi status): 10 all selected,
 * 20 some selected, 30 none selected.
 */
@IntDef({10, 20, 30})
@Retention(RetentionPolicy.SOURCE)
public @interface VCheckboxSelectType {
}
