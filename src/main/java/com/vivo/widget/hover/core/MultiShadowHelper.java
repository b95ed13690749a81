/*
 * Drives a hover highlight view that follows the pointer across grouped target views. It snaps to
 * a target when the pointer enters the target's hot spot, follows the pointer inside it, and
 * animates from one target to the next. onHoverEnter adds the view to the overlay and hit-tests.
 * Each onHoverMove branches on a three-state status, then sends finish and reset callbacks for
 * whatever outTarget and enterTarget it set. onHoverExit notifies the listener and removes the
 * view. All handlers share mHoverRegion (the view's bounds), currentTarget, status and the last
 * rounded pointer position, which later layout updates and pointer resets reuse.
 */
package com.vivo.widget.hover.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.HoverMiscIds;
import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.MultiShadowView;
import com.vivo.widget.hover.view.TargetView;

import java.util.List;
import java.util.Map;

import cyvovan.SceneDelegate;

import dralania.GroupScene;

import cyvovan.HoverTargetUtils;
import cyvovan.ViewTypeChecker;
import cyvovan.TitleBarHelper;
import cyvovan.HoverLog;

public class MultiShadowHelper extends HoverEventHelper {

    /**
     * Start width for the switch animation, holding the size of the target being left unless a
     * running switch is interrupted.
     */
    private int targetWidth;
    /**
     * Last rounded pointer x from any hover or touch event, reused by onLayoutUpdated,
     * resetPointer and onRegionUpdate.
     */
    private int mExpandSize;
    /**
     * Last rounded pointer y, paired with mExpandSize.
     */
    private int mHoverSize;
    private int targetHeight;
    /**
     * True from the switch animator's start until its end or cancel; while set, moves inside a
     * target are not forwarded to the view or listener.
     */
    private boolean animating;
    /**
     * Bounds the hover view is laid out to, changed in place by snapping, by each animation frame
     * and by NONE-state moves.
     */
    private final Rect mHoverRegion = new Rect();
    /**
     * TARGET when snapped to currentTarget, REGION after leaving its hot spot without hitting
     * another target, NONE when detached.
     */
    private Status status = Status.NONE;
    private final PathInterpolator interpolator =
            new PathInterpolator(0.26f, 0.11f, 0.26f, 1.0f);

    public enum Status {
        TARGET, REGION, NONE
    };

    /**
     * Target detached by onLayoutUpdated; while non-null, a NONE-state move that hits a target
     * does not re-snap. It is cleared when the hover view's own animation starts.
     */
    private TargetView exitedTarget;
    /**
     * Created on the first target switch and reused afterwards, so its listeners are attached only
     * once.
     */
    private ValueAnimator animator;
    /**
     * Decides whether a point is still inside the current scene and supplies durations, movement
     * and scale coefficients; its scenes are rebuilt from targetGroups in onRegionUpdate.
     */
    private final SceneDelegate regionChecker = new SceneDelegate(new GroupScene());

    public MultiShadowHelper(Context context) {
        super(context, new MultiShadowView(context));
    }

    /**
     * Detaches the highlight: cancels a running switch, sets status to NONE, clears the
     * translation and plays the view's exit from the given point. Only when updateTarget is true
     * does it send onFinish and clear currentTarget; hover-move callers pass false and set
     * outTarget instead, so onFinish comes from the block at the end of onHoverMove.
     */
    private void exitHover(int expandSize, int hoverSize, boolean updateTarget) {
        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("layout hover view out x : " + expandSize + " , y : " + hoverSize
                    + " , mHoverRegion : " + mHoverRegion);
        }

        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animating = false;
        }
        status = Status.NONE;
        mHoverView.setTranslationX(0);
        mHoverView.setTranslationY(0);
        if (updateTarget) {
            hoverListener.onFinish(currentTarget);
            currentTarget = null;
        }
        mHoverView.exit(expandSize, hoverSize, mHoverRegion);
    }

    /**
     * Picks the first uncovered target, in the map's iteration order, whose hot spot contains the
     * point, and stores it in currentTarget with status TARGET. On a miss, currentTarget and
     * status are left as they were.
     */
    private boolean hitTarget(final int expandSize, final int hoverSize) {
        boolean hitTest = false;
        for (Map.Entry<View, List<TargetView>> entry : targetGroups.entrySet()) {
            View group = entry.getKey();
            // Groups whose parent is not a ViewGroup skip the title check and are always tested.
            if (group != null && group.getParent() != null && group.getParent() instanceof ViewGroup) {
                // Only the group currently shown as the title view of its parent is hit-tested
                View titleBarView = TitleBarHelper.getFirstHoverChild((ViewGroup) group.getParent());
                if (titleBarView == null || titleBarView != group) {
                    continue;
                }
            }
            List<TargetView> currentViews = entry.getValue();
            if (currentViews == null) {
                continue;
            }
            for (TargetView view : currentViews) {
                if (view.getHotSpot().contains(expandSize, hoverSize)) {
                    // A covered target is skipped and the search continues with the remaining
                    // targets.
                    if (HoverTargetUtils.isViewCovered(view.getTargetView())) {
                        continue;
                    }
                    hitTest = true;
                    currentTarget = view;
                    status = Status.TARGET;
                    break;
                }
            }
            // Stops the outer loop too, so the first hit is kept.
            if (hitTest) {
                break;
            }
        }
        return hitTest;
    }

    private boolean isInHotSpot(TargetView targetView, int x, int y) {
        if (targetView == null) {
            return false;
        }
        return targetView.getHotSpot().contains(x, y);
    }

    /**
     * Tests the point against the global visible bounds of the target's parent, calling getParent
     * without a null check.
     */
    private boolean isInParentRect(int x, int y, TargetView targetView) {
        if (targetView != null) {
            Rect currentViewRect = new Rect();
            targetView.getParent().getGlobalVisibleRect(currentViewRect);
            if (currentViewRect.contains(x, y)) {
                return true;
            }
            if (HoverLog.isEnabled()) {
                HoverLog.logDebug("view : " + targetView.getTargetView() + ","
                        + "parent : " + targetView.getParent() + ","
                        + "currentViewRect : " + currentViewRect + ","
                        + "x : " + x + ","
                        + "y : " + y);
            }
        }
        return false;
    }

    /**
     * Animates the view from its current place and size to currentTarget. Width and height go to
     * the target's size, the center goes from mHoverRegion's center to the hot spot's center, and
     * translation goes to zero. Callers must set currentTarget, normally via hitTarget, before
     * calling.
     */
    private void startTargetSwitchAnimator() {
        if (animator == null) {
            animator = new ObjectAnimator();
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The offset is the animated center minus the region's current center.
                    // Offsetting by it moves the region onto the animated center without resizing;
                    // e.g. center 100 animated to 110 gives an offset of 10.
                    int offsetX = (Integer) animation.getAnimatedValue("positionX")
                            - mHoverRegion.centerX();
                    int offsetY = (Integer) animation.getAnimatedValue("positionY")
                            - mHoverRegion.centerY();
                    int width = (Integer) animation.getAnimatedValue("width");
                    int height = (Integer) animation.getAnimatedValue("height");
                    float translationX = (Float) animation.getAnimatedValue("translationX");
                    float translationY = (Float) animation.getAnimatedValue("translationY");
                    if (mHoverView != null) {
                        mHoverView.setTranslationX(translationX);
                        mHoverView.setTranslationY(translationY);
                        // The drawn shape takes the animated size, while the layout bounds keep
                        // mHoverRegion's dimensions.
                        mHoverView.updateShape(width, height);
                        mHoverRegion.offset(offsetX, offsetY);
                        mHoverView.updateLayout(mHoverRegion.left, mHoverRegion.top,
                                mHoverRegion.right, mHoverRegion.bottom);
                        mHoverView.invalidate();
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (mHoverView != null) {
                        mHoverView.setVisibility(View.VISIBLE);
                    }
                    animating = true;
                }
            });
        }

        // Duration depends on the target being entered.
        animator.setDuration(regionChecker.getDuration(currentTarget));

        if (mHoverView != null) {
            mHoverView.setVisibility(View.VISIBLE);
            // Ends the view's own animation so it does not compete with the switch.
            mHoverView.endAnimator();
        }

        // Continue from the current animated size when interrupting a running switch
        int startWidth = targetWidth;
        int startHeight = targetHeight;
        // Starts from the current animated size so an interrupted switch does not jump back; e.g.
        // halfway from 40 to 80 it restarts near 60.
        if (animator.isRunning()) {
            startWidth = (Integer) animator.getAnimatedValue("width");
            startHeight = (Integer) animator.getAnimatedValue("height");
            animator.cancel();
        }

        // When both the left and the entered target are known, the region is re-centred on the
        // view's current center. It takes the largest outer size in enterTarget's group, so the
        // positionX and positionY start values equal the present center.
        if (outTarget != null && enterTarget != null) {
            regionChecker.getSceneFor(outTarget);
            regionChecker.getSceneFor(enterTarget);
            int[] outSize = getTargetSize(enterTarget);
            int outWidth = outSize[0] / 2;
            int outHeight =  outSize[1] / 2;

            // Center from layout bounds: left plus half the width.
            int currentX = mHoverView.getLeft() + (mHoverView.getRight() - mHoverView.getLeft()) / 2;
            int currentY = mHoverView.getTop() + (mHoverView.getBottom() - mHoverView.getTop()) / 2;
            mHoverRegion.set(currentX - outWidth, currentY - outHeight, currentX + outWidth,
                    currentY + outHeight);

            mHoverView.setPivot(mHoverRegion.width() / 2, mHoverRegion.height() / 2);
            mHoverView.updateLayout(mHoverRegion.left, mHoverRegion.top,
                    mHoverRegion.right, mHoverRegion.bottom);
        }

        PropertyValuesHolder widthPropertyValuesHolder =
                PropertyValuesHolder.ofInt("width", startWidth, currentTarget.getWidth());
        PropertyValuesHolder heightPropertyValuesHolder =
                PropertyValuesHolder.ofInt("height", startHeight, currentTarget.getHeight());
        PropertyValuesHolder positionXPropertyValuesHolder =
                PropertyValuesHolder.ofInt("positionX", mHoverRegion.centerX(),
                        currentTarget.getHotSpot().centerX());
        PropertyValuesHolder positionYPropertyValuesHolder =
                PropertyValuesHolder.ofInt("positionY", mHoverRegion.centerY(),
                        currentTarget.getHotSpot().centerY());
        // Translation left by moveTarget is run back to zero as the view reaches the target.
        PropertyValuesHolder translationXPropertyValuesHolder =
                PropertyValuesHolder.ofFloat("translationX", mHoverView.getTranslationX(), 0f);
        PropertyValuesHolder translationYPropertyValuesHolder =
                PropertyValuesHolder.ofFloat("translationY", mHoverView.getTranslationY(), 0f);


        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("width: (" + startWidth + ", " + currentTarget.getWidth() + ");"
                            + "height: (" + startHeight + ", " + currentTarget.getHeight() + ");"
                            + "positionX: (" + mHoverRegion.centerX() + ", "
                            + currentTarget.getHotSpot().centerX() + ");"
                            + "positionY: (" + mHoverRegion.centerY() + ", "
                            + currentTarget.getHotSpot().centerY() + ");"
                            + "translationX: (" + mHoverView.getTranslationX()
                            + ", translationY: (" + mHoverView.getTranslationY()
                            + ", mHoverRegion: (" + mHoverRegion);
        }

        // Replaces the holders from any earlier switch on the reused animator.
        animator.setValues(widthPropertyValuesHolder,
                heightPropertyValuesHolder,
                positionXPropertyValuesHolder,
                positionYPropertyValuesHolder,
                translationXPropertyValuesHolder,
                translationYPropertyValuesHolder);

        animator.start();
    }

    @Override
    public void onLayoutUpdated() {
        if (currentTarget != null) {
            View group = currentTarget.getParent();
            boolean inGroup = true;
            // The title check only applies to supported parents; any other group counts as in the
            // group.
            if (group != null && group.getParent() instanceof ViewGroup
                    && ViewTypeChecker.isSupportedParent(group)) {
                ViewGroup parent = (ViewGroup) group.getParent();
                if (parent != null) {
                    inGroup = false;
                    View titleBarView = TitleBarHelper.getFirstHoverChild(parent);
                    if (titleBarView != null && titleBarView == group) {
                        inGroup = true;
                    }
                }
            }
            boolean inRegion = regionChecker.canHandle(mExpandSize, mHoverSize, getCurrentScene());
            boolean inTarget = isInHotSpot(currentTarget, mExpandSize, mHoverSize);

            HoverLog.logDebug("inRegion: " + inRegion + ", inTarget: " + inTarget + ", inHover: " + inGroup);
            if (inRegion && inTarget && inGroup) {
                // Relayouts only when the bounds changed, resetting translation and pivot so the
                // view sits exactly on the outer rect.
                if (!mHoverRegion.equals(currentTarget.getOuterRect())) {
                    final int[] location = new int[2];
                    mHoverView.getLocationOnScreen(location);
                    mHoverRegion.set(currentTarget.getOuterRect());
                    mHoverView.setTranslationX(0);
                    mHoverView.setTranslationY(0);
                    mHoverView.setPivot(mHoverRegion.width() / 2, mHoverRegion.height() / 2);
                    mHoverView.layout(mHoverRegion.left, mHoverRegion.top, mHoverRegion.right, mHoverRegion.bottom);
                    mHoverView.invalidate();
                }
            } else {
                HoverLog.logDebug("check out");
                // Keeps NONE-state moves from re-snapping to this target until the hover view's
                // next animation starts.
                exitedTarget = currentTarget;
                exitHover(mExpandSize, mHoverSize, true);
            }
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        int expandSize = Math.round(x);
        int hoverSize = Math.round(y);
        HoverLog.logInfo("action up: (" + expandSize + ", " + hoverSize + ")");
        mExpandSize = expandSize;
        mHoverSize = hoverSize;

        mHoverView.setCurrentX(expandSize);
        mHoverView.setCurrentY(hoverSize);

        if (currentTarget != null) {
            hoverListener.onExit(currentTarget);
        }
        mHoverView.actionUp(expandSize, hoverSize);
    }

    @Override
    public void onTouchDown(float x, float y) {
        int expandSize = Math.round(x);
        int hoverSize = Math.round(y);
        HoverLog.logInfo("action down: (" + expandSize + ", " + hoverSize + ")");
        mExpandSize = expandSize;
        mHoverSize = hoverSize;

        mHoverView.setCurrentX(expandSize);
        mHoverView.setCurrentY(hoverSize);

        if (currentTarget != null) {
            hoverListener.onEnter(currentTarget);
        }
        mHoverView.actionDown(expandSize, hoverSize);
    }

    @Override
    public void onTouchMove(float x, float y, float dx, float dy) {
        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("action move: (" + x + ", " + y + ")");
        }
    }

    @Override
    public void onHoverExit(float x, float y) {
        HoverLog.logInfo("handleHoverExit");
        if (currentTarget != null) {
            if (currentTarget.getOriginAlpha() != currentTarget.getTargetView().getAlpha()) {
                hoverListener.onUpdate(currentTarget);
                HoverLog.logDebug("actionUpWithExit target = " + currentTarget.getTargetView());
            } else {
                hoverListener.onFinish(currentTarget);
                HoverLog.logDebug("target = " + currentTarget.getTargetView() + " out");
            }
            currentTarget = null;
            status = Status.NONE;
            enterTarget = null;
            outTarget = null;
        }

        if (mHoverView != null) {
            mHoverView.setExit(true);
            if (mHoverView.isInAnimation()) {
                mHoverView.endAnimator();
                HoverLog.logDebug("hover view end animator");
            }
            mHoverView.setVisibility(View.INVISIBLE);
            targetOverlay.remove(mHoverView);
            mHoverView.setTranslationX(0);
            mHoverView.setTranslationY(0);
            mHoverView.removeCallback();
            mHoverView.showSystemPointer();
        }
    }

    @Override
    public void onHoverEnter(float x, float y) {
        int expandSize = Math.round(x);
        int hoverSize = Math.round(y);
        HoverLog.logInfo("handleHoverEnter: (" + expandSize + ", " + hoverSize + ")");
        mExpandSize = expandSize;
        mHoverSize = hoverSize;

        mHoverView.setCurrentX(expandSize);
        mHoverView.setCurrentY(hoverSize);

        createHoverView(expandSize, hoverSize);

        mHoverView.setExit(false);
        status = Status.NONE;

        if (hitTarget(expandSize, hoverSize)) {
            layoutToTarget(expandSize, hoverSize);
            status = Status.TARGET;
            hoverListener.onReset(currentTarget);
            HoverLog.logDebug("layout to target: " + currentTarget.getTargetView());
        }
    }

    @Override
    public void onHoverMove(float x, float y, float dx, float dy) {
        int calculatedX = Math.round(x);
        int calculatedY = Math.round(y);
        mExpandSize = calculatedX;
        mHoverSize = calculatedY;

        mHoverView.setCurrentX(calculatedX);
        mHoverView.setCurrentY(calculatedY);

        int deltaX = Math.round(dx);
        int deltaY = Math.round(dy);

        switch (status) {
            case TARGET:
                // Leaving the scene detaches without onFinish; setting outTarget lets the closing
                // block send it and clear currentTarget.
                if (!regionChecker.canHandle(calculatedX, calculatedY, getCurrentScene())) {
                    HoverLog.logDebug("TARGET: layout out target");
                    exitHover(calculatedX, calculatedY, false);
                    outTarget = currentTarget;
                } else {
                    if (isInHotSpot(currentTarget, calculatedX, calculatedY)) {
                        // Movement is passed on only when neither the switch nor the view's own
                        // animation is running.
                        if (!animating && !mHoverView.isInAnimation()) {
                            regionChecker.moveTarget(deltaX, deltaY, calculatedX, calculatedY, mHoverRegion, currentTarget, mHoverView);
                            float[] coefficients = regionChecker.getScaleCoefficients(currentTarget);
                            hoverListener.onAnimate(currentTarget, deltaX, deltaY, calculatedX, calculatedY, coefficients[0], coefficients[1]);
                        }
                    } else {
                        // Set before hitTarget because a hit overwrites currentTarget. On a miss,
                        // status becomes REGION with currentTarget kept, yet onFinish is still
                        // sent for it.
                        outTarget = currentTarget;
                        if (hitTarget(calculatedX, calculatedY)) {
                            enterTarget = currentTarget;
                            // The switch starts from the size of the target being left.
                            targetWidth = outTarget.getWidth();
                            targetHeight = outTarget.getHeight();
                            HoverLog.logDebug("TARGET: move to another target");
                            startTargetSwitchAnimator();
                        } else {
                            status = Status.REGION;
                            targetWidth = currentTarget.getWidth();
                            targetHeight = currentTarget.getHeight();
                            HoverLog.logDebug("TARGET: move to region");
                        }
                    }
                }
                break;
            case REGION:
                TargetView oldCurrentTarget = currentTarget;
                if (hitTarget(calculatedX, calculatedY)) {
                    status = Status.TARGET;
                    enterTarget = currentTarget;
                    // outTarget is set only when the hit target changed, so returning to the same
                    // target sends onReset alone.
                    if (oldCurrentTarget != currentTarget) {
                        HoverLog.logDebug("REGION: mOldCurrentTarget:"
                                + oldCurrentTarget
                                + ",mCurrentTarget:" + currentTarget);
                        outTarget = oldCurrentTarget;
                    }
                    HoverLog.logDebug("REGION: move to another target");
                    startTargetSwitchAnimator();
                } else {
                    if (!regionChecker.canHandle(calculatedX, calculatedY, getCurrentScene())) {
                        HoverLog.logDebug("REGION: layout out target");
                        exitHover(calculatedX, calculatedY, false);
                        outTarget = currentTarget;
                    } else {
                        // The view follows the pointer only while the pointer stays within the
                        // target parent's visible bounds.
                        if (isInParentRect(calculatedX, calculatedY, currentTarget)
                                && regionChecker.canHandle(calculatedX, calculatedY, getCurrentScene())) {
                            regionChecker.moveTarget(deltaX, deltaY, calculatedX, calculatedY, mHoverRegion, currentTarget, mHoverView);
                            float[] coefficients = regionChecker.getScaleCoefficients(currentTarget);
                            HoverLog.logDebug("REGION: move hover view");
                            hoverListener.onAnimate(currentTarget, deltaX, deltaY, calculatedX, calculatedY, coefficients[0], coefficients[1]);
                        } else {
                            HoverLog.logDebug("REGION: out parent , layout out target");
                            exitHover(calculatedX, calculatedY, false);
                            outTarget = currentTarget;
                        }
                    }
                }
                break;
            case NONE:
                // With exitedTarget set, a hit is undone: currentTarget is cleared and status
                // stays NONE.
                if (hitTarget(calculatedX, calculatedY)) {
                    if (exitedTarget == null) {
                        HoverLog.logDebug("NONE: layout to target");
                        layoutToTarget(calculatedX, calculatedY);
                        status = Status.TARGET;
                        enterTarget = currentTarget;
                    } else {
                        status = Status.NONE;
                        currentTarget = null;
                    }
                } else {
                    // With no target, the region moves by the rounded delta so the detached view
                    // follows the pointer.
                    mHoverRegion.offset(deltaX, deltaY);
                    mHoverView.updateLayout(mHoverRegion.left, mHoverRegion.top,
                            mHoverRegion.right, mHoverRegion.bottom);
                }
                break;
            default:
                break;
        }

        // Notify targets that were left or entered during this move
        if (outTarget != null) {
            hoverListener.onFinish(outTarget);
            HoverLog.logDebug("target = " + outTarget.getTargetView() + " out");
            outTarget = null;

            // Callers here used exitHover without updateTarget, so a detached state's
            // currentTarget is cleared at this point.
            if (status == Status.NONE && currentTarget != null) {
                currentTarget = null;
            }
        }

        // Sent after the left target's onFinish, so the listener sees the exit before the enter.
        if (enterTarget != null) {
            hoverListener.onReset(enterTarget);
            HoverLog.logDebug("target = " + enterTarget.getTargetView() + " in");
            enterTarget = null;
        }
    }

    @Override
    public void resetPointer(boolean isAnimating) {
        if (!isAnimating && currentTarget != null && status != Status.NONE) {
            HoverLog.logInfo("resetPointer layout out target = " + currentTarget.getTargetView());
            exitHover(mExpandSize, mHoverSize, true);
        }
    }

    @Override
    protected void onRegionUpdate() {
        if (currentTarget != null && currentTarget.getHotSpot().isEmpty()) {
            HoverLog.logDebug("update hover region, layout out target");
            exitHover(mExpandSize, mHoverSize, true);
        }
        regionChecker.updateScenes(targetGroups);
    }

    /**
     * Centers the region on the pointer using the group's largest outer size; e.g. pointer
     * (200,300) with 80x40 gives (160,280,240,320). The view then animates toward the target's
     * outer rect with its radius. currentTarget must be non-null.
     */
    private void layoutToTarget(int expandSize, int hoverSize) {
        final int[] outSize = getTargetSize(currentTarget);
        int outWidth = outSize[0] / 2;
        int outHeight =  outSize[1] / 2;
        mHoverRegion.set(expandSize - outWidth, hoverSize - outHeight,
                expandSize + outWidth, hoverSize + outHeight);
        mHoverView.enter(expandSize, hoverSize, currentTarget.getRadius(),
                mHoverRegion, currentTarget.getOuterRect());
        HoverLog.logInfo("target = " + currentTarget.getOuterRect() + ", x = " + expandSize
                + ", y = " + hoverSize + ", mHoverRegion = " + mHoverRegion);
    }

    /**
     * Builds a square region with the dimension as half-side around the pointer; e.g. 12 at
     * (50,50) gives (38,38,62,62). The view stays invisible until the switch animator or the view
     * itself shows it.
     */
    private void createHoverView(int expandSize, int hoverSize) {
        int hoverSizeIfNeed = context.getResources()
                .getDimensionPixelSize(HoverMiscIds.miscResId);
        mHoverRegion.set(expandSize - hoverSizeIfNeed, hoverSize - hoverSizeIfNeed,
                expandSize + hoverSizeIfNeed,hoverSize + hoverSizeIfNeed);
        mHoverView.init(mHoverRegion, hoverSizeIfNeed, null);
        mHoverView.setVisibility(View.INVISIBLE);
        targetOverlay.add(mHoverView);

        mHoverView.setAnimatorListener(new AbsHoverView.HoverAnimatorListener() {
            @Override
            public void onAnimationStart() {
                // Clears the block set by onLayoutUpdated so later NONE-state hits can snap again.
                exitedTarget = null;
            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationEnd() {

            }
        });
    }

    // Largest outer size among the targets sharing this target's parent
    private int[] getTargetSize(TargetView targetView) {
        // The given target's own size is the starting value. A group member replaces it only if at
        // least as large in both dimensions; e.g. from 50x50, 60x40 is skipped and 70x70 taken.
        int outWidth = targetView.getOuterRect().width();
        int outHeight = targetView.getOuterRect().height();
        View parent = targetView.getParent();
        if (parent != null) {
            List<TargetView> targetViews = targetGroups.get(parent);
            if (targetViews != null) {
                for (TargetView target : targetViews) {
                    Rect outRect = target.getOuterRect();
                    int width = outRect.width();
                    int height = outRect.height();
                    if (width >= outWidth && height >= outHeight) {
                        outWidth = width;
                        outHeight = height;
                    }
                }
            }
        }
        return new int[]{outWidth, outHeight};
    }

    /**
     * Null when nothing is snapped, and passed as such to canHandle.
     */
    private Scene getCurrentScene() {
        if (currentTarget != null) {
            return currentTarget.getScene();
        }
        return null;
    }
}
