/*
 * Adds a press animation driven by touches: one shared touch listener fades and/or shrinks a view
 * when a finger goes down and restores it on release or cancel. Settings and running animators are
 * kept in view tags, so the single static listener serves every view without fields of its own.
 * enablePressEffect or setPressEffect must run first to store the type bits and attach the
 * listener. Each event then builds a fresh AnimatorSet for its phase and records it, so the next
 * phase can cancel it and match its elapsed time.
 */
package animation5;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.IdRes2;

/**
 * 简述:按压效果
 * 功能详述:按压效果
 */
public class ViewPressUtils {
    private static final Interpolator PRESS_INTERPOLATOR = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    /**
     * Keys for the per-view tags: the type bits, the last down and up sets, a custom alpha and
     * scale, and an optional view to animate instead of the touched one.
     */
    private static final int ANIM_TYPE_TAG_KEY = IdRes2.press_anim_type_tag;
    private static final int DOWN_ANIMATOR_TAG_KEY = IdRes2.press_down_animator_tag;
    private static final int UP_ANIMATOR_TAG_KEY = IdRes2.press_up_animator_tag;
    private static final int PRESSED_ALPHA_TAG_KEY = IdRes2.press_alpha_tag;
    private static final int SCALE_TAG_KEY = IdRes2.press_scale_tag;
    private static final int WRAPPED_VIEW_TAG_KEY = IdRes2.press_target_view_tag;

    /**
     * The same instance is attached to every configured view, and all the state it needs comes
     * from the touched view's tags.
     */
    private static final View.OnTouchListener TOUCH_LISTENER = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            int animType = (int) readViewTag(view, ANIM_TYPE_TAG_KEY);
            // animType 第 1 位表示透明度动画，第 2 位表示缩放动画
            float pressedAlpha = ((animType & 1) != 0) && (readViewTag(view, PRESSED_ALPHA_TAG_KEY) != null) ?
                    (float) readViewTag(view, PRESSED_ALPHA_TAG_KEY) : 0.30f;
            // Falls back to 0.9 when scaling is off or no custom scale was stored; with animType 2
            // and a stored 0.8, the view shrinks to 80%.
            float scale = ((animType & 2) != 0) && (readViewTag(view, SCALE_TAG_KEY) != null) ?
                    (float) readViewTag(view, SCALE_TAG_KEY) : 0.9f;
            // When a View is stored under the wrapped-view key, that view gets the animation and
            // its animator tags, while touches still arrive at the original one.
            View target = view;
            if (readViewTag(view, WRAPPED_VIEW_TAG_KEY) != null && readViewTag(view, WRAPPED_VIEW_TAG_KEY) instanceof View) {
                target = (View) readViewTag(view, WRAPPED_VIEW_TAG_KEY);
            }
            // Moves and other actions leave the current animation running as it is; cancel is
            // handled like up, so the view is restored when a gesture is taken away.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pressDown(target, animType, pressedAlpha, scale);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    releasePress(target, animType);
                    break;
            }
            // Not consuming the event lets the view's own touch handling, such as click detection,
            // still run.
            return false;
        }
    };

    private static AnimatorSet createUpAnimator(final View view, int animType) {
        AnimatorSet upAnimatorSet = new AnimatorSet();
        ObjectAnimator alphaUp = null;
        ObjectAnimator scaleUpX = null;
        ObjectAnimator scaleUpY = null;
        // The down set is read before cancelRunningAnimations, because cancelling it would make
        // isRunning false and lose its elapsed time.
        Object downTag = getViewTag(view, DOWN_ANIMATOR_TAG_KEY);
        long downPlayTime = 0;
        if (downTag instanceof AnimatorSet) {
            AnimatorSet downAnimatorSet = (AnimatorSet) downTag;
            // Example: released 120 ms into the 200 ms press, the up phase lasts 120 ms; released
            // after the press has finished, it lasts the full 200 ms.
            downPlayTime = downAnimatorSet.isRunning() ? downAnimatorSet.getCurrentPlayTime() : downAnimatorSet.getDuration();
        }
        cancelRunningAnimations(view);
        LogUtils2.debug("ViewPressUtils", "createUpAnimator animType = " + animType);
        if ((animType & 1) != 0) { //如果使能透明度动画
            // Each up animator starts from the view's current value, so a release in mid-press
            // reverses from where the press stopped instead of jumping.
            alphaUp = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
        }
        if ((animType & 2) != 0) { //如果使能缩放动画
            scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1f);
            scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1f);
        }
        // Successive playTogether calls add to the same set, so scale and alpha run in parallel;
        // with neither bit set, the set is empty.
        if (scaleUpX != null && scaleUpY != null) {
            upAnimatorSet.playTogether(scaleUpX, scaleUpY);
        }
        if (alphaUp != null) {
            upAnimatorSet.playTogether(alphaUp);
        }
        if (downTag instanceof AnimatorSet) { //如果down动画正在执行，再还原按压效果的时间应该一致
            upAnimatorSet.setDuration(downPlayTime);
        } else {
            // Used only when this view has no recorded down set, such as a cancel before any press
            // ran on it.
            upAnimatorSet.setDuration(250);
        }
        upAnimatorSet.setInterpolator(PRESS_INTERPOLATOR);
        setViewTag(view, UP_ANIMATOR_TAG_KEY, upAnimatorSet);
        return upAnimatorSet;
    }

    private static AnimatorSet createDownAnimator(final View view, int animType, float pressedAlpha, float scale) {
        AnimatorSet downAnimatorSet = new AnimatorSet();
        ObjectAnimator alphaDown = null;
        ObjectAnimator scaleDownX = null;
        ObjectAnimator scaleDownY = null;
        cancelRunningAnimations(view);
        LogUtils2.debug("ViewPressUtils", "createDownAnimator animType = " + animType);
        if ((animType & 1) != 0) { //如果使能透明度动画
            // Down animators start from 1 rather than from the current value, so a press during an
            // unfinished release restarts from full opacity and size.
            alphaDown = ObjectAnimator.ofFloat(view, "alpha", 1f, pressedAlpha);
        }
        if ((animType & 2) != 0) { //如果使能缩放动画
            scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale);
            scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale);
        }
        if (scaleDownX != null && scaleDownY != null) {
            downAnimatorSet.playTogether(scaleDownX, scaleDownY);
        }
        if (alphaDown != null) {
            downAnimatorSet.playTogether(alphaDown);
        }
        // This fixed length also caps the up phase, since the up set copies either the down set's
        // elapsed time or its full duration.
        downAnimatorSet.setDuration(200);
        downAnimatorSet.setInterpolator(PRESS_INTERPOLATOR);
        setViewTag(view, DOWN_ANIMATOR_TAG_KEY, downAnimatorSet);
        return downAnimatorSet;
    }

    private static void runUpAnimation(View view, int animType) {
        AnimatorSet upAnimator = createUpAnimator(view, animType);
        upAnimator.start();
    }

    private static void runDownAnimation(View view, int animType, float pressedAlpha, float scale) {
        AnimatorSet downAnimator = createDownAnimator(view, animType, pressedAlpha, scale);
        downAnimator.start();
    }

    static void pressDown(View view, int animType, float pressedAlpha, float scale) {
        runDownAnimation(view, animType, pressedAlpha, scale);
    }

    static void releasePress(View view, int animType) {
        runUpAnimation(view, animType);
    }

    static Object readViewTag(View view, int key) {
        return getViewTag(view, key);
    }

    /**
     * 使能view的按压效果。按压的基础参数使用默认值，函数内部不设置参数
     *
     * @param view     需要添加按压效果的view
     * @param animType 动画类型，1 为透明度、2 为缩放，可按位组合
     */
    public static void enablePressEffect(View view, int animType) {
        if (view != null) {
            // With no custom alpha or scale tags, the listener uses 0.30 alpha and 0.9 scale.
            setViewTag(view, ANIM_TYPE_TAG_KEY, animType);
            view.setOnTouchListener(TOUCH_LISTENER);
        }
    }

    /**
     * 设置view的按压效果。按压的基础参数传入
     *
     * @param view         需要添加按压效果的view
     * @param animType     动画类型，1 为透明度、2 为缩放，可按位组合
     * @param pressedAlpha 按压状态下的透明度, 传入值范围为（0，1），否则使用默认值
     * @param scale        按压状态下的缩放比例, 传入值范围为（0，1），否则使用默认值
     */
    public static void setPressEffect(View view, int animType, float pressedAlpha, float scale) {

        if (view != null) {
            setViewTag(view, ANIM_TYPE_TAG_KEY, animType);
            view.setOnTouchListener(TOUCH_LISTENER);
            // Only values strictly between 0 and 1 are stored; any other value is just logged,
            // leaving in place a value from an earlier call or, failing that, the listener's
            // default.
            if (pressedAlpha > 0 && pressedAlpha < 1) {
                setViewTag(view, PRESSED_ALPHA_TAG_KEY, pressedAlpha);
            } else {
                LogUtils2.warn("ViewPressUtils", "Invalid alpha = " + pressedAlpha + ", use default 0.3");
            }
            if (scale > 0 && scale < 1) {
                setViewTag(view, SCALE_TAG_KEY, scale);
            } else {
                LogUtils2.warn("ViewPressUtils", "Invalid scale = " + scale + ", use default 0.95");
            }
        }
    }

    private static void setViewTag(View view, int key, Object value) {
        if (view != null) {
            view.setTag(key, value);
        }
    }

    private static Object getViewTag(View view, int key) {
        return view == null ? null : view.getTag(key);
    }

    /**
     * Stops only sets that are still running on this view; a cancelled set leaves its properties
     * where they were, which is where the up phase then starts from.
     */
    private static void cancelRunningAnimations(View view) {
        if (getViewTag(view, DOWN_ANIMATOR_TAG_KEY) instanceof AnimatorSet) {
            AnimatorSet downAnimatorSet = (AnimatorSet) getViewTag(view, DOWN_ANIMATOR_TAG_KEY);
            if (downAnimatorSet != null && downAnimatorSet.isRunning()) {
                downAnimatorSet.cancel();
            }
        }
        if (getViewTag(view, UP_ANIMATOR_TAG_KEY) instanceof AnimatorSet) {
            AnimatorSet upAnimatorSet = (AnimatorSet) getViewTag(view, UP_ANIMATOR_TAG_KEY);
            if (upAnimatorSet != null && upAnimatorSet.isRunning()) {
                upAnimatorSet.cancel();
            }
        }
    }
}
