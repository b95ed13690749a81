package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

/**
 * A dialog button whose colours the upgrade dialog sets, whatever view it is.
 */
public interface ColorTarget {
    /**
     * The view to place and show; the label calls go through getTextView.
     */
    View getView();

    TextView getTextView();

    void setFollowSystemColor(boolean followSystemColor);

    void setTextColor(int textColor);

    void setFillColor(int color);

    void setStrokeColor(int color);

    void setDrawType(int drawType);
}
