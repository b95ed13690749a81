/*
 * Configures a LightShader built from resource id resId16 that splits its area into stacked bands
 * with per-band alpha and gradient settings. Two layouts exist. setAreaBottoms writes three band
 * bottoms with uIsExpand set to 0, while setExpandedAreas writes two bottoms with uIsExpand set to
 * 1.
 */
package app.shader2;

import android.content.Context;

import app.effect2.LightShader;

import app.res2.ResourceIds;

public class BlankShader extends LightShader {
    public BlankShader(Context context) {
        super(context, ResourceIds.resId16);
    }

    public void setSize(float w, float h) {
        BlankFloat2Setter.set(this, "uSize", w, h);
    }

    public void setBlankWidth(float v) {
        BlankFloatSetter.set(this, "uBlankWidth", v);
    }

    public void setAreaBottoms(float h, float a, float t) {
        // Area 3's bottom sits 60% of the way from area 2's bottom to h: for h=1000, a=200 and
        // t=100, b=300 and c=300+0.6*700=720.
        float b = a + t;
        float c = b + 0.6f * (h - b);
        IntUniformSetter.setInt(this, "uIsExpand", 0);
        BlankFloatSetter.set(this, "uArea1Bottom", a);
        BlankFloatSetter.set(this, "uArea2Bottom", b);
        BlankFloatSetter.set(this, "uArea3Bottom", c);
    }

    public void setExpandedAreas(float h, float t) {
        float u = h + t;
        IntUniformSetter.setInt(this, "uIsExpand", 1);
        // uArea3Bottom is not written in this layout, and area 2 ends t below h.
        BlankFloatSetter.set(this, "uArea1Bottom", h);
        BlankFloatSetter.set(this, "uArea2Bottom", u);
    }

    public void setGradientDir(float[] dir) {
        BlankFloatArraySetter.set(this, "uGradientDir", dir);
    }

    public void setGradientWidth(float v) {
        BlankFloatSetter.set(this, "uGradientWidth", v);
    }

    public void setGradientType(int t) {
        IntUniformSetter.setInt(this, "uGradientType", t);
    }

    public void setAreaAlphas(float a, float b, float c) {
        BlankFloatSetter.set(this, "uArea2BottomAlpha", a);
        BlankFloatSetter.set(this, "uArea3BottomAlpha", b);
        BlankFloatSetter.set(this, "uArea4BottomAlpha", c);
    }

    public void setAlpha(float v) {
        BlankFloatSetter.set(this, "uAlpha", v);
    }
}
