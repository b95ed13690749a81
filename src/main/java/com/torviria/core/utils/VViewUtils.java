/*
 * Static helpers for Android views and drawables: setters that tolerate null and mostly skip work
 * when the value is unchanged, color and state-list builders, margin and padding accessors,
 * press-feedback and badge fade animations, corner rounding, coordinate mapping and looping of
 * animated vector drawables. Per-view state lives in view tags keyed by ViewIds constants, which
 * is what lets two shared touch listeners serve every view. setClickAnimByTouchListener stores the
 * animation type and the previously installed touch listener in tags; the listener then calls
 * handleDown and handleUp, which cache their ValueAnimators in further tags. A few process-wide
 * statics complement the tags: reflected members for reading a view's touch listener, a flag for
 * the transitionAlpha fallback, the compat-class probe result, the symbol font version and the
 * last click time used by isFastClick.
 */
package com.torviria.core.utils;

import app.resources.ViewIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.widget.AutoSizeableTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p> 视图工具类 </p>
 */
public class VViewUtils {
    private static final String TAG = "VViewUtils";
    /**
     * Used as bit flags: the update listeners test animType with &, so 1 scales, 2 fades and 3
     * does both.
     */
    public static final int ANIM_SCALE = 1;
    public static final int ANIM_ALPHA = 2;
    /**
     * Press animation length in milliseconds. The release uses 250 ms unless a view stores its own
     * Integer duration under the view_id_ten tag.
     */
    private static final long DURATION_DOWN_CLICK_ANIM = 200;
    private static final long DURATION_UP_CLICK_ANIM = 250;
    /**
     * Both interpolators are created once in the static block below. The click interpolator drives
     * press and release; the mark interpolator drives the badge fades.
     */
    private static final Interpolator INTERPOLATOR_CLICK_ANIM;
    private static final Interpolator INTERPOLATOR_MARK_ANIM;

    // 限制一下快速点击, view的id为 ViewIds.view_id_seven 的tag默认不设置，为true
    private static final long MIN_CLICK_DELAY = 500;
    /**
     * Process-wide timestamp shared by every caller of isFastClick, so a click on one view also
     * throttles clicks on every other view.
     */
    private static long lastClickTime = 0L;

    static {
        // Built once and shared. ValueAnimator.setInterpolator only keeps a reference, so every
        // cached animator points at these same instances.
        INTERPOLATOR_CLICK_ANIM = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);
        INTERPOLATOR_MARK_ANIM = VPathInterpolatorCompat.create(0.33f, 0.1f, 0.67f, 1.0f);
    }

    /**
     * Values for generateStateListColorsByColor. ALPHA scales the alpha channel, WHITE mixes
     * toward white and DARK scales the RGB channels, each with the factor 0.3.
     */
    public static final int DISABLE_PLUS_TYPE_ALPHA = 0;
    public static final int DISABLE_PLUS_TYPE_WHITE = 1;
    public static final int DISABLE_PLUS_TYPE_DARK = -1;

    /**
     * The IntDef has source retention, so lint checks the arguments but nothing of it remains in
     * the compiled class.
     */
    @IntDef({DISABLE_PLUS_TYPE_ALPHA, DISABLE_PLUS_TYPE_WHITE, DISABLE_PLUS_TYPE_DARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisablePlusType {

    }

    /**
     * 加深color，返回新的color，注意：不能修改convertColor，否则这个值下次调用会混乱
     *
     * @param convertColor 原有的color
     * @param plusVal
     * @return 不同alpha对应的color
     */
    public static int colorPlusAlpha(int convertColor, float plusVal) {
        // The alpha channel is truncated, not rounded: alpha 255 with plusVal 0.3 gives 76, since
        // 76.5 is cut. Keep plusVal within 0..1 so the product stays in 0..255 before Color.argb
        // packs it.
        int targetAlpha = (int) (Color.alpha(convertColor) * plusVal);
        int targetRed = Color.red(convertColor);
        int targetGreen = Color.green(convertColor);
        int targetBlue = Color.blue(convertColor);
        return Color.argb(targetAlpha, targetRed, targetGreen, targetBlue);
    }

    /**
     * 加深color，返回新的color，注意：不能修改convertColor，否则这个值下次调用会混乱
     *
     * @param convertColor 原有的color
     * @param plusVal
     * @return 不变alpha，不同red&green&blue的color
     */
    public static int colorPlusDark(int convertColor, float plusVal) {
        int targetAlpha = Color.alpha(convertColor);
        // Darkens by scaling the RGB channels and keeps alpha as it is. For example, red 200 with
        // plusVal 0.3 becomes 60. Values above 1 would push channels past 255.
        int targetRed = (int) (Color.red(convertColor) * plusVal);
        int targetGreen = (int) (Color.green(convertColor) * plusVal);
        int targetBlue = (int) (Color.blue(convertColor) * plusVal);
        return Color.argb(targetAlpha, targetRed, targetGreen, targetBlue);
    }

    /**
     * 加量颜色，返回新color
     *
     * @param curColor
     * @return
     */
    public static int colorPlusWhite(int curColor, float percent) {
        int newAlpha = Color.alpha(curColor);

        final int srcProportion = Color.red(Color.WHITE);
        final int origProportion = Color.red(curColor);
        // Linear mix toward white, done per channel. Red 100 at percent 0.3 gives 255*0.3 +
        // 100*0.7 = 146.5, which the Math.round below turns into 147. Alpha is kept unchanged.
        float newRedColorFloat = srcProportion * percent + origProportion * (1 - percent);

        final int srcProportionGreen = Color.green(Color.WHITE);
        final int origProportionGreen = Color.green(curColor);
        float newGreenDataFloat = srcProportionGreen * percent + origProportionGreen * (1 - percent);

        final int srcProportionBlue = Color.blue(Color.WHITE);
        final int origProportionBlue = Color.blue(curColor);
        float newBlueDataFloat = srcProportionBlue * percent + origProportionBlue * (1 - percent);

        return Color.argb(
                newAlpha
                , Math.round(newRedColorFloat)
                , Math.round(newGreenDataFloat)
                , Math.round(newBlueDataFloat)
        );
    }

    /**
     * 替换color的alpha，返回新的color，注意：不能修改原有的参数，否则这个值下次调用会混乱
     *
     * @param curColor 原有的color
     * @param alpha
     * @return 不同alpha对应的color
     */
    public static int colorReplaceAlpha(int curColor, float alpha) {
        // Sets an absolute alpha, not a relative one: 0.5 gives 127 whatever the color's previous
        // alpha was. The argument is expected within 0..1.
        int targetAlpha = (int) (255 * alpha);
        int targetRed = Color.red(curColor);
        int targetGreen = Color.green(curColor);
        int targetBlue = Color.blue(curColor);
        return Color.argb(targetAlpha, targetRed, targetGreen, targetBlue);
    }

    /**
     * 设置touchListener，默认透明度动画并消费事件
     */
    public static void setClickAnimByTouchListener(final View view) {
        // Convenience overload: fade feedback, with the listener consuming the touch.
        setClickAnimByTouchListener(view, ANIM_ALPHA, true);
    }

    /**
     * 设置touchListener，默认消费事件
     *
     * @param animType 1 缩放 2 透明度
     */
    public static void setClickAnimByTouchListener(final View view, int animType) {
        setClickAnimByTouchListener(view, animType, true);
    }

    /**
     * 设置touchListener，时间结束的话属性被还原
     *
     * @param animType 1 缩放 2 透明度
     */
    public static void setClickAnimByTouchListener(final View view, int animType, boolean isConsumedTouch) {
        setClickAnimByTouchListener(view, animType, isConsumedTouch, null);
    }

    /**
     * 设置touchListener，时间结束的话属性被还原
     *
     * @param animType 1 缩放 2 透明度
     */
    public static void setClickAnimByTouchListener(final View view, int animType, boolean isConsumedTouch, View.OnTouchListener otherTouchListener) {
        // An explicitly passed listener wins. Otherwise the listener currently on the view is read
        // through reflection, so it keeps receiving events after the animated listener replaces
        // it.
        View.OnTouchListener originalTouchListener = otherTouchListener != null ? otherTouchListener : getViewTouchListener(view);
        // The type is stored on every call, so calling again changes the animation of a view that
        // is already wrapped, without wrapping it a second time.
        setTag(view, ViewIds.view_id_six, animType);
        // Compares against the two shared instances so a repeat call never records an animated
        // listener as the saved original; onTouch would otherwise forward to itself without end.
        // As a result, a view that is already wrapped keeps its consume mode even when a later
        // call asks for the other one.
        if (view != null && originalTouchListener != mTouchListenerWithClickAnim
                && originalTouchListener != mTouchListenerWithClickAnimNoConsume) {// 只记录一次
            setTag(view, ViewIds.view_id_eight, originalTouchListener);
            view.setOnTouchListener(isConsumedTouch ? mTouchListenerWithClickAnim : mTouchListenerWithClickAnimNoConsume);
        }
    }

    /**
     * 设置touchListener，默认透明度动画且不消费事件
     */
    public static void setClickAnimByTouchListenerNoConsume(final View view) {
        setClickAnimByTouchListener(view, ANIM_ALPHA, false);
    }

    /**
     * 设置touchListener，时间结束的话属性被还原
     *
     * @param animType 1 缩放 2 透明度
     */
    public static void setClickAnimByTouchListenerNoConsume(final View view, int animType) {
        setClickAnimByTouchListener(view, animType, false);
    }


    /**
     * Two singleton listeners shared by all views. Per-view data lives in tags, and
     * setClickAnimByTouchListener relies on comparing against these exact instances.
     */
    private static final ViewOnTouchAnimationListener mTouchListenerWithClickAnim = new ViewOnTouchAnimationListener(true);
    private static final ViewOnTouchAnimationListener mTouchListenerWithClickAnimNoConsume = new ViewOnTouchAnimationListener(false);

    /**
     * Declared as an instance method, yet it changes the static consuming listener. It therefore
     * affects every view wrapped with that listener, not only views tied to one object.
     */
    public void setTouchListenerConsumed(boolean isConsumed) {
        mTouchListenerWithClickAnim.isConsumedTouch = isConsumed;
    }

    /**
     * Touch listener that drives press feedback. DOWN starts handleDown, UP and CANCEL start
     * handleUp, and each event is then forwarded to the listener saved under view_id_eight.
     */
    public static final class ViewOnTouchAnimationListener implements View.OnTouchListener {
        private boolean isConsumedTouch;

        private ViewOnTouchAnimationListener(boolean isConsumedTouch) {
            this.isConsumedTouch = isConsumedTouch;

        }

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(v);
                    break;
                case MotionEvent.ACTION_UP:
                    // Returning true from onTouch keeps View.onTouchEvent from running, so the
                    // consuming variant has to fire the click itself. It does so only when the
                    // finger lifts inside the view's bounds.
                    if (isTouchInTarget(v, event) && isConsumedTouch) {
                        v.performClick();
                    }
                    // Runs after performClick, so the click handler sees the view still in its
                    // pressed appearance.
                    handleUp(v);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handleUp(v);
                    break;
            }
            // When a saved listener exists, its result decides the return value. The
            // isConsumedTouch flag only matters for views that had no touch listener before
            // wrapping.
            Object touchListenerObj = getTag(v, ViewIds.view_id_eight);
            if (touchListenerObj instanceof View.OnTouchListener) {
                return ((View.OnTouchListener) touchListenerObj).onTouch(v, event);
            }
            return isConsumedTouch;
        }
    }

    /**
     * 设置透明度动画的透明值
     *
     * @param alpha
     */
    public static void setClickAnimAlpha(View view, float alpha) {
        // Target alpha for the press. handleDown and handleUp read it from this tag and fall back
        // to 0.3 when it is absent or not a Float.
        setTag(view, ViewIds.view_id_five, alpha);
    }

    /**
     * 设置缩放动画的缩放大小
     *
     * @param scale
     */
    public static void setClickAnimScale(View view, float scale) {
        // Target scale for both axes, read by handleDown and handleUp. The default is 0.9 when the
        // tag is absent.
        setTag(view, ViewIds.view_id_nine, scale);
    }

    public static ColorStateList generateStateListColors(int pressedColor, int disabledColor, int normalColor) {
        // The argument order differs from the callee: focused gets the normal color, and both
        // pressed and selected/activated get pressedColor.
        return generateStateListColors(normalColor, disabledColor, pressedColor, pressedColor, normalColor);
    }

    public static ColorStateList generateStateListColorsByColor(int color) {
        // Uses the alpha variant, so the disabled and pressed colors are baseColor at 30 percent
        // of its alpha.
        return generateStateListColorsByColor(color, DISABLE_PLUS_TYPE_ALPHA);
    }

    public static ColorStateList generateStateListColorsByColorResId(Context context, int colorResId, @DisablePlusType int disablePlusType) {
        // Returns null, not a default list, when VResUtils.isAvailableResId rejects the id.
        if (!VResUtils.isAvailableResId(colorResId)) {
            return null;
        }
        int color = VResUtils.getColor(context, colorResId);
        return generateStateListColorsByColor(color, disablePlusType);
    }

    public static ColorStateList generateStateListColorsByColorResId(Context context, int colorResId) {
        if (!VResUtils.isAvailableResId(colorResId)) {
            return null;
        }
        int color = VResUtils.getColor(context, colorResId);
        return generateStateListColorsByColor(color, DISABLE_PLUS_TYPE_ALPHA);
    }

    /**
     * @param pressedColor  点击/选中/激活时颜色
     * @param disabledColor 失效时颜色
     * @param normalColor   聚焦/普通时的颜色
     * @return StateListDrawable
     */
    public static StateListDrawable generateStateListDrawable(int pressedColor, int disabledColor, int normalColor) {
        ColorDrawable pressedColorDrawable = new ColorDrawable(pressedColor);
        ColorDrawable disabledColorDrawable = new ColorDrawable(disabledColor);
        ColorDrawable normalColorDrawable = new ColorDrawable(normalColor);
        return generateStateListDrawable(pressedColorDrawable, disabledColorDrawable, normalColorDrawable);
    }

    public static StateListDrawable generateStateListDrawable(Drawable pressedDrawable, Drawable disabledDrawable,
                                                              Drawable normalDrawable) {
        // The pressed drawable doubles as the selected/activated one, and the normal drawable
        // doubles as the focused one.
        return generateStateListDrawable(pressedDrawable, pressedDrawable, normalDrawable, disabledDrawable,
                normalDrawable);
    }

    public static <T extends View> T inflateVS(Activity activity, @IdRes int viewStubId) {
        // Returns null for a null activity or an invalid stub id, without inflating anything.
        if (activity == null || !VResUtils.isAvailableResId(viewStubId)) {
            return null;
        }
        ViewStub viewStub = findViewById(activity, viewStubId);
        int layoutId = viewStub.getLayoutResource();
        // Uses the layout already set on the stub. A stub without a valid layout yields null
        // without inflating.
        if (VResUtils.isAvailableResId(layoutId)) {
            return (T) getView(layoutId, viewStub);
        }
        return null;
    }

    public static <T extends View> T inflateVS(Activity activity, @IdRes int viewStubId, @LayoutRes int layoutId) {
        if (activity == null || !VResUtils.isAvailableResId(viewStubId)
                || !VResUtils.isAvailableResId(layoutId)) {
            return null;
        }
        // The layout argument overrides whatever the stub declares. getView returns null when no
        // stub with that id is found.
        return (T) getView(layoutId, findViewById(activity, viewStubId));
    }

    public static <T extends View> T inflateVS(View parentView, @IdRes int viewStubId) {
        if (parentView == null || !VResUtils.isAvailableResId(viewStubId)) {
            return null;
        }
        ViewStub viewStub = findViewById(parentView, viewStubId);
        int layoutId = viewStub.getLayoutResource();
        if (VResUtils.isAvailableResId(layoutId)) {
            return (T) getView(layoutId, viewStub);
        }
        return null;
    }

    public static <T extends View> T inflateVS(View parentView, @IdRes int viewStubId, @LayoutRes int layoutId) {
        if (parentView == null || !VResUtils.isAvailableResId(viewStubId)
                || !VResUtils.isAvailableResId(layoutId)) {
            return null;
        }
        return (T) getView(layoutId, findViewById(parentView, viewStubId));
    }

    /**
     * Inflating replaces the stub in its parent and returns the inflated root. ViewStub.inflate
     * throws if the stub no longer has a parent.
     */
    private static View getView(@LayoutRes int layoutId, ViewStub viewStub) {
        if (viewStub == null) {
            return null;
        }
        if (VResUtils.isAvailableResId(layoutId)) {
            viewStub.setLayoutResource(layoutId);
        }
        // Only reached with a non-null stub. The layout has already been swapped in when its id is
        // valid.
        return viewStub.inflate();
    }

    /**
     * The generic return is an unchecked cast, so a wrong T surfaces as a ClassCastException at
     * the caller's assignment, not here.
     */
    public static <T extends View> T findViewById(Activity activity, @IdRes int viewId) {
        if (activity == null) {
            return null;
        }
        if (!VResUtils.isAvailableResId(viewId)) {
            return null;
        }
        return (T) activity.findViewById(viewId);
    }

    public static <T extends View> T findViewById(View parentView, @IdRes int viewId) {
        if (parentView == null) {
            return null;
        }
        if (!VResUtils.isAvailableResId(viewId)) {
            return null;
        }
        return (T) parentView.findViewById(viewId);
    }

    public static <T extends TextView> void setText(T viewId, CharSequence text) {
        if (viewId == null) {
            return;
        }
        viewId.setText(text);
    }

    public static <T extends TextView> void setText(T viewId, int stringId) {
        if (viewId == null) {
            return;
        }
        // An id rejected by VResUtils clears the text instead of leaving the old text in place.
        if (!VResUtils.isAvailableResId(stringId)) {
            viewId.setText(null);
            return;
        }
        viewId.setText(stringId);
    }

    public static <T extends TextView> void setText(T viewId, String text) {
        if (viewId == null) {
            return;
        }
        viewId.setText(text);
    }

    public static <T extends TextView> CharSequence getText(T viewId) {
        if (viewId == null) {
            return null;
        }
        return viewId.getText();
    }

    /**
     * @param view
     * @return 获取真实需要读屏的内容
     */
    public static CharSequence getTalkbackContentDes(View view) {
        // Returns the content description and falls back to a TextView's visible text only when
        // the description is judged empty. Both checks pass a string concatenation to
        // VStringUtils.isEmpty; otherwise the description is returned unchanged.
        if (view == null) {
            return null;
        }

        CharSequence tdText = view.getContentDescription();
        if (VStringUtils.isEmpty("" + tdText)) {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (!VStringUtils.isEmpty("" + text)) {
                    tdText = text;
                }
            }
        }
        return tdText;
    }

    public static <T extends View> void setContentDescription(T view, CharSequence TalkBackText) {
        if (view == null) {
            return;
        }
        view.setContentDescription(TalkBackText);
    }

    public static void setVisibility(View viewId, int visibility) {
        if (viewId == null) {
            return;
        }
        if (viewId.getVisibility() == visibility) {// 引起意外闪烁，所以设置相同的值就不处理了
            return;
        }
        viewId.setVisibility(visibility);
    }

    /**
     * 仅仅判断控件可见性visibility，不判断其他条件
     *
     * @param viewId
     * @return
     */
    public static boolean isVisibility(View viewId) {
        // Only View.VISIBLE counts; INVISIBLE and GONE both give false.
        if (viewId == null) {
            return false;
        }
        return viewId.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断控件在窗体中有效可见
     *
     * @param viewId
     * @return
     */
    public static boolean isVisibilityReal(View viewId) {
        // Requires the view itself to be visible and attached. It then checks each ancestor's own
        // visibility and stops at the first one that is not VISIBLE, or once the next parent is
        // the content view. The content view and everything above it are therefore never checked:
        // for view → A → content, only view and A are examined.
        if (viewId == null) {
            return false;
        }
        boolean isVisibility = isVisibilityAttach(viewId);
        // 没有窗口的，直接返回
        if (!isVisibility) {
            return false;
        }
        // 递归false的话返回
        ViewParent parent = viewId.getParent();

        while (parent instanceof View && isVisibility) {
            View parentView = (View) parent;
            isVisibility = isVisibility(parentView);
            parent = parent.getParent();
            // Looked up from the root view on every pass. Without an android.R.id.content view,
            // the loop instead ends at the first parent that is not a View.
            View contentView = viewId.getRootView().findViewById(android.R.id.content);
            // 如果是顶级UI了，就退出
            if (parent == contentView) {
                break;
            }
        }
        return isVisibility;
    }

    /**
     * 是否挂载到了窗口
     *
     * @param viewId
     * @return
     */
    public static boolean isVisibilityAttach(View viewId) {
        if (viewId == null) {
            return false;
        }
        // Needs VISIBLE and attached. Alpha, size and ancestor visibility are not considered.
        return isVisibility(viewId) && viewId.isAttachedToWindow();
    }

    public static <T extends View> void setBackground(T viewId, Drawable background) {
        if(viewId == null){
            return;
        }
        viewId.setBackground(background);
    }

    public static <T extends View> void setBackgroundResource(T viewId, int resId) {
        if (viewId == null) {
            return;
        }
        viewId.setBackgroundResource(resId);
    }

    @Deprecated
    public static <T extends View> void setBackgroundColor(T viewId, int colorId) {
        // Despite its name the argument is a color resource id, passed on unchanged to
        // setBackgroundColorResId.
        setBackgroundColorResId(viewId, colorId);
    }

    public static <T extends View> void setBackgroundColorResId(T viewId, int colorId) {
        if (viewId == null) {
            return;
        }
        // Resolved with Resources.getColor(int), which uses no theme. An unknown id throws
        // Resources.NotFoundException.
        viewId.setBackgroundColor(viewId.getResources().getColor(colorId));
    }

    public static <T extends View> void setBackgroundColorValue(T viewId, int colorValue) {
        if (viewId == null) {
            return;
        }
        viewId.setBackgroundColor(colorValue);
    }

    public static <T extends View> void setBackgroundTintList(T viewId, ColorStateList colorStateList) {
        if (viewId == null) {
            return;
        }
        // Only compares identity: an equal but distinct ColorStateList is applied again. SRC_IN is
        // set together with every new list.
        if(viewId.getBackgroundTintList() == colorStateList){
            return;
        }
        viewId.setBackgroundTintList(colorStateList);
        viewId.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);// 因为设置颜色透明度属性，所以采用SCR_IN
    }

    public static void setEnabled(View viewId, boolean enabled) {
        if (viewId == null) {
            return;
        }
        viewId.setEnabled(enabled);
    }

    public static void setSelected(View viewId, boolean selected) {
        if (viewId == null) {
            return;
        }
        viewId.setSelected(selected);
    }

    public static void setOnClickListener(View viewId, View.OnClickListener listener) {
        if (viewId == null) {
            return;
        }
        viewId.setOnClickListener(listener);
        // View.setOnClickListener makes the view clickable when a listener is set, but clearing it
        // leaves clickable as it was. The null case therefore resets clickable explicitly.
        if (listener == null) {
            viewId.setClickable(false);
        }
    }

    public static <T extends TextView> void setTextColor(T viewId, ColorStateList textColorValue) {
        if (viewId == null) {
            return;
        }
        if(textColorValue == null){
            return;
        }
        if(viewId.getTextColors() == textColorValue){
            return;
        }
        viewId.setTextColor(textColorValue);
    }

    public static <T extends TextView> void setTextColor(T viewId, int textColorValue) {
        if (viewId == null) {
            return;
        }
        viewId.setTextColor(textColorValue);
    }

    public static <T extends TextView> void setTextColorResId(T viewId, int textColorId) {
        if (viewId == null) {
            return;
        }
        if (!VResUtils.isAvailableResId(textColorId)) {
            return;
        }
        // Resolves to a single int color, so any state list behind the resource id is reduced to
        // the value VResUtils.getColor returns.
        setTextColor(viewId, VResUtils.getColor(viewId.getContext(), textColorId));
    }

    /**
     * The key must be an application resource id; View.setTag(int, Object) throws
     * IllegalArgumentException for other keys.
     */
    public static void setTag(View viewId, int ressureId, Object tagVal) {
        if (viewId == null) {
            return;
        }
        viewId.setTag(ressureId, tagVal);
    }

    public static Object getTag(View viewId, int ressureId) {
        if (viewId == null) {
            return null;
        }
        // Delegates to the three-argument form with a null default.
        return getTag(viewId, ressureId, null);
    }

    /**
     * @param viewId
     * @param ressureId
     * @param defaultObj
     * @return 必须保证class类型一致，否则转换失败
     */
    public static <T> T getTag(View viewId, int ressureId, T defaultObj) {
        // Unchecked cast: a stored value of another type throws ClassCastException where the
        // caller uses the result, not inside this method. A missing tag and a stored null both
        // yield defaultObj.
        if (viewId == null) {
            return defaultObj;
        }
        Object obj = viewId.getTag(ressureId);
        if (obj == null) {
            return defaultObj;
        }
        return (T) obj;
    }

    public static Object getTagKeyedBundle(View viewId) {
        // Reads View's private mKeyedTags field through reflection. Returns the null default when
        // VReflectionUtils cannot read it.
        return VReflectionUtils.getDeclaredFieldValue(viewId, "mKeyedTags", null);
    }

    public static void setImageDrawable(ImageView viewId, Drawable drawable) {
        if (viewId == null) {
            return;
        }
        viewId.setImageDrawable(drawable);
    }

    public static void setImageResource(ImageView viewId, int imageResId) {
        if (viewId == null) {
            return;
        }
        viewId.setImageResource(imageResId);
    }

    public static <T extends ImageView> void setImageTintList(T viewId, ColorStateList tintList) {
        if (viewId == null) {
            return;
        }
        if(viewId.getImageTintList() == tintList){
            return;
        }
        viewId.setImageTintList(tintList);
    }

    public static <T extends ImageView> void setImageTintListResId(T viewId, int tintListId) {
        // The resource id is checked before the view, so an invalid id is ignored even for a null
        // view. The resolved list then goes through the identity check in setImageTintList.
        if (!VResUtils.isAvailableResId(tintListId)) {
            return;
        }
        if (viewId == null) {
            return;
        }
        ColorStateList tintColor = VResUtils.getColorStateList(viewId.getContext(), tintListId);
        setImageTintList(viewId,tintColor);
    }

    public static void setHeight(View viewId, int height) {
        if (viewId == null) {
            return;
        }
        // Views without layout params, typically ones not yet added to a parent, are left alone
        // rather than given new params.
        if (viewId.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = viewId.getLayoutParams();
        // Returns early when the size is unchanged, because setLayoutParams always requests a new
        // layout.
        if(lp.height == height){
            return;
        }
        lp.height = height;
        viewId.setLayoutParams(lp);
    }

    public static void setWidth(View viewId, int width) {
        if (viewId == null) {
            return;
        }
        if (viewId.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = viewId.getLayoutParams();
        if(lp.width == width){
            return;
        }
        lp.width = width;
        viewId.setLayoutParams(lp);
    }

    public static void setWidthHeight(View viewId, int width, int height) {
        if (viewId == null) {
            return;
        }
        if (viewId.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = viewId.getLayoutParams();
        if(lp.width == width && lp.height == height){
            return;
        }
        lp.width = width;
        lp.height = height;
        viewId.setLayoutParams(lp);
    }

    public static void setMinimumHeight(View view, int minHeight) {
        if (view == null) {
            return;
        }
        if (view.getMinimumHeight() == minHeight) {
            return;
        }
        view.setMinimumHeight(minHeight);
    }

    public static void setMinimumWidth(View view, int minWidth) {
        if (view == null) {
            return;
        }
        if (view.getMinimumWidth() == minWidth) {
            return;
        }
        view.setMinimumWidth(minWidth);
    }

    public static void setMinimumWidthHeight(View view, int minWidth, int minHeight) {
        if (view == null) {
            return;
        }
        // Each dimension is compared and set separately, so only a changed value causes a setter
        // call.
        if (view.getMinimumHeight() != minHeight) {
            view.setMinimumHeight(minHeight);
        }
        if (view.getMinimumWidth() != minWidth) {
            view.setMinimumWidth(minWidth);
        }
    }

    /**
     * 按dimen资源的单位设置文字大小
     *
     * @param viewId
     * @param dimenId
     */
    public static <T extends TextView> void setTextSize(T viewId, @DimenRes int dimenId) {
        if (viewId == null) {
            return;
        }
        if (!VResUtils.isAvailableResId(dimenId)) {
            return;
        }
        // Keeps the dimen's own unit instead of converting to pixels first. The unit and the
        // unscaled value come from VResUtils helpers and go to TextView.setTextSize(int, float).
        TypedValue mTextSizeTypedValue = VResUtils.getDimensionTypeValue(viewId.getContext(),
                dimenId);
        viewId.setTextSize(VResUtils.getTypedValueComplexUnit(mTextSizeTypedValue),
                VResUtils.getTypedValueNoMetricsValue(mTextSizeTypedValue));
    }

    public static <T extends TextView> void setTextSize(T viewId, int unit, float size) {
        // Discards the boolean result of setTextSizeR.
        setTextSizeR(viewId, unit, size);
    }

    public static <T extends TextView> boolean setTextSizeR(T viewId, int unit, float size) {
        if (viewId == null) {
            return false;
        }
        // Sizes below -1 are rejected; -1 itself and any larger value pass through.
        if (size < -1.0f) {
            return false;
        }
        // Compares in pixels because getTextSize reports pixels. For example, 14 sp at a scaled
        // density of 2 is 28 px, so a TextView already at 28 px is left untouched and false is
        // returned. The comparison is exact float equality.
        float textSize = TypedValue.applyDimension(unit, size, viewId.getResources().getDisplayMetrics());
        if (viewId.getTextSize() == textSize) {
            return false;
        }
        viewId.setTextSize(unit, size);
        return true;
    }

    public static void addView(ViewGroup viewGroup, View view) {
        // An index of -1 appends at the end; the WRAP_CONTENT default comes from the four-argument
        // form.
        addView(viewGroup, view, -1, null);
    }

    public static void addView(ViewGroup viewGroup, View view, ViewGroup.LayoutParams params) {
        addView(viewGroup, view, -1, params);
    }

    public static void addView(ViewGroup viewGroup, View view, int index, ViewGroup.LayoutParams params) {
        if (viewGroup == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // A view that is already in this group stays where it is: index and params are ignored,
        // and the view is not reordered.
        if (view.getParent() != viewGroup) {
            if (view.getParent() != null) {
                // Detaches the view from its previous parent first, since ViewGroup.addView throws
                // when the child already has a parent.
                removeView(view.getParent(), view);
            }
            if (params == null) {
                // Both axes default to WRAP_CONTENT when no params are given.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Clamps the index: anything below -1 becomes -1 (append), and anything past the end
            // becomes childCount. With 3 children, index 7 inserts at position 3.
            if (index < -1) {
                index = -1;
            } else if (index > viewGroup.getChildCount()) {
                index = viewGroup.getChildCount();
            }
            viewGroup.addView(view, index, params);
        }
    }

    public static void removeView(ViewParent parent, View child) {
        if (parent == null || child == null) {
            return;
        }
        // Removes the child only when the given parent really is its parent and is a ViewGroup; a
        // mismatched pair is ignored.
        if (child.getParent() != parent) {
            return;
        }
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parentV = (ViewGroup) parent;
        parentV.removeView(child);
    }

    public static int getChildCount(View view) {
        // Returns 0 for null and for any view that is not a container.
        if (!(view instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        return viewGroup.getChildCount();
    }

    public static <T extends View> T getChildAt(ViewGroup viewGroup, int index) {
        // Out-of-range indexes return null instead of throwing. The cast to T is unchecked, like
        // findViewById.
        if (viewGroup == null || index >= viewGroup.getChildCount() || index < 0) {
            return null;
        }
        return (T) viewGroup.getChildAt(index);
    }

    public static void setPaddingTop(View view, int top) {
        if (view == null) {
            return;
        }
        // Keeps the other three sides by reading them back, then goes through setPadding(View,
        // int, int, int, int), which skips unchanged values.
        setPadding(view, view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingLeft(View view, int left) {
        if (view == null) {
            return;
        }
        setPadding(view, left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }

    public static void setPaddingRight(View view, int right) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), view.getPaddingTop(), right, view.getPaddingBottom());
    }

    public static void setPaddingTopBottom(View view, int top, int bottom) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
    }

    public static void setPadding(View view, int padding) {
        if (view == null) {
            return;
        }
        setPadding(view, padding, padding, padding, padding);
    }

    public static void setPaddingLeftRight(View view, int left, int right) {
        if (view == null) {
            return;
        }
        setPadding(view, left, view.getPaddingTop(),
                right, view.getPaddingBottom());
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // Returns before View.setPadding when all four sides already match.
        if(left == view.getPaddingLeft() && top == view.getPaddingTop() && right == view.getPaddingRight() && bottom == view.getPaddingBottom()){
            return;
        }
        view.setPadding(left, top, right, bottom);
    }

    public static void setPaddingRelativeStartEnd(View view, int start, int end) {
            // Start and end follow the layout direction, so in RTL start is the right-hand side.
            setPaddingRelative(view, start, view.getPaddingTop(),
                    end, view.getPaddingBottom());
    }

    public static boolean setPaddingRelative(View view, int start,
                                          int top, int end, int bottom) {
        if (view == null) {
            return false;
        }
        // Start and end are compared in resolved form through getPaddingStart and getPaddingEnd.
        // Returns true only when new padding is applied.
        if(start == view.getPaddingStart() && top == view.getPaddingTop() && end == view.getPaddingEnd() && bottom == view.getPaddingBottom()){
            return false;
        }
        view.setPaddingRelative(start, top, end, bottom);
        return true;
    }

    /**
     * return Array:
     * arrays[0]: Top
     * arrays[1]: Bottom
     */
    public static int[] getPaddingTopBottom(View view) {
        // A null view gives {0, 0}, never null.
        int[] tBArray = new int[2];
        if (view == null) {
            return tBArray;
        }
        tBArray[0] = view.getPaddingTop();
        tBArray[1] = view.getPaddingBottom();
        return tBArray;
    }

    /**
     * return Array:
     * arrays[0]: Start
     * arrays[1]: End
     */
    public static int[] getPaddingStartEnd(View view) {
        int[] tBArray = new int[2];
        if (view == null) {
            return tBArray;
        }
        tBArray[0] = view.getPaddingStart();
        tBArray[1] = view.getPaddingEnd();
        return tBArray;
    }

    public static int getMarginTop(View check) {
        // Reads top and bottom from getMarginsRelative, so a view without MarginLayoutParams
        // reports 0.
        return getMarginTopBottom(check)[0];
    }

    public static int getMarginBottom(View check) {
        return getMarginTopBottom(check)[1];
    }

    public static int getMarginStart(View check) {
        if (check == null) {
            return 0;
        }
        if (!(check.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        return ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).getMarginStart();
    }

    public static int getMarginEnd(View check) {
        if (check == null) {
            return 0;
        }
        if (!(check.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        return ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).getMarginEnd();
    }

    /**
     * margin属性左右顺序： left top right bottom
     * return Array:
     * arrays[0]: Top
     * arrays[1]: Bottom
     */
    public static int[] getMarginTopBottom(View check) {
        int[] tBArray = new int[2];
        // Relative and absolute margins share top and bottom, so the relative lookup is enough
        // here.
        Rect rect = getMarginsRelative(check);
        tBArray[0] = rect.top;
        tBArray[1] = rect.bottom;
        return tBArray;
    }

    /**
     * return Array:
     * arrays[0]: Start
     * arrays[1]: End
     */
    public static int[] getMarginStartEnd(View check) {
        int[] tBArray = new int[2];
        Rect rect = getMarginsRelative(check);
        // getMarginsRelative stores start in left and end in right, so these slots hold start and
        // end, not left and right.
        tBArray[0] = rect.left;
        tBArray[1] = rect.right;
        return tBArray;
    }

    public static Rect getPaddings(View view) {
        return getPaddings(view, null);
    }

    public static Rect getPaddings(View view, Rect paddings) {
        // Fills the passed Rect when one is given, which lets frequent callers reuse a single
        // instance. A null view returns that Rect unchanged.
        Rect rect = paddings != null ? paddings : new Rect();
        if (view == null) {
            return rect;
        }
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = view.getPaddingRight();
        rect.bottom = view.getPaddingBottom();
        return rect;
    }

    /**
     * Reads the absolute left and right margins. All four are zero for null views and for params
     * without margins.
     */
    public static Rect getMargins(View check) {
        Rect rect = new Rect();
        if (check == null) {
            return rect;
        }
        if (!(check.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return rect;
        }
        rect.left = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).leftMargin;
        rect.top = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).topMargin;
        rect.right = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).rightMargin;
        rect.bottom = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).bottomMargin;
        return rect;
    }

    /**
     * Uses the Rect only as a holder: left is the start margin and right is the end margin, and
     * these differ from left and right in RTL.
     */
    public static Rect getMarginsRelative(View check) {
        Rect rect = new Rect();
        if (check == null) {
            return rect;
        }
        if (!(check.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return rect;
        }
        rect.left = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).getMarginStart();
        rect.top = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).topMargin;
        rect.right = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).getMarginEnd();
        rect.bottom = ((ViewGroup.MarginLayoutParams) check.getLayoutParams()).bottomMargin;
        return rect;
    }

    public static void setMarginTopBottom(View view, int marginTop, int marginBottom) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if(lp.topMargin == marginTop && lp.bottomMargin == marginBottom){
                return;
            }
            // Editing the params in place does not trigger a layout pass, hence the explicit
            // requestLayout.
            lp.setMargins(lp.leftMargin, marginTop, lp.rightMargin, marginBottom);
            view.requestLayout();
        }
    }

    public static void setMarginTop(View view, int marginTop) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if(lp.topMargin == marginTop){
                return;
            }
            lp.setMargins(lp.leftMargin, marginTop, lp.rightMargin,
                    lp.bottomMargin);
            view.requestLayout();
        }
    }

    public static void setMarginBottom(View view, int marginBottom) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if(lp.bottomMargin == marginBottom){
                return;
            }
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,
                    marginBottom);
            view.requestLayout();
        }
    }

    public static void setMarginStartEnd(View view, int marginStartEnd) {
        setMarginStartEnd(view, marginStartEnd, marginStartEnd);
    }

    /**
     * 设置start和end的margin，左右顺序 startMargin endMargin
     */
    public static void setMarginStartEnd(View view, int startMargin, int endMargin) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Has no equality check, so every call requests layout.
            lp.setMarginStart(startMargin);
            lp.setMarginEnd(endMargin);
            // Resolving now maps start and end onto leftMargin and rightMargin for the view's
            // current direction. Code that reads the absolute fields sees the update before the
            // next layout.
            lp.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    public static void setMarginStart(View view, int startMargin) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if(lp.getMarginStart() == startMargin){
                return;
            }
            lp.setMarginStart(startMargin);
            lp.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    public static void setMarginEnd(View view, int endMargin) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if(lp.getMarginEnd() == endMargin){
                return;
            }
            lp.setMarginEnd(endMargin);
            lp.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    /**
     * 左右顺序 : startMargin topMargin endMargin bottomMargin
     */
    public static void setMargins(View view, int startMargin, int topMargin, int endMargin,
                                  int bottomMargin) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if(lp.topMargin == topMargin && lp.bottomMargin == bottomMargin
                    && lp.getMarginStart() == startMargin && lp.getMarginEnd() == endMargin){
                return;
            }
            // Unlike the single start or end setters, this does not call resolveLayoutDirection,
            // so leftMargin and rightMargin only reflect the new start and end once the params are
            // resolved.
            lp.setMarginStart(startMargin);
            lp.topMargin = topMargin;
            lp.setMarginEnd(endMargin);
            lp.bottomMargin = bottomMargin;
            view.requestLayout();
        }
    }

    public static void setGravity(View viewId, int gravity) {
        if (viewId == null) {
            return;
        }
        // TextView is tested first, so TextView subclasses take the equality-checked path.
        // LinearLayout and RelativeLayout are set unconditionally, and other views are ignored.
        if (viewId instanceof TextView) {
            if(((TextView) viewId).getGravity() == gravity){
                return;
            }
            ((TextView) viewId).setGravity(gravity);
        } else if (viewId instanceof LinearLayout) {
            ((LinearLayout) viewId).setGravity(gravity);
        } else if (viewId instanceof RelativeLayout) {
            ((RelativeLayout) viewId).setGravity(gravity);
        }
    }

    public static void setSingleLine(View viewId, boolean singleLine) {
        // Views that are not TextViews, including null, are ignored.
        if (!(viewId instanceof TextView)) {
            return;
        }
        if(((TextView) viewId).isSingleLine() == singleLine){
            return;
        }
        ((TextView) viewId).setSingleLine(singleLine);
    }

    /**
     * 设置view的可聚焦属性
     *
     * @param v
     * @param focusable
     */
    public static void setFocusable(View v, boolean focusable) {
        if (v == null) {
            return;
        }
        if (v.isFocusable() != focusable) {
            v.setFocusable(focusable);
        }
    }

    public static void requestFocus(View view) {
        if (view == null) {
            return;
        }
        // View.hasFocus is true when the view or one of its descendants holds focus, so both cases
        // skip the request.
        if (view.hasFocus()) {
            return;
        }
        view.requestFocus();
    }

    /**
     * 贴在view上的间接性防止快速点击
     *
     * @return
     */
    public static boolean isFastClick() {
        // Returns true when 500 ms or less have passed since the last accepted click, and only
        // accepted clicks move the timestamp. Calls at T, T+300 and T+600 give false, true, false.
        // Because of Math.abs, a clock set back by more than 500 ms also counts as a new click.
        long curClickTime = System.currentTimeMillis();
        if (Math.abs(curClickTime - lastClickTime) > MIN_CLICK_DELAY) {
            lastClickTime = curClickTime;
            return false;
        }
        return true;
    }

    public static void setTextViewLineHeight(TextView textView, int lineHeight) {
        // TextView.setLineHeight takes pixels and exists from API 28.
        textView.setLineHeight(lineHeight);
    }

    @SuppressLint("RestrictedApi")
    public static void setAutoSizeTextTypeUniformWithPresetSizes(View view, float[] presetSizesFloats, int unit) {
        // Null or empty arrays are ignored; the size check goes through VCollectionUtils.
        if (VCollectionUtils.size(presetSizesFloats) <= 0) {
            return;
        }
        // Preset sizes are ints here, so each float is rounded: 12.4 becomes 12 and 12.5 becomes
        // 13.
        int[] presetSizes = new int[presetSizesFloats.length];
        for (int i = 0; i < presetSizesFloats.length; i++) {
            presetSizes[i] = Math.round(presetSizesFloats[i]);
        }
        // The AndroidX interface is checked first, so views implementing it take that path even
        // though they are also TextViews.
        if (view instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) view).setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit);
        } else if (view instanceof TextView) {
            ((TextView) view).setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit);
        }
    }

    @SuppressLint("RestrictedApi")
    public static void setAutoSizeTextTypeUniformWithConfiguration(View view, int autoSizeMinTextSize, int autoSizeMaxTextSize,
                                                                   int autoSizeStepGranularity, int unit) {
        // Any non-positive argument skips the call entirely and leaves the current auto-size setup
        // in place.
        if (autoSizeMinTextSize > 0 && autoSizeMaxTextSize > 0 && autoSizeStepGranularity > 0) {
            if (view instanceof AutoSizeableTextView) {
                final AutoSizeableTextView autoSizeableTextView = (AutoSizeableTextView) view;
                // Skips when all three values match what the view reports. The unit is not part of
                // the comparison.
                if (autoSizeMinTextSize == autoSizeableTextView.getAutoSizeMinTextSize()
                        && autoSizeMaxTextSize == autoSizeableTextView.getAutoSizeMaxTextSize()
                        && autoSizeStepGranularity == autoSizeableTextView.getAutoSizeStepGranularity()) {
                    return;
                }
                autoSizeableTextView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
            } else if (view instanceof TextView) {
                final TextView textView = (TextView) view;
                if (autoSizeMinTextSize == textView.getAutoSizeMinTextSize()
                        && autoSizeMaxTextSize == textView.getAutoSizeMaxTextSize()
                        && autoSizeStepGranularity == textView.getAutoSizeStepGranularity()) {
                    return;
                }
                textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public static void setAutoSizeTextTypeWithDefaults(View view, int autoSizeTextType) {
        if (view instanceof AutoSizeableTextView) {
            final AutoSizeableTextView autoSizeableTextView = (AutoSizeableTextView) view;
            // Same order and skip rule as above: the AndroidX interface first, then the plain
            // TextView, and no call when the type already matches.
            if (autoSizeableTextView.getAutoSizeTextType() == autoSizeTextType) {
                return;
            }
            autoSizeableTextView.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        } else if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            if (textView.getAutoSizeTextType() == autoSizeTextType) {
                return;
            }
            textView.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        }
    }

    public static void setMarqueeRepeatLimit(View view, int value) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMarqueeRepeatLimit() == value) {
            return;
        }
        textView.setMarqueeRepeatLimit(value);
    }

    public static void setMaxEms(View textView, int val) {
        // Zero and negative values are ignored, as are views that are not TextViews.
        if (val <= 0 || !(textView instanceof TextView)) {
            return;
        }
        TextView textView1 = (TextView) textView;
        if(textView1.getMaxEms() == val){
            return;
        }
        textView1.setMaxEms(val);
    }

    public static void setMaxWidth(View view, int width) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxWidth() == width) {
            return;
        }
        textView.setMaxWidth(width);
    }

    public static int getMaxWidth(View view) {
        if (!(view instanceof TextView)) {
            // Views that are not TextViews report Integer.MAX_VALUE, read as no limit.
            return Integer.MAX_VALUE;
        }
        TextView textView = (TextView) view;
        return textView.getMaxWidth();
    }

    public static void setMaxHeight(View view, int height) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxHeight() == height) {
            return;
        }
        textView.setMaxHeight(height);
    }

    public static void setMaxLines(View view, int lines) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxLines() == lines) {
            return;
        }
        textView.setMaxLines(lines);
    }

    public static void setEllipsize(View view, TextUtils.TruncateAt ellipsize) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getEllipsize() == ellipsize) {
            return;
        }
        textView.setEllipsize(ellipsize);
    }

    public static boolean isViewEnable(View viewId) {
        if (viewId == null) {
            return false;
        }
        return viewId.isEnabled();
    }

    public static boolean isViewEnableClick(View viewId) {
        // The view must be both enabled and clickable; null counts as neither.
        if (!isViewEnable(viewId)) {
            return false;
        }
        return viewId.isClickable();
    }

    public static boolean isViewHasTouchListener(View view) {
        return getViewTouchListener(view) == null ? false : true;
    }

    /**
     * View has no public getter for its touch listener, so this calls the private
     * View.getListenerInfo() and reads the mOnTouchListener field of its result. Any reflection
     * failure, or a field that does not hold an OnTouchListener, yields null.
     */
    public static View.OnTouchListener getViewTouchListener(View view) {
        if (view == null) {
            return null;
        }
        // 获取view的监听
        Object mListenerInfo = null;
        Object mOnTouchListener = null;
        try {
            // The method is looked up once and cached in a static field. A failed lookup leaves
            // the field null and is retried on the next call.
            if (getListenerInfo == null) {
                getListenerInfo = VReflectionUtils.getDeclaredMethod(view, "getListenerInfo", new Class[0]);
            }
            if (getListenerInfo != null) {
                ((AccessibleObject) getListenerInfo).setAccessible(true);
                mListenerInfo = getListenerInfo.invoke(view);
            }

            // The field is resolved against the listener-info object of the first view that
            // reaches this point, then reused for every later view.
            if (mOnTouchListenerField == null) {
                mOnTouchListenerField = VReflectionUtils.getDeclaredField(mListenerInfo, "mOnTouchListener");
            }
            if (mOnTouchListenerField != null) {
                ((AccessibleObject) mOnTouchListenerField).setAccessible(true);
                mOnTouchListener = mOnTouchListenerField.get(mListenerInfo);
            }
            if (!(mOnTouchListener instanceof View.OnTouchListener)) {
                return null;
            }
            return (View.OnTouchListener) mOnTouchListener;
        } catch (Exception e) {
            // 反射失败时按没有监听处理
        }
        return null;

    }

    /**
     * Reflection caches for getViewTouchListener, filled lazily and shared across the process.
     */
    private static Method getListenerInfo;
    private static Field mOnTouchListenerField;

    /**
     * 按下时执行点击动画
     */
    public static void handleDown(final View view) {
        // 是否需要校验可点击状态
        boolean viewIsEnable = VStringUtils.safeUnboxBoolean(getTag(view, ViewIds.view_id_seven), true);
        // When the view_id_seven tag is absent or true, a disabled or non-clickable view gets no
        // press animation. Setting the tag to false animates regardless.
        if (viewIsEnable && !isViewEnableClick(view)) {
            return;
        }
        // Each view has two animators in tags: view_id_seventeen holds the press animator and
        // view_id_eleven holds the release animator. Despite the local names, each one animates
        // scale and alpha together.
        Object scaleAnimObj = getTag(view, ViewIds.view_id_seventeen);
        Object alphaAnimObj = getTag(view, ViewIds.view_id_eleven);
        Object animTypeObjects = getTag(view, ViewIds.view_id_six);
        Object scaleObjects = getTag(view, ViewIds.view_id_nine);
        Object alphaObjects = getTag(view, ViewIds.view_id_five);
        final ValueAnimator scaleAnim = scaleAnimObj instanceof ValueAnimator ? (ValueAnimator) scaleAnimObj : null;
        ValueAnimator alphaAnim = alphaAnimObj instanceof ValueAnimator ? (ValueAnimator) alphaAnimObj : null;
        final int finalAnimType = animTypeObjects instanceof Integer ? (Integer) animTypeObjects : ANIM_ALPHA;// 默认透明度
        // Targets default to scale 0.9 and alpha 0.3 unless setClickAnimScale or setClickAnimAlpha
        // stored Floats.
        final float finalScaleX = scaleObjects instanceof Float ? (Float) scaleObjects : 0.9f;
        final float finalScaleY = scaleObjects instanceof Float ? (Float) scaleObjects : 0.9f;
        final float finalAlpha = alphaObjects instanceof Float ? (Float) alphaObjects : 0.3f;
        float tempScaleX = 1.0f, tempScaleY = 1.0f;
        float tempAlpha = 1.0f;

        // 清空之前的动画
        if (scaleAnim != null) {// 清空上次所有未消费的动画
            if (scaleAnim.isRunning()) {
                scaleAnim.cancel();
            }
            scaleAnim.removeAllUpdateListeners();
            scaleAnim.removeAllListeners();
        }
        // If the release is still running, its current values become the start of this press. A
        // quick re-press then continues from the half-restored state instead of jumping back to
        // 1.0.
        if (alphaAnim != null) {// 仅更新目标值
            if (alphaAnim.isRunning()) {
                // View.SCALE_X, SCALE_Y and ALPHA carry the property names scaleX, scaleY and
                // alpha, which is why these string lookups find the holders.
                tempScaleX = (float) alphaAnim.getAnimatedValue("scaleX");
                tempScaleY = (float) alphaAnim.getAnimatedValue("scaleY");
                tempAlpha = (float) alphaAnim.getAnimatedValue("alpha");
                alphaAnim.cancel();
            }
            alphaAnim.removeAllUpdateListeners();
            alphaAnim.removeAllListeners();
        }

        // The press animator is created once per view and reused; its interpolator is set only
        // when it is created.
        ValueAnimator animator = scaleAnim != null ? scaleAnim : new ValueAnimator();
        if (scaleAnim == null) {
            animator.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            setTag(view, ViewIds.view_id_seventeen, animator);
        }
        animator.setDuration(DURATION_DOWN_CLICK_ANIM);
        // The old listeners were removed above, so this fresh listener is the only one writing to
        // the view.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((finalAnimType & ANIM_SCALE) != 0) {// 设置缩放
                    // The pivot is recomputed every frame from the current size; a width of 101
                    // gives 50 via >> 1.
                    view.setPivotX(view.getWidth() >> 1);// 中心点
                    view.setPivotY(view.getHeight() >> 1);
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalAnimType & ANIM_ALPHA) != 0) {// 设置透明度
                    // Goes through setTransitionAlpha, which clamps to 0..1 and falls back to
                    // View.setAlpha when transitionAlpha is unavailable.
                    setTransitionAlpha(view, (Float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // All three properties are always animated; the update listener decides which of them
        // reach the view.
        animator.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, tempScaleX, finalScaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, tempScaleY, finalScaleY),
                PropertyValuesHolder.ofFloat(View.ALPHA, tempAlpha, finalAlpha));
        animator.start();
    }

    public static void handleUp(View view) {
        // The duration stays 0 unless the view_id_seven flag is true or absent and the view is
        // enabled and clickable. In that case it is the view_id_ten Integer, or 250 ms by default.
        // A zero duration puts the end values on the first frame.
        boolean viewIsEnable = VStringUtils.safeUnboxBoolean(getTag(view, ViewIds.view_id_seven), true);
        long duration = 0;
        if (viewIsEnable && isViewEnableClick(view)) {
            // 设置自定义动画完成的持续时间
            duration = VStringUtils.safeUnboxInteger(getTag(view, ViewIds.view_id_ten), (int)DURATION_UP_CLICK_ANIM);
        }

        Object scaleAnimObj = getTag(view, ViewIds.view_id_seventeen);
        Object alphaAnimObj = getTag(view, ViewIds.view_id_eleven);
        Object animTypeObjects = getTag(view, ViewIds.view_id_six);
        Object scaleObjects = getTag(view, ViewIds.view_id_nine);
        Object alphaObjects = getTag(view, ViewIds.view_id_five);
        ValueAnimator scaleAnim = scaleAnimObj instanceof ValueAnimator ? (ValueAnimator) scaleAnimObj : null;
        final ValueAnimator alphaAnim = alphaAnimObj instanceof ValueAnimator ? (ValueAnimator) alphaAnimObj : null;
        final int finalAnimType = animTypeObjects instanceof Integer ? (Integer) animTypeObjects : ANIM_ALPHA;// 默认透明度
        float finalScaleX = scaleObjects instanceof Float ? (Float) scaleObjects : 0.9f;
        float finalScaleY = scaleObjects instanceof Float ? (Float) scaleObjects : 0.9f;
        float finalAlpha = alphaObjects instanceof Float ? (Float) alphaObjects : 0.3f;

        // A running press is cancelled and its current values become the start, so releasing
        // mid-press animates back from wherever the press got to. Otherwise the release starts
        // from the configured targets.
        if (scaleAnim != null) {// 仅更新目标值
            if (scaleAnim.isRunning()) {
                finalScaleX = (float) scaleAnim.getAnimatedValue("scaleX");
                finalScaleY = (float) scaleAnim.getAnimatedValue("scaleY");
                finalAlpha = (float) scaleAnim.getAnimatedValue("alpha");
                scaleAnim.cancel();
            }
            scaleAnim.removeAllUpdateListeners();
            scaleAnim.removeAllListeners();
        }
        if (alphaAnim != null) {// 清空上次所有未消费的动画
            if (alphaAnim.isRunning()) {
                alphaAnim.cancel();
            }
            alphaAnim.removeAllUpdateListeners();
            alphaAnim.removeAllListeners();
        }

        // The release animator is created once per view and stored under view_id_eleven.
        ValueAnimator animator = alphaAnim != null ? alphaAnim : new ValueAnimator();
        if (alphaAnim == null) {
            animator.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            setTag(view, ViewIds.view_id_eleven, animator);
        }
        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((finalAnimType & ANIM_SCALE) != 0) {// 设置缩放
                    view.setPivotX(view.getWidth() >> 1);// 中心点
                    view.setPivotY(view.getHeight() >> 1);
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalAnimType & ANIM_ALPHA) != 0) {// 设置透明度
                    setTransitionAlpha(view, (Float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // Always ends at scale 1.0 and alpha 1.0, whatever values the view had before its first
        // press.
        animator.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, finalScaleX, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, finalScaleY, 1.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, finalAlpha, 1.0f));
        animator.start();
    }

    /**
     * 取消按下与抬起的点击动画
     */
    public static void cancelAllAnim(View view) {
        // Stops both animators and drops their listeners without restoring anything. A view
        // cancelled mid-press keeps its reduced scale or alpha until something resets it.
        Object scaleAnimObj = getTag(view, ViewIds.view_id_seventeen);
        Object alphaAnimObj = getTag(view, ViewIds.view_id_eleven);
        ValueAnimator scaleAnim = scaleAnimObj instanceof ValueAnimator ? (ValueAnimator) scaleAnimObj : null;
        ValueAnimator alphaAnim = alphaAnimObj instanceof ValueAnimator ? (ValueAnimator) alphaAnimObj : null;
        if (scaleAnim != null) {
            if (scaleAnim.isRunning()) {
                scaleAnim.cancel();
            }
            scaleAnim.removeAllUpdateListeners();
            scaleAnim.removeAllListeners();
        }
        if (alphaAnim != null) {
            if (alphaAnim.isRunning()) {
                alphaAnim.cancel();
            }
            alphaAnim.removeAllUpdateListeners();
            alphaAnim.removeAllListeners();
        }
    }

    /**
     * 角标显示时的透明度渐入动画
     */
    public static void attachBadgeAnimation(final View view, final Drawable drawable,
                                            final AnimatorListenerAdapter animatorListenerAdapter) {
        if (drawable == null || view == null) {
            return;
        }
        // Both badge animators are cached in tags on the host view, which lets attach and detach
        // see each other's running state.
        Object detachAnimObj = getTag(view, ViewIds.view_id_badge_detach_anim);
        Object attachAnimObj = getTag(view, ViewIds.view_id_badge_attach_anim);
        ValueAnimator detachAnim = detachAnimObj instanceof ValueAnimator ? (ValueAnimator) detachAnimObj : null;
        ValueAnimator attachAnim = attachAnimObj instanceof ValueAnimator ? (ValueAnimator) attachAnimObj : null;
        // A 200 ms fade, created once per view.
        if (attachAnim == null) {
            attachAnim = new ValueAnimator();
            attachAnim.setDuration(200);
            attachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM);
            setTag(view, ViewIds.view_id_badge_attach_anim, attachAnim);
        }
        attachAnim.removeAllUpdateListeners();
        attachAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Maps 0..1 to 0..255 with rounding and a ceiling: 0.5 gives (int) 128.0 = 128,
                // and 1.0 gives 255.
                int alpha = Math.min((int) ((Float) animation.getAnimatedValue("alpha") * 255.0f + 0.5), 255);
                drawable.setAlpha(alpha);
            }
        });
        // Listeners are replaced on each call, so only the newest caller's adapter receives
        // events.
        attachAnim.removeAllListeners();
        // Forwarding wrapper. The platform calls onAnimationEnd after cancel too, so a caller's
        // adapter is told the fade ended when a detach interrupts it.
        attachAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationStart(animation);
                }
            }
        });
        float startAlpha = 0.0f;
        // A running fade-out is cancelled and its alpha becomes the start, so reversing mid-way
        // does not jump to transparent. The cancel also delivers onAnimationEnd to the detach
        // caller's adapter.
        if (detachAnim != null && detachAnim.isRunning()) {
            startAlpha = (float) detachAnim.getAnimatedValue("alpha");
            detachAnim.cancel();
        }
        // Only View.ALPHA's property name is used here; the value goes to the drawable's alpha,
        // not to the view.
        attachAnim.setValues(PropertyValuesHolder.ofFloat(View.ALPHA, startAlpha, 1.0f));
        attachAnim.start();
    }

    /**
     * 角标消失时的透明度渐出动画
     */
    public static void detachBadgeAnimation(final View view, final Drawable drawable,
                                            final AnimatorListenerAdapter animatorListenerAdapter) {
        if (drawable == null || view == null) {
            return;
        }
        Object detachAnimObj = getTag(view, ViewIds.view_id_badge_detach_anim);
        Object attachAnimObj = getTag(view, ViewIds.view_id_badge_attach_anim);
        ValueAnimator detachAnim = detachAnimObj instanceof ValueAnimator ? (ValueAnimator) detachAnimObj : null;
        ValueAnimator attachAnim = attachAnimObj instanceof ValueAnimator ? (ValueAnimator) attachAnimObj : null;
        if (detachAnim == null) {
            detachAnim = new ValueAnimator();
            detachAnim.setDuration(200);
            detachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM);
            setTag(view, ViewIds.view_id_badge_detach_anim, detachAnim);
        }
        detachAnim.removeAllUpdateListeners();
        detachAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The floor at 0 mirrors the ceiling in the attach fade; 0.2 gives (int) 51.5 =
                // 51.
                int alpha = Math.max((int) ((Float) animation.getAnimatedValue("alpha") * 255.0f + 0.5), 0);
                drawable.setAlpha(alpha);
            }
        });
        detachAnim.removeAllListeners();
        detachAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationStart(animation);
                }
            }
        });
        // Starts fully opaque unless an attach fade is running; in that case its current alpha is
        // used after cancelling it.
        float startAlpha = 1.0f;
        if (attachAnim != null && attachAnim.isRunning()) {
            startAlpha = (float) attachAnim.getAnimatedValue("alpha");
            attachAnim.cancel();
        }
        detachAnim.setValues(PropertyValuesHolder.ofFloat(View.ALPHA, startAlpha, 0.0f));
        detachAnim.start();
    }

    /**
     * Derives one muted color with the factor 0.3 and uses it for the pressed, selected/activated
     * and disabled states, with baseColor for focused and normal. For example, 0xFF2080FF with
     * ALPHA gives 0x4C2080FF, because alpha 255*0.3 = 76 = 0x4C. An unknown type leaves the muted
     * color equal to baseColor.
     */
    public static ColorStateList generateStateListColorsByColor(int baseColor, @DisablePlusType int disablePlusType) {
        int disableColor = baseColor;
        if (disablePlusType == DISABLE_PLUS_TYPE_ALPHA) {
            disableColor = colorPlusAlpha(baseColor, 0.3f);
        } else if (disablePlusType == DISABLE_PLUS_TYPE_WHITE) {
            disableColor = colorPlusWhite(baseColor, 0.3f);
        } else if (disablePlusType == DISABLE_PLUS_TYPE_DARK) {
            disableColor = colorPlusDark(baseColor, 0.3f);
        }

        return generateStateListColors(
                disableColor,
                disableColor,
                baseColor);
    }

    /**
     * background中含有ColorStateList的statelist，使用
     *
     * @param focusedColor  聚焦
     * @param disabledColor 失效
     * @param pressedColor  点击
     * @param selectedColor 选中/激活
     * @param normalColor   普通状态
     * @return ColorStateList
     */
    public static ColorStateList generateStateListColors(int focusedColor, int disabledColor, int pressedColor, int selectedColor, int normalColor) {
        // ColorStateList returns the first entry whose state set matches, so the order sets
        // priority: focused, disabled, pressed, selected, activated, then the empty default. A
        // color of 0 (transparent black) skips its state, so transparent cannot be assigned to
        // those states this way. The focused, pressed and selected entries also require the
        // enabled state.
        List<int[]> stateList = new ArrayList<>();
        List<Integer> stateColorList = new ArrayList<>();

        // 聚焦
        if (focusedColor != 0) {
            int[] inputfocusedState = new int[2];
            inputfocusedState[0] = android.R.attr.state_enabled;
            inputfocusedState[1] = android.R.attr.state_focused;
            stateList.add(inputfocusedState);
            stateColorList.add(focusedColor);
        }
        // 失效
        if (disabledColor != 0) {
            int[] disabledState = new int[1];
            // A negated attribute id matches when state_enabled is absent.
            disabledState[0] = -android.R.attr.state_enabled;
            stateList.add(disabledState);
            stateColorList.add(disabledColor);
        }
        // 点击
        if (pressedColor != 0) {
            int[] pressedState = new int[2];
            pressedState[0] = android.R.attr.state_enabled;
            pressedState[1] = android.R.attr.state_pressed;
            stateList.add(pressedState);
            stateColorList.add(pressedColor);
        }

        if (selectedColor != 0) {
            int[] selectState = new int[2];
            selectState[0] = android.R.attr.state_enabled;
            selectState[1] = android.R.attr.state_selected;
            stateList.add(selectState);

            // Activated shares the selected color, so two states and two colors are added together
            // and both lists stay the same length.
            int[] activateState = new int[2];
            activateState[0] = android.R.attr.state_enabled;
            activateState[1] = android.R.attr.state_activated;
            stateList.add(activateState);

            stateColorList.add(selectedColor);
            stateColorList.add(selectedColor);
        }
        // 普通
        int[] normalState = new int[0];
        // The empty state set matches any state and becomes the default color, so it has to stay
        // last.
        stateList.add(normalState);
        stateColorList.add(normalColor);

        // 装配
        int[][] stateSet = new int[stateList.size()][];
        // Copied into arrays because ColorStateList takes an int[][] and an int[] of equal length.
        for (int index = 0; index < stateSet.length; index++) {
            stateSet[index] = stateList.get(index);
        }

        int[] stateColorSet = new int[stateColorList.size()];
        for (int index = 0; index < stateColorSet.length; index++) {
            stateColorSet[index] = stateColorList.get(index);
        }

        return new ColorStateList(stateSet, stateColorSet);
    }

    /**
     * 将 {state_enabled, state} 对应的颜色替换为默认颜色
     */
    public static void setStateColorConsistentWithDefaultColor(ColorStateList colorStateList, int state) {
        // Finds the first {state_enabled, state} entry, in the shape generateStateListColors
        // builds, and writes the default color into the matching slot of the array returned by
        // getColors. Lists without such an entry, or with the attributes in another order, are
        // left as they are.
        int[][] states = colorStateList.getStates();
        int targetIndex = -1;
        for (int index = 0; index < states.length; index++) {
            int[] stateSet = states[index];
            if (stateSet != null && stateSet.length > 1 && stateSet[0] == android.R.attr.state_enabled
                    && stateSet[1] == state) {
                targetIndex = index;
                break;
            }
        }
        if (targetIndex == -1) {
            return;
        }
        colorStateList.getColors()[targetIndex] = colorStateList.getDefaultColor();
    }

    /**
     * view设计常用状态的statelist，例如按钮的点击、禁用、选择状态等
     *
     * @param pressDrawable   点击
     * @param selectDrawable  选中/激活
     * @param focusDrawable   聚焦
     * @param disableDrawable 失效
     * @param normalDrawable  普通
     * @return
     */
    public static StateListDrawable generateStateListDrawable(Drawable pressDrawable, Drawable selectDrawable,
                                                              Drawable focusDrawable, Drawable disableDrawable,
                                                              Drawable normalDrawable) {
        // StateListDrawable also picks the first matching entry. Pressed beats selected/activated,
        // which beat focused, then disabled, then normal, so a view that is both pressed and
        // disabled shows the pressed drawable. Null drawables skip their state, and normalDrawable
        // is always added last as the catch-all.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 点击
        if (pressDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        }
        // 选中
        if (selectDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
            int activeState[] = new int[1];
            activeState[0] = android.R.attr.state_activated;
            stateListDrawable.addState(activeState, selectDrawable);
        }
        // 聚焦
        if (focusDrawable != null) {
            int[] inputfocusedState = new int[1];
            inputfocusedState[0] = android.R.attr.state_focused;
            stateListDrawable.addState(inputfocusedState, focusDrawable);
        }
        // 失效
        if (disableDrawable != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        }
        stateListDrawable.addState(new int[0], normalDrawable);
        return stateListDrawable;
    }

    public static void setTranslationX(View view, float translationX) {
        if (view == null) {
            return;
        }
        if(view.getTranslationX() == translationX){
            return;
        }
        view.setTranslationX(translationX);
    }

    public static void setTranslationY(View view, int translationY) {
        // Converts to float and uses the float overload, which skips unchanged values.
        setTranslationY(view, translationY * 1.0f);
    }

    public static void setTranslationY(View view, float translationY) {
        if (view == null) {
            return;
        }
        if(view.getTranslationY() == translationY){
            return;
        }
        view.setTranslationY(translationY);
    }

    public static void setChecked(View view, boolean checked) {
        if (!(view instanceof Checkable)) {
            return;
        }
        Checkable checkable = (Checkable) view;
        // No setChecked call is made when the view is already in the requested state.
        if (checkable.isChecked() != checked) {
            checkable.setChecked(checked);
        }
    }

    public static void setImportantForAccessibility(Object obj, int mode) {
        // Takes Object so callers can pass any reference; values that are not Views, including
        // null, are ignored.
        if (!(obj instanceof View)) {
            return;
        }
        View view = (View) obj;
        if(view.getImportantForAccessibility() == mode){
            return;
        }
        view.setImportantForAccessibility(mode);
    }

    public static void setDrawableBounds(Drawable drawable, Rect rect) {
        if (drawable == null || rect == null) {
            return;
        }
        drawable.setBounds(rect);
    }

    public static Rect getDrawableBounds(Drawable drawable) {
        // A null drawable gives an empty Rect, never null.
        Rect rect = new Rect();
        if (drawable == null) {
            return rect;
        }
        final Rect bounds = drawable.getBounds();// 这里引用了，必须先set再外部赋值
        rect.set(bounds);
        return rect;
    }

    /**
     * return Array:
     * arrays[0]: Width
     * arrays[1]: Height
     */
    public static int[] getDrawableWidthHeight(Drawable drawable) {
        // A BitmapDrawable reports its minimum size; other drawables report their intrinsic size,
        // which is -1 for ones without one, such as a ColorDrawable.
        int[] sizes = new int[2];
        if (drawable == null) {
            return sizes;
        }
        boolean isBitmapDrawable = drawable instanceof BitmapDrawable;
        sizes[0] = isBitmapDrawable ? drawable.getMinimumWidth() : drawable.getIntrinsicWidth();
        sizes[1] = isBitmapDrawable ? drawable.getMinimumHeight() : drawable.getIntrinsicHeight();
        return sizes;
    }

    public static boolean isRtl(Context context) {
        // A null context gives false; otherwise VDisplayUtils decides.
        if (context == null) {
            return false;
        }
        return VDisplayUtils.isRtl(context);
    }

    public static boolean isRtl() {
        return VDisplayUtils.isRtl();
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context);
    }

    public static boolean isScreenOrientationLand(Context context) {
        // Simply the negation of isScreenOrientationPortrait.
        return !VDisplayUtils.isScreenOrientationPortrait(context);
    }

    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        // An activity that is finishing or already destroyed counts as invalid.
        boolean isFinishing = activity.isFinishing();
        boolean isDestroyed = activity.isDestroyed();
        if (isFinishing || isDestroyed) {
            return false;
        }

        return true;
    }

    public static int[] getViewMeasureWidthHeight(View view, int widthMeasureSpec, int heightMeasureSpec) {
        int[] sizes = new int[2];
        if (view == null) {
            return sizes;
        }
        // The two ints are used as measure modes with a size of 0, not as complete MeasureSpecs.
        // View.MeasureSpec.UNSPECIFIED measures the natural size, while EXACTLY would ask for 0
        // px. The call also overwrites the view's measured size until its next layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, widthMeasureSpec),
                View.MeasureSpec.makeMeasureSpec(0, heightMeasureSpec));
        sizes[0] = view.getMeasuredWidth();
        sizes[1] = view.getMeasuredHeight();
        return sizes;
    }

    public static int[] getViewWidthHeight(View view) {
        int[] sizes = new int[2];
        if (view == null) {
            return sizes;
        }
        // Returns the measured size, not the laid-out size; both values are 0 before the first
        // measure pass.
        sizes[0] = view.getMeasuredWidth();
        sizes[1] = view.getMeasuredHeight();
        return sizes;
    }

    public static Drawable setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable == null) {
            return null;
        }
        Drawable colorfulBg = drawable;
        // Truncates: 0.5 becomes 127. mutate() only runs when the alpha changes, so other
        // drawables sharing the same constant state keep their alpha. Callers should use the
        // returned drawable, which may be the mutated instance.
        int alphaInt = (int) (alpha * 255);
        if (colorfulBg.getAlpha() != alphaInt){
            colorfulBg = colorfulBg.mutate();
            colorfulBg.setAlpha(alphaInt);
        }
        return colorfulBg;
    }

    public static Activity getActivityFromContext(Context context) {
        Activity activity = null;
        // Unwraps ContextWrapper layers until an Activity appears. A chain that ends in a base
        // that is not a wrapper, such as an Application's, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return activity;
    }

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // Rounds the float rectangle from the RectF overload. out is left unchanged when parent or
        // descendant is null.
        if (parent == null || descendant == null) {
            return;
        }
        final RectF rect = new RectF();
        getDescendantRect(parent, descendant, rect);
        out.left = Math.round(rect.left);
        out.top = Math.round(rect.top);
        out.right = Math.round(rect.right);
        out.bottom = Math.round(rect.bottom);
    }

    public static void getDescendantRect(ViewGroup parent, View descendant, RectF rect) {
        if (parent == null || descendant == null) {
            return;
        }
        // Starts from the descendant's local bounds and maps them through each ancestor's
        // position, scroll and transform. Scaled or rotated ancestors therefore give the
        // transformed bounding box in the parent's coordinates.
        rect.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRect(parent, descendant, rect);
    }

    /**
     * Per-thread scratch objects, so mapping allocates nothing per call; the matrix is reset
     * before each reuse.
     */
    private static final ThreadLocal<Matrix> sMatrix = new ThreadLocal<>();
    private static final ThreadLocal<RectF> sRectF = new ThreadLocal<>();

    private static void offsetDescendantRect(ViewGroup group, View child, RectF rect) {
        Matrix m = sMatrix.get();
        if (m == null) {
            m = new Matrix();
            sMatrix.set(m);
        } else {
            m.reset();
        }

        offsetDescendantMatrix(group, child, m);

        RectF rectF = sRectF.get();
        if (rectF == null) {
            rectF = new RectF();
            sRectF.set(rectF);
        }
        rectF.set(rect);
        // mapRect replaces the rectangle with the axis-aligned bounding box of its transformed
        // corners.
        m.mapRect(rectF);
        rect.set(
                rectF.left,
                rectF.top,
                rectF.right,
                rectF.bottom
        );
    }

    /**
     * Recurses to the topmost ancestor below target first, so the pre-multiplied steps compose
     * from the outside in. Each level applies the ancestor's transform, then subtracts its scroll,
     * then adds the child's left/top and matrix. Example: a parent at (100, 0) in target, scrolled
     * by (0, 5), with a child at (10, 20) maps the child's origin to (110, 15). If target is not
     * an ancestor, the walk runs up to the topmost View.
     */
    private static void offsetDescendantMatrix(ViewParent target, View view, Matrix m) {
        if (view != target) {
            final ViewParent parent = view.getParent();
            if (parent instanceof View && parent != target) {
                final View vp = (View) parent;
                offsetDescendantMatrix(target, vp, m);
                m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
            }
        }

        m.preTranslate(view.getLeft(), view.getTop());

        // Identity matrices are skipped so untransformed views add no concat.
        if (!view.getMatrix().isIdentity()) {
            m.preConcat(view.getMatrix());
        }
    }

    /**
     * Needs a layout manager, an adapter and an in-range position, and findViewByPosition must
     * also return a view. The result itself comes from scanning the attached children for a
     * matching adapter position.
     */
    public static View getItemViewByRecyclerView(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }
        int itemCount = adapter.getItemCount();

        if (position < 0 || position >= itemCount) {
            return null;
        }

        View targetView = mLayoutManager.findViewByPosition(position);
        if (targetView == null) {
            return null;
        }
        // Children whose adapter position is NO_POSITION never match, so null is returned when no
        // attached child carries the requested position.
        int childCount = recyclerView.getChildCount();

        for (int index = 0; index < childCount; index++) {
            View view = recyclerView.getChildAt(index);
            int keyPosition = recyclerView.getChildAdapterPosition(view);
            if (keyPosition != RecyclerView.NO_POSITION && keyPosition == position) {
                return view;
            }
        }
        return null;
    }

    public static void performClick(View view) {
        if (view == null) {
            return;
        }
        view.performClick();
    }

    /**
     * Becomes false after the first NoSuchMethodError; every later call then goes straight to
     * View.setAlpha.
     */
    private static boolean sTryHiddenTransitionAlpha = true;

    /**
     * Reads View.alpha, not transitionAlpha, so values written by setTransitionAlpha are not
     * reflected. A null view gives 0.
     */
    public static float getAlpha(View view) {
        if (view == null) {
            return 0.0f;
        }
        float transitionAlpha = view.getAlpha();
        return transitionAlpha;
    }

    @SuppressLint("NewApi")
    public static void setTransitionAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        // Clamped first: 1.4 becomes 1.0 and -0.2 becomes 0.
        float realAlpha = Math.max(0, Math.min(1.0f, alpha));
        if (sTryHiddenTransitionAlpha) {
            try {
                // 优先使用transitionAlpha，方法不可用时回退到alpha
                if (view.getTransitionAlpha() == realAlpha) {
                    return;
                }
                // transitionAlpha is multiplied with the view's alpha when drawn, so the press
                // animation leaves the alpha set by other code in place.
                view.setTransitionAlpha(realAlpha);
                return;
            } catch (NoSuchMethodError e) {
                sTryHiddenTransitionAlpha = false;
            }
        }
        setViewAlpha(view, realAlpha);
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        // The comparison runs before clamping, so an out-of-range request never counts as equal;
        // it is clamped and then set.
        if(view.getAlpha() == alpha){
            return;
        }
        alpha = Math.max(0, Math.min(1f, alpha));
        view.setAlpha(alpha);
    }

    /**
     * Both flags get the same value, and each is written only when it differs. Views that are not
     * ViewGroups, and null, are ignored.
     */
    public static void setClipChildrenClipToPadding(Object obj, boolean clipChildrenClipToPadding) {
        if (!(obj instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) obj;
        if(viewGroup.getClipChildren() != clipChildrenClipToPadding){
            viewGroup.setClipChildren(clipChildrenClipToPadding);
        }
        if(viewGroup.getClipToPadding() != clipChildrenClipToPadding){
            viewGroup.setClipToPadding(clipChildrenClipToPadding);
        }
    }

    /**
     * @param obj
     * @param clipChildrenClipToPadding
     * @param recurrenceTimes           递归设置的次数
     */
    public static void setClipChildrenClipToPadding(Object obj, boolean clipChildrenClipToPadding, int recurrenceTimes) {
        // Applies to the object itself when it is a ViewGroup, then to up to recurrenceTimes
        // ViewGroup ancestors, stopping at the first parent that is not a ViewGroup. A value of 2
        // covers parent and grandparent; 0 covers only the view.
        if (!(obj instanceof View)) {
            return;
        }
        View view = (View) obj;
        setClipChildrenClipToPadding(view, clipChildrenClipToPadding);
        ViewParent parent = view.getParent();
        int times = 0;
        while (times < recurrenceTimes && parent instanceof ViewGroup) {
            setClipChildrenClipToPadding(parent, clipChildrenClipToPadding);
            parent = parent.getParent();
            times++;
        }
    }

    public static boolean isViewGroupContainedView(ViewGroup viewGroup, View view) {
        // A view without a parent is reported as not contained.
        if (viewGroup == null || view == null || view.getParent() == null) {
            return false;
        }
        int id = view.getId();
        // The id lookup returns the first match in depth-first order, including viewGroup itself.
        // If another view with the same id comes first, the result is false even when view is
        // inside.
        if (VResUtils.isAvailableResId(id)) {
            return viewGroup.findViewById(id) == view;
        }
        Object tag = view.getTag();
        // findViewWithTag compares tags with equals, so an equal tag on an earlier view also gives
        // false.
        if (tag != null) {
            return viewGroup.findViewWithTag(tag) == view;
        }
        return isViewGroupContainedViewInternal(viewGroup, view);
    }

    /**
     * Depth-first search by identity over all descendants; viewGroup itself is not compared.
     */
    private static boolean isViewGroupContainedViewInternal(ViewGroup viewGroup, View view) {
        if (viewGroup == null || view == null || view.getParent() == null) {
            return false;
        }
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            if (viewGroup.getChildAt(index) == view) {
                return true;
            } else {// 循环获取vg递归寻找
                ViewGroup vgChild = viewGroup.getChildAt(index) instanceof ViewGroup ? (ViewGroup) viewGroup.getChildAt(index) : null;
                if (vgChild != null) {
                    boolean wasFound = isViewGroupContainedViewInternal(vgChild, view);
                    if (wasFound) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike setTextColor(T, ColorStateList), this has no identity check, so the list is always
     * applied.
     */
    public static void tintTextViewColor(View view, ColorStateList colorStateList) {
        if (colorStateList == null || !(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setTextColor(colorStateList);
    }

    public static void setViewCornerRadii(View view, float... radius) {
        if (view == null || radius == null) {
            return;
        }
        boolean hasValidRadius = false;

        for (int i = 0; i < radius.length; i++) {
            // Negative entries are clamped to 0 in the caller's own array. Any positive entry
            // enables clipping to the outline, and all zeros disable it.
            radius[i] = Math.max(radius[i], 0);
            if (!hasValidRadius) {
                hasValidRadius = radius[i] > 0 ? true : false;
            }
        }
        setCornerRadii(view.getBackground(), radius);
        // The provider captures the clamped array itself, so later writes by the caller change the
        // outlines computed afterwards.
        view.setOutlineProvider(new ViewOutlineProvider() {
            // Reused by this provider so no new path is allocated for each outline request.
            private Path mPath = new Path();

            @Override
            public void getOutline(View view, Outline outline) {
                // One value rounds all corners. Four or eight values use a path, but only on API
                // 30 (R) and later. Any other count, or an older release, falls back to a plain
                // rectangle.
                if (radius.length == 1) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            radius[0]);
                } else if (((radius.length == 4) || (radius.length == 8)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 兼容一下4个数字的情况，展开为8个数字后用path绘制
                    float[] radiusFinal8 = radius;
                    // Four values are per corner and are expanded to x/y pairs in Path order:
                    // top-left, top-right, bottom-right, bottom-left. {8, 8, 0, 0} rounds only the
                    // top corners.
                    if (radius.length == 4) {
                        radiusFinal8 = new float[8];
                        radiusFinal8[0] = radius[0];
                        radiusFinal8[1] = radius[0];
                        radiusFinal8[2] = radiusFinal8[3] = radius[1];
                        radiusFinal8[4] = radiusFinal8[5] = radius[2];
                        radiusFinal8[6] = radiusFinal8[7] = radius[3];
                    }
                    mPath.reset();
                    mPath.addRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusFinal8, Path.Direction.CW);
                    outline.setPath(mPath);
                } else {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                    // Returns before setAlpha, so rectangle outlines keep their default alpha.
                    return;
                }
                outline.setAlpha(0.99f);
            }
        });
        view.setClipToOutline(hasValidRadius); // outline 完成，进行裁切。
    }

    public static void setViewRadius(View parentView, float radius) {
        if (parentView == null) {
            return;
        }
        // The single radius reaches the varargs form as a one-element array, which rounds all
        // corners.
        setViewCornerRadii(parentView, radius);
    }

    public static Drawable setCornerRadii(Drawable background, float... radii) {
        // For a GradientDrawable, no values set radius 0, one sets a uniform radius, four set
        // per-corner radii with equal x and y, and eight are used as given x/y pairs. Other counts
        // leave the drawable unchanged. A VRoundedCornerDrawable receives the array as it is.
        // Returns the drawable that was edited, or null.
        Drawable realBackgroundDrawable = getRoundDrawable(background);
        if (realBackgroundDrawable instanceof GradientDrawable) {
            if (radii.length == 0) {
                ((GradientDrawable) realBackgroundDrawable).setCornerRadius(0);
            } else if (radii.length == 1) {
                ((GradientDrawable) realBackgroundDrawable).setCornerRadius(radii[0]);
            } else if (radii.length == 4) {
                ((GradientDrawable) realBackgroundDrawable).setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1],
                        radii[2], radii[2], radii[3], radii[3]});
            } else if (radii.length == 8) {
                ((GradientDrawable) realBackgroundDrawable).setCornerRadii(new float[]{radii[0], radii[1], radii[2], radii[3],
                        radii[4], radii[5], radii[6], radii[7]});
            }
            
        } else if (realBackgroundDrawable instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) realBackgroundDrawable).setCornerRadii(radii);
        }
        return realBackgroundDrawable;
    }

    @Nullable
    public static Drawable getRoundDrawable(Drawable targetDrawable) {
        // Unwraps one level: an InsetDrawable's inner drawable, or layer 0 of a LayerDrawable with
        // more than one layer; a single-layer LayerDrawable yields null. Only GradientDrawable and
        // VRoundedCornerDrawable results are returned.
        Drawable realBackgroundDrawable = null;
        if (targetDrawable instanceof GradientDrawable || (targetDrawable instanceof VRoundedCornerDrawable)) {
            realBackgroundDrawable = targetDrawable;
        } else if (targetDrawable instanceof InsetDrawable) {
            realBackgroundDrawable = ((InsetDrawable) targetDrawable).getDrawable();
        } else if ((targetDrawable instanceof LayerDrawable)) {
            realBackgroundDrawable = ((LayerDrawable) targetDrawable).getNumberOfLayers() > 1 ? ((LayerDrawable) targetDrawable).getDrawable(0) : null;
        }
        if ((realBackgroundDrawable instanceof GradientDrawable) || (realBackgroundDrawable instanceof VRoundedCornerDrawable)) {
            return realBackgroundDrawable;
        }
        return null;
    }

    /**
     * 修改GradientDrawable和VRoundedCornerDrawable的颜色、描边宽度和颜色
     * @param target
     * @param color
     * @param width
     * @param strokeColor
     */
    public static Drawable setRoundDrawableColor(Drawable target, int color, int width, int strokeColor) {
        // The stroke is applied before the fill. Nothing changes, and null is returned, when no
        // round drawable can be unwrapped.
        Drawable realDrawable = getRoundDrawable(target);
        if (realDrawable instanceof GradientDrawable) {
            ((GradientDrawable) realDrawable).setStroke(width, strokeColor);
            ((GradientDrawable) realDrawable).setColor(color);
        } else if (realDrawable instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) realDrawable).setStroke(width, strokeColor);
            ((VRoundedCornerDrawable) realDrawable).setColor(color);
        }
        return realDrawable;
    }

    public static void watchPreDrawOnce(final View view, final ViewTreeObserver.OnPreDrawListener onPreDrawListener) {
        // Runs the callback once on the next pre-draw and then unregisters. The wrapper always
        // returns true, so that frame is drawn, and the callback's own return value is ignored.
        // Nothing is registered for a null view or a dead observer.
        final ViewTreeObserver observer = view != null ? view.getViewTreeObserver() : null;
        if (observer != null && observer.isAlive()) {
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // 这里又去读了一次，防止外部 remove observer
                    final ViewTreeObserver observer2 = view.getViewTreeObserver();
                    // The observer captured at registration can be replaced once the view
                    // attaches, so removal goes through the view's current observer.
                    if (observer2.isAlive()) {
                        observer2.removeOnPreDrawListener(this);
                    }
                    if (onPreDrawListener != null) {
                        onPreDrawListener.onPreDraw();
                    }
                    return true;
                }
            });
        }
    }

    public static void bringToFront(View view) {
        if (view == null) {
            return;
        }
        view.bringToFront();
    }

    public static boolean isTouchInTarget(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Event coordinates are taken as view-local, which holds for events delivered to the
        // view's own OnTouchListener.
        float[] eventArray = new float[2];
        eventArray[0] = event.getX();
        eventArray[1] = event.getY();
        return isTouchInTarget(view, eventArray);
    }

    public static boolean isTouchInTarget(View view, float[] eventArray) {
        if (eventArray == null || eventArray.length < 2) {
            return false;
        }
        // Rect.contains excludes the right and bottom edges after rounding. In a 100 px wide view,
        // x = 99.4 is inside, but 99.6 rounds to 100 and is outside.
        Rect viewRect = new Rect(0, 0, view.getWidth(), view.getHeight());
        return viewRect.contains(Math.round(eventArray[0]), Math.round(eventArray[1]));
    }

    /**
     * 通过设置drawable的tint属性着色
     */
    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint) {
        // SRC_IN replaces the drawable's colors with the tint and keeps its alpha mask.
        return tintDrawableColor(drawable, tint, PorterDuff.Mode.SRC_IN);
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }
        // mutate() keeps the tint from spreading to other drawables that share the same constant
        // state; callers should use the returned drawable.
        drawable = drawable.mutate();
        drawable.setTintList(tint);
        drawable.setTintMode(tintMode);
        return drawable;
    }

    public static void setAccessibilityTraversalBefore(View view, View labeledBy) {
        // Traversal order is keyed by id, so labeledBy needs a valid id. Both views are also
        // marked important for accessibility.
        if (view == null || labeledBy == null || !VResUtils.isAvailableResId(labeledBy.getId())) {
            return;
        }
        setImportantForAccessibility(view, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setImportantForAccessibility(labeledBy, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setAccessibilityTraversalBefore(labeledBy.getId());
    }

    public static void setAccessibilityTraversalAfter(View view, View labeledBy) {
        if (view == null || labeledBy == null || !VResUtils.isAvailableResId(labeledBy.getId())) {
            return;
        }
        setImportantForAccessibility(view, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setImportantForAccessibility(labeledBy, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setAccessibilityTraversalAfter(labeledBy.getId());
    }

    /**
     * Posted to the parent so it runs after the pending layout, when getHitRect reflects the
     * laid-out position. The view must already have a View parent when this is called.
     */
    public static void expandViewTouchDelegate(final View view, final int t, final int b, final int l, final int r) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // Forces the view enabled before the delegate is installed.
                view.setEnabled(true);
                view.getHitRect(bounds);

                // The arguments are top, bottom, left, right: a hit rect (10, 10, 50, 50) with 20
                // on each side becomes (-10, -10, 70, 70). A parent holds one touch delegate, so
                // this replaces any earlier one.
                bounds.top -= t;
                bounds.bottom += b;
                bounds.left -= l;
                bounds.right += r;

                TouchDelegate touchDelegate =
                        new TouchDelegate(bounds, view);

                if (view.getParent() instanceof View) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Installs an empty-bounds delegate rather than null; it still replaces the parent's delegate
     * but matches no touch.
     */
    public static void restoreViewTouchDelegate(final View view) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                bounds.setEmpty();
                TouchDelegate touchDelegate =
                        new TouchDelegate(bounds, view);

                if (view.getParent() instanceof View) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static void setonTouchListener(View view, View.OnTouchListener onTouchListener) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(onTouchListener);
    }

    /**
     * With lollipopCheck false, the drawable's own isRunning answers. With true, the answer is
     * whether startAnimatedVectorDrawable left a loop marker under view_id_one.
     */
    public static boolean isAnimatedVectorDrawableRunning(View view, Drawable drawable, boolean lollipopCheck) {
        boolean isAnimatedVectorDrawable = isAnimatedvectorDrawable(drawable);
        if (!isAnimatedVectorDrawable){
            return false;
        }
        if (view == null) {
            return false;
        }
        final Animatable animatable = (Animatable) drawable;
        Object callbackObj = getTag(view, ViewIds.view_id_one);
        if (!lollipopCheck) {
            return animatable.isRunning();
        }
        return callbackObj != null;
    }

    /**
     * With lollipopCheck false, the drawable starts once and the loop marker is cleared, which
     * also ends any earlier loop. With true it loops: a platform AnimatedVectorDrawable gets an
     * end callback that restarts it while the marker exists. For the compat drawable, its inner
     * animators are wrapped in an AnimatorSet that restarts itself the same way.
     */
    public static void startAnimatedVectorDrawable(final View view, Drawable drawable, boolean lollipopCheck) {
        boolean isAnimatedVectorDrawable = isAnimatedvectorDrawable(drawable);
        if (!isAnimatedVectorDrawable){
            return;
        }
        if (view == null) {
            return;
        }
        final Animatable animatable = (Animatable) drawable;
        if (!lollipopCheck) {
            animatable.start();
            setTag(view, ViewIds.view_id_one, null);
            return;
        }
        if (animatable instanceof AnimatedVectorDrawable) {
            Object callbackObj = getTag(view, ViewIds.view_id_one);
            // A callback is already registered, so the drawable is only restarted and repeat calls
            // do not stack callbacks.
            if (callbackObj instanceof Animatable2.AnimationCallback) {
                animatable.start();
                return;
            }
            Animatable2.AnimationCallback animationCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // 标记仍在时循环启动
                    Object callbackObj = getTag(view, ViewIds.view_id_one);
                    if (callbackObj == null) {
                        return;
                    }
                    animatable.start();
                }
            };
            ((AnimatedVectorDrawable) animatable).registerAnimationCallback(animationCallback);
            setTag(view, ViewIds.view_id_one, animationCallback);
            animatable.start();
        } else {
            Object animatorObj = getTag(view, ViewIds.view_id_one);
            // An AnimatorSet cached by an earlier call is restarted instead of a new one being
            // built.
            if (animatorObj instanceof AnimatorSet) {
                ((AnimatorSet) animatorObj).start();
                return;
            }
            // AnimatedVectorDrawableCompat 通过反射获取内部的动画集合
            Object animatedVectorState = VReflectionUtils.getDeclaredFieldValue(animatable, "mAnimatedVectorState");
            // When the reflected state or animator list is missing, the drawable is started once
            // without looping.
            if (animatedVectorState == null) {
                animatable.start();
                return;
            }
            Object animatorsObj = VReflectionUtils.getDeclaredFieldValue(animatedVectorState, "mAnimators");
            if (!(animatorsObj instanceof List)) {
                animatable.start();
                return;
            }
            final AnimatorSet animatorSet = new AnimatorSet();
            // playTogether starts all inner animators in parallel, and onAnimationStart also
            // starts the drawable itself.
            animatorSet.playTogether((ArrayList) animatorsObj);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animatable.start();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Object callbackObj = getTag(view, ViewIds.view_id_one);
                    if (callbackObj == null) {
                        return;
                    }
                    animatorSet.start();
                }
            });
            // Stored as the loop marker; stopAnimatedVectorDrawable clears it to end the loop.
            setTag(view, ViewIds.view_id_one, animatorSet);
            animatorSet.start();
        }
    }

    /**
     * Without a loop marker this is a plain stop. With one, the platform drawable is unregistered
     * and stopped, while the compat AnimatorSet is paused.
     */
    public static void stopAnimatedVectorDrawable(View view, Drawable drawable) {
        boolean isAnimatedVectorDrawable = isAnimatedvectorDrawable(drawable);
        if (!isAnimatedVectorDrawable){
            return;
        }
        if (view == null) {
            return;
        }
        final Animatable animatable = (Animatable) drawable;
        Object callbackObj = getTag(view, ViewIds.view_id_one);
        if (callbackObj == null) {
            animatable.stop();
            return;
        }
        // Clearing the marker drops the cached AnimatorSet, so a later start builds a fresh one.
        setTag(view, ViewIds.view_id_one, null);
        if (animatable instanceof AnimatedVectorDrawable) {
            if (!(callbackObj instanceof Animatable2.AnimationCallback)) {
                animatable.stop();
                return;
            }
            //因为onAnimationEnd会触发，所以要限制动画开启标签，不然无法停止动画
            ((AnimatedVectorDrawable) animatable).unregisterAnimationCallback((Animatable2.AnimationCallback) callbackObj);
            animatable.stop();
        } else {
            if (!(callbackObj instanceof AnimatorSet)) {
                animatable.stop();
                return;
            }
            ((AnimatorSet) callbackObj).pause();
        }
    }

    /**
     * The platform class is tested first. The compat class is only touched after
     * checkDrwawableCompat found it loadable, so the instanceof never has to resolve a class that
     * is absent.
     */
    public static boolean isAnimatedvectorDrawable(Drawable drawable) {
        if (drawable instanceof AnimatedVectorDrawable) {
            return true;
        }
        boolean isDepenceDrawableCompat = checkDrwawableCompat();
        if (!isDepenceDrawableCompat){
            return false;
        }
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            return true;
        }
        return false;
    }

    /**
     * The same probe, the AnimatedVectorDrawableCompat class, gates the VectorDrawableCompat
     * check.
     */
    public static boolean isVectorDrawable(Drawable drawable) {
        if (drawable instanceof VectorDrawable) {
            return true;
        }
        boolean isDepenceDrawableCompat = checkDrwawableCompat();
        if (!isDepenceDrawableCompat){
            return false;
        }
        if (drawable instanceof VectorDrawableCompat) {
            return true;
        }
        return false;
    }

    /**
     * Probes once and caches the result: -1 means not probed, 0 absent, 1 present.
     */
    private static boolean checkDrwawableCompat() {
        if (isAppDepenceDrawableCompat == -1){
            isAppDepenceDrawableCompat = VReflectionUtils.classForName("androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat") == null ? 0 : 1;
        }
        return isAppDepenceDrawableCompat != 0;
    }

    private static int isAppDepenceDrawableCompat = -1;

    public static void refresDrawableState(View view, Drawable drawable) {
        if (drawable == null || view == null) {
            return;
        }
        // Compares the drawable's current state array with the view's; refreshDrawableState only
        // runs when they differ.
        if (Arrays.equals(drawable.getState(), view.getDrawableState())) {
            return;
        }
        view.refreshDrawableState();
    }

    /**
     * With true, returns a new drawable built from the constant state, independent of the
     * original. With false, or for a drawable without a constant state, returns mutate(), which
     * may be the same instance.
     */
    public static Drawable mutateDrawable(Drawable drawable, boolean cloneConstantState) {
        if (drawable == null) {
            return null;
        }
        if (!cloneConstantState) {
            return drawable.mutate();
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable.mutate();
        }
        return constantState.newDrawable();
    }

    /**
     * On each attach, the Settings.System URI for systemKey is registered and onChange(false) is
     * delivered once; on detach the observer is unregistered. The attach listener is never
     * removed, so this repeats on every attach and detach cycle for the life of the view.
     */
    public static void registerContentObserver(final View functionView, final ContentObserver contentObserver, final String systemKey) {
        if (functionView == null || contentObserver == null || VStringUtils.isEmpty(systemKey)) {
            return;
        }
        functionView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private Uri systemKeyUri;
            private boolean hasRegistered;

            @Override
            public void onViewAttachedToWindow(View v) {
                systemKeyUri = Settings.System.getUriFor(systemKey);
                if (systemKeyUri == null) {
                    return;
                }
                // notifyForDescendants is false, so only the exact setting URI triggers onChange.
                functionView.getContext().getContentResolver().registerContentObserver(systemKeyUri,
                        false, contentObserver);
                hasRegistered = true;
                // 方便外部默认被执行一次
                contentObserver.onChange(false);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!hasRegistered) {
                    return;
                }
                functionView.getContext().getContentResolver().unregisterContentObserver(contentObserver);
                systemKeyUri = null;
            }
        });
    }

    /**
     * Only acts when VRomVersionUtils.isDomesticStyle16 is true and getSymbolFontVersion is above
     * 1. Both sizes then pass through VFontSizeLimitUtils.getFontSizeIfNeeded and are truncated to
     * int. Views without params get new ViewGroup.LayoutParams, and setLayoutParams is called even
     * when nothing changed.
     */
    public static void viewAutoSize(View view, int widthSize, int heightSize, int limitLevel) {

        if (view == null){
            return;
        }

        if (!VRomVersionUtils.isDomesticStyle16(view.getContext())){
            return;
        }

        if (getSymbolFontVersion() <= 1){
            return;
        }


        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams((int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(),
                    widthSize, limitLevel),
                    (int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(),
                            heightSize, limitLevel));
        }else {
            layoutParams.width = (int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(),
                    widthSize, limitLevel);
            layoutParams.height = (int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(),
                    heightSize, limitLevel);
        }

        view.setLayoutParams(layoutParams);

    }

    /**
     * -1 means not yet queried. The first result, or 1 after any reflection failure, is cached for
     * the process.
     */
    private static int sSymbolVersion = -1;
    public static int getSymbolFontVersion() {
        if (sSymbolVersion != -1) {
            return sSymbolVersion;
        }
        try {
            // Looks up a static getFontVersion on the named class. A missing class or method lands
            // in the catch and yields 1, which makes viewAutoSize return early.
            Class clazz = Class.forName("android.graphics.text.fontsymbol.FontSymbolSpan");
            Method method = clazz.getDeclaredMethod("getFontVersion");
            sSymbolVersion = (int)method.invoke(null);
        } catch (Exception e) {
            sSymbolVersion = 1;
        }
        return sSymbolVersion;
    }
}
