/*
 * Animates pairs of light spots drawn over a warped mesh. A repeating rhythm animation advances a
 * frame counter, the two spot alphas and a colour cross-fade, while a short alpha animation fades
 * one spot group out as another fades in. spotGroups maps a group key to a pair of ShaderParams,
 * and baseColors keeps each spot's first-seen colours. onSizeChanged must load mesh data first:
 * onDraw calls updateShaders, which writes geometry and uniforms into every spot only once
 * meshWarp and meshGrid exist.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import effect.AmbientEffect;

import app.shader.ShaderParams;

import app.debug.AssetRequest;
import app.debug.Logger;
import app.debug.ShaderSourceLoader;

import app.mesh.GridMesh;

import app.shader3.Float4Uniform;
import app.shader3.FloatUniform;

import animation4.AnimationConfig;

import com.torviria.core.utils.ShaderUniformSetter;

import com.vivo.systemlighteffect.meshwarp.MeshWarp;

public class MusicRhythmCardAmbientEffect extends AmbientEffect {


    private Context context;

    private AnimationConfig rhythmAnimator;
    private AnimationConfig alphaAnimator;
    private MeshWarp meshWarp;
    private GridMesh meshGrid;
    private float phaseOffset;
    private float basePhase;
    private int frameCount;

    private float innerAlpha = 0.8f;
    private float outerAlpha = 0.8f;
    private int state;
    private float lowAlpha = 0.25f;
    /**
     * frameCount runs through a 600-frame cycle; interpolateColors treats frames up to 300 as the
     * first half and the rest as the second.
     */
    private static int cycleLength = 600;

    private float fadeInAlpha = 1.0f;
    private float fadeOutAlpha = 0.0f;

    /**
     * Integer.MIN_VALUE means no group is fading; updateShaders compares each group key against
     * these two to pick fadeOutAlpha or fadeInAlpha instead of full alpha.
     */
    private int fadingOutKey = Integer.MIN_VALUE;
    private int fadingInKey = Integer.MIN_VALUE;

    private Map<Integer, ShaderParams> spots = new HashMap(2);
    private Map<Integer, Map<Integer, ShaderParams>> spotGroups = new HashMap();
    /**
     * Weak keys let a spot's captured base colours be dropped once nothing else references that
     * ShaderParams.
     */
    private Map<ShaderParams, int[]> baseColors = new WeakHashMap<>();

    public MusicRhythmCardAmbientEffect(Context context) {
        super(context);
        this.context = context;

        // Each rhythm frame runs onRhythmFrame, which only updates fields; the next onDraw turns
        // them into shader uniforms.
        rhythmAnimator = new AnimationConfig(0, 10000, (progress) -> {
             onRhythmFrame(progress);
        }, () -> {
            onRhythmAnimationEnd();
        });

        rhythmAnimator.setRepeat(1, Integer.MAX_VALUE);
        this.addAnimation(1, rhythmAnimator);

        // Each alpha frame value v sets fadeInAlpha to v and fadeOutAlpha to 1 - v, so the two
        // groups cross-fade against each other.
        alphaAnimator = new AnimationConfig(0, 250, (value) -> {
             onAlphaFrame(value);
        }, () -> {
            onAlphaAnimationEnd();
        });
        this.addAnimation(1, alphaAnimator);
    }

    /**
     * Cross-fades the two spots of each group toward each other's base colours and back over the
     * 600-frame cycle: at frame 150 the fraction is 0.5, so each spot shows the midpoint of both
     * bases; at 300 the colours are fully swapped; at 600 each is back to its own. Groups that are
     * null or do not hold exactly two spots are skipped.
     */
    private void interpolateColors() {
        ArgbEvaluator evaluator = ArgbEvaluator.getInstance();
        for (Map.Entry<Integer, Map<Integer, ShaderParams>> entries : spotGroups.entrySet()) {
            Map<Integer, ShaderParams> spots = entries.getValue();
            if (spots == null) {
                continue;
            }
            Set<Map.Entry<Integer, ShaderParams>> entrySet = spots.entrySet();
            if (entrySet.size() != 2) {
                continue;
            }

            ShaderParams firstSpot = null;
            ShaderParams secondSpot = null;
            int firstKey = Integer.MIN_VALUE;
            int firstZeroSpread = -1;
            int secondZeroSpread = -1;
            int firstHeight = -1;
            int secondHeight = -1;
            int[] firstColors = new int[2];
            int[] secondColors = new int[2];
            int[] firstBase = null;
            int[] secondBase = null;

            // Map iteration order decides which spot counts as first; the first entry fills the
            // first-spot values and the remaining entry of the pair fills the second.
            for (Map.Entry<Integer, ShaderParams> spot : entrySet) {
                if (firstKey == Integer.MIN_VALUE) {
                    firstKey = spot.getKey();
                    firstSpot = spot.getValue();
                    firstZeroSpread = firstSpot.getWidth();
                    firstHeight = firstSpot.getHeightValue();
                    System.arraycopy(firstSpot.getColors(), 0, firstColors, 0, 2);
                    // Blending always starts from the captured base colours, not the current
                    // interpolated ones, so each frame mixes between fixed endpoints instead of
                    // compounding earlier results.
                    firstBase = baseColorsOf(firstSpot);
                } else {
                    secondSpot = spot.getValue();
                    secondZeroSpread = secondSpot.getWidth();
                    secondHeight = secondSpot.getHeightValue();
                    System.arraycopy(spot.getValue().getColors(), 0, secondColors, 0, 2);
                    secondBase = baseColorsOf(secondSpot);
                }
            }

            //第一段
            if (frameCount <= 300) {
                float fraction = frameCount * 0.0033333334F;

                // The original colours of both spots are blended by the ARGB evaluator, and the
                // results become the two colours.
                firstColors[0] = (int) evaluator.evaluate(fraction, firstBase[0], secondBase[0]);
                firstColors[1] = (int) evaluator.evaluate(fraction, firstBase[1], secondBase[1]);

                firstSpot.copyColors(firstColors);

                fraction = frameCount * 0.0033333334F;
                secondColors[0] = (int) evaluator.evaluate(fraction, secondBase[0], firstBase[0]);
                secondColors[1] = (int) evaluator.evaluate(fraction, secondBase[1], firstBase[1]);

                if (secondSpot != null) {
                    secondSpot.copyColors(secondColors);
                }
            } else {
                //第二段
                float fraction = (frameCount - 300) * 0.0033333334F;
                firstColors[0] = (int) evaluator.evaluate(fraction, secondBase[0], firstBase[0]);
                firstColors[1] = (int) evaluator.evaluate(fraction, secondBase[1], firstBase[1]);

                firstSpot.copyColors(firstColors);

                fraction = (frameCount - 300) * 0.0033333334F;
                secondColors[0] = (int) evaluator.evaluate(fraction, firstBase[0], secondBase[0]);
                secondColors[1] = (int) evaluator.evaluate(fraction, firstBase[1], secondBase[1]);

                if (secondSpot != null) {
                    secondSpot.copyColors(secondColors);
                }
            }
        }
    }

    /**
     * Snapshots a spot's first two colours on its first lookup and returns the same stored array
     * afterwards; the copy means the stored pair does not share an array with the spot.
     */
    private int[] baseColorsOf(ShaderParams spot) {
        int[] colors = baseColors.get(spot);
        if (colors == null) {
            colors = new int[2];
            System.arraycopy(spot.getColors(), 0, colors, 0, 2);
            baseColors.put(spot, colors);
        }
        return colors;
    }

    /**
     * Finishes a fade: resets both fade alphas to fully in and fully out, removes the fading-out
     * group from spotGroups, and calls setState(1) when state is 0.
     */
    private void onAlphaAnimationEnd() {
        Logger.debug("MusicRhythmCardAmbientEffect", "alpha animation onEnd");

        fadeInAlpha = 1.0f;
        fadeOutAlpha = 0.0f;

        spotGroups.remove(fadingOutKey);

        if (state == 0) {
            setState(1);
        }
    }

    private static void onRhythmAnimationEnd() {
        Logger.debug("MusicRhythmCardAmbientEffect", "phythmAnimation onEnd");
    }

    /**
     * Returns at once while state is 2. Otherwise progress is shifted by basePhase and wrapped
     * into 0..1: progress 0.7 with basePhase 0.5 gives 1.2, wrapped to 0.2, which becomes time
     * 2000 for updateAlphaForTime.
     */
    private void onRhythmFrame(float progress) {
        if (state == 2) {
            return;
        }
        // The reset comes before the increment, so interpolateColors always sees frameCount
        // between 1 and 600, never 0.
        if (frameCount >= cycleLength) {
            frameCount = 0;
        }

        float animTime = progress + basePhase;
        if (animTime > 1) {
            animTime = animTime - 1f;
        }
        frameCount += 1;

        // Alphas and colours are computed here and phaseOffset is stored last; updateShaders reads
        // all of them on the next draw.
        updateAlphaForTime(animTime * 10000);
        interpolateColors();

        phaseOffset = animTime;
    }

    private void onAlphaFrame(float v) {
        Logger.debug("MusicRhythmCardAmbientEffect", "alpha animation t=" + v);
        fadeInAlpha = v;
        fadeOutAlpha = 1f - v;
    }

    /**
     * Writes per-frame state into every spot node: warps the grid vertices by phaseOffset, then
     * for each group picks a fade factor by key and sets mesh geometry, center, radius, alpha and
     * colours on both spots. Does nothing until onSizeChanged has loaded mesh data.
     */
    private void updateShaders() {
        if (meshWarp == null || meshGrid == null) {
            return;
        }
        meshWarp.warp(phaseOffset, meshGrid.getVertices());
        for (Map.Entry<Integer, Map<Integer, ShaderParams>> entries : spotGroups.entrySet()) {
            float alpha = 1.0f;
            if (entries.getKey() == fadingOutKey) {
                alpha = fadeOutAlpha;
            } else if (entries.getKey() == fadingInKey) {
                alpha = fadeInAlpha;
            }

            Map<Integer, ShaderParams> spots = entries.getValue();
            if (spots == null) {
                continue;
            }
            Set<Map.Entry<Integer, ShaderParams>> entrySet = spots.entrySet();
            // A group without exactly two spots ends the whole method here, so groups after it in
            // iteration order get no update this frame.
            if (entrySet.size() != 2) {
                return;
            }

            int index = 0;
            for (Map.Entry<Integer, ShaderParams> spot : entrySet) {
                // Every spot receives the same grid vertices, indices and texture coordinates,
                // warped once above.
                spot.getValue().getNodeRef().setVertices(meshGrid.getVertices());
                spot.getValue().getNodeRef().setIndices(meshGrid.getIndices());
                spot.getValue().getNodeRef().setTexCoords(meshGrid.getTexCoords());

                ShaderUniformSetter.setFloat2Uniform(
                        spot.getValue().getNode(),
                        "center",
                        spot.getValue().getSpread(),
                        spot.getValue().getHeight()
                );

                // The uniform radius is half the spot's offset and radius values: an offset of 200
                // gives an x radius of 100.
                ShaderUniformSetter.setFloat2Uniform(
                        spot.getValue().getNode(),
                        "radius",
                        spot.getValue().getOffset() / 2.0f,
                        spot.getValue().getRadius() / 2.0f);

                // The first spot of a pair uses innerAlpha and the second outerAlpha, each scaled
                // by the group's fade factor: innerAlpha 0.8 in a group fading out at 0.5 gives
                // uAlpha 0.4.
                FloatUniform.set(spot.getValue().getNode(), "uAlpha", (index == 0 ? innerAlpha : outerAlpha) * alpha);


                // Packed ARGB ints are split into channels and scaled to 0..1: 0xFF808080 becomes
                // about (0.502, 0.502, 0.502, 1.0).
                Float4Uniform.set(spot.getValue().getNode(), "centerColor",
                        Color.red(spot.getValue().getColors()[0]) / 255f,
                        Color.green(spot.getValue().getColors()[0]) / 255f,
                        Color.blue(spot.getValue().getColors()[0]) / 255f,
                        Color.alpha(spot.getValue().getColors()[0]) / 255f);

                Float4Uniform.set(spot.getValue().getNode(), "edgeColor",
                        Color.red(spot.getValue().getColors()[1]) / 255f,
                        Color.green(spot.getValue().getColors()[1]) / 255f,
                        Color.blue(spot.getValue().getColors()[1]) / 255f,
                        Color.alpha(spot.getValue().getColors()[1]) / 255f);

                index++;
            }
        }
    }

    /**
     * 根据时间计算两个光斑的透明度
     *
     * @param time 时间
     */
    private void updateAlphaForTime(float time) {
        // The four 2500-long segments meet at equal values, so alphas never jump: at 2500 inner is
        // 0.25 and outer 0.8 from either side, and time 10000 ends at 0.6 and 0.6, the same as
        // time 0, so the repeating cycle joins smoothly. Math.max only affects a negative t,
        // clamping it to the segment start.
        if (time >= 7500) { // 7.5s~10s {0.25f~0.6f}
            float t = (time - 7500f) / 2500;
            innerAlpha = 0.25f + 0.35f * Math.max(t, 0f);
            outerAlpha = 0.8f - 0.2f * Math.max(t, 0f);
        } else if (time >= 5000) { // 5s~7.5s {0.8f~0.25f}
            float t = (time - 5000f) / 2500;
            innerAlpha = 0.8f - 0.55f * Math.max(t, 0f);
            outerAlpha =  0.25f + 0.55f * Math.max(t, 0f);
        } else if (time >= 2500) { // 2.5s~5s {0.25f~0.8f}
            float t = (time - 2500f) / 2500;
            innerAlpha = lowAlpha + (0.8f - lowAlpha) * Math.max(t, 0f);
            outerAlpha = 0.8f - 0.55f * Math.max(t, 0f);
        } else { // 0s~2.5s {0.6f~0.25f}
            // Example: time 1250 gives t 0.5, innerAlpha 0.6 - 0.35 * 0.5 = 0.425 and outerAlpha
            // 0.6 + 0.2 * 0.5 = 0.7.
            float t = time / 2500f;
            float innerDiff = 0.6f - lowAlpha;
            innerAlpha = 0.6f - innerDiff * Math.max(t, 0f);
            outerAlpha  = 0.6f + 0.2f * Math.max(t, 0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uniforms are refreshed before the base class draws, so each frame renders with values
        // from the latest rhythm frame.
        updateShaders();
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Logger.debug("onSizeChanged", "w:"+w+",h:"+h+",oldw:"+oldw+",oldh:"+oldh);

        // Mesh data is re-read and rebuilt on every size change; if the asset cannot be read,
        // meshWarp and meshGrid keep their previous values, null before the first success, and
        // updateShaders stays idle while either is null.
        byte[] warpDataBuffer = ShaderSourceLoader.readAssetBytes(new AssetRequest(context, 1, "sample/mesh_data_1166x530.bin"));
        if (warpDataBuffer != null) {
            meshWarp = new MeshWarp();
            meshWarp.loadMesh(warpDataBuffer);
            // The grid uses the asset's fixed 1166 by 530 size, with column and row counts taken
            // from the loaded mesh data.
            meshGrid = new GridMesh(
                    1166,
                    530,
                    meshWarp.getMeshData().columns,
                    meshWarp.getMeshData().rows);

            // Scale maps mesh-data coordinates onto the view: a 2332-wide view over a mesh width
            // of 1166 gives an x scale of 2.0.
            meshWarp.setScale(1.0f * w / meshWarp.getMeshData().width, 1.0f * h / meshWarp.getMeshData().height);
            // 按照载入的数据更新meshGrid的texCoords纹理数据
            meshWarp.warp(0.0f, meshGrid.getTexCoords());
        } else {
            Logger.error("MusicRhythmCardAmbientEffect", "meshData is null");
        }
    }
}
