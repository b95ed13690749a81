package org.apache.weex.adapter;

import android.graphics.drawable.Drawable;

/** Stand-in for the Weex engine's drawable loader interface, which the app implements. */
public interface IDrawableLoader {
    void setDrawable(String url, DrawableTarget target, DrawableStrategy strategy);

    interface DrawableTarget {
        void setDrawable(Drawable drawable, boolean resetBounds);
    }
}
