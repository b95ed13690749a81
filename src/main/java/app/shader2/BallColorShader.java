/*
 * Drives a LightShader built from resource id resId04 with colour-plate data computed by a
 * BallColorPlateHelper. The constructor creates the helper, then seeds ball count, saturation,
 * brightness and the self-hard-light flag. randomizeBalls later asks the helper for a new plate
 * and uploads positions, colours, background and count together. Uniform writes go through the
 * Ball*Setter helpers.
 */
package app.shader2;

import android.content.Context;

import androidx.annotation.Size;

import app.effect2.LightShader;

import app.res2.ResourceIds;

import com.vivo.systemlighteffect.basecolorplate.BallColorPlateHelper;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

public class BallColorShader extends LightShader {
    private final BallColorPlateHelper helper;

    public BallColorShader(Context context, int ballSize, float saturation) {
        super(context, ResourceIds.resId04);
        helper = new BallColorPlateHelper(context, ballSize, saturation);
        // Ball count starts at 8 until randomizeBalls replaces it with the helper's count.
        setBallNum(8);
        BallColorShaderManager.ColorFilter2 p = helper.getShaderParams();
        setSaturation(p.saturation);
        setBrightness(p.brightness);
        // The flag is sent as int 0 here; setSelfHardLight maps true to 1.
        setSelfHardLight(false);
    }

    private void setBallNum(int n) {
        BallIntSetter.set(this, "uActualBallNum", n);
    }

    private void setBackColor(@Size(3) float[] c) {
        BallShaderFloatArraySetter.set(this, "uBackColor", c);
    }

    private void setBallPosAndRadius(@Size(24) float[] p) {
        BallShaderFloatArraySetter.set(this, "uBallPosAndR", p);
    }

    private void setBallColor(@Size(24) float[] c) {
        BallShaderFloatArraySetter.set(this, "uBallColor", c);
    }

    public void setSaturation(float saturation) {
        BallFloatSetter.set(this, "uSaturation", saturation);
    }

    public float getBrightness() {
        return helper.getRadius();
    }

    public void setBallSize(int ballSize, int saturation) {
        helper.onSizeChanged(ballSize, saturation);
    }

    public void setBrightness(float brightness) {
        BallFloatSetter.set(this, "uBrightness", brightness);
    }

    public void setSelfHardLight(boolean isSelfHardLight) {
        BallIntSetter.set(this, "uEnableSelfHardLight", isSelfHardLight ? 1 : 0);
    }

    public void setViewSize(float width, float height) {
        BallFloat2Setter.set(this, "uViewSize", width, height);
    }

    public void randomizeBalls() {
        // The manager's randomBelow with bound 200000 supplies the value updatePlate uses, and the
        // four uploads below read the helper only after updatePlate returns, so they all describe
        // the same new plate.
        int r = BallColorShaderManager.getInstance().randomBelow(200000);
        helper.updatePlate(r);
        setBallPosAndRadius(helper.getNormalizedColors());
        setBallColor(helper.getBallColors());
        setBackColor(helper.getBgColor());
        setBallNum(helper.getBallCount());
    }
}
