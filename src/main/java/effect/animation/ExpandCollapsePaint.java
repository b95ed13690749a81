/*
 * Rect render node whose paint uses a black DiffusionEffect with BlendMode.DST_IN, so already
 * drawn content is kept in proportion to the shader's alpha. startAnimation registers three
 * animations with the AmbientEffect under ids 6001, 6002 and 6003. 6001 narrows the blank width,
 * raises the diffusion progress and records its last fraction. 6002 or 6003 then closes the blank
 * width to zero, and 6003 also fades the diffusion from that recorded fraction.
 */
package effect.animation;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import animation4.AnimationConfig;

import app.render.RenderTree;

import app.shader2.DiffusionEffect;

import effect.AmbientEffect;

public class ExpandCollapsePaint extends RenderTree.RectNode {
    // 闭合最大值
    private float maxWidth;

    // 空白尺寸
    private float blankWidth;

    // 动画状态：0=闭合状态，1=动画1进行中，2=动画1结束但未开始动画2，3=动画2进行中，4=动画3进行中
    private int animState = 0;

    // 上次动画进度
    private float progress;

    /**
     * Created in the constructor and set as the paint's shader; the setters below write into it.
     */
    private final DiffusionEffect shader;

    public ExpandCollapsePaint(Context context) {
        super(new Paint());
        shader = new DiffusionEffect(context);
        shader.setColor(0xFF000000);
        paint.setShader(shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }

    /**
     * Forwards the value to the shader's setDiffusionProgress.
     */
    private void setAlpha(float value) {
        shader.setDiffusionProgress(value);
    }

    /**
     * Forwards the width value to the shader's setAlpha.
     */
    private void setBlankWidth(float value) {
        shader.setAlpha(value);
    }

    public void startAnimation(AmbientEffect ambientEffect) {

        // 动画1
        PathInterpolator pathInterpolator = new PathInterpolator(0f, 0.43f, 0.2f, 1f);
        ambientEffect.addAnimation(
                6001,
                new AnimationConfig(
                        0,
                        950,
                        pathInterpolator,
                        new AnimationConfig.StartListener() {
                            // Group 2000, stopped at this start, is restored only by the end
                            // listeners of 6002 and 6003, so it stays stopped between them.
                            @Override
                            public void onStart() {
                                // 正在执行动画1
                                animState = 1;

                                // 中断2000
                                ambientEffect.stopGroup(2000);
                            }
                        },
                        new AnimationConfig.ProgressListener() {
                            // Each fraction is stored in progress so 6003 can fade the diffusion
                            // from where this animation stopped.
                            @Override
                            public void onProgress(float fraction) {
                                // 记录进度
                                progress = fraction;

                                // 空间逐渐变小
                                float w = (blankWidth + maxWidth - maxWidth * fraction);

                                // w runs from blankWidth+maxWidth down to blankWidth: with
                                // blankWidth 20, maxWidth 100 and fraction 0.25, w = 20+100-25 =
                                // 95.
                                setBlankWidth(w);
                                setAlpha(fraction);
                            }
                        },
                        new AnimationConfig.EndListener() {
                            // State 2 marks that 6001 finished but no closing animation has
                            // started yet.
                            @Override
                            public void onEnd() {
                                // 动画1执行结束，还没开始执行动画2
                                animState = 2;
                            }
                        }));

        // 动画2
        PathInterpolator pathInterpolator2 = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        ambientEffect.addAnimation(
                6002,
                new AnimationConfig(
                        0,
                        550,
                        pathInterpolator2,
                        new AnimationConfig.StartListener() {
                            @Override
                            public void onStart() {
                                // 正在执行动画2
                                animState = 3;
                            }
                        },
                        new AnimationConfig.ProgressListener() {
                            // Width shrinks from blankWidth to 0, so at fraction 0.5 it is half of
                            // blankWidth. Diffusion progress is left as 6001 set it.
                            @Override
                            public void onProgress(float fraction) {
                                // 空间逐渐变小
                                setBlankWidth(blankWidth * (1 - fraction));
                            }
                        },
                        new AnimationConfig.EndListener() {
                            // Returns to the closed state, clears the stored fraction and calls
                            // playTogether(2000), matching the stopGroup at the start of 6001.
                            @Override
                            public void onEnd() {
                                // 置为闭合状态
                                animState = 0;

                                // 重置进度
                                progress = 0;

                                // 恢复2000
                                ambientEffect.playTogether(2000);
                            }
                        }));

        // 动画3
        PathInterpolator pathInterpolator3 = new PathInterpolator(0.15f, 0.22f, 0.57f, 1f);
        ambientEffect.addAnimation(
                6003,
                new AnimationConfig(
                        0,
                        950,
                        pathInterpolator3,
                        new AnimationConfig.StartListener() {
                            @Override
                            public void onStart() {
                                // 正在执行动画3
                                animState = 4;

                            }
                        },
                        new AnimationConfig.ProgressListener() {
                            // Diffusion fades from the fraction 6001 recorded down to 0: with
                            // progress 0.6 and fraction 0.5 it is 0.3. If 6001 never ran, progress
                            // is 0 and the diffusion stays at 0.
                            @Override
                            public void onProgress(float fraction) {
                                // 空间逐渐变小
                                setAlpha(progress * (1 - fraction));
                                setBlankWidth(blankWidth * (1 - fraction));
                            }
                        },
                        new AnimationConfig.EndListener() {
                            // Same reset as the end of 6002, so whichever closing animation ends
                            // restores group 2000 and clears progress.
                            @Override
                            public void onEnd() {
                                // 置为闭合状态
                                animState = 0;

                                // 重置进度
                                progress = 0;

                                // 恢复2000
                                ambientEffect.playTogether(2000);
                            }
                        }));
    }
}
