/*
 * Full-flow outer-glow effect without vibrancy that marks a redraw as pending as soon as it is
 * constructed.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;

import com.vivo.systemlighteffect.edgelight.outergrow.FullFlowOuterGrowEffect;

public class BlendShapeFullFlowOuterGrowNoVibrancyEffect extends FullFlowOuterGrowEffect {
    public BlendShapeFullFlowOuterGrowNoVibrancyEffect(Context context) {
        super(context);
        setPendingRedraw(true);
    }
}
