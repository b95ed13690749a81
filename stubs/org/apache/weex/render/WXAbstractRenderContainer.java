package org.apache.weex.render;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Weex engine's page container: the frame a page's root view is put in. */
public abstract class WXAbstractRenderContainer extends FrameLayout {
    public WXAbstractRenderContainer(Context context) {
        super(context);
    }
}
