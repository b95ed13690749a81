/*
 * Runs the cross-fade between a normal layer and an edit layer as two pairs of alpha
 * ValueAnimators. One pair enters edit mode by fading edit in and normal out, and the other
 * returns to normal mode by fading normal in and edit out. Timing, interpolators and listeners
 * come from the shared VSwitchAnimatiorInfo, and the animators only produce alpha values that the
 * registered VAnimatorListenerAdapter receives. Each switch call cancels the opposite pair
 * mid-flight and starts its own animators from the alpha the cancelled one had reached, so
 * reversing mid-fade does not jump. Each pair is created on the first call in its direction and
 * reused afterwards.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

public class VSwitchNormalEditAnimationMananger {

    /**
     * Created on the first switchEditModeAnim call and null until then; the running checks and the
     * opposite switch method treat null as nothing to sample or cancel.
     */
    private ValueAnimator mEditModeAnimator_showEdit;
    private ValueAnimator mEditModeAnimator_hideNormal;
    private ValueAnimator mNormalModeAnimator_showNormal;
    private ValueAnimator mNormalModeAnimator_hideEdit;

    /**
     * Shared configuration that the listener setters write into. Switch calls read its delays,
     * durations and listeners on every call, but its interpolators only when the animators are
     * first created.
     */
    private final VSwitchAnimatiorInfo mVSwitchAnimatiorInfo;

    public VSwitchNormalEditAnimationMananger(@NonNull VSwitchAnimatiorInfo mVSwitchAnimatiorInfo) {
        this.mVSwitchAnimatiorInfo = mVSwitchAnimatiorInfo;
    }

    /**
     * Removing before adding means repeated switch calls never register the same adapter twice on
     * one animator. The one adapter is registered as lifecycle, update and pause listener at once,
     * and a null animator or adapter is skipped.
     */
    private void addVAnimationListener(ValueAnimator mAnimator, VAnimatorListenerAdapter adapter) {
        if (mAnimator == null || adapter == null) {
            return;
        }
        mAnimator.removeListener(adapter);
        mAnimator.removeUpdateListener(adapter);
        mAnimator.removePauseListener(adapter);
        mAnimator.addListener(adapter);
        mAnimator.addUpdateListener(adapter);
        mAnimator.addPauseListener(adapter);
    }

    /**
     * ValueAnimator.isRunning is false while an animator is still inside its start delay, so a
     * pair whose animators are both still waiting is reported as not running.
     */
    public boolean isSwitchAnimationRunning() {
        return isSwitchEditModeAnimationRunning() || isSwitchNormaModeAnimationRunning();
    }

    /**
     * Both animators must exist; they are always created together, so a null here means this
     * direction has never been started.
     */
    public boolean isSwitchEditModeAnimationRunning() {
        return mEditModeAnimator_showEdit != null && mEditModeAnimator_hideNormal != null
                && (mEditModeAnimator_showEdit.isRunning() || mEditModeAnimator_hideNormal.isRunning());
    }

    public boolean isSwitchNormaModeAnimationRunning() {
        return mNormalModeAnimator_showNormal != null && mNormalModeAnimator_hideEdit != null
                && (mNormalModeAnimator_showNormal.isRunning() || mNormalModeAnimator_hideEdit.isRunning());
    }


    /**
     * Only stores the listeners in the shared info; they are attached on the next
     * switchEditModeAnim call, not to an animation already in progress. Returns the info so
     * further settings can be chained.
     */
    public VSwitchAnimatiorInfo setEditMode_listener(VAnimatorListenerAdapter hideNormalListener, VAnimatorListenerAdapter showEditListener) {
        mVSwitchAnimatiorInfo.mEditMode_hideNormalListener = hideNormalListener;
        mVSwitchAnimatiorInfo.mEditMode_showEditListener = showEditListener;
        return mVSwitchAnimatiorInfo;
    }

    public VSwitchAnimatiorInfo setNormalMode_listener( VAnimatorListenerAdapter showNormalListener, VAnimatorListenerAdapter hideEditListener) {
        mVSwitchAnimatiorInfo.mNormalMode_showNormalListener = showNormalListener;
        mVSwitchAnimatiorInfo.mNormalMode_hideEditListener = hideEditListener;
        return mVSwitchAnimatiorInfo;
    }


    /**
     * With the default timings, normal fades 1→0 over 0–150 ms while edit waits 100 ms and then
     * fades 0→1 until 250 ms, so the two overlap by 50 ms.
     */
    public void switchEditModeAnim() {
        switchEditModeAnim(true, true, true);
    }

    /**
     * With the default timings, edit fades 1→0 over 0–150 ms while normal fades 0→1 from 100 ms to
     * 250 ms.
     */
    public void switchNormalMode() {
        switchNormalMode(true, true);
    }


    /**
     * Each flag chooses between the configured value and zero. The two delay flags gate the start
     * delays and animate gates both durations, so passing all false makes both animators jump
     * straight to their end values on start.
     */
    public void switchEditModeAnim(boolean delayShowEdit, boolean delayHideNormal, boolean animate) {
        // Only the show-edit animator is checked because both animators of this pair are created
        // together here.
        if (mEditModeAnimator_showEdit == null) {
            mEditModeAnimator_showEdit = new ValueAnimator();
            mEditModeAnimator_showEdit.setInterpolator(mVSwitchAnimatiorInfo.mEditMode_showEditInterPolator);
            mEditModeAnimator_hideNormal = new ValueAnimator();
            mEditModeAnimator_hideNormal.setInterpolator(mVSwitchAnimatiorInfo.mEditMode_hideNormalInterPolator);
        }
        mEditModeAnimator_showEdit.setStartDelay(delayShowEdit ? mVSwitchAnimatiorInfo.mEditMode_ShowEditDelay : 0);
        mEditModeAnimator_showEdit.setDuration(animate ? mVSwitchAnimatiorInfo.mEditMode_ShowEditDuration : 0);
        addVAnimationListener(mEditModeAnimator_showEdit, mVSwitchAnimatiorInfo.mEditMode_showEditListener);
        mEditModeAnimator_hideNormal.setStartDelay(delayHideNormal ? mVSwitchAnimatiorInfo.mEditMode_HideNormalDelay : 0);
        mEditModeAnimator_hideNormal.setDuration(animate ? mVSwitchAnimatiorInfo.mEditMode_hideNormalDuration : 0);
        addVAnimationListener(mEditModeAnimator_hideNormal, mVSwitchAnimatiorInfo.mEditMode_hideNormalListener);

        // If the edit fade-out is mid-flight, the fade-in resumes from its current alpha. For
        // example, hideEdit at 0.4 gives showEdit 0.4→1 instead of popping to 0. Cancelling it
        // first keeps two animators from driving the edit alpha at once.
        float showEdit_start = 0f;
        if (mNormalModeAnimator_hideEdit != null && mNormalModeAnimator_hideEdit.isRunning()) {
            showEdit_start = (float) mNormalModeAnimator_hideEdit.getAnimatedValue("alpha");
            mNormalModeAnimator_hideEdit.cancel();
        }
        mEditModeAnimator_showEdit.setValues(PropertyValuesHolder.ofFloat("alpha", showEdit_start, 1f));
        mEditModeAnimator_showEdit.start();

        float hideNormal_start = 1f;
        // isStarted rather than isRunning also catches a show-normal animator still inside its
        // start delay, which would otherwise fire later and fade normal back in.
        if (mNormalModeAnimator_showNormal != null && mNormalModeAnimator_showNormal.isStarted()) {
            if (!mNormalModeAnimator_showNormal.isRunning()) {
                // Still waiting out its start delay, so seek to its start to obtain a value.
                mNormalModeAnimator_showNormal.setCurrentPlayTime(0);
            }
            // The cast holds because every animator here carries a single float holder named
            // "alpha".
            hideNormal_start = (float) mNormalModeAnimator_showNormal.getAnimatedValue("alpha");
            mNormalModeAnimator_showNormal.cancel();
        }
        mEditModeAnimator_hideNormal.setValues(PropertyValuesHolder.ofFloat("alpha", hideNormal_start, 0f));
        mEditModeAnimator_hideNormal.start();
    }

    /**
     * Unlike the edit switch, the two flags only gate the start delays; durations are always the
     * configured ones, so the fades take their full time even when both flags are false.
     */
    public void switchNormalMode(boolean hideAnim, boolean showAnim) {
        if (mNormalModeAnimator_showNormal == null) {
            mNormalModeAnimator_hideEdit = new ValueAnimator();
            mNormalModeAnimator_hideEdit.setInterpolator(mVSwitchAnimatiorInfo.mNormalMode_hideEditInterPolator);
            mNormalModeAnimator_showNormal = new ValueAnimator();
            mNormalModeAnimator_showNormal.setInterpolator(mVSwitchAnimatiorInfo.mNormalMode_showNormalInterPolator);
        }
        mNormalModeAnimator_hideEdit.setStartDelay(hideAnim ? mVSwitchAnimatiorInfo.mNormalMode_HideEditDelay : 0);
        mNormalModeAnimator_hideEdit.setDuration(mVSwitchAnimatiorInfo.mNormalMode_HideEditDuration);
        addVAnimationListener(mNormalModeAnimator_hideEdit, mVSwitchAnimatiorInfo.mNormalMode_hideEditListener);

        mNormalModeAnimator_showNormal.setStartDelay(showAnim ? mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDelay : 0);
        mNormalModeAnimator_showNormal.setDuration(mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDuration);
        addVAnimationListener(mNormalModeAnimator_showNormal, mVSwitchAnimatiorInfo.mNormalMode_showNormalListener);

        float hideEdit_start = 1f;
        // A show-edit animator that has started, even one still waiting out its delay, is sampled
        // and cancelled so the edit layer fades out from the alpha it has actually reached.
        if (mEditModeAnimator_showEdit != null && mEditModeAnimator_showEdit.isStarted()) {
            if (!mEditModeAnimator_showEdit.isRunning()) {
                // Still waiting out its start delay, so seek to its start to obtain a value.
                mEditModeAnimator_showEdit.setCurrentPlayTime(0);
            }
            hideEdit_start = (float) mEditModeAnimator_showEdit.getAnimatedValue("alpha");
            mEditModeAnimator_showEdit.cancel();
        }
        mNormalModeAnimator_hideEdit.setValues(PropertyValuesHolder.ofFloat("alpha", hideEdit_start, 0f));
        mNormalModeAnimator_hideEdit.start();

        float showNormal_start = 0f;
        // Only a running hide-normal animator is sampled. With the default zero hide-normal delay
        // it runs from the moment it starts.
        if (mEditModeAnimator_hideNormal != null && mEditModeAnimator_hideNormal.isRunning()) {
            showNormal_start = (float) mEditModeAnimator_hideNormal.getAnimatedValue("alpha");
            mEditModeAnimator_hideNormal.cancel();
        }

        mNormalModeAnimator_showNormal.setValues(PropertyValuesHolder.ofFloat("alpha", showNormal_start, 1f));
        mNormalModeAnimator_showNormal.start();
    }


    /**
     * Builder-style holder for the delays and durations (in milliseconds), interpolators and
     * listeners of both directions. Each append method overwrites its whole group and returns this
     * for chaining.
     */
    public static class VSwitchAnimatiorInfo {
        /**
         * An interpolator left null gives linear interpolation in ValueAnimator.
         */
        private Interpolator mEditMode_hideNormalInterPolator;
        private Interpolator mEditMode_showEditInterPolator;
        private Interpolator mNormalMode_showNormalInterPolator;
        private Interpolator mNormalMode_hideEditInterPolator;
        private VAnimatorListenerAdapter mEditMode_hideNormalListener;
        private VAnimatorListenerAdapter mEditMode_showEditListener;
        private VAnimatorListenerAdapter mNormalMode_showNormalListener;
        private VAnimatorListenerAdapter mNormalMode_hideEditListener;

        /**
         * In the edit direction, the show-edit delay of 100 ms against a 150 ms hide-normal fade
         * makes the two overlap for the last 50 ms.
         */
        private long mEditMode_ShowEditDelay = 100;
        private long mEditMode_HideNormalDelay = 0;
        private long mEditMode_ShowEditDuration = 150;
        private long mEditMode_hideNormalDuration = 150;

        /**
         * Mirrors the edit timings: edit hides at once and normal shows after 100 ms.
         */
        private long mNormalMode_HideEditDelay = 0;
        private long mNormalMode_ShowNormalDelay = 100;
        private long mNormalMode_HideEditDuration = 150;
        private long mNormalMode_ShowNormalDuration = 150;

        public VSwitchAnimatiorInfo appendEditMode_Time(long mEditMode_ShowEditDelay, long mEditMode_HideNormalDelay, long mEditMode_ShowEditDuration, long mEditMode_hideNormalDuration) {
            this.mEditMode_ShowEditDelay = mEditMode_ShowEditDelay;
            this.mEditMode_HideNormalDelay = mEditMode_HideNormalDelay;
            this.mEditMode_ShowEditDuration = mEditMode_ShowEditDuration;
            this.mEditMode_hideNormalDuration = mEditMode_hideNormalDuration;
            return this;
        }

        /**
         * Takes hide-normal before show-edit, while appendNormalMode_interpolator takes show
         * before hide.
         */
        public VSwitchAnimatiorInfo appendEditMode_interpolator(Interpolator mEditMode_hideNormalInterPolator, Interpolator mEditMode_showEditInterPolator) {
            this.mEditMode_hideNormalInterPolator = mEditMode_hideNormalInterPolator;
            this.mEditMode_showEditInterPolator = mEditMode_showEditInterPolator;
            return this;
        }

        public VSwitchAnimatiorInfo appendEditMode_listener(VAnimatorListenerAdapter mEditMode_hideNormalListener, VAnimatorListenerAdapter mEditMode_showEditListener) {
            this.mEditMode_hideNormalListener = mEditMode_hideNormalListener;
            this.mEditMode_showEditListener = mEditMode_showEditListener;
            return this;
        }

        public VSwitchAnimatiorInfo appendNormalMode_Time(long mNormalMode_HideEditDelay, long mNormalMode_ShowNormalDelay, long mNormalMode_HideEditDuration, long mNormalMode_ShowNormalDuration) {
            this.mNormalMode_HideEditDelay = mNormalMode_HideEditDelay;
            this.mNormalMode_ShowNormalDelay = mNormalMode_ShowNormalDelay;
            this.mNormalMode_HideEditDuration = mNormalMode_HideEditDuration;
            this.mNormalMode_ShowNormalDuration = mNormalMode_ShowNormalDuration;
            return this;
        }

        public VSwitchAnimatiorInfo appendNormalMode_interpolator(Interpolator mNormalMode_showNormalInterPolator, Interpolator mNormalMode_hideEditInterPolator) {
            this.mNormalMode_showNormalInterPolator = mNormalMode_showNormalInterPolator;
            this.mNormalMode_hideEditInterPolator = mNormalMode_hideEditInterPolator;
            return this;
        }

        public VSwitchAnimatiorInfo appendNormalMode_listener(VAnimatorListenerAdapter mNormalMode_showNormalListener, VAnimatorListenerAdapter mNormalMode_hideEditListener) {
            this.mNormalMode_showNormalListener = mNormalMode_showNormalListener;
            this.mNormalMode_hideEditListener = mNormalMode_hideEditListener;
            return this;
        }

    }


    /**
     * One object serves as lifecycle, pause and update listener. The empty defaults let an
     * implementer override only the callbacks it needs.
     */
    public interface VAnimatorListenerAdapter extends Animator.AnimatorListener, Animator.AnimatorPauseListener,
            ValueAnimator.AnimatorUpdateListener {

        @Override
        default void onAnimationStart(Animator animation) {
        }

        @Override
        default void onAnimationEnd(Animator animation) {
        }

        @Override
        default void onAnimationCancel(Animator animation) {
        }

        @Override
        default void onAnimationRepeat(Animator animation) {
        }

        @Override
        default void onAnimationPause(Animator animation) {
        }

        @Override
        default void onAnimationResume(Animator animation) {
        }

        @Override
        default void onAnimationUpdate(ValueAnimator animation) {
        }
    }
}
