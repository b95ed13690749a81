/*
 * Slides one view along Y while blending another view's background between two colors read from
 * ValueIds, for a screen hosted in a fragment. Each direction builds its AnimatorSet on its first
 * start and reuses it afterwards, and a start is ignored while that set is still running. When the
 * exit set ends and the fragment is still alive, the host activity's onBackPressed is called, so a
 * finished exit closes the screen. onDestroy and resetAnimators halt both sets through
 * stopAnimator, and resetAnimators also puts the views back in the state the enter run leaves them
 * in.
 */
package com.vivo.wallet.pay.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ValueIds;

import java.util.ArrayList;
import java.util.List;

public class CashierAnimatorDealer {

    /**
     * Each proxied method first asks PatchProxy with this field, and when the result reports
     * isSupported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Fragment fragment;
    private final View slidingView;
    private final View backgroundView;
    private final Resources resources;
    /**
     * The Y offset of the sliding view when it is fully out: enter runs from this value to 0, and
     * exit runs from 0 to this value.
     */
    private final int translationDistance;
    /**
     * Shared by both background update listeners to interpolate between two packed ARGB color
     * ints.
     */
    private final ArgbEvaluator argbEvaluator;
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;

    public CashierAnimatorDealer(Fragment fragment, View backgroundView, View slidingView, int translateDistance) {
        this.fragment = fragment;
        this.backgroundView = backgroundView;
        this.slidingView = slidingView;
        this.resources = fragment.getResources();
        this.translationDistance = translateDistance;
        this.argbEvaluator = new ArgbEvaluator();
    }

    /**
     * A null set is a no-op. Running children lose all their listeners before end() and cancel(),
     * so stopping them fires none of their callbacks.
     */
    private void stopAnimator(AnimatorSet animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 8821, new Class[]{AnimatorSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (animator != null) {
            List<Animator> animatorList = animator.getChildAnimations();
            for (Animator anim : animatorList) {
                if (anim.isRunning()) {
                    anim.removeAllListeners();
                    anim.end();
                    anim.cancel();
                }
            }
            // The set is stopped after its children, so its own listeners are also dropped before
            // it ends, then put back so the reused set still reports its end on later runs.
            if (animator.isRunning()) {
                // A copy is taken because removeAllListeners clears the set's own list, which is
                // restored from this copy once the set has stopped.
                List<Animator.AnimatorListener> listeners = animator.getListeners() == null
                        ? null : new ArrayList<>(animator.getListeners());
                // For the exit set this keeps end() from firing its onAnimationEnd, which would
                // otherwise call onBackPressed during teardown.
                animator.removeAllListeners();
                animator.end();
                animator.cancel();
                if (listeners != null) {
                    for (Animator.AnimatorListener listener : listeners) {
                        animator.addListener(listener);
                    }
                }
            }
        }
    }

    public void startEnterAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("CashierAnimatorDealer", "startEnterAnimator");
        // Built only on the first call; later calls reuse the same set and its two children.
        if (enterAnimator == null) {
            enterAnimator = new AnimatorSet();
            // Both children last 300 ms and play together, so the slide and the color blend finish
            // on the same frame.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(slidingView, "translationY", new float[]{this.translationDistance, 0F}).setDuration(300);
            ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(0F, 100F).setDuration(300);
            backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8822, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Once ActivityUtils reports the fragment as not alive, frames are ignored and
                    // the background keeps its last color.
                    if (!ActivityUtils.isFragmentAlive(fragment)) {
                        return;
                    }
                    // Maps the 0..100 value to a 0..1 fraction; a value of 50 gives 0.5, a color
                    // halfway from the colorGreen value to the dimenElevation value.
                    float rate = (Float) animation.getAnimatedValue() / 100F;
                    backgroundView.setBackgroundColor((int) argbEvaluator.evaluate(rate, resources.getColor(ValueIds.colorGreen), resources.getColor(ValueIds.dimenElevation)));
                }
            });
            enterAnimator.playTogether(translateAnimator, backgroundAnimator);
        }
        // A call made while the set runs does nothing, so the slide is not restarted from its
        // first frame.
        if (!enterAnimator.isRunning()) {
            LogUtils2.d("CashierAnimatorDealer", "startEnterAnimator start");
            enterAnimator.start();
        }
    }

    public void startExitAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("CashierAnimatorDealer", "startExitAnimator");
        if (exitAnimator == null) {
            exitAnimator = new AnimatorSet();
            // Mirrors the enter set: the view moves from 0 to translationDistance over the same
            // 300 ms.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(slidingView, "translationY", new float[]{0F, this.translationDistance}).setDuration(300);
            ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(0F, 100F).setDuration(300);
            backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8823, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same mapping as in the enter set with the two colors swapped; a fraction of
                    // 0.25 is a quarter of the way back toward the colorGreen value.
                    float rate = (Float) animation.getAnimatedValue() / 100F;
                    backgroundView.setBackgroundColor((int) argbEvaluator.evaluate(rate, resources.getColor(ValueIds.dimenElevation), resources.getColor(ValueIds.colorGreen)));
                }
            });

            // Added to the set rather than to a child, so it fires once, after both children have
            // ended.
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8824, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils2.d("CashierAnimatorDealer", "ExitAnimator onAnimationEnd");
                    if (!ActivityUtils.isFragmentAlive(fragment)) {
                        LogUtils2.d("CashierAnimatorDealer", "ExitAnimator onAnimationEnd isContextValid return");
                        return;
                    }
                    // getActivity can be null for a detached fragment, and in that case the end of
                    // the exit run has no effect.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        LogUtils2.d("CashierAnimatorDealer", "ExitAnimator onAnimationEnd activity onBackPressed");
                        activity.onBackPressed();
                    }
                }
            });
            exitAnimator.playTogether(translateAnimator, backgroundAnimator);
        }
        // As with the enter set, a start request while the exit set runs is ignored.
        if (!exitAnimator.isRunning()) {
            LogUtils2.d("CashierAnimatorDealer", "startExitAnimator start");
            exitAnimator.start();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("CashierAnimatorDealer", "CashierAnimatorDealer onDestroy");
        // Both calls are needed because either set may still be running, and either may be null if
        // its start method was never called.
        stopAnimator(enterAnimator);
        stopAnimator(exitAnimator);
    }

    /**
     * Stays true until the first startExitAnimator call; no method sets the field back to null, so
     * after that it always returns false.
     */
    public boolean isExitAnimatorNull() {
        return this.exitAnimator == null;
    }

    public void resetAnimators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The views are reset only if at least one set has been built. They get translation 0 and
        // the enter end color, the state a finished enter run leaves.
        if (enterAnimator != null || exitAnimator != null) {
            stopAnimator(enterAnimator);
            stopAnimator(exitAnimator);
            slidingView.setTranslationY(0);
            backgroundView.setBackgroundColor(resources.getColor(ValueIds.dimenElevation));
        }
    }
}
