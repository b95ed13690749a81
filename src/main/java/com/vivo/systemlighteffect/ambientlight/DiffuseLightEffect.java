/*
 * Ambient effect that adds no drawing nodes of its own: it keeps the context, holds fixed ratio
 * and alpha tables and a small cache, and on a size change only forwards to the base class and
 * logs new and old dimensions.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;

import java.util.HashMap;

import effect.AmbientEffect;

import app.debug.Logger;

public class DiffuseLightEffect extends AmbientEffect {
    private Context context;

    private HashMap<Integer, Object> cache = new HashMap(2);

    private static final float[] ratioValues = new float[] {0.2f, 0.08f, 0.2f, 0.2f, 0.4f};
    private static final float[] alphaValues = new float[] {0.4f, 0.3f, 0.9f, 0.7f, 0.2f};


    public DiffuseLightEffect(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Logger.debug("DiffuseLightEffect","onSizeChanged:"+w+" h" +h+ "oldw "+oldw+" oldh"+oldh);

    }
}
