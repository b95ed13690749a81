/*
 * Wraps a LightShader built from ResourceIds.resId07 and pushes the bottom-area edge, the alphas
 * and the size into its named uniforms through the BottomArea setter helpers.
 */
package app.shader2;

import android.content.Context;

import app.effect2.LightShader;
import app.res2.ResourceIds;

public class BottomAreaEffect extends LightShader {

    public BottomAreaEffect(Context context) {
        super(context, ResourceIds.resId07);
    }

    /**
     * The ratio is scaled by the width, so a ratio of 0.25 and a width of 800 give uArea1Bottom
     * 200.
     */
    public void setArea1Bottom(float area1Ratio, float totalWidth) {
        BottomAreaFloatSetter.setFloat(this, "uArea1Bottom", area1Ratio * totalWidth);
    }

    public void setArea12BottomAlpha(float area1, float area2) {
        BottomAreaFloatSetter.setFloat(this, "uArea1BottomAlpha", area1);
        BottomAreaFloatSetter.setFloat(this, "uArea2BottomAlpha", area2);
    }

    public void setSize(float width, float height) {
        BottomAreaPairSetter.setFloatPair(this, "uSize", width, height);
    }
}
