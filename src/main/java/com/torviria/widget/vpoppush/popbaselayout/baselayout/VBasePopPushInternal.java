/*
 * Shows a transient bar inside a given parent view, under the control of a PopPushManager queue.
 * attachManager enqueues the bar, and the manager's show and dismiss requests come back through
 * managerCallback as messages on a shared main-looper Handler, which then call show2 and
 * dismissWithAnimation. show2 attaches the inflated PopPushBaseLayout and, once it has been laid
 * out, runs an enter animation chosen by the animation mode; when a spoken-feedback accessibility
 * service is on, it shows the bar at once instead. Margins are rebuilt from the base margins the
 * layout records plus the window insets, and under a CoordinatorLayout a swipe behavior pauses and
 * restores the manager's timeout during drags. Dismissal fades the bar out, tells the manager,
 * notifies PopCallbacks and removes the view from its parent.
 */
package com.torviria.widget.vpoppush.popbaselayout.baselayout;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vpoppush.popbaselayout.behavior.VSwipeDismissBehaviorInternal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import display.FlipScreenUtils;
import ids.ColorIds;
import ids.DimenIds;
import ids.LayoutIds;
import ids.StyleableIds;

import vivo.util.VLog;

/**
 * Base class for pop push bars: lightweight transient views that are added to a parent view,
 * animated in and out, and that can be swiped away or dismissed from their close view.
 */


public abstract class VBasePopPushInternal<B extends VBasePopPushInternal<B>> {
    private static final String TAG = "VBasePopPushInternal";

    /**
     * Shared by every bar so that manager requests run on the main looper, where views may be
     * changed; message.obj carries the bar to act on.
     */
    @NonNull
    static final Handler messageHandler;

    static {
        messageHandler =
                new Handler(
                        Looper.getMainLooper(),
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message message) {
                                // what 0 is a show request and what 1 is a dismiss request whose
                                // arg1 holds the dismiss event, matching the messages built in
                                // managerCallback; any other code is left unhandled by returning
                                // false.
                                switch (message.what) {
                                    case 0:
                                        ((VBasePopPushInternal<?>) message.obj).show2();
                                        return true;
                                    case 1:
                                        ((VBasePopPushInternal<?>) message.obj).dismissWithAnimation(message.arg1);
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
    }

    /**
     * Cubic Bezier curves given as control points (x1, y1, x2, y2). enterInterpolator is used for
     * sliding, exitInterpolator for the overshoot keyframe, and fadeInterpolator for the alpha
     * animators built by createAlphaAnimator.
     */
    public static final TimeInterpolator enterInterpolator = new PathInterpolator(0.2f, 0.7f, 0.6f, 1.0f);
    public static final TimeInterpolator exitInterpolator = new PathInterpolator(0.19f, 0.0f, 0.33f, 1.0f);
    public static final TimeInterpolator fadeInterpolator = new PathInterpolator(0.15f, 0.22f, 0.57f, 1.0f);

    /**
     * Posted by updateMargins so that on-screen positions are read after layout. It only ever
     * raises the bottom margin, by the amount the bar's bottom falls short of gestureInsetBottom.
     */
    @RequiresApi(29)
    private final Runnable gestureInsetRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (popView == null || context == null) {
                        return;
                    }

                    // Raise the bar above the bottom gesture inset if it currently overlaps it.
                    final int screenHeight = getScreenHeight();
                    int bottomOnScreen = getBottomOnScreen();
                    int translationY = (int) popView.getTranslationY();
                    // Gap from the bar's bottom to the screen's bottom, plus translationY.
                    // Example: screenHeight 2400, bottomOnScreen 2380 and translationY 0 give a
                    // gap of 20; with gestureInsetBottom 48, the bottom margin grows by 48 - 20 =
                    // 28.
                    if (screenHeight - bottomOnScreen + translationY >= gestureInsetBottom) {
                        // Already at sufficient offset above the gesture inset, don't need to adjust the margin.
                        return;
                    }

                    final ViewGroup.LayoutParams viewLayoutParams = popView.getLayoutParams();
                    if (viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) viewLayoutParams).bottomMargin += gestureInsetBottom - (screenHeight - bottomOnScreen + translationY);
                        // requestLayout is needed because the margin was changed in place on the
                        // existing params object.
                        popView.requestLayout();
                    } else {
                        VLog.w(TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                    }
                }
            };

    /**
     * Callback through which the manager shows or dismisses this bar.
     */
    @NonNull
    PopPushManager.ManagerCallback managerCallback =
            new PopPushManager.ManagerCallback() {
                @Override
                public void show() {
                    // Neither method acts directly; both post to messageHandler, so show2 and
                    // dismissWithAnimation run later on the main looper.
                    messageHandler.sendMessage(messageHandler.obtainMessage(0, VBasePopPushInternal.this));
                }

                @Override
                public void dismiss(int event) {
                    // The dismiss event travels in arg1 and is read back by case 1 of the handler.
                    messageHandler.sendMessage(messageHandler.obtainMessage(1, event, 0, VBasePopPushInternal.this));
                }
            };

    /**
     * Either the manager passed to the constructor or, when that is null,
     * PopPushManager.getDefault().
     */
    private final PopPushManager manager;

    @NonNull protected final ViewGroup parentView;

    /**
     * Inflated from getLayoutResId(). It holds the content view and is the view that gets
     * animated, added to parentView and removed again.
     */
    @NonNull protected final PopPushBaseLayout popView;

    private final Context context;

    @Nullable private final AccessibilityManager accessibilityManager;

    /**
     * Animation lengths in milliseconds, fixed in the constructor: enterDuration for both slide
     * animations, exitDuration for the fade-in and dismissDuration for the fade-out.
     */
    private final int enterDuration;
    private final int exitDuration;
    private final int dismissDuration;
    private final TimeInterpolator alphaInterpolator;
    private final TimeInterpolator slideInterpolator;
    private final TimeInterpolator bounceInterpolator;

    private boolean touchDismissEnabled = false;

    /**
     * The last system window insets seen by the insets listener; updateMargins adds them on top of
     * the base margins.
     */
    private int systemInsetLeft;
    private int systemInsetTop;
    private int systemInsetRight;
    private int systemInsetBottom;

    /**
     * Pixel overlap between the anchor view and the parent's bottom, kept by updateAnchorHeight.
     * When an anchor exists, it replaces systemInsetBottom as the bottom offset.
     */
    private int anchorHeight;

    /** When false, the left and right margins ignore the system window insets. */
    private boolean animateMargins = true;

    /**
     * Set by show2 when popView has no layout yet; onLayoutPending then shows the bar and clears
     * it.
     */
    private boolean pendingShow;

    /**
     * Handed to the manager by attachManager; 0 until setDuration is called.
     */
    private int duration;

    /**
     * The bottom mandatory system gesture inset, read in onViewAttached on API 29 and above. It
     * stays 0 otherwise, and 0 turns the gesture inset adjustment off.
     */
    private int gestureInsetBottom;

    /**
     * Read by shouldApplyGestureInset; while true, the gesture inset is not applied.
     */
    private boolean swipeInProgress;

    /**
     * See {@link #addCallback(PopCallback)}.
     */
    private List<PopCallback<B>> callbacks;

    /**
     * Hands the dismissal to the manager instead of animating here; dismiss requests the manager
     * sends back arrive through managerCallback. Events used in this class are 0 for a swipe, 3
     * for dismissFromUser and detach, and 5 for the close view.
     */
    protected void dismiss2(int event) {
        manager.dismiss(managerCallback, event);
    }

    /**
     * Same as the five-argument constructor with no secondary toolbar.
     */
    protected VBasePopPushInternal(@NonNull Context context, @NonNull ViewGroup parent, @NonNull View content, PopPushManager manager) {
        this(context, parent, content, null, manager);
    }

    /**
     * Constructor for the transient bar.
     *
     * @param context          The context used to inflate the bar.
     * @param parent           The parent for this transient bar.
     * @param content          The content view for this transient bar.
     * @param secondaryToolbar Optional view shown instead of the content view.
     * @param manager          The manager queueing this bar, or null for the default one.
     */
    protected VBasePopPushInternal(@NonNull Context context, @NonNull ViewGroup parent, @NonNull View content, @Nullable View secondaryToolbar, PopPushManager manager) {
        // Explicit checks are needed because @NonNull is only an annotation and is not enforced at
        // runtime.
        if (parent == null) {
            throw new IllegalArgumentException("Transient bottom bar must have non-null parent");
        }
        if (content == null) {
            throw new IllegalArgumentException("Transient bottom bar must have non-null content");
        }

        if (null == manager) {
            this.manager = PopPushManager.getDefault();
        } else {
            this.manager = manager;
        }

        this.parentView = parent;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but without attaching makes the layout params match the
        // parent's type, which the casts below rely on.
        popView = (PopPushBaseLayout) inflater.inflate(getLayoutResId(), parent, false);

        // Set before any setLayoutParams call so that popView can report margin changes back to
        // this bar.
        popView.setBaseTransientBar(this);

        // Only content of this type exposes a close view; clicking it dismisses with event 5.
        if(content instanceof VContentLayoutInternal) {
            //点击关闭按钮
            ((VContentLayoutInternal)content).getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss2(5);
                }

            });
        }

        popView.addView(content);

        // Both views become children of popView, but the content is set to GONE, so only the
        // secondary toolbar takes space.
        if (secondaryToolbar != null) {
            content.setVisibility(View.GONE);
            popView.addView(secondaryToolbar);
        }

        // CoordinatorLayout is not a FrameLayout, so the two branches never both run. A
        // CoordinatorLayout parent gets bottom and top margins, a FrameLayout only a bottom
        // margin, and any other parent keeps the inflated margins. setLayoutParams records these
        // values as popView's base margins; updateMargins returns early here because popView has
        // no parent yet.
        if(parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) popView.getLayoutParams();
            if(FlipScreenUtils.isFlipScreenDisplay(getContext2())){
                layoutParams.bottomMargin = VResUtils.dp2Px(20);
            }else {
                layoutParams.bottomMargin = getContext2().getResources().getDimensionPixelSize(DimenIds.torviria_custom_base_pop_push_margin_bottom);
            }
            layoutParams.topMargin = VResUtils.dp2Px(12);
            popView.setLayoutParams(layoutParams);
        }else {
            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popView.getLayoutParams();
                if(FlipScreenUtils.isFlipScreenDisplay(getContext2())){
                    layoutParams.bottomMargin = VResUtils.dp2Px(20);
                }else {
                    layoutParams.bottomMargin = getContext2().getResources().getDimensionPixelSize(DimenIds.torviria_custom_base_pop_push_margin_bottom);
                }
                popView.setLayoutParams(layoutParams);
            }
        }

        // Mark the bar as a polite live region that is important for accessibility.
        ViewCompat.setAccessibilityLiveRegion(popView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        ViewCompat.setImportantForAccessibility(popView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // fitsSystemWindows together with the listener below lets popView receive window insets.
        // The listener stores the insets, rebuilds the margins and returns the insets unconsumed.
        ViewCompat.setFitsSystemWindows(popView, true);
        ViewCompat.setOnApplyWindowInsetsListener(
                popView,
                new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    @NonNull
                    public WindowInsetsCompat onApplyWindowInsets(
                            View v, @NonNull WindowInsetsCompat insets) {
                        systemInsetTop = insets.getSystemWindowInsetTop();
                        systemInsetBottom = insets.getSystemWindowInsetBottom();
                        systemInsetLeft = insets.getSystemWindowInsetLeft();
                        systemInsetRight = insets.getSystemWindowInsetRight();
                        updateMargins();
                        return insets;
                    }
                });

        // Exposes a dismiss action to accessibility services; performing it dismisses with event 3
        // through dismissFromUser.
        ViewCompat.setAccessibilityDelegate(
                popView,
                new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(
                            View host, @NonNull AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                        info.setDismissable(true);
                    }

                    @Override
                    public boolean performAccessibilityAction(View host, int action, Bundle args) {
                        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                            dismissFromUser();
                            return true;
                        }
                        return super.performAccessibilityAction(host, action, args);
                    }
                });

        // May be null; isAccessibilityDisabled treats null as no services being on.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        enterDuration = 850;
        exitDuration = 533;
        dismissDuration = 150;

        // The interpolators are fixed to the shared static curves; nothing in this class changes
        // them afterwards.
        alphaInterpolator = fadeInterpolator;
        slideInterpolator = enterInterpolator;
        bounceInterpolator = exitInterpolator;
    }
    
    /**
     * Returns how many pixels the anchor view's top lies above the parent's bottom, or 0 with no
     * anchor. Example: a parent at screen y 400 with height 1600 has its bottom at 2000, so an
     * anchor top at 1900 gives 100. getAnchorView returns null unless a subclass overrides it.
     */
    private int getAnchorOverlap() {
        if (getAnchorView() == null) {
            return 0;
        }

        // Check how far the anchor view's top lies above the bottom of the original parentView
        final int[] anchorViewLocation = new int[2];
        getAnchorView().getLocationOnScreen(anchorViewLocation);
        final int anchorViewTop = anchorViewLocation[1];

        final int[] parentLocation = new int[2];
        parentView.getLocationOnScreen(parentLocation);
        final int parentViewBottom = parentLocation[1] + parentView.getHeight();

        return parentViewBottom - anchorViewTop;
    }

    /**
     * Skips updateMargins when the overlap is unchanged, which avoids a needless relayout.
     */
    private void updateAnchorHeight() {
        int currentAnchorHeight = getAnchorOverlap();
        if (currentAnchorHeight == anchorHeight) {
            return;
        }
        anchorHeight = currentAnchorHeight;
        updateMargins();
    }

    /**
     * Animates the PopPush out before dismissing it.
     *
     * @param event The event which caused the dismissal.
     */
    private void animateDismiss(int event) {
        startExitAnimation(event);
    }

    /**
     * A rounded rectangle in the given fill color, with its corner radius taken from a dimension
     * resource; used as popView's default background.
     */
    @NonNull
    private static GradientDrawable createBackground(@ColorInt int fillColor, @NonNull Resources resources) {
        float fillRadius = resources.getDimension(DimenIds.torviria_radius_system);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(fillRadius);
        shape.setColor(fillColor);
        return shape;
    }

    /**
     * For animation mode FADE, animate and fade the PopPush in.
     */
    private void animateFadeIn() {
        // Fades from 0 to 1; shown callbacks fire only when the animation ends, not when it
        // starts.
        ValueAnimator animator = createAlphaAnimator(0f, 1f);
        animator.setDuration(exitDuration);
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        dispatchShown();
                    }
                });
        animator.start();
    }

    /**
     * Animate and fade the PopPush out.
     *
     * @param event The event which caused the dismissal.
     */
    private void startExitAnimation(final int event) {
        // Fades from 1 to 0 over dismissDuration. Only at the end does dispatchDismissed notify
        // the manager and callbacks and remove popView.
        ValueAnimator animator = createAlphaAnimator(1f, 0f);
        animator.setDuration(dismissDuration);
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        dispatchDismissed(event);
                    }
                });
        animator.start();
    }

    private void animateDefaultIn() {
        animateSlideUp();
    }

    /**
     * For animation mode SLIDE_UP, animate and slide the PopPush up.
     */
    private void animateSlideUp() {
        // Starts below the resting spot by the bar's height plus its bottom margin; for example, a
        // height of 100 and a bottom margin of 40 give a startY of 140.
        int startY = getHeightWithBottomMargin();
        int endY = -VResUtils.dp2Px(12);
        popView.setTranslationY(startY);

        // Three keyframes: startY at fraction 0, an overshoot to endY at 0.5 (dp2Px(12) above
        // rest), and rest at 0 at fraction 1.
        Keyframe startKeyFrame = Keyframe.ofInt(0, startY);
        startKeyFrame.setInterpolator(slideInterpolator);

        Keyframe middleKeyFrame = Keyframe.ofInt(0.5F, endY);
        middleKeyFrame.setInterpolator(bounceInterpolator);

        Keyframe endKeyFrame = Keyframe.ofInt(1, 0);

        // "top" and "alpha" are only keys for getAnimatedValue in the update listener; since this
        // is a plain ValueAnimator, no view property is animated by name.
        PropertyValuesHolder slidePropertyValuesHolder =
                PropertyValuesHolder.ofKeyframe("top", startKeyFrame, middleKeyFrame, endKeyFrame);

        // Alpha reaches 1 at the halfway point and then holds there.
        PropertyValuesHolder alphaPropertyValuesHolder =
                PropertyValuesHolder.ofFloat("alpha", 0, 1f, 1f);

        ValueAnimator animator =
                ValueAnimator.ofPropertyValuesHolder(
                        slidePropertyValuesHolder, alphaPropertyValuesHolder);
        animator.setDuration(enterDuration);
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        dispatchShown();
                    }
                });
        // Copies both animated values onto popView on each frame; the int cast works because the
        // keyframes were built with ofInt.
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                        int translationY =
                                (int) animator.getAnimatedValue("top");
                        popView.setTranslationY(translationY);
                        popView.setAlpha((float) animator.getAnimatedValue("alpha"));
                    }
                });
        animator.start();
    }

    /**
     * For animation mode SLIDE_DOWN, animate and slide the PopPush down.
     */
    private void animateSlideDown() {
        // Mirror of animateSlideUp. It starts above rest by the bar's height plus its top margin,
        // overshoots dp2Px(12) below rest at the halfway point, then settles at 0.
        int startY = -getHeightWithTopMargin();
        int endY = VResUtils.dp2Px(12);
        popView.setTranslationY(startY);

        Keyframe startKeyFrame = Keyframe.ofInt(0, startY);
        startKeyFrame.setInterpolator(slideInterpolator);

        Keyframe middleKeyFrame = Keyframe.ofInt(0.5F, endY);
        middleKeyFrame.setInterpolator(bounceInterpolator);

        Keyframe endKeyFrame = Keyframe.ofInt(1, 0);

        PropertyValuesHolder slidePropertyValuesHolder =
                PropertyValuesHolder.ofKeyframe("top", startKeyFrame, middleKeyFrame, endKeyFrame);

        PropertyValuesHolder alphaPropertyValuesHolder =
                PropertyValuesHolder.ofFloat("alpha", 0, 1f, 1f);

        ValueAnimator animator =
                ValueAnimator.ofPropertyValuesHolder(
                        slidePropertyValuesHolder, alphaPropertyValuesHolder);
        animator.setDuration(enterDuration);
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        dispatchShown();
                    }
                });
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                        int translationY =
                                (int) animator.getAnimatedValue("top");
                        popView.setTranslationY(translationY);
                        popView.setAlpha((float) animator.getAnimatedValue("alpha"));
                    }
                });
        animator.start();
    }

    /**
     * Builds an alpha animator over the given values with alphaInterpolator but does not start it;
     * callers add the duration and end listener.
     */
    private ValueAnimator createAlphaAnimator(float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(alphaInterpolator);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                        popView.setAlpha((float) animator.getAnimatedValue());
                    }
                });
        return animator;
    }

    /**
     * Real metrics give the full display height including system decorations, which matches the
     * on-screen coordinates it is compared with.
     */
    @RequiresApi(17)
    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Height plus bottom margin, or just the height when the params carry no margins.
     */
    private int getHeightWithBottomMargin() {
        int height = popView.getHeight();

        ViewGroup.LayoutParams viewLayoutParams = popView.getLayoutParams();
        if (viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            height += ((ViewGroup.MarginLayoutParams) viewLayoutParams).bottomMargin;
        }

        return height;
    }

    private int getHeightWithTopMargin() {
        int height = popView.getHeight();

        ViewGroup.LayoutParams viewLayoutParams = popView.getLayoutParams();
        if (viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            height += ((ViewGroup.MarginLayoutParams) viewLayoutParams).topMargin;
        }

        return height;
    }

    /**
     * Screen y of popView's bottom edge.
     */
    private int getBottomOnScreen() {
        final int[] popViewLocation = new int[2];
        popView.getLocationOnScreen(popViewLocation);
        return popViewLocation[1] + popView.getHeight();
    }

    /**
     * True only when popView sits in a CoordinatorLayout with a swipe behavior attached, as
     * attachSwipeBehavior arranges in show2.
     */
    private boolean hasSwipeBehavior() {
        ViewGroup.LayoutParams viewLayoutParams = popView.getLayoutParams();
        return (viewLayoutParams instanceof CoordinatorLayout.LayoutParams
                && (((CoordinatorLayout.LayoutParams) viewLayoutParams).getBehavior()
                instanceof VSwipeDismissBehaviorInternal));
    }

    /**
     * The gesture inset adjustment needs a nonzero inset, no swipe in progress and a swipe
     * behavior.
     */
    private boolean shouldApplyGestureInset() {
        return (gestureInsetBottom > 0
                && !swipeInProgress
                && hasSwipeBehavior());
    }

    /**
     * Behavior used to determine when to dismiss the {@link VSwipeDismissBehaviorInternal}.
     *
     * <p>This can be explicitly set by calling {@link #setBehavior(Behavior)},
     * otherwise a default behavior is used.
     */
    private Behavior behavior;

    /**
     * Replaces the behavior from createBehavior. It takes effect only when show2 next attaches
     * popView, because attachSwipeBehavior reads it then.
     */
    @NonNull
    public B setBehavior(Behavior behavior) {
        this.behavior = behavior;
        return (B) this;
    }

    /**
     * Entry point for showing: queues the bar with the manager using the current duration, so
     * setDuration must be called first.
     */
    void attachManager() {
        manager.enqueue(getDuration(), managerCallback);
    }

    /**
     * Runs on the main looper for the manager's show request. On first attach it installs the
     * swipe behavior, adds popView and marks it INVISIBLE, so the view is laid out but not drawn
     * until the enter path makes it VISIBLE. If popView has no layout yet, the show waits for
     * onLayoutPending.
     */
    final void show2() {
        if (popView.getParent() == null) {
            ViewGroup.LayoutParams layoutParams = popView.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                attachSwipeBehavior((CoordinatorLayout.LayoutParams) layoutParams);
            }

            // addToParent flags the add so that setLayoutParams calls during it leave the recorded
            // base margins alone.
            popView.addToParent(parentView);
            updateAnchorHeight();
            popView.setVisibility(View.INVISIBLE);
        }

        if (ViewCompat.isLaidOut(popView)) {
            showOrAnimate();
        } else {
            // Set a pending show if we haven't laid out yet
            pendingShow = true;
        }
    }

    /**
     * Both queries ask the manager about managerCallback, which identifies this bar in the queue.
     */
    public boolean isShowing() {
        return manager.isShowing(managerCallback);
    }

    public boolean isShown() {
        return manager.isShown(managerCallback);
    }

    public int getDuration() {
        return duration;
    }

    @NonNull
    public B setDuration(int duration) {
        this.duration = duration;
        return (B) this;
    }

    @NonNull
    public Context getContext2() {
        return context;
    }

    @NonNull
    public View getView() {
        return popView;
    }

    public int getAnimationMode2() {
        return popView.getAnimationMode();
    }

    /**
     * Creates the default swipe-to-dismiss behavior.
     */
    @NonNull
    protected VSwipeDismissBehaviorInternal<? extends View> createBehavior() {
        // The default behavior is tied to this bar's manager, so swipes pause and restore the same
        // queue.
        return new Behavior(this.manager);
    }

    public void dismissFromUser() {
        dismiss2(3);
    }

    /**
     * Returns the view the PopPush is anchored to; there is none by default.
     */
    @Nullable
    public View getAnchorView() {
        return null;
    }

    /**
     * Swipe-to-dismiss behavior used for this PopPush.
     */
    public static class Behavior extends VSwipeDismissBehaviorInternal<View> {
        /**
         * Pauses and restores the manager's timeout around touches; it is bound to a bar's
         * callback in attachSwipeBehavior.
         */
        @NonNull private final SwipeHelper swipeHelper;

        public Behavior(@NonNull PopPushManager manager) {
            swipeHelper = new SwipeHelper(this, manager);
        }

        private void bindTo(@NonNull VBasePopPushInternal<?> transientBottomBar) {
            swipeHelper.bindTo(transientBottomBar);
        }

        @Override
        public boolean canSwipeDismissView(View child) {
            return swipeHelper.canSwipeDismiss(child);
        }

        /**
         * The helper sees every intercepted event first; the swipe behavior's own result is
         * returned unchanged.
         */
        @Override
        public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
            swipeHelper.handleTouch(parent, child, event);
            return super.onInterceptTouchEvent(parent, child, event);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static class SwipeHelper {
        private final PopPushManager manager;
        private PopPushManager.ManagerCallback callback;

        /**
         * Gives the behavior a fixed swipe direction and fixed alpha fade distances.
         */
        SwipeHelper(@NonNull VSwipeDismissBehaviorInternal<?> swipeDismissBehavior, @NonNull PopPushManager manager) {
            this.manager = manager;
            swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
            swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
            swipeDismissBehavior.setSwipeDirection(0);
        }

        /**
         * Only PopPushBaseLayout views may be swiped away.
         */
        public boolean canSwipeDismiss(View child) {
            return child instanceof PopPushBaseLayout;
        }

        /**
         * A press inside the bar pauses the manager's timeout. Release or cancel restores it, even
         * when the press began outside the bar.
         */
        public void handleTouch(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Pause the timeout if the user is interacting with this element
                    if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                        manager.pause(callback);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    manager.restore(callback);
                    break;
            }
        }

        void bindTo(@NonNull VBasePopPushInternal<?> popPush) {
            callback = popPush.managerCallback;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static class PopPushBaseLayout extends FrameLayout {

        /**
         * Returns true for every touch, so touches on the bar are consumed and don't reach the
         * views beneath it. setOnClickListener swaps it out while a click listener is set.
         */
        private static final View.OnTouchListener consumeTouchListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) { return true; }
        };

        private ColorStateList backgroundTint;
        private PorterDuff.Mode backgroundTintMode;

        /**
         * The owning bar, told about attach, detach, layout and margin changes; null until
         * setBaseTransientBar is called.
         */
        @Nullable
        private VBasePopPushInternal<?> transientBar;
        /**
         * True only for the duration of addToParent.
         */
        private boolean addingView;
        /**
         * Base margins from the last setLayoutParams made outside addToParent. updateMargins adds
         * the insets to these and does nothing while this is null.
         */
        @Nullable private Rect marginRect;
        int pendingMode = 0;

        /**
         * 0 by default, 1 slides down from the top, 2 fades in; any other value takes the default
         * slide-up path in startEnterAnimation.
         */
        private int animationMode;

        /**
         * The fill color comes from a color resource, and a tint stored in backgroundTint is
         * applied to the wrapped drawable.
         */
        @NonNull
        private Drawable createDefaultBackground() {
            GradientDrawable background = createBackground(getResources().getColor(ColorIds.pop_push_background), getResources());
            if (backgroundTint != null) {
                Drawable wrappedBackground = DrawableCompat.wrap(background);
                DrawableCompat.setTintList(wrappedBackground, backgroundTint);
                return wrappedBackground;
            }
            return DrawableCompat.wrap(background);
        }

        /**
         * Copies the four margins into a new Rect in left, top, right, bottom order.
         */
        private void updateMarginRect(ViewGroup.MarginLayoutParams params) {
            marginRect = new Rect(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        }

        protected PopPushBaseLayout(@NonNull Context context, AttributeSet attrs) {
            super(
                    context,
                    attrs
            );
            Context context2 = getContext();

            // A background set through the layout attributes is kept; the default rounded
            // background is used only when there is none.
            if (getBackground() == null) {
                ViewCompat.setBackground(this, createDefaultBackground());
            }

            // The initial animation mode comes from the attribute at
            // StyleableIds.Pop_android_insetEdge, defaulting to 0; the TypedArray is recycled
            // right after reading.
            TypedArray attributes = context2.obtainStyledAttributes(attrs, StyleableIds.Pop);
            animationMode = attributes.getInt(StyleableIds.Pop_android_insetEdge, 0);
            attributes.recycle();

            setOnTouchListener(consumeTouchListener);
            setFocusable(true);
        }

        private void setBaseTransientBar(VBasePopPushInternal<?> popPush) {
            this.transientBar = popPush;
        }

        void addToParent(ViewGroup parent) {
            addingView = true;
            parent.addView(this);
            addingView = false;
        }

        /**
         * Returns the current animation mode.
         */
        int getAnimationMode() {
            return animationMode;
        }

        /**
         * requestApplyInsets makes insets dispatch again, so the listener set in the bar's
         * constructor refreshes the stored insets and rebuilds the margins.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (transientBar != null) {
                transientBar.onViewAttached();
            }

            ViewCompat.requestApplyInsets(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (transientBar != null) {
                transientBar.onViewDetached();
            }
        }

        /**
         * Every layout gives the bar a chance to run a show that was waiting for layout.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (transientBar != null) {
                transientBar.onLayoutPending();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Mode 1 moves the bar to the top center with a top margin of dp2Px(44); going through
         * setLayoutParams records this as the new base margin and reruns updateMargins. Other
         * modes change only the field and leave gravity and margins as they are.
         */
        void setAnimationMode(int mode) {
            animationMode = mode;
            ViewGroup.LayoutParams params = getLayoutParams();
            if(mode == 1) {
                if (params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)params;
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    layoutParams.topMargin = VResUtils.dp2Px(44);
                    setLayoutParams(layoutParams);
                } else if (params instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)params;
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    layoutParams.topMargin = VResUtils.dp2Px(44);
                    setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void setBackground(@Nullable Drawable background) {
            setBackgroundDrawable(background);
        }

        /**
         * Mutating before wrapping keeps the tint off other drawables that share state with this
         * one; the stored tint and mode apply to every new background.
         */
        @Override
        public void setBackgroundDrawable(@Nullable Drawable background) {
            if (background != null && backgroundTint != null) {
                background = DrawableCompat.wrap(background.mutate());
                DrawableCompat.setTintList(background, backgroundTint);
                DrawableCompat.setTintMode(background, backgroundTintMode);
            }
            super.setBackgroundDrawable(background);
        }

        /**
         * Stores the tint for later backgrounds and applies it to the current one. The background
         * is replaced only when wrapping produced a new object.
         */
        @Override
        public void setBackgroundTintList(@Nullable ColorStateList tint) {
            backgroundTint = tint;

            Drawable background = getBackground();
            if (background != null) {
                Drawable wrappedBackground = DrawableCompat.wrap(background.mutate());
                DrawableCompat.setTintList(wrappedBackground, tint);
                DrawableCompat.setTintMode(wrappedBackground, backgroundTintMode);
                if (wrappedBackground != background) {
                    super.setBackgroundDrawable(wrappedBackground);
                }
            }
        }

        @Override
        public void setBackgroundTintMode(@Nullable PorterDuff.Mode mode) {
            backgroundTintMode = mode;

            Drawable background = getBackground();
            if (background != null) {
                Drawable wrappedBackground = DrawableCompat.wrap(background.mutate());
                DrawableCompat.setTintMode(wrappedBackground, mode);
                if (wrappedBackground != background) {
                    super.setBackgroundDrawable(wrappedBackground);
                }
            }
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            super.setLayoutParams(params);

            if (!addingView && params instanceof ViewGroup.MarginLayoutParams) {
                updateMarginRect((ViewGroup.MarginLayoutParams) params);
                if (transientBar != null) {
                    transientBar.updateMargins();
                }
            }
        }

        /**
         * With a listener, the consuming touch listener is removed so touches reach the click
         * handling; passing null restores it.
         */
        @Override
        public void setOnClickListener(@Nullable OnClickListener listener) {
            setOnTouchListener(listener != null ? null : consumeTouchListener);
            super.setOnClickListener(listener);
        }
    }

    /**
     * Base callback class for listening to {@link VBasePopPushInternal} events.
     *
     * @param <B> The generic type of the bar that this callback is intended for.
     */
    public static abstract class PopCallback<B> {
        /**
         * Called when the given bar has been dismissed.
         *
         * @param transientBottomBar The bar which has been dismissed.
         * @param event              The event which caused the dismissal.
         */
        public abstract void onDismissed(B transientBottomBar, int event);

        /**
         * Called when the given bar is visible.
         *
         * @param transientBottomBar The bar which is now visible.
         */
        public abstract void onShown(B transientBottomBar);
    }

    /**
     * 增加一个pop的callback
     */
    @NonNull
    public B addCallback(@Nullable PopCallback<B> callback) {
        // Null is ignored and the list is created on first use. Duplicates are kept, so a callback
        // added twice is notified twice.
        if (callback == null) {
            return (B) this;
        }
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }

        callbacks.add(callback);
        return (B) this;
    }

    /**
     * Posted so it runs after the current layout pass. The mode read here picks the animation, so
     * setAnimationMode must be called before the show.
     */
    void startEnterAnimation() {
        popView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if(popView == null) {
                            return;
                        }
                        if (popView.getParent() != null) {
                            popView.setVisibility(View.VISIBLE);
                        }

                        if (popView.getAnimationMode() == 2) {
                            animateFadeIn();
                        } else {
                            if(popView.getAnimationMode() == 1) {
                                animateSlideDown();
                            } else {
                                animateDefaultIn();
                            }
                        }
                    }
                });
    }

    /**
     * Adjust anything that relies on the margins of the popView.
     */
    private void updateMargins() {
        final ViewGroup.LayoutParams layoutParams = popView.getLayoutParams();
        // Needs margin params and a recorded marginRect, and returns while popView is detached;
        // the constructor's setLayoutParams call therefore changes nothing here.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams) || popView.marginRect == null) {
            VLog.w(TAG, "Unable to update margins because layout params are not MarginLayoutParams");
            return;
        }

        if(popView.getParent() == null) {
            return;
        }

        // The bottom offset is the anchor overlap when an anchor exists, otherwise the bottom
        // system inset; the other sides add their insets to marginRect. Example: a marginRect
        // bottom of 24 with systemInsetBottom 48 gives a bottomMargin of 72.
        final int bottomMargin = getAnchorView() != null
                ? anchorHeight
                : systemInsetBottom;

        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin + popView.marginRect.bottom;
        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = popView.marginRect.left + systemInsetLeft;
        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = popView.marginRect.right + systemInsetRight;
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = popView.marginRect.top + systemInsetTop;

        // With animateMargins false, the side insets are dropped and only the base left and right
        // margins remain.
        if(!animateMargins) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = popView.marginRect.left;
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = popView.marginRect.right;
        }

        popView.requestLayout();

        // Keep the bar clear of the bottom gesture inset, except when it slides down from the top.
        if (shouldApplyGestureInset() && (getAnimationMode2() != 1)) {
            // Removing before posting keeps at most one pending run of gestureInsetRunnable.
            popView.removeCallbacks(gestureInsetRunnable);
            popView.post(gestureInsetRunnable);
        }
    }

    /**
     * Applies swipe-to-dismiss behavior on this PopPush.
     *
     * <p>This is only applied if the parent (or ancestor) is a {@link CoordinatorLayout}.
     */
    private void attachSwipeBehavior(CoordinatorLayout.LayoutParams lp) {
        VSwipeDismissBehaviorInternal<? extends View> behavior = this.behavior;
        if (behavior == null) {
            // Fall back to the default behavior.
            behavior = createBehavior();
        }
        // Only the built-in Behavior gets bound to SwipeHelper; the dismiss listener below still
        // pauses and restores the timeout on drag state changes for any behavior.
        if (behavior instanceof Behavior) {
            // Give the behavior this bar's manager callback
            ((Behavior) behavior).bindTo(this);
        }
        behavior.setDismissListener(
                new VSwipeDismissBehaviorInternal.SwipeDismissListener() {
                    @Override
                    public void onDragStateChanged(int state) {
                        switch (state) {
                            case 1:
                            case 2:
                                // If the view is being dragged or settling, pause the timeout
                                manager.pause(managerCallback);
                                break;
                            case 0:
                                // If the view has been swiped away or return to it's original position,
                                // restore the timeout
                                manager.restore(managerCallback);
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(@NonNull View view) {
                        if (view.getParent() != null) {
                            view.setVisibility(View.GONE);
                        }
                        dismiss2(0);
                    }
                });
        // Installed on popView's own params before popView is added to the parent.
        lp.setBehavior(behavior);
        if (getAnchorView() == null) {
            // Inset from the top when sliding down, otherwise from the bottom
            lp.insetEdge = getAnimationMode2() == 1 ?
                    Gravity.TOP : Gravity.BOTTOM;
        }
    }

    /**
     * Applies the elevation shadow to the given view, using the hidden light source methods on newer ROMs.
     */
    public void applyShadow(View popPushBaseLayout) {
        // Any failure to find or call the methods by reflection lands in the catch, which applies
        // the same elevation and spot shadow color as the older-version branch.
        try {
            if (VRomVersionUtils.getCurrentRomVersion() >= 14.0f) {
                popPushBaseLayout.setOutlineSpotShadowColor(Color.parseColor("#A8000000"));
                popPushBaseLayout.setOutlineAmbientShadowColor(Color.parseColor("#A8000000"));
                Class<?> aClass = Class.forName("android.view.View");
                Method setLightSourceGeometry = aClass.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                Method setLightSourceAlpha = aClass.getMethod("setLightSourceAlpha", float.class, float.class);
                popPushBaseLayout.setElevation(VResUtils.dp2Px(69));
                setLightSourceGeometry.setAccessible(true);
                setLightSourceGeometry.invoke(popPushBaseLayout, 0.0f, 0.0f, VResUtils.dp2Px(3333), VResUtils.dp2Px(883));
                setLightSourceAlpha.setAccessible(true);
                setLightSourceAlpha.invoke(popPushBaseLayout, 0.0f, 0.2f);
                popPushBaseLayout.invalidate();
            } else {
                popPushBaseLayout.setElevation(VResUtils.dp2Px(5));
                popPushBaseLayout.setOutlineSpotShadowColor(Color.parseColor("#73000000"));
            }
        } catch (Exception e) {
            popPushBaseLayout.setElevation(VResUtils.dp2Px(5));
            popPushBaseLayout.setOutlineSpotShadowColor(Color.parseColor("#73000000"));
        }
    }

    /**
     * True when there is no AccessibilityManager or no spoken-feedback service is enabled. When
     * this is false, both show and dismiss skip their animations.
     */
    private boolean isAccessibilityDisabled() {
        if (accessibilityManager == null) {
            return true;
        }

        List<AccessibilityServiceInfo> serviceList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);

        return (serviceList != null && serviceList.isEmpty());
    }

    /**
     * Subclasses may return another layout, but its root must be a PopPushBaseLayout because the
     * constructor casts to it.
     */
    @LayoutRes
    protected int getLayoutResId() {
        return LayoutIds.torviria_widget_base_pop_push;
    }

    /**
     * Tells the manager first, then notifies callbacks from the last added to the first, and then
     * removes popView from its ViewGroup parent; if popView was attached, that removal reaches
     * onViewDetached through onDetachedFromWindow.
     */
    void dispatchDismissed(int event) {
        manager.onDismissed(managerCallback);
        if (callbacks != null) {
            // Notify the PopPush have been hidden.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                callbacks.get(i).onDismissed((B)this, event);
            }
        }
        ViewParent parent = popView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(popView);
        }
    }

    /**
     * A bar left INVISIBLE because it never finished its first layout is also removed at once,
     * without fading.
     */
    final void dismissWithAnimation(int event) {
        // Dismiss without animation when accessibility services are on or the view is not visible.
        if (!isAccessibilityDisabled() || popView.getVisibility() != View.VISIBLE) {
            dispatchDismissed(event);
            return;
        }

        animateDismiss(event);
    }

    /**
     * Shared by show2 and onLayoutPending. Without spoken feedback the enter animation runs;
     * otherwise the bar is made visible and reported as shown at once.
     */
    void showOrAnimate() {
        if (isAccessibilityDisabled()) {
            startEnterAnimation();
        } else {
            if(popView.getParent() != null) {
                popView.setVisibility(View.VISIBLE);
            }
            dispatchShown();
        }
    }

    /**
     * Reads the mandatory gesture inset from the window. getMandatorySystemGestureInsets needs API
     * 29, so lower API levels skip the read and only update the margins.
     */
    void onViewAttached() {
        // Null when popView is not attached to a window; in that case neither the inset nor the
        // margins change.
        WindowInsets rootWindowInsets = popView.getRootWindowInsets();
        if (rootWindowInsets != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                gestureInsetBottom = rootWindowInsets.getMandatorySystemGestureInsets().bottom;
            }
            updateMargins();
        }
    }

    /**
     * Posting defers the dismissal until the detach call has returned. Only a bar the manager
     * still reports as showing is dismissed, with event 3.
     */
    void onViewDetached() {
        if (isShowing()) {
            messageHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // No longer in the window, dismiss immediately.
                            dispatchDismissed(3);
                        }
                    });
        }
    }

    /**
     * Runs on every layout but acts once per pending show. The shadow is posted so it is applied
     * after this layout pass.
     */
    void onLayoutPending() {
        if (pendingShow) {
            showOrAnimate();
            pendingShow = false;
            popView.post(new Runnable() {
                @Override
                public void run() {
                    applyShadow(popView);
                }
            });
        }
    }

    /**
     * Tells the manager first, then notifies callbacks from the last added to the first.
     */
    void dispatchShown() {
        manager.onShown(managerCallback);
        if (callbacks != null) {
            // Notify the PopPush have been shown.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                callbacks.get(i).onShown((B)this);
            }
        }
    }
}
