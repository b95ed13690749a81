/*
 * An abstract FrameLayout contract for a header driven by a holding layout. Subclasses keep a
 * State, react to scroll offsets and drawable progress, expose named sub-views and report the
 * image view's bottom edge.
 */
package com.vivo.frameworksupport.widget.holdlayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public abstract class BaseHeaderLayout extends FrameLayout {

    /**
     * BSHeaderLayout starts in RESET and changes state only through setState.
     */
    public enum State {SCROLL, RESET, HOLD}

    public abstract void setZoomEffect(boolean z);

    public abstract State getState();

    public abstract void setState(State state);

    public abstract void setHeaderOffset(int i);

    public abstract void setHoldingLayout(HoldingLayout holdingLayout);

    public abstract void updateDrawable(int i, int i2, boolean z);

    public abstract Map<String, Object> getSubViews();

    public abstract int getImageViewBottom();

    public BaseHeaderLayout(Context context) {
        super(context);
    }

    public BaseHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
