/*
 * Runs a repeating wave cycle on a RuntimeShader read from raw resource resId11. update is called
 * with an elapsed time. While no wave is active it counts down a delay; then initWave draws random
 * lengths and amplitudes, and advanceWave moves uWavePos from minStartPos past maxStartPos over
 * the drawn duration. After that it switches uActive off and draws the next delay. The public
 * min/max fields are read at each new wave, so changes apply from the next cycle.
 */
package app.shader2;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

/**
 * 效果用到的shader
 *
 */
public class WaveShader extends RuntimeShader {

    public float minStartPos = 0.3f;
    public float maxStartPos = 0.8f;
    public float waveDurationMin = 600f; // 间隔时间
    public float waveDurationMax = 600f; // 间隔时间

    // 水波长度
    public float waveLengthMin = 5000;
    /**
     * Multiplied by the sum of the three wave lengths to give the duration: lengths
     * 0.35+0.3+0.35=1.0 give a duration of 5000.
     */
    public float waveLengthMax = 5000;

    // 水波长度上的随机量
    public float amplitudeMin = 12;
    public float amplitudeMax = 30;
    public float sizeMin = 0.3f;
    public float sizeMax = 0.4f;
    public float speedMin = 12;
    public float speedMax = 30f;
    public float heightMin = 0.3f;
    public float heightMax = 0.4f;

    /**
     * State of the single wave in flight, reused across cycles. initWave refills it, and
     * advanceWave moves elapsed and wavePos.
     */
    public static class WaveState {
        public float waveLength0;
        public float waveLength1;
        public float waveLength2;
        public float amplitude0;
        public float amplitude1;
        public float amplitude2;
        public float duration;
        public float elapsed;
        public float wavePos;
        public boolean active;

        private WaveState() {}
    }

    /**
     * Time left before the next wave; starting at 0 means the first update starts a wave at once.
     */
    private float delayTimer = 0;
    private final WaveState wave = new WaveState();

    // 0=右->左，1=左->右
    private int mode = 1;

    public WaveShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.resId11));
    }

    private void setActive(float v) {
        WaveFloatSetter.set(this, "uActive", v);
    }

    private void initWave(WaveState s) {
        s.active = true;
        s.elapsed = 0f;
        s.waveLength0 = randomBetween(sizeMin, sizeMax);
        s.waveLength1 = randomBetween(heightMin, heightMax);
        s.waveLength2 = randomBetween(sizeMin, sizeMax);
        s.duration = (s.waveLength0 + s.waveLength1 + s.waveLength2) * randomBetween(waveLengthMin, waveLengthMax);
        s.amplitude0 = randomBetween(amplitudeMin, amplitudeMax);
        s.amplitude1 = randomBetween(speedMin, speedMax);
        s.amplitude2 = randomBetween(amplitudeMin, amplitudeMax);
        setStartPos(minStartPos);
        setEndPos(maxStartPos);
        setActive(1f);
        // Mode 2 picks direction 0 or 1 at random per wave; other modes pass their value straight
        // to uClockWise.
        if (mode == 2) {
            setClockWise(Math.random() > 0.5 ? 1f : 0f);
        } else {
            setClockWise(mode);
        }
        setWaveLength(0, s.waveLength0);
        setWaveLength(1, s.waveLength1);
        setWaveLength(2, s.waveLength2);
    }

    private float randomBetween(float min, float max) {
        // Math.random is in [0,1), so the result lies in [min, max) and equals min when both
        // bounds match.
        return (float) (min + (max - min) * Math.random());
    }

    // 第 i 个水波的振幅
    private void setAmplitude(int i, float v) {
        WaveFloatSetter.set(this, "uAmplitude" + i, v);
    }

    // 要代表水波的“方向”
    private void setClockWise(float v) {
        WaveFloatSetter.set(this, "uClockWise", v);
    }

    // 下面这3个代表水的长度
    private void setWaveLength(int i, float v) {
        WaveFloatSetter.set(this, "uWaveLength" + i, v);
    }

    // 水波结束的位置
    private void setEndPos(float v) {
        WaveFloatSetter.set(this, "uEndPos", v);
    }

    // 水波num0的位置
    private void setWavePos(float v) {
        WaveFloatSetter.set(this, "uWavePos", v);
    }

    // 水波开始的位置num0
    private void setStartPos(float v) {
        WaveFloatSetter.set(this, "uStartPos", v);
    }

    private void advanceWave(WaveState s, float dt) {
        if (!s.active) {
            return;
        }
        // Checked before elapsed grows, so the wave holds its end position for one call before
        // deactivating. A zero duration ends here, before the division below is reached.
        if (s.elapsed >= s.duration) {
            s.active = false;
            delayTimer = randomBetween(waveDurationMin, waveDurationMax);
            setActive(0f);
            return;
        }
        s.elapsed += dt;
        float t = Math.min(1.0f, s.elapsed / s.duration);

        // 要展示的长度
        float endPos = minStartPos + (maxStartPos + s.waveLength0 + s.waveLength1 + s.waveLength2 - minStartPos) * t;
        s.wavePos = endPos;
        setWavePos(endPos);
        setAmplitude(0, s.amplitude0);
        setAmplitude(1, s.amplitude1);
        setAmplitude(2, s.amplitude2);
    }

    public void setHighlightAmplitude(float amplitude) {
        WaveFloatSetter.set(this, "uHighlightWaveAmplitude", amplitude);
    }

    public void setDiffusionEnable(float value) {
        WaveFloatSetter.set(this, "uDiffusionEnable", value);
    }

    public void setDiffusionControlPoints(float[] values) {
        // values needs at least four entries: indices 0-1 give the first point and 2-3 the second.
        FloatPairShaderSetter.setFloatPair(this, "uDifCP1", values[0], values[1]);
        FloatPairShaderSetter.setFloatPair(this, "uDifCP2", values[2], values[3]);
    }

    public void setAlpha(float alpha) {
        WaveFloatSetter.set(this, "uAlpha", alpha);
    }

    public void setDiffusionHeight(float value) {
        WaveFloatSetter.set(this, "uDiffusionHeight", value);
    }

    public void setFlowWidth(float value) {
        WaveFloatSetter.set(this, "uFlowWidth", value);
    }

    public void setHighlightControlPoints(float[] values) {
        // Same layout as the diffusion points: four entries, read as two pairs.
        FloatPairShaderSetter.setFloatPair(this, "uHlCP1", values[0], values[1]);
        FloatPairShaderSetter.setFloatPair(this, "uHlCP2", values[2], values[3]);
    }

    public void update(float dtNs) {
        if (!wave.active) {
            // A wave starts on the call after the delay reaches zero or below; the call that does
            // the countdown does not start one.
            if (delayTimer <= 0) {
                // 延迟结束，开始新的水波
                initWave(wave);
            } else {
                delayTimer -= dtNs;
            }
        }
        // Also runs right after initWave, so a new wave advances by this call's dt immediately.
        advanceWave(wave, dtNs);
    }
}
