/*
 * Declares an AmbientEffect subclass whose constructor only creates a Paint. Its gradient
 * positions and radius fields are set but nothing is added to render.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;

import effect.AmbientEffect;

public class AmbientLightEffectTest extends AmbientEffect {
    private int[] colors = null;
    private float[] positions = new float[]{0, 0.7f, 1.0f};
    private float radius = 350;
    private Paint paint;

    public AmbientLightEffectTest(Context context) {
        super(context);
        paint = new Paint();
    }


}
