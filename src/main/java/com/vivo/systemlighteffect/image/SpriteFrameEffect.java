/*
 * Declares a surface light effect with a bitmap and a rect sprite node, both null; the constructor
 * only passes the context to the base class.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.render.RenderTree.RectNode;

public class SpriteFrameEffect extends BaseSurfaceLightEffect {
    private Bitmap bitmap = null;
    private RectNode sprite = null;
    public SpriteFrameEffect(Context context) {
        super(context);
    }
}
