package app.render;

import android.graphics.RuntimeShader;

import com.torviria.core.utils.RuntimeShaderFactory;

/**
 * Separable Gaussian blur: a horizontal and a vertical runtime shader that sample radius taps on
 * each side with the kernel's offsets and weights. Strength is the Gaussian's sigma in texels,
 * radius the number of taps, power scales the vertical pass (the blurred layer's opacity).
 */
public class BlurKernel {
    /**
     * Must match the shader's MAX_BLUR_RADIUS constant, which sizes its offset and weight arrays
     * and bounds its loop.
     */
    static final int MAX_BLUR_RADIUS = 100;

    /**
     * Run through String.format with the pass direction for %s, so any literal percent sign added
     * here must be written %%.
     */
    private static final String SOURCE = "uniform shader inputShader;\nuniform int radius;\n"
            + "const int MAX_BLUR_RADIUS = 100;\nuniform float2 texSize;\n"
            + "uniform float offset[MAX_BLUR_RADIUS];\nuniform float weight[MAX_BLUR_RADIUS];\n\n"
            + "float4 main(float2 fragCoord) {\n"
            + "    float4 color = inputShader.eval(fragCoord) * weight[0];\n"
            + "    for (int i = 1; i < MAX_BLUR_RADIUS; i++) {\n"
            + "        if (i >= radius) { break; }\n"
            + "        float2 step = %s * offset[i];\n"
            + "        color += inputShader.eval(clamp(fragCoord + step, float2(0), texSize)) * weight[i];\n"
            + "        color += inputShader.eval(clamp(fragCoord - step, float2(0), texSize)) * weight[i];\n"
            + "    }\n"
            + "    return color;\n"
            + "}\n";

    private final RuntimeShader horizontalShader;
    private final RuntimeShader verticalShader;
    private int radius = 1;
    private float strength = 1f;
    private float power = 1f;

    public BlurKernel() {
        horizontalShader = RuntimeShaderFactory.createRuntimeShader(String.format(SOURCE, "float2(1, 0)"));
        verticalShader = RuntimeShaderFactory.createRuntimeShader(String.format(SOURCE, "float2(0, 1)"));
        updateKernel();
    }

    public RuntimeShader getHorizontalShader() {
        return horizontalShader;
    }

    public RuntimeShader getVerticalShader() {
        return verticalShader;
    }

    /**
     * Samples are clamped to 0..texSize, so the edges repeat their border texels.
     */
    public void setKernelSize(float width, float height) {
        for (RuntimeShader shader : shaders()) {
            shader.setFloatUniform("texSize", width, height);
        }
    }

    public void setRadius(float radius) {
        // Rounded, then clamped to 1..MAX_BLUR_RADIUS: 0.4 gives 1, 250 gives 100.
        this.radius = Math.max(1, Math.min(MAX_BLUR_RADIUS, Math.round(radius)));
        updateKernel();
    }

    public void setStrength(float strength) {
        this.strength = strength;
        updateKernel();
    }

    public void setPower(float power) {
        this.power = power;
        updateKernel();
    }

    public void setFloatUniform(String name, float value) {
        for (RuntimeShader shader : shaders()) {
            shader.setFloatUniform(name, value);
        }
    }

    public void setIntUniform(String name, int value) {
        for (RuntimeShader shader : shaders()) {
            shader.setIntUniform(name, value);
        }
    }

    /** Offsets are whole texels; the weights of both sides sum to 1 (to power in the vertical pass). */
    static float[] weights(int radius, float sigma) {
        float[] weight = new float[MAX_BLUR_RADIUS];
        float sum = 0f;
        // Tap 0 is used once and the others on both sides, hence the doubled sum. Radius 2, sigma
        // 1: raw 1 and 0.607, sum 2.213, weights 0.452 and 0.274.
        for (int i = 0; i < radius; i++) {
            weight[i] = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            sum += i == 0 ? weight[i] : 2f * weight[i];
        }
        for (int i = 0; i < radius; i++) {
            weight[i] /= sum;
        }
        return weight;
    }

    private void updateKernel() {
        // Sigma is kept at 0.1 or more so the exponent never divides by zero.
        float[] weight = weights(radius, Math.max(strength, 0.1f));
        float[] scaled = new float[MAX_BLUR_RADIUS];
        float[] offset = new float[MAX_BLUR_RADIUS];
        for (int i = 0; i < MAX_BLUR_RADIUS; i++) {
            offset[i] = i;
            // Entries at and past radius stay 0 and are never read, because the shader stops at
            // radius.
            scaled[i] = weight[i] * power;
        }
        if (horizontalShader == null || verticalShader == null) {
            return;
        }
        // Both passes share the radius and offsets; only the vertical weights carry power.
        setIntUniform("radius", radius);
        setFloatUniform("offset", offset);
        horizontalShader.setFloatUniform("weight", weight);
        verticalShader.setFloatUniform("weight", scaled);
    }

    private void setFloatUniform(String name, float[] values) {
        for (RuntimeShader shader : shaders()) {
            shader.setFloatUniform(name, values);
        }
    }

    private RuntimeShader[] shaders() {
        return horizontalShader == null ? new RuntimeShader[0] : new RuntimeShader[]{horizontalShader, verticalShader};
    }
}
