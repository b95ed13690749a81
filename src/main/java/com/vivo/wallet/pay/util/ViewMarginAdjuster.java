/*
 * Sets equal left and right margins on a list of views, each taken as a dp value from the same
 * index in one of two parallel lists. applyMargins uses the second list when
 * LegacyAppUtils.isActivityValid reports true for the activity, and the first list otherwise. It
 * converts the value to pixels with the display density and writes it into Relative, Linear or
 * Frame layout params.
 */
package com.vivo.wallet.pay.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewMarginAdjuster {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    /**
     * views, margins and padMargins are parallel lists: index i of each describes one view.
     */
    private final List<View> views;
    private final List<Integer> margins;
    private final List<Integer> padMargins;
    private final Resources resources;

    public ViewMarginAdjuster(Activity activity) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.views = new ArrayList();
        this.margins = new ArrayList();
        this.padMargins = new ArrayList();
    }

    public void applyMargins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean z = LegacyAppUtils.isActivityValid(this.activity);
        if (this.views.size() > 0 && this.margins.size() > 0 && this.padMargins.size() > 0) {
            int i = 0;
            // The loop stops at the end of the shortest list, so unmatched trailing entries are
            // ignored.
            while (i < this.views.size() && i < this.margins.size() && i < this.padMargins.size()) {
                View view = this.views.get(i);
                int intValue = this.margins.get(i).intValue();
                int intValue2 = this.padMargins.get(i).intValue();
                // A null view, or a zero or negative value in either list, skips that view
                // entirely, even when only the unused list holds the bad value.
                if (view != null && intValue > 0 && intValue2 > 0) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Unit 1 is dp. For example, 16 dp at density 2.0 gives 32 px, and the int
                    // cast truncates any fraction.
                    int applyDimension = (int) TypedValue.applyDimension(1, z ? intValue2 : intValue, this.resources.getDisplayMetrics());
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
                        layoutParams2.leftMargin = applyDimension;
                        layoutParams2.rightMargin = applyDimension;
                    } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) layoutParams;
                        layoutParams3.leftMargin = applyDimension;
                        layoutParams3.rightMargin = applyDimension;
                    } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) layoutParams;
                        layoutParams4.leftMargin = applyDimension;
                        layoutParams4.rightMargin = applyDimension;
                    }
                    // Layout params of any other type get no margin change but are still set back
                    // on the view.
                    view.setLayoutParams(layoutParams);
                }
                i++;
            }
        }
    }
}
