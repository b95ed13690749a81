/*
 * Wraps a LightShader built from resource id resId02 and exposes typed setters for its arc
 * uniforms. Each setter forwards a fixed uniform name to one of the Arc*Setter helpers, which call
 * the inherited uniform methods. Callers use these to set time, resolution, the two radii, colour,
 * brightness and displacement speed.
 */
package app.shader2;

import android.content.Context;

import androidx.annotation.Size;

import app.effect2.LightShader;

import app.res2.ResourceIds;

public class ArcShader extends LightShader {
    /**
     * The boolean is sent as an int uniform, 1 for moving and 0 otherwise.
     */
    public void setArcMoving(boolean isMoving) {
        ArcShaderIntSetter.set(this, "isArcMoving", isMoving ? 1 : 0);
    }

    public void setBrightness(float brightness) {
        ArcFloatSetter.set(this, "brightness", brightness);
    }

    public void setColor(@Size(3) float[] color) {
        ArcShaderFloatArraySetter.set(this, "color", color);
    }

    public void setInsideRadius(float insideRadius) {
        ArcFloatSetter.set(this, "insideRadius", insideRadius);
    }

    public void setResolution(float width, float height) {
        ArcShaderFloat2Setter.set(this, "iResolution", width, height);
    }

    public ArcShader(Context ctx) {
        super(ctx, ResourceIds.resId02);
    }

    public void setOuterRadius(float outerRadius) {
        ArcFloatSetter.set(this, "outerRadius", outerRadius);
    }

    public void setDisplacementSpeed(float speed) {
        ArcFloatSetter.set(this, "displacementSpeed", speed);
    }

    public void setTime(float time) {
        ArcFloatSetter.set(this, "iTime", time);
    }
}
