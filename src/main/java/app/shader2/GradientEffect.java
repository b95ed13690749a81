/*
 * Sets gradient uniforms on a LightShader built from ResourceIds.resId19: a type, the bottom edge
 * and alpha of each area, and the size. Float writes use GradientFloatSetter, while the type and
 * the size go through GlowIntSetter and GlowFloat2Setter.
 */
package app.shader2;

import android.content.Context;

import app.effect2.LightShader;
import app.res2.ResourceIds;

public class GradientEffect extends LightShader {

    public GradientEffect(Context context) {
        super(context, ResourceIds.resId19);
    }

    public void setGradientType(int type) {
        GlowIntSetter.set(this, "uGradientType", type);
    }

    public void setArea12BottomAlpha(float area1, float area2) {
        GradientFloatSetter.setFloat(this, "uArea1BottomAlpha", area1);
        GradientFloatSetter.setFloat(this, "uArea2BottomAlpha", area2);
    }

    /**
     * The width comes first here, unlike in BottomAreaEffect.setArea1Bottom.
     */
    public void setArea12Bottom(float totalWidth, float area1Ratio, float area2Ratio) {
        float area1Bottom = totalWidth * area1Ratio;
        GradientFloatSetter.setFloat(this, "uArea1Bottom", area1Bottom);
        // Area 2 is stacked after area 1, so a width of 1000 with ratios 0.3 and 0.5 gives bottoms
        // of 300 and 800.
        GradientFloatSetter.setFloat(this, "uArea2Bottom", (totalWidth * area2Ratio) + area1Bottom);
    }

    public void setArea123BottomAlpha(float area1, float area2, float area3) {
        GradientFloatSetter.setFloat(this, "uArea1BottomAlpha", area1);
        GradientFloatSetter.setFloat(this, "uArea2BottomAlpha", area2);
        GradientFloatSetter.setFloat(this, "uArea3BottomAlpha", area3);
    }

    public void setSize(float width, float height) {
        GlowFloat2Setter.set(this, "uSize", width, height);
    }
}
