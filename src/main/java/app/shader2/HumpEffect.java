/*
 * Feeds a LightShader built from ResourceIds.resId25 the hump position, height and sigma arrays.
 * It also sets scalar alpha, base level and two gradient factors, plus a size pair. Array, scalar
 * and pair writes go through HumpArraySetter, HumpFloatSetter and HumpPairSetter.
 */
package app.shader2;

import android.content.Context;

import androidx.annotation.Size;

import app.effect2.LightShader;
import app.res2.ResourceIds;

public class HumpEffect extends LightShader {

    public HumpEffect(Context context) {
        super(context, ResourceIds.resId25);
    }

    public void setAlpha(float alpha) {
        HumpFloatSetter.setFloat(this, "uAlpha", alpha);
    }

    public void setBaseLevel(float baseLevel) {
        HumpFloatSetter.setFloat(this, "uBaseLevel", baseLevel);
    }

    public void setDownGradientFactor(float factor) {
        // Unlike the other uniform names here, this one has no u prefix; keep it exactly as
        // written.
        HumpFloatSetter.setFloat(this, "downGradientFactor", factor);
    }

    public void setGradientFactor(float gradientFactor) {
        HumpFloatSetter.setFloat(this, "uGradientFactor", gradientFactor);
    }

    public void setHumpSigma(@Size(5) float[] sigma) {
        HumpArraySetter.setFloatArray(this, "uHumpSigma", sigma);
    }

    public void setHumps(@Size(5) float[] humpX, @Size(5) float[] humpHeight) {
        HumpArraySetter.setFloatArray(this, "uHumpX", humpX);
        HumpArraySetter.setFloatArray(this, "uHumpHeight", humpHeight);
    }

    public void setSize(float width, float height) {
        HumpPairSetter.setFloatPair(this, "uSize", width, height);
    }
}
