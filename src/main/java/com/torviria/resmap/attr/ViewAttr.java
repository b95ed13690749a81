package com.torviria.resmap.attr;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * The dimension resources that a view's padding and margin were set from, so they can be read
 * again after a configuration change.
 */
public class ViewAttr {

    int[] paddingRes;
    int[] marginRes;
    private int paddingActiveMode = ViewAttrConstant.ACTIVE_MODE_ON;
    private int marginActiveMode = ViewAttrConstant.ACTIVE_MODE_ON;

    public ViewAttr setPaddingActiveMode(int mode) {
        paddingActiveMode = mode;
        return this;
    }

    public ViewAttr setMarginActiveMode(int mode) {
        marginActiveMode = mode;
        return this;
    }

    static int size(Resources resources, int resId) {
        // An id of 0 means none, which avoids a lookup that would throw.
        return resId == 0 ? 0 : resources.getDimensionPixelSize(resId);
    }

    void applyPadding(View view) {
        Resources r = view.getResources();
        // Relative padding makes start and end follow the layout direction.
        view.setPaddingRelative(size(r, paddingRes[0]), size(r, paddingRes[1]), size(r, paddingRes[2]), size(r, paddingRes[3]));
    }

    void applyMargin(View view) {
        // Without margin params nothing is set, but the record is kept.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        Resources r = view.getResources();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginStart(size(r, marginRes[0]));
        params.topMargin = size(r, marginRes[1]);
        params.setMarginEnd(size(r, marginRes[2]));
        params.bottomMargin = size(r, marginRes[3]);
        // Setting the params back makes the view lay out again; editing the fields alone does not.
        view.setLayoutParams(params);
    }

    /** Sets again what is recorded and still active. */
    public void refresh(View view) {
        // A null record was never set. Turning a mode off leaves the current values in place but
        // stops them being set again.
        if (paddingRes != null && paddingActiveMode == ViewAttrConstant.ACTIVE_MODE_ON) {
            applyPadding(view);
        }
        if (marginRes != null && marginActiveMode == ViewAttrConstant.ACTIVE_MODE_ON) {
            applyMargin(view);
        }
    }
}
