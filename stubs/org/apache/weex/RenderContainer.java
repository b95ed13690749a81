package org.apache.weex;

import android.content.Context;

import org.apache.weex.render.WXAbstractRenderContainer;

/** Stand-in for the Weex engine's default page container: a plain frame. */
public class RenderContainer extends WXAbstractRenderContainer {
    public RenderContainer(Context context) {
        super(context);
    }
}
