/*
 * A LinearLayout whose every constructor hands the parent class a ContextThemeWrapper, so its
 * theme attributes resolve from one of two popup styles picked by region.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import com.torviria.core.utils.VReflectionUtils;

import widget.StyleIds;

public class VTipsParentLinearLayout extends LinearLayout {
    public VTipsParentLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Returns a new wrapper each time, using styleTwo on overseas builds and styleOne otherwise.
     */
    private static Context createThemedContext(Context context) {
        int overSeasPopupStyle = StyleIds.styleOne;
        if (VReflectionUtils.isOverSeas()) {
            overSeasPopupStyle = StyleIds.styleTwo;
        }
        return new ContextThemeWrapper(context, overSeasPopupStyle);

    }

    public VTipsParentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTipsParentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createThemedContext(context), attrs, defStyleAttr);
    }
}
