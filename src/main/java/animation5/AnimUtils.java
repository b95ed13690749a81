/*
 * Runs short view animations: arrow rotation, a text fade that also scales height, RecyclerView
 * collapse and expand, free height changes, a background colour tween and a press fade-and-shrink.
 * Most methods first cancel the animator held in the view's plain tag, store their own there
 * before starting, and clear the tag on end or cancel. As a result, two tagged animations never
 * run together on one view, and any other object a caller kept in that tag is replaced. Every
 * height change goes through animateHeight, which writes layout params each frame via
 * setLayoutHeight and finishes through setVisibleAnimated and applyVisibility. Alpha fades use a
 * separate keyed tag, so that cancelling leaves them alone.
 */
package animation5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res3.IdRes2;

import java.util.ArrayList;
import java.util.List;

/**
 * 동작
 * - 모두 ValueAnimator + Interpolator 기반 (PathInterpolator)
 */
public class AnimUtils {

    // 공용 interpolator 정의
    public static final Interpolator EASE =
            new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    /**
     * Shared by rotateArrow and every resize in animateHeight, so changing this curve alters both.
     */
    public static final Interpolator DECELERATE =
            new PathInterpolator(0.2f, 0.15f, 0.0f, 1.0f);
    /**
     * Used here by the alpha fade in animatePressScale.
     */
    public static final Interpolator EASE_OUT_SOFT =
            new PathInterpolator(0.15f, 0.22f, 0.57f, 1.0f);
    /**
     * The same instance as EASE_IN_OUT_ALT, which fadeAlpha uses, so editing this curve changes
     * fades too.
     */
    public static final Interpolator EASE_IN_OUT =
            new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    /**
     * Both y control points lie within 0 to 1, so the output stays in that range and ends at 1
     * without going past it.
     */
    public static final Interpolator OVERSHOOT =
            new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f);
    /**
     * Has the same control points as EASE but is a separate object, so it gives the same curve
     * while comparing unequal by reference.
     */
    public static final Interpolator EASE_ALT =
            new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);

    // 코드 전체에서 사용하는 alias
    public static final Interpolator EASE_DEFAULT = EASE;
    public static final Interpolator EASE_IN_OUT_ALT = EASE_IN_OUT;
    /**
     * With y control points 0.9 and 1.0, most of the change happens early and the tail is long.
     */
    public static final Interpolator SMOOTH_OUT =
            new PathInterpolator(0.2f, 0.9f, 0.1f, 1.0f);

    /**
     * Run from cancel paths as well as normal ends in this class, so it must cope with an
     * interrupted animation.
     */
    public interface EndCallback { void onEnd(); }

    /**
     * Used by animatePressScale: onFraction receives the scaleX animator's interpolated fraction
     * each frame, and onEnd fires when that animator ends.
     */
    public interface FractionCallback {
        void onFraction(float fraction);
        void onEnd();
    }

    // 화살표 회전
    public static void rotateArrow(View arrow, EndCallback endCallback, boolean expand) {
        // Rotation always starts from 0 degrees, whatever the arrow's current rotation. It turns
        // 180 degrees clockwise for expand and counter-clockwise otherwise, over 350 ms.
        if (arrow == null) return;
        cancelRunningAnimation(arrow);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, expand ? 180f : -180f);
        animator.setDuration(350);
        animator.setInterpolator(DECELERATE);
        animator.setEvaluator(new FloatEvaluator());

        animator.addUpdateListener(animation -> {
            applyRotation(arrow, animation);
        });

        // The callback and the tag reset run from both the end and the cancel handler.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endCallback != null) endCallback.onEnd();
                arrow.setTag(null);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (endCallback != null) endCallback.onEnd();
                arrow.setTag(null);
            }
        });

        // Stored before start so the next call on this arrow can find and cancel it.
        arrow.setTag(animator);
        animator.start();
    }

    // ========================================
    // 텍스트 뷰 높이 변경 + 페이드

    public static void animateTextFade(Context context, TextView textView, boolean show, int targetHeight) {
        if (context == null || textView == null) return;
        cancelRunningAnimation(textView);
        // A targetHeight of zero or less skips the animation and only sets VISIBLE or GONE.
        if (targetHeight <= 0) {
            textView.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        // Showing makes the view visible first so it is drawn while it grows from height 0; hiding
        // keeps it visible until the end handler.
        if (show) textView.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.setInterpolator(EASE);
        animator.setEvaluator(new FloatEvaluator());

        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Hiding with targetHeight 120 at fraction 0.25 gives value 0.75, so alpha is 0.75 and
            // height is (int) 90.0 = 90; showing at the same fraction gives 0.25 and 30.
            float value = show ? fraction : 1f - fraction;
            textView.setAlpha(value);
            setLayoutHeight(textView, (int) (targetHeight * value));
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both handlers restore the full targetHeight. A hidden view is also set GONE with
                // alpha back to 1, so it is opaque and full size if later made visible without
                // this method.
                setLayoutHeight(textView, targetHeight);
                if (!show) {
                    textView.setVisibility(View.GONE);
                    textView.setAlpha(1f);
                }
                textView.setTag(null);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setLayoutHeight(textView, targetHeight);
                if (!show) {
                    textView.setVisibility(View.GONE);
                    textView.setAlpha(1f);
                }
                textView.setTag(null);
            }
        });

        textView.setTag(animator);
        animator.start();
    }

    // ========================================
    // 아이템 접기/펼치기 (RecyclerView)

    public static void collapseItems(RecyclerView recyclerView, int visibleCount, boolean isAlphaAnimation, EndCallback callback) {
        // The same collapse with no height report.
        animateCollapseItems(recyclerView, visibleCount, isAlphaAnimation, callback, null);
    }

    public static void animateCollapseItems(
            RecyclerView recyclerView,
            int visibleCount,
            boolean isAlphaAnimation,
            EndCallback callback,
            HeightCallback heightCallback
    ) {
        if (recyclerView == null) return;
        cancelRunningAnimation(recyclerView);

        // The target is the summed height of the first visibleCount children; visibleCount must
        // not exceed getChildCount(), since getChildAt returns null past the last attached child.
        int targetHeight = 0;
        for (int i = 0; i < visibleCount; i++) {
            targetHeight += recyclerView.getChildAt(i).getHeight();
        }
        // Reports the removed amount only when the list will really shrink: keeping three 100 px
        // rows of a 600 px list gives a target of 300, a report of 300, and a 600 to 300
        // animation.
        if (recyclerView.getHeight() > targetHeight && heightCallback != null) {
            heightCallback.onHeight(recyclerView.getHeight() - targetHeight);
        }
        // isAlpha false keeps the final height fixed at targetHeight instead of resetting it to
        // WRAP_CONTENT, and callback runs at the end.
        animateHeight(recyclerView, recyclerView.getHeight(), targetHeight, false, callback, 350);

        if (isAlphaAnimation) {
            List<View> itemsToAnimate = new ArrayList<>();
            if (recyclerView.getAdapter() != null) {
                int totalCount = recyclerView.getAdapter().getItemCount();
                // Adapter positions from visibleCount up are used as child indexes; indexes past
                // the attached children yield null, which fadeAlpha ignores.
                for (int i = visibleCount; i < totalCount; i++) {
                    itemsToAnimate.add(recyclerView.getChildAt(i));
                }
            }
            if (itemsToAnimate.size() > 0) {
                for (View view : itemsToAnimate) {
                    fadeAlpha(view, false);
                }
            }
        }
    }

    /**
     * Receives the pixel difference between the list's current or measured height and the summed
     * height of the visible rows.
     */
    public interface HeightCallback { void onHeight(int height); }

    public static void expandItems(RecyclerView recyclerView, int visibleCount, boolean isAlphaAnimation) {
        expandItemsWithCallback(recyclerView, visibleCount, isAlphaAnimation, null);
    }

    public static void expandItemsWithCallback(
            RecyclerView recyclerView,
            int visibleCount,
            boolean isAlphaAnimation,
            HeightCallback heightCallback
    ) {
        if (recyclerView == null) return;
        cancelRunningAnimation(recyclerView);

        // Re-measures with the current width fixed and the height unconstrained to get the height
        // the list asks for without a limit.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        int fullHeight = recyclerView.getMeasuredHeight();

        // The animation starts from the summed height of the first visibleCount rows, not from
        // getHeight(), under the same child-count precondition as collapsing.
        int currentHeight = 0;
        for (int i = 0; i < visibleCount; i++) {
            currentHeight += recyclerView.getChildAt(i).getHeight();
        }
        // When nothing would grow, the method returns with no report and no fade. Rows summing 300
        // px and a measured 700 px instead give a report of 400 and a 300 to 700 animation.
        if (fullHeight <= currentHeight) return;
        if (heightCallback != null) {
            heightCallback.onHeight(fullHeight - currentHeight);
        }
        // isAlpha true makes the end handler reset the height to WRAP_CONTENT rather than leaving
        // it fixed at the measured size.
        animateHeight(recyclerView, currentHeight, fullHeight, true, null, 350);

        if (isAlphaAnimation) {
            List<View> itemsToAnimate = new ArrayList<>();
            if (recyclerView.getAdapter() != null) {
                int totalCount = recyclerView.getAdapter().getItemCount();
                for (int i = visibleCount; i < totalCount; i++) {
                    itemsToAnimate.add(recyclerView.getChildAt(i));
                }
            }
            if (itemsToAnimate.size() > 0) {
                for (View view : itemsToAnimate) {
                    fadeAlpha(view, true);
                }
            }
        }
    }

    // ========================================
    // 뷰 높이 접기/펼치기

    public static void showAnimated(View target, int targetHeight, boolean isAlphaAnimation) {
        // Grows from 0 to targetHeight (a negative value means measure it) while fading in from
        // alpha 0, both at once.
        expandToHeight(target, targetHeight, 350);
        if (isAlphaAnimation) fadeAlpha(target, true);
    }

    public static void hideAnimated(View target, int targetHeight, boolean isAlphaAnimation, EndCallback callback) {
        // Shrinks from the current height and keeps the final height. Nothing sets GONE, so a
        // targetHeight of 0 is what makes the view disappear.
        animateToHeight(target, targetHeight, 350, callback);
        if (isAlphaAnimation) fadeAlpha(target, false);
    }

    public static void expandToHeight(View target, int targetHeight, long duration) {
        if (target == null) return;
        cancelRunningAnimation(target);
        // Made visible before animating, because the animation starts at height 0 whatever the
        // view's height was.
        target.setVisibility(View.VISIBLE);

        // A negative targetHeight asks for measurement: the width stays at its last measured value
        // and the height is unconstrained.
        if (targetHeight < 0) {
            target.measure(View.MeasureSpec.makeMeasureSpec(target.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = target.getMeasuredHeight();
        }
        // A duration of 0 or less falls back to 350 ms; the end handler resets the height to
        // WRAP_CONTENT.
        animateHeight(target, 0, targetHeight, true, null, duration > 0 ? duration : 350);
    }

    public static void animateToHeight(View target, int targetHeight, long duration, EndCallback callback) {
        if (target == null) return;
        cancelRunningAnimation(target);
        target.setVisibility(View.VISIBLE);
        // Starts from the current laid-out height; with isAlpha false the view keeps targetHeight
        // after the end, then callback runs.
        animateHeight(target, target.getHeight(), targetHeight, false, callback, duration > 0 ? duration : 350);
    }

    public static void animateVisibleHeight(View target, int startHeight, int endHeight, long duration, EndCallback callback) {
        // Only shrinking is accepted: endHeight must lie between 0 and startHeight inclusive, so
        // 200 to 50 animates while 200 to 250 returns silently with no callback.
        if (target == null || endHeight < 0 || endHeight > startHeight) return;
        cancelRunningAnimation(target);
        target.setVisibility(View.VISIBLE);
        animateHeight(target, startHeight, endHeight, false, callback, duration > 0 ? duration : 350);
    }

    public static void animateHeightRange(View target, int startHeight, int endHeight, long duration) {
        // Only growth from a non-negative start is accepted. A duration of exactly 0 is kept here
        // and only negatives fall back to 350. The end handler sets WRAP_CONTENT, so the view does
        // not stay at endHeight.
        if (target == null || startHeight < 0 || endHeight < startHeight) return;
        cancelRunningAnimation(target);
        target.setVisibility(View.VISIBLE);
        animateHeight(target, startHeight, endHeight, true, null, duration >= 0 ? duration : 350);
    }

    static void setVisibleAnimated(View target, boolean isHide, EndCallback callback) {
        // Package-private route from animateHeight's listeners into applyVisibility.
        applyVisibility(target, isHide, callback);
    }

    private static void applyRotation(View view, ValueAnimator animation) {
        // An ofFloat animator yields a boxed Float, unboxed by this cast.
        float rotation = (float) animation.getAnimatedValue();
        view.setRotation(rotation);
    }

    private static void applyAnimatedHeight(View view, ValueAnimator animation) {
        // The cast relies on the IntEvaluator animators built in animateHeight.
        int value = (int) animation.getAnimatedValue();
        setLayoutHeight(view, value);
    }

    /**
     * Despite the name, this never hides the view; a growing animation (isHide true) ends by
     * returning the layout to WRAP_CONTENT, and the callback only runs when isHide is false.
     */
    private static void applyVisibility(View target, boolean isHide, EndCallback callback) {
        if (!isHide && callback != null) callback.onEnd();
        // A shrinking animation keeps the height it reached, so the collapse lasts after the
        // animator ends.
        if (isHide) setLayoutHeight(target, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ========================================
    // Highlight 배경색 애니메이션

    public static void animateBackgroundColor(Context context, View view, int startColorResId, int endColorResId) {
        if (context == null || view == null) return;
        // Shares the plain tag with the height animations, so a colour change cancels a resize
        // running on the same view, and the reverse.
        cancelRunningAnimation(view);
        ValueAnimator animator = ValueAnimator.ofInt(
                ContextCompat.getColor(context, startColorResId),
                ContextCompat.getColor(context, endColorResId)
        );
        animator.setDuration(250);
        animator.setInterpolator(EASE);
        // ArgbEvaluator blends each colour channel separately, unlike plain int interpolation of
        // the packed value.
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            view.setBackgroundColor(color);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTag(null);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                view.setTag(null);
            }
        });
        view.setTag(animator);
        animator.start();
    }

    // ========================================
    // 내부 유틸

    public static void setLayoutHeight(View view, int height) {
        // The view must already have layout params, which are changed in place; height may be
        // pixels or a LayoutParams constant such as WRAP_CONTENT.
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        view.requestLayout();
    }

    private static void fadeAlpha(View target, boolean isAppear) {
        if (target == null) return;
        // Alpha jumps to the start value at once, so a fade always begins fully clear or fully
        // opaque rather than at the current alpha.
        target.setAlpha(isAppear ? 0f : 1f);
        ObjectAnimator animator;
        // One ObjectAnimator per view is kept under the keyed tag fade_animator. A reused one is
        // cancelled and given new end points, so a reverse fade replaces the running one.
        if (target.getTag(IdRes2.fade_animator) instanceof ObjectAnimator) {
            animator = (ObjectAnimator) target.getTag(IdRes2.fade_animator);
            animator.cancel();
            animator.setFloatValues(isAppear ? 0f : 1f, isAppear ? 1f : 0f);
        } else {
            animator = ObjectAnimator.ofFloat(target, "alpha",
                    isAppear ? 0f : 1f,
                    isAppear ? 1f : 0f
            );
            // Duration and interpolator are set only when the animator is built; reuse keeps them.
            animator.setDuration(200);
            animator.setInterpolator(EASE_IN_OUT_ALT);
            target.setTag(IdRes2.fade_animator, animator);
        }
        animator.start();
    }

    private static void cancelRunningAnimation(View target) {
        // Only a running ValueAnimator, ObjectAnimator included, is cancelled; cancelling fires
        // the listener that clears the tag, and any other tag is left alone.
        Object tag = target.getTag();
        if (tag instanceof ValueAnimator) {
            ValueAnimator running = (ValueAnimator) tag;
            if (running.isRunning()) running.cancel();
        }
    }

    // fromHeight -> toHeight 로 리사이즈하는 공통 함수
    private static void animateHeight(
            View target,
            int fromHeight,
            int toHeight,
            boolean isAlpha,
            EndCallback callback,
            long duration) {
        // isAlpha becomes applyVisibility's isHide: growing callers pass true, shrinking ones
        // false.
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.setInterpolator(DECELERATE);
        animator.setEvaluator(new IntEvaluator());

        animator.addUpdateListener(animation -> {
            applyAnimatedHeight(target, animation);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibleAnimated(target, isAlpha, callback);
                target.setTag(null);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling finishes the same way as ending, with the WRAP_CONTENT reset or the
                // callback; since Android also calls onAnimationEnd after a cancel, this runs
                // twice.
                setVisibleAnimated(target, isAlpha, callback);
                target.setTag(null);
            }
        });
        // Stored before start so a later call on the same view can cancel it.
        target.setTag(animator);
        animator.start();
    }

    // 페이드아웃하면서 축소하는 스케일 애니메이션
    public static void animatePressScale(View target, FractionCallback callback) {
        // The view is not null-checked, and the set is stored in no tag, so cancelRunningAnimation
        // never stops it.
        AnimatorSet scaleSet = new AnimatorSet();

        // Alpha reaches 0 at 150 ms while scaling runs to 350 ms, so the last 200 ms of shrinking
        // is invisible; nothing restores alpha or scale afterwards.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        alphaAnim.setDuration(150);
        alphaAnim.setInterpolator(EASE_OUT_SOFT);

        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.9f);
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.9f);
        scaleXOut.setDuration(350);
        scaleXOut.setInterpolator(EASE_DEFAULT);
        scaleYOut.setDuration(350);
        scaleYOut.setInterpolator(EASE_DEFAULT);

        // Progress and end come from scaleX alone; it matches scaleY's 350 ms and is the longest
        // member, so its end coincides with the set's.
        scaleXOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                if (callback != null) {
                    callback.onFraction(animation.getAnimatedFraction());
                }
            }
        });
        scaleXOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) callback.onEnd();
            }
        });

        scaleSet.playTogether(alphaAnim, scaleXOut, scaleYOut);
        scaleSet.start();
    }
}
