/*
 * RuntimeShader whose inline shader returns equal channels of y cubed times 0.25 times uAlpha. At
 * y=2 and uAlpha=1, each channel is 2.
 */
package app.shader2;

import android.graphics.RuntimeShader;

/**
 * 效果用到的shader
 *
 */
public class GradientFadeShader extends RuntimeShader {


    public GradientFadeShader() {
        super("uniform float uAlpha;\n" +
                "half4 main(float2 fragCoord) {\n" +
                "    return half4(1.) * pow(fragCoord.y, 3.) * 0.25 * uAlpha;\n" +
                "}\n");
    }

    public void setAlpha(float a) {
        GradientFadeFloatSetter.set(this, "uAlpha", a);
    }
}
