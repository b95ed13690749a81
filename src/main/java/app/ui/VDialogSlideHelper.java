/*
 * Lets the user drag a dialog window vertically, then either springs it back to where it was shown
 * or slides it away and cancels the dialog. onTouchEvent is the entry point: a qualifying down
 * event starts tracking, moves go through onTouchMove to rewrite the window's y, and up or cancel
 * goes to onBackUp. Spring-back uses a Spring stepped by a Choreographer frame callback. Dismissal
 * uses a SpringAnimationFactory whose listeners write y and dim on each update.
 * saveWindowAttributes must run before a drag ends, because it creates the handler that
 * updateWindowY uses, and enableSlide must be on for spring frames to move the window.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

import java.lang.ref.WeakReference;

import app.spring.Spring;
import app.spring.SpringConfig;

import app.model.FloatValue;

import app.animation.DynamicAnimation;
import app.animation.SpringAnimationFactory;
import app.animation.SpringForce;

@TargetApi(30)
public class VDialogSlideHelper {
    /**
     * Wall-clock start in milliseconds for the Spring; doFrame converts the time since it to
     * seconds and feeds that to the spring.
     */
    private long animStartTime = 0L;
    private Choreographer choreographer = null;
    // Steps the spring each frame and moves the window until it settles
    private Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Each frame passes the total time elapsed since animStartTime, not a per-frame delta.
            // The callback posts itself again only while the spring is moving and y has not
            // reached windowYOnShow; a null spring ends the loop.
            if (VDialogSlideHelper.this.springAnimator != null) {
                long currentTimeMillis = System.currentTimeMillis();
                VDialogSlideHelper.this.springAnimator.update((currentTimeMillis - VDialogSlideHelper.this.animStartTime) / 1000.0f);
                int curY = (int) VDialogSlideHelper.this.springAnimator.getCurrentValue();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VDialog/VDialogSlideHelper", "doFrame curY:" + curY);
                }
                VDialogSlideHelper.this.updateWindowY(curY);
                if (!VDialogSlideHelper.this.springAnimator.isAtRest() && curY != VDialogSlideHelper.this.windowYOnShow) {
                    VDialogSlideHelper.this.choreographer.postFrameCallback(this);
                }
            }
        }
    };
    private Handler frameHandler = null;
    /**
     * Set by any drag move and cleared by consumeMoved on up or cancel.
     */
    private boolean hasMoved = false;
    /**
     * True from an accepted down event until up or cancel; while it is set, every event is routed
     * to handleSlideTouch.
     */
    private boolean isTracking = false;
    private WindowManager.LayoutParams layoutParams = null;
    /**
     * Stamped by recordWindowAttributes. Touches within 550 ms of it count as inside, and a down
     * event more than 600 ms after it enables canDrag.
     */
    private long lastTouchTime = 0L;
    private DialogInterface dialog;
    private float downRawY = 0.0f;
    private float dimAmountOnShow = 0.0f;
    private Context context;
    private float downRawX = 0.0f;
    /**
     * Gates updateWindowY and setWindowY. It starts false, so enableSlide is needed before spring
     * frames can move the window. The dismiss animation's listener does not check it.
     */
    private boolean slideActive = false;
    /**
     * Raw y used as the base for deltaY in onTouchMove; reset to the finger position on each down
     * event.
     */
    private float lastRawY = 0.0f;
    private boolean dismissible = true;
    private boolean slideDismissAllowed = true;
    /**
     * The y captured when attributes are saved or recorded. Spring-back aims at it, and the end of
     * a dismiss restores it.
     */
    private int windowYOnShow = 0;
    private boolean slideEnabled = true;
    private float touchStartX = 0.0f;
    private boolean slideSetting = false;
    private Window window = null;
    private int startWindowX = 0;
    private int startWindowY = 0;
    private Spring springAnimator;
    private VelocityTracker velocityTracker;
    /**
     * Becomes true on a down event more than 600 ms after lastTouchTime and is not set back to
     * false in this class. Without it, drags at or below the start y are pinned at startWindowY.
     */
    private boolean canDrag = false;
    /**
     * Screen height minus 50 dp once initScreenHeight runs. While it is -1 or otherwise not above
     * zero, decor height never blocks upward drags.
     */
    private int maxWindowY = -1;
    private boolean movedUpward = false;
    /**
     * Absolute fling speed used as the dismiss spring's start velocity; any value of 150 or less
     * becomes 0.
     */
    private int currentVelocity = 0;
    /**
     * Scratch buffer that isOutsideView reuses so each call avoids an allocation.
     */
    private final int[] tmpLocation = new int[2];

    public VDialogSlideHelper(DialogInterface dialog, Window window, Context context) {
        this.dialog = dialog;
        this.context = context;
        this.window = window;
    }

    /**
     * Damps a finger delta to 30%, fading to nothing as the window moves away from startWindowY.
     * For a delta of 20 it gives 6 at distance 0, (1 - 0.5) * 20 * 0.3 = 3 at 175 px, and 0 at 350
     * px or more.
     */
    private int computeBackOffset(float f, float f2) {
        float f3 = (float) (window.getAttributes().y - startWindowY);
        if (f3 == 0.0f) {
            return (int) (f * 0.3f);
        }
        return Math.abs(f3) < 350.0f ? (int) ((1.0f - (Math.abs(f3) / 350.0f)) * f * 0.3f) : 0;
    }

    /**
     * Reads the tracker's last computed velocity, so it must run before handleSlideTouch recycles
     * the tracker. Since that computation caps speed at 1500 px/s, a speed of 1500 gives stiffness
     * 300 - 5 = 295 and damping 0.95 - 0.015 = 0.935. A speed of 150 or less leaves 300 and 0.95.
     */
    private void startSpringDismiss(final int startY) {
        int yVelocity = 0;
        this.currentVelocity = 0;
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
            this.currentVelocity = (int) Math.abs(velocityTracker2.getYVelocity());
        }
        int i2 = this.currentVelocity;
        if (i2 > 150) {
            yVelocity = i2;
        }
        this.currentVelocity = yVelocity;
        // Faster flings get a lower stiffness and damping ratio
        float stiffness = 300.0f - Math.abs(yVelocity) * 1.0f / 15000.0f * 50.0f;
        float dampingRatio = 0.95f - Math.abs(this.currentVelocity) * 1.0f / 15000.0f * 0.15f;
        if (stiffness < 160.0f && dampingRatio < 0.5d) {
            stiffness = 163.0f;
            dampingRatio = 0.54f;
        }
        final float startDim = this.window.getAttributes().dimAmount;
        // The target is the decor height plus 400 px below zero; a height of 1000 gives -1400.
        final int targetY = (this.window.getDecorView().getHeight() + 400) * -1;
        float targetValue = targetY;
        SpringAnimationFactory animation = new SpringAnimationFactory(new FloatValue(targetValue));
        animation.setStartValue(startY);
        SpringForce springForce = new SpringForce(targetValue);
        springForce.setDampingRatio(dampingRatio);
        springForce.setStiffness(stiffness);
        animation.setSpring(springForce);
        animation.setStartVelocity(this.currentVelocity);
        animation.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
            // Dim falls linearly with progress. With start -300 and target -1400, a value of -850
            // is halfway, so dim is startDim / 2; at the target it is 0.
            @Override
            public void onAnimationUpdate(DynamicAnimation anim, float value, float velocity) {
                // Fade the dim out as the window slides towards the target
                float dim = startDim - (startDim - 0.0f) * (startY - value) / (startY - targetY);
                if (VDialogSlideHelper.this.layoutParams != null) {
                    VDialogSlideHelper.this.layoutParams.y = (int) value;
                    VDialogSlideHelper.this.layoutParams.dimAmount = dim;
                    VDialogSlideHelper.this.window.setAttributes(VDialogSlideHelper.this.layoutParams);
                }
            }
        });
        animation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation anim, boolean canceled, float value, float velocity) {
                // Cancels the dialog whether or not the animation was canceled. Then, if
                // slideEnabled, it writes the shown y and dim back into the window attributes.
                VDialogSlideHelper.this.dialog.cancel();
                if (VDialogSlideHelper.this.layoutParams != null && VDialogSlideHelper.this.slideEnabled) {
                    VDialogSlideHelper.this.layoutParams.y = VDialogSlideHelper.this.windowYOnShow;
                    VDialogSlideHelper.this.layoutParams.dimAmount = VDialogSlideHelper.this.dimAmountOnShow;
                    VDialogSlideHelper.this.window.setAttributes(VDialogSlideHelper.this.layoutParams);
                }
            }
        });
        animation.start();
        this.animStartTime = System.currentTimeMillis();
    }

    /**
     * Attributes are written only on frameHandler's thread. From any other thread, y travels in
     * arg1 to WindowYHandler, which calls setWindowY. frameHandler exists only after
     * saveWindowAttributes has run.
     */
    private void updateWindowY(int i) {
        if (Looper.myLooper() != this.frameHandler.getLooper()) {
            VLogUtils.d("VDialog/VDialogSlideHelper", "post doFrameCallback to UI thread");
            Message message = Message.obtain();
            message.arg1 = i;
            this.frameHandler.sendMessage(message);
        } else if (this.layoutParams != null && this.slideActive) {
            this.layoutParams.y = i;
            this.window.setAttributes(this.layoutParams);
        }
    }

    /**
     * Accepts only a down event that lands within the window's slop-widened bounds, and only when
     * context and window are set.
     */
    private boolean shouldHandleDown(MotionEvent event) {
        return this.context != null && this.window != null && event.getAction() == MotionEvent.ACTION_DOWN && !isOutsideWindow(this.context, event);
    }

    /**
     * On release, returns to windowYOnShow unless y has dropped more than 200 px below it and the
     * dismiss conditions hold. With a shown y of 0, a release at -150 springs back. A release at
     * -250 dismisses only if the touch is inside and slideDismissAllowed, slideSetting and
     * dismissible are all true.
     */
    private void onBackUp(MotionEvent event) {
        int windowY = this.window.getAttributes().y;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VDialog/VDialogSlideHelper", "onBackDownAnimator windowFrom: " + windowY + " windowTo:" + this.windowYOnShow);
        }
        if (windowY != this.windowYOnShow) {
            if (windowY - this.windowYOnShow >= -200 || isOutsideWindow(this.context, event) || !this.slideDismissAllowed || !this.slideSetting || !this.dismissible) {
                animateWindowTo((float) windowY, (float) this.windowYOnShow);
            } else {
                startSpringDismiss(windowY);
            }
        }
    }

    /**
     * Sliding needs gravity 80 and no visible IME, with missing insets counting as hidden.
     * isNavigationGestureMode must also return false.
     */
    private boolean canSlideDismiss() {
        return this.window != null && this.context != null && this.window.getAttributes().gravity == 80 && (this.window.getDecorView().getRootWindowInsets() == null || !this.window.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime())) && !isNavigationGestureMode();
    }

    /**
     * Returns true only when the configuration text reports split or multi-window mode,
     * DialogUtils says the layout is not split, and either navigation_gesture_on is 0 or one of
     * the two version checks passes. A failed settings read falls back to 1, leaving the result to
     * the version checks.
     */
    private boolean isNavigationGestureMode() {
        int i;
        String obj = this.context.getResources().getConfiguration().toString();
        boolean z = false;
        boolean contains = Build.VERSION.SDK_INT >= 33 ? obj.contains("multi-window") : obj.contains("split-screen-primary") || obj.contains("split-screen-secondary");
        try {
            i = Settings.Secure.getInt(this.context.getContentResolver(), "navigation_gesture_on", 1);
        } catch (Exception e) {
            Exception exc = e;
            i = 1;
            VLogUtils.e("VDialog/VDialogSlideHelper", "error = " + exc.toString());
        }
        if (contains && !DialogUtils.isSplitLayout(this.context) && (i == 0 || DialogUtils.isRom15OrNewer(this.context) || DialogUtils.isOsVersion7OrNewer(this.context))) {
            z = true;
        }
        return z;
    }

    /**
     * rawY is the total finger travel since the down event, positive downward in raw screen
     * coordinates; deltaY is the travel since lastRawY. Upward moves are ignored when maxWindowY
     * is positive and the decor is taller than it.
     */
    private void onTouchMove(MotionEvent event) {
        float rawY = event.getRawY() - this.downRawY;
        if (rawY >= 0.0f || this.maxWindowY <= 0 || this.window.getDecorView().getHeight() <= this.maxWindowY) {
            float deltaY = event.getRawY() - this.lastRawY;
            this.hasMoved = true;
            if (rawY < -10.0f) {
                this.movedUpward = true;
            }
            WindowManager.LayoutParams attributes = this.window.getAttributes();
            // The candidate y is the current y minus the damped delta, so a finger moving up
            // raises y by a fraction of the move.
            int offset = computeBackOffset(deltaY, rawY) * -1;
            int i = attributes.y + offset;
            int i2 = this.startWindowY;
            // Above startWindowY the damped value is always used. At or below it, the damped value
            // is kept when dismiss is disallowed on newer systems. After a drag of more than 10 px
            // upward, y shifts by each delta instead. Otherwise y follows the finger exactly:
            // start 0 and rawY 120 give -120.
            if (i > i2) {
                attributes.y = i;
            } else if (this.canDrag) {
                if (!this.slideDismissAllowed && (DialogUtils.isRom14OrNewer(this.context) || DialogUtils.isOsVersion7OrNewer(this.context))) {
                    attributes.y = i;
                } else if (this.movedUpward) {
                    attributes.y = (int) (((float) attributes.y) - deltaY);
                } else {
                    attributes.y = (int) (((float) this.startWindowY) - rawY);
                }
                this.lastRawY = event.getRawY();
                this.window.setFlags(512, 512);
            } else {
                attributes.y = i2;
            }
            this.window.setAttributes(attributes);
            // Outside the canDrag branch, lastRawY advances only on moves above 0 or below -3.5
            // px, so small upward steps add up in deltaY until they pass that threshold.
            if (offset != 0 && (deltaY < -3.5f || deltaY > 0.0f)) {
                this.lastRawY = event.getRawY();
            }
        }
    }

    /**
     * Starts a spring-back only when no spring is running; a request made while one runs is
     * ignored. The frame loop needs choreographer, which onTouchEvent or saveWindowAttributes
     * sets.
     */
    private void animateWindowTo(float f, float f2) {
        Spring spring = this.springAnimator;
        if (spring == null || (spring != null && spring.isAtRest())) {
            this.springAnimator = new Spring();
            this.springAnimator.setSpringConfig(new SpringConfig(300.0d, 120.0d));
            this.springAnimator.setCurrentValue(f);
            this.springAnimator.setEndValue(f2);
            this.springAnimator.setVelocity(0.0d);
            this.animStartTime = System.currentTimeMillis();
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }

    /**
     * Action 0 records the start point, and action 2 feeds the velocity tracker and moves the
     * window. Actions 1 and 3 fall through to the release path; all other actions are ignored.
     */
    private void handleSlideTouch(MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    VelocityTracker velocityTracker2 = this.velocityTracker;
                    if (velocityTracker2 != null) {
                        velocityTracker2.addMovement(event);
                        this.velocityTracker.computeCurrentVelocity(1000, 1500.0f);
                    }
                    onTouchMove(event);
                    return;
                } else if (action != 3) {
                    return;
                }
            }
            // onBackUp runs before the tracker is recycled because the dismiss spring reads its
            // velocity.
            this.downRawX = 0.0f;
            this.downRawY = 0.0f;
            onBackUp(event);
            this.isTracking = false;
            VelocityTracker velocityTracker3 = this.velocityTracker;
            if (velocityTracker3 != null) {
                velocityTracker3.recycle();
                return;
            }
            return;
        }
        this.downRawX = event.getRawX();
        this.downRawY = event.getRawY();
        this.startWindowX = this.window.getAttributes().x;
        this.startWindowY = this.window.getAttributes().y;
        this.touchStartX = event.getRawX();
        this.lastRawY = event.getRawY();
        this.movedUpward = false;
        // A new touch stops a running spring-back so the finger takes over from the window's
        // current y.
        Spring spring = this.springAnimator;
        if (spring != null && !spring.isAtRest()) {
            this.springAnimator.stop();
        }
        // A fresh tracker is obtained on every down event; the release path recycles it.
        this.velocityTracker = VelocityTracker.obtain();
        if (System.currentTimeMillis() - this.lastTouchTime > 600) {
            this.canDrag = true;
        }
    }

    protected void setWindowY(int y) {
        if (this.layoutParams != null && this.slideActive) {
            this.layoutParams.y = y;
            this.window.setAttributes(this.layoutParams);
        }
    }

    /**
     * Holds the helper weakly, so a queued message does not keep it reachable. A message that
     * arrives after the helper is collected is dropped.
     */
    public static class WindowYHandler extends Handler {

        private WeakReference helperRef;

        public WindowYHandler(VDialogSlideHelper slideHelper) {
            this.helperRef = new WeakReference<>(slideHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            VDialogSlideHelper slideHelper = (VDialogSlideHelper) this.helperRef.get();
            if (slideHelper == null) {
                return;
            }
            slideHelper.setWindowY(msg.arg1);
            super.handleMessage(msg);
        }
    }

    /**
     * Recomputed on every down event. A 2400 px display where 50 dp is 150 px gives maxWindowY
     * 2250.
     */
    public void initScreenHeight() {
        if (this.context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            this.maxWindowY = displayMetrics.heightPixels - VPixelUtils.dp2Px(50.0f);
        }
    }

    /**
     * Snapshots the window's attributes object with its y and dim. It also creates the
     * choreographer and handler that spring-back relies on, so call it before any drag ends.
     */
    public void saveWindowAttributes() {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        this.layoutParams = attributes;
        this.windowYOnShow = attributes.y;
        this.dimAmountOnShow = attributes.dimAmount;
        if (this.choreographer == null) {
            this.choreographer = Choreographer.getInstance();
        }
        this.frameHandler = new WindowYHandler(this);
    }

    /**
     * Within 550 ms of lastTouchTime, every event counts as inside. Otherwise the decor bounds are
     * widened by the window touch slop: slop 16 and width 1000 accept x from -16 to 1016.
     */
    public boolean isOutsideWindow(Context context, MotionEvent event) {
        if (System.currentTimeMillis() - this.lastTouchTime < 550) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = this.window.getDecorView();
        if (x < (-scaledWindowTouchSlop) || y < (-scaledWindowTouchSlop) || x > decorView.getWidth() + scaledWindowTouchSlop || y > decorView.getHeight() + scaledWindowTouchSlop) {
            return true;
        }
        return false;
    }

    /**
     * The same test applied to the view's bounds, which getLocationInWindow writes into
     * tmpLocation.
     */
    public boolean isOutsideView(Context context, MotionEvent event, View view) {
        if (System.currentTimeMillis() - this.lastTouchTime < 550) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        view.getLocationInWindow(this.tmpLocation);
        int[] iArr = this.tmpLocation;
        if (x < iArr[0] - scaledWindowTouchSlop || y < iArr[1] - scaledWindowTouchSlop || x > iArr[0] + view.getWidth() + scaledWindowTouchSlop || y > this.tmpLocation[1] + view.getHeight() + scaledWindowTouchSlop) {
            return true;
        }
        return false;
    }

    /**
     * Returns the flag as it was before this call, so the up or cancel event that clears it still
     * reports a drag.
     */
    public boolean consumeMoved(MotionEvent event) {
        boolean z = this.hasMoved;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.hasMoved = false;
        }
        return z;
    }

    public void enableSlide() {
        this.slideActive = true;
    }

    public void disableSlide() {
        this.slideActive = false;
    }

    /**
     * Takes the same snapshot as saveWindowAttributes but creates no choreographer or handler, and
     * skips the snapshot when window is null. It always restarts the 550 ms and 600 ms touch
     * windows.
     */
    public void recordWindowAttributes() {
        Window window2 = this.window;
        if (window2 != null) {
            WindowManager.LayoutParams attributes = window2.getAttributes();
            this.layoutParams = attributes;
            this.windowYOnShow = attributes.y;
            this.dimAmountOnShow = attributes.dimAmount;
        }
        this.lastTouchTime = System.currentTimeMillis();
    }

    /**
     * This flag, slideDismissAllowed and dismissible must all be true for onBackUp to dismiss.
     */
    public void setSlideSetting(boolean z) {
        this.slideSetting = z;
    }

    public void setSlideEnabledFlag(boolean z) {
        this.slideDismissAllowed = z;
    }

    /**
     * Only decides whether the end of a dismiss restores the shown y and dim.
     */
    public void setSlideable(boolean z) {
        this.slideEnabled = z;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    /**
     * Receives every touch and fetches choreographer lazily. Tracking starts only on a qualifying
     * down event; up or cancel clears it inside handleSlideTouch.
     */
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initScreenHeight();
        }
        if (this.choreographer == null) {
            this.choreographer = Choreographer.getInstance();
        }
        if (shouldHandleDown(event) && canSlideDismiss()) {
            this.isTracking = true;
        }
        if (this.isTracking) {
            handleSlideTouch(event);
        }
    }
}
