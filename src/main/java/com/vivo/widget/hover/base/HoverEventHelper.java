/*
 * Tracks the views that a hover effect reacts to and keeps their recorded positions current as
 * layout changes. Targets are held in two places. The content list `targets` is rebuilt by
 * setEffectTargets and adjusted by the coefficient setters. The `targetGroups` map goes from a
 * group view to its TargetView list; the add, update and remove methods fill it, and updateTargets
 * refreshes it through HoverTargetUtils. setDecor registers a global layout listener on the root,
 * which debounces layout passes on the main thread into one full refresh followed by the
 * onRegionUpdate and onLayoutUpdated hooks. Sizes given in dp are converted to pixels before being
 * stored, subclasses implement the region hook and the pointer callbacks, and destroy unregisters
 * the layout listener.
 */
package com.vivo.widget.hover.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;

import com.vivo.widget.hover.scene.SegmentScene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import miravia.HoverAnimator;

import cyvovan.HoverLog;
import cyvovan.HoverTargetUtils;
import cyvovan.TitleBarHelper;
import cyvovan.ViewTypeChecker;

/**
 * setDecor supplies rootGroup, which every refresh passes to HoverTargetUtils, so it has to be
 * called before group refreshes or layout tracking can work.
 */
public abstract class HoverEventHelper {

    protected Context context;
    /**
     * Receives the colour, alpha, light or dark mode, shape and move coefficient settings, and is
     * given the root view in setDecor; most forwarding methods call it without a null check.
     */
    protected AbsHoverView mHoverView;

    /**
     * Size of the effect region in pixels, converted from dp by setEffectDimension and passed with
     * the content targets to HoverTargetUtils.updateChildHotSpots; both stay 0 until that setter
     * runs.
     */
    protected int effectWidth;
    protected int effectHeight;

    /**
     * rootGroup is set by setDecor and carries the global layout listener. contentGroup is the
     * only group that setEffectTargets(ViewGroup) accepts, and its children's hot spots are
     * recomputed against the effect size.
     */
    protected ViewGroup rootGroup;
    protected ViewGroup contentGroup;

    /**
     * updateParentTargetsPosition reads this target's parent to decide which group to refresh;
     * while it is null, that method does nothing.
     */
    protected TargetView currentTarget;
    protected TargetView enterTarget;
    protected TargetView outTarget;

    /**
     * Overlay of rootGroup, captured in setDecor.
     */
    protected ViewGroupOverlay targetOverlay;
    /**
     * setDecor creates this with a completion callback that refreshes the current target's group;
     * setTargetView replaces the whole object, so that callback is no longer attached.
     */
    protected TargetAnimator hoverListener;

    /**
     * Defaults are scale 1.0 and no movement. The single-value setters store into these fields,
     * while setMoveCoefficient and the array setters only touch the current targets.
     */
    protected float scaleCoefficient = 1.0f;
    protected float moveCoefficientX = 0.0f;
    protected float moveCoefficientY = 0.0f;

    /**
     * Hover view position offsets in pixels, converted from dp by setOffset.
     */
    protected int offsetX;
    protected int offsetY;
    /**
     * Shadow radius in pixels, converted from dp by setEffectRadius.
     */
    protected int shadowRadius;

    protected int extraSpacing;
    protected int extraOffset;

    /**
     * Effect padding in pixels. The one-argument setEffectPadding writes the same value to all
     * four sides, for example 4 dp at density 2.0 gives 8 px on each side.
     */
    protected int marginLeft;
    protected int marginTop;
    protected int marginRight;
    protected int marginBottom;

    private int mode = 0;
    /**
     * Since this is a final true, destroy always takes the branch that removes the listener from
     * rootGroup.
     */
    private final boolean useDecorLayout = true;

    /**
     * Content-area targets in the order their views were supplied; the array-based coefficient
     * setters match entries by this index.
     */
    protected final List<TargetView> targets = new ArrayList<>();

    protected List<View> ignoredViews = new ArrayList<>();

    /**
     * Move animation duration in milliseconds, 150 by default; setMoveDuration only replaces it
     * with a positive value.
     */
    protected long animDuration = 150; // ms
    /**
     * Pixel sizes computed once in the constructor. Every toolbar target uses titleMargin as both
     * width and height and itemMargin as its border offset.
     */
    private int titleMargin;
    private int itemMargin;
    /**
     * Maps each group key view to its TargetView list; the key is usually the targets' parent, but
     * addHoverTarget uses the view itself. ConcurrentHashMap rejects null keys, and methods that
     * take a caller's view test it for null before calling containsKey.
     */
    protected final Map<View, List<TargetView>> targetGroups = new ConcurrentHashMap<>();

    /**
     * context must be assigned before dpToPx runs, because the conversion reads the display
     * density from its resources.
     */
    public HoverEventHelper(Context context, AbsHoverView hover) {
        this.context = context;
        mHoverView = hover;
        // At density 3.0 this gives 108 px for titleMargin and 24 px for itemMargin; at density
        // 2.75 it gives 99 px and 22 px.
        titleMargin = dpToPx(36);// 36 dp
        itemMargin = dpToPx(8);// 8 dp
    }

    /**
     * Bound to the main looper, so the posted refresh tasks run on the UI thread whatever thread
     * posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Full refresh of every registered group, run after layout activity settles.
     */
    private Runnable computePositionTask = new Runnable() {
        @Override
        public void run() {
            HoverLog.logDebug("doComputePosition");
            // relayout 2 selects the full refreshTargets path rather than the single-parent one.
            updateTargets(2, null, false);
        }
    };

    /**
     * Registered on rootGroup by setDecor. Each global layout pass cancels any pending refresh and
     * schedules a new one, so a burst of passes produces one refresh.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    HoverLog.logDebug( "Global layout changed");
                    // Removing before posting is what collapses bursts. For example, three layout
                    // passes 5 ms apart leave only the last post alive, and the refresh runs about
                    // 17 ms after the third pass instead of three times.
                    handler.removeCallbacks(computePositionTask);
                    handler.postDelayed(computePositionTask, 17);
                }
            };

    /**
     * Recomputes the content targets' hot spots against the effect size, then notifies the
     * subclass through onRegionUpdate without refreshing the groups.
     */
    private Runnable updateRegionTask = new Runnable() {
        @Override
        public void run() {
            HoverLog.logDebug("doUpdateHoverEffectRegion");
            HoverTargetUtils.updateChildHotSpots(contentGroup, targets, effectWidth, effectHeight);
            onRegionUpdate();
        }
    };

    /**
     * Same cancel-then-post debounce as globalLayoutListener, but it runs updateRegionTask;
     * destroy would remove it from contentGroup in its other branch.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener regionLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handler.removeCallbacks(updateRegionTask);
            handler.postDelayed(updateRegionTask, 17);
        }
    };
	/**
     * Update targets positions. Relayout 1 updates the targets of one parent,
     * any other value recomputes all targets.
     */
    private void updateTargets(int relayout, View parent, boolean scrolling) {
        // relayout 1 refreshes only the list stored under parent, passing the scrolling flag
        // through; 2 and any other value rebuild every group. For example,
        // updateTargetsPosition(v, true) arrives here as relayout 1 with scrolling false.
        switch (relayout) {
            case 1:
                HoverTargetUtils.refreshTargetsForKey(rootGroup, parent, targetGroups, scrolling);
                break;
            case 2:
                HoverTargetUtils.refreshTargets(rootGroup, targetGroups);
                break;
            default:
                HoverTargetUtils.refreshTargets(rootGroup, targetGroups);
                break;
        }
        // The hooks run after the refresh so subclasses read the new positions, with the region
        // hook always before the layout hook.
        onRegionUpdate();
        onLayoutUpdated();
    }

    /**
     * No-op hook that subclasses may override. It is called after updateTargets, after
     * setEffectTargets has built targets, and when the animator created in setDecor reports that
     * it is done.
     */
    public void onLayoutUpdated() {
        // empty
    }

    private int dpToPx(int dp) {
        // Rounds density times dp to the nearest pixel. For example, 3 dp at density 1.5 is 4.5,
        // which rounds to 5; -3 dp gives -4.5, which rounds up to -4.
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Remove the global layout listener registered on the attached view group.
     */
    public void destroy() {
        // Only the listener that setDecor added to rootGroup is removed here; tasks already posted
        // to the handler are left as they are.
        if (useDecorLayout) {
            if (rootGroup != null) {
                rootGroup.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        } else {
            if (contentGroup != null) {
                contentGroup.getViewTreeObserver().removeOnGlobalLayoutListener(regionLayoutListener);
            }
        }
    }

    /**
     * Reset all targets' property to origin values.
     */
    private void resetTargets() {
        // Restores only alpha and the two translations from each content target's stored origin
        // values; groups in targetGroups are not touched.
        for (TargetView target : targets) {
            View v = target.getTargetView();
            v.setAlpha(target.getOriginAlpha());
            v.setTranslationX(target.getOriginTranslationX());
            v.setTranslationY(target.getOriginTranslationY());
        }
    }


    /**
     * Called after target positions or the effect region have been updated.
     */
    protected abstract void onRegionUpdate();

    public void forbidTargetAnim(View view, boolean forbid) {
        // A null or unregistered view only logs an error. For a registered group, every target in
        // it gets the same forbid flag, and an empty or null list is logged and skipped.
        if (view != null && targetGroups.containsKey(view)) {
            HoverLog.logDebug("forbidTargetAnim update target origin translationX = " + view);
            List<TargetView> targetViews = targetGroups.get(view);
            if (targetViews == null || targetViews.isEmpty()) {
                HoverLog.logInfo("forbidTargetAnim The collection of " + targetGroups + " is empty!");
                return;
            }
            for (TargetView tempView : targetViews) {
                tempView.setForbidAnim(forbid);
            }
        } else {
            HoverLog.logError("forbidTargetAnim update targets origin transX failed, illegal params!");
        }
    }

    public void updateParentTargetsPosition() {
        // Also reached from the animator's completion callback, so it has to tolerate having no
        // current target.
        if (currentTarget == null) {
            return;
        }
        View parent = currentTarget.getParent();
        // A parent that is not a registered key is ignored, which keeps the single-parent refresh
        // limited to groups this helper owns.
        if (parent != null && targetGroups.containsKey(parent)) {
            List<TargetView> childs = targetGroups.get(parent);
            if (childs  == null) {
                return;
            }
            // Refreshes only that parent's group, with scrolling passed as true.
            updateTargets(1, parent, true);
       }
    }

    /**
     * Set the shadow radius.
     *
     * @param radius in dp
     */
    public void setEffectRadius(int radius) {
        // Stored in pixels, for example 12 dp at density 2.0 gives 24 px.
        shadowRadius = dpToPx(radius);
    }

    /**
     * Set the size of the effect region, in dp.
     */
    public void setEffectDimension(int width, int height) {
        // Both values are converted separately, so rounding applies to each axis on its own.
        effectWidth = dpToPx(width);
        effectHeight = dpToPx(height);
    }

    /**
     * Set the duration for target's move.
     *
     * @param duration animation duration, in ms
     */
    public void setMoveDuration(long duration) {
        // Zero and negative durations such as -50 are ignored and the previous value stays.
        if (duration > 0) {
            animDuration = duration;
        }
    }

    /**
     * Set the target view's transform property coefficient.
     *
     * @param coeff coefficient
     */
    public void setTargetMoveCoefficient(float coeff) {
        // Stores the value for both axes and pushes it to every current content target.
        setTargetMoveCoefficientX(coeff);
        setTargetMoveCoefficientY(coeff);
    }

    /**
     * Set the move coefficients of the targets and of the hover view. Values that are not
     * positive are ignored.
     */
    public void setMoveCoefficient(float targetX, float targetY, float hoverX, float hoverY) {
        // Each value is applied only if it is greater than zero, so passing 0 leaves that axis
        // unchanged. The target values are not stored in moveCoefficientX or moveCoefficientY, so
        // only targets present now receive them.
        if (hoverX > 0.0f) {
            mHoverView.setMoveCoefficientX(hoverX);
        }
        if (hoverY > 0.0f) {
            mHoverView.setMoveCoefficientY(hoverY);
        }
        if (targetX > 0.0f) {
            for (TargetView target : targets) {
                target.setMoveCoefficientX(targetX);
            }
        }
        if (targetY > 0.0f) {
            for (TargetView target : targets) {
                target.setMoveCoefficientY(targetY);
            }
        }
    }

    public void setTargetMoveCoefficientX(float coefficient) {
        // Stores the value and pushes it to the current content targets; targets created later by
        // setEffectTargets are not given it here.
        moveCoefficientX = coefficient;
        for (TargetView target : targets) {
            target.setMoveCoefficientX(coefficient);
        }
    }

    public void setTargetMoveCoefficientY(float coefficient) {
        moveCoefficientY = coefficient;
        for (TargetView target : targets) {
            target.setMoveCoefficientY(coefficient);
        }
    }

    public void setTargetScaleCoefficient(float coefficient) {
        // Stores the scale and applies it to every current content target.
        scaleCoefficient = coefficient;
        for (TargetView target : targets) {
            target.setScaleCoefficient(coefficient);
        }
    }

    /**
     * @param coefficients move coefficient for each view
     */
    public void setTargetMoveCoefficient(float[] coefficients) {
        // Only the overlapping prefix is used. With 3 targets and 2 coefficients, targets 0 and 1
        // get them on both axes and target 2 is left unchanged; extra coefficients are ignored.
        int size = Math.min(targets.size(), coefficients.length);
        for (int i = 0; i < size; ++i) {
            targets.get(i).setMoveCoefficientX(coefficients[i]);
            targets.get(i).setMoveCoefficientY(coefficients[i]);
        }
    }

    /**
     * @param coefficients scale coefficient for each view
     */
    public void setTargetScaleCoefficient(float[] coefficients) {
        // Same index matching as the move array: surplus targets or coefficients are skipped.
        int size = Math.min(targets.size(), coefficients.length);
        for (int i = 0; i < size; ++i) {
            targets.get(i).setScaleCoefficient(coefficients[i]);
        }
    }

    /**
     * Set the X and Y offsets of hover view's position, offset unit is dp
     *
     * @param x offset-x
     * @param y offset-y
     */
    public void setOffset(int x, int y) {
        // Offsets are converted to pixels, for example -2 dp at density 3.0 gives -6 px.
        offsetX = dpToPx(x);
        offsetY = dpToPx(y);
    }

    /**
     * Set the hover view's background color.
     *
     * @param color color value
     */
    public void setBackgroundColor(int color) {
        // Forwarded unchanged to the hover view.
        mHoverView.setBackgroundColor(color);
    }

    /**
     * Set the background color's alpha for hover view.
     *
     * @param start start alpha
     * @param mid1 middle alpha 1
     * @param mid2 middle alpha 2
     * @param end end alpha
     */
    public void setHoverViewAlpha(float start, float mid1, float mid2, float end) {
        // Passes the four alpha stages through in the order given.
        if (mHoverView != null) {
            mHoverView.setAlpha(start, mid1, mid2, end);
        }
    }

    public void setUseDarkMode(boolean use) {
        if (mHoverView != null) {
            mHoverView.setUseDarkMode(use);
        }
    }

    public void setUseLightMode(boolean use) {
        if (mHoverView != null) {
            mHoverView.setUseLightMode(use);
        }
    }

    /**
     * Attach to rootView
     * @param root rootView
     */
    public void setDecor(ViewGroup root) {
        // rootGroup is assigned even when root is null, but listener registration, the overlay,
        // the hover view hand-off and animator creation only happen for a non-null root.
        rootGroup = root;
        if (rootGroup != null) {
            // This listener drives the debounced full refresh whenever the root's layout changes.
            rootGroup.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            targetOverlay = rootGroup.getOverlay();
            mHoverView.setDecor(rootGroup);
            // Replaces any listener set earlier through setTargetView. When an animation finishes,
            // its callback refreshes the current target's group and then runs onLayoutUpdated.
            hoverListener = new HoverAnimator();
            hoverListener.setCallback(new TargetAnimator.AnimationCallback() {
                @Override
                public void onDone() {
                    updateParentTargetsPosition();
                    onLayoutUpdated();
                }
            });
        }
    }

    public void setEffectPadding(int margin) {
        // One conversion shared by all four sides, so the sides cannot round differently.
        int m = dpToPx(margin);
        marginBottom = marginTop = marginLeft = marginRight = m;
    }

    public void setEffectPadding(int left, int top, int right, int bottom) {
        marginLeft = dpToPx(left);
        marginTop = dpToPx(top);
        marginRight = dpToPx(right);
        marginBottom = dpToPx(bottom);
    }

    /**
     * Rebuild the content targets from the children of the content view group.
     *
     * @param viewGroup view group to refresh
     */
    public void setEffectTargets(ViewGroup viewGroup) {
        // Compares references, so only the exact contentGroup instance is accepted and any other
        // group returns without effect.
        if (viewGroup != contentGroup) {
            return;
        }
        // Takes a snapshot of the children in their current order, and that order becomes the
        // index order of targets.
        List<View> childs = new ArrayList<>();
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; ++i) {
            childs.add(viewGroup.getChildAt(i));
        }
        setEffectTargets(childs);
    }

    /**
     * Set the content area's target child.
     *
     * @param children list of views
     */
    public void setEffectTargets(List<View> children) {
        // restore view's translations
        resetTargets();
        targets.clear();
        // For a null or empty list, the targets stay empty and neither hook is called.
        if (children == null || children.isEmpty()) {
            return;
        }
        // add targets
        for (View view : children) {
            // Content targets use the single-argument TargetView, with no size, scene or parent,
            // unlike the group targets.
            targets.add(new TargetView(view));
        }
        HoverLog.logDebug("add target size = " + targets.size());
        // update region
        HoverTargetUtils.updateChildHotSpots(contentGroup, targets, effectWidth, effectHeight);
        onRegionUpdate();
        onLayoutUpdated();
    }

    /**
     * Set hover animation listener.
     *
     * @param listener
     */
    public void setTargetView(TargetAnimator listener) {
        // Replaces the animator, including the completion callback that setDecor installed.
        hoverListener = listener;
    }

    /**
     * Set the size of targets inside target view group.
     *
     * @param target target view group
     * @param width width of target view
     * @param height height of target view
     */
    public void setTargetsDimension(View target, int width, int height) {
        // Unregistered keys return silently. Every target in the group gets the same pixel size,
        // for example 40 by 40 dp at density 2.0 gives 80 by 80 px.
        if (!targetGroups.containsKey(target)) {
            return;
        }
        List<TargetView> targetViews = targetGroups.get(target);
        if (targetViews == null) {
            return;
        }
        for (TargetView tempView : targetViews) {
            tempView.setWidth(dpToPx(width));
            tempView.setHeight(dpToPx(height));
        }
    }

    public void setTargetsDimension(View target, List<Integer> widths, List<Integer> heights) {
        // Null or empty inputs and unregistered keys return silently; only a length mismatch is
        // treated as a programming error.
        if (target == null || widths == null || widths.isEmpty() || heights == null
            || heights.isEmpty()) {
            return;
        }
        if (!targetGroups.containsKey(target)) {
            return;
        }
        List<TargetView> targetViews = targetGroups.get(target);
        if (targetViews == null || targetViews.isEmpty()) {
            return;
        }
        int size = targetViews.size();
        // Both lists must match the group's target count. For example, a group of 4 targets with 4
        // widths and 3 heights throws IllegalArgumentException.
        if (widths.size() != heights.size() || widths.size() != size){
            throw new IllegalArgumentException("the size of width must equals to the size of height");
        }
        for (int i = 0; i < size; i++) {
            TargetView tempView = targetViews.get(i);
            // Null entries are skipped, but their index is still consumed, so widths.get(i) always
            // pairs with position i of the stored list.
            if (tempView != null) {
                tempView.setWidth(dpToPx(widths.get(i)));
                tempView.setHeight(dpToPx(heights.get(i)));
            }
        }
    }

    /**
     * Update all targets positions.
     */
    public void updateAllTargetsPosition() {
        HoverLog.logDebug("update all target's position");
        // Same full refresh as the debounced layout task, but it runs immediately on the caller's
        // thread.
        updateTargets(2, null, false);
    }

    /**
     * Update all targets relative position.
     */
    public void updateRegion() {
        // Recomputes only the content targets' hot spots and calls onRegionUpdate; groups are not
        // refreshed and onLayoutUpdated is not called.
        HoverTargetUtils.updateChildHotSpots(contentGroup, targets, effectWidth, effectHeight);
        onRegionUpdate();
    }

    public void showTarget(View target) {
        // HoverTargetUtils changes the group's state first, then that one key is refreshed with
        // scrolling true.
        HoverTargetUtils.showView(target, targetGroups);
        updateTargets(1, target, true);
    }


    /**
     * Update one target's translation origin
     *
     * @param target the parent of target view
     */
    public void updateTargetOriginTranslation(View target) {
        // Null or unregistered keys only log an error, and an empty group is logged and skipped.
        if (target != null && targetGroups.containsKey(target)) {
            HoverLog.logDebug("updateTargetOriginTranslation update target origin translationX = " + target);
            List<TargetView> targetViews = targetGroups.get(target);
            if (targetViews == null || targetViews.isEmpty()) {
                HoverLog.logDebug("updateTargetOriginTranslation The collection of " + targetGroups + " is empty!");
                return;
            }
            for (TargetView tempView : targetViews) {
                // Every target in the group receives the group view's own translation as its
                // origin, not the translation of its individual view.
                tempView.setOriginTranslationX(target.getTranslationX());
                tempView.setOriginTranslationY(target.getTranslationY());
                HoverLog.logDebug(tempView.getTargetView() + "updateTargetOriginTranslation shouldn't show, reset position!");
            }
        } else {
            HoverLog.logError("updateTargetOriginTranslation update targets origin transX failed, illegal params!");
        }
    }

    /**
     * Add targets of a view group.
     *
     * @param target target view group
     * @param widthDp width to each target view, in dp
     * @param heightDp height to each target view, in dp
     * @param offsetDp border offset to the hover view, in dp
     */
    public void addHoverTargets(ViewGroup target, Scene scene, int widthDp, int heightDp, int offsetDp) {
        // Existing keys are rejected, so re-registering a group needs updateHoverTargets, or a
        // removal followed by a new add.
        if (target == null || scene == null || targetGroups.containsKey(target)) {
            HoverLog.logError("add targets failed, illegal params!");
            return;
        }
        List<TargetView> targetViews = new ArrayList<>();
        for (int i = 0; i < target.getChildCount(); i++) {
            View child = target.getChildAt(i);
            // Null children are skipped, so the list can be shorter than the child count.
            if (child == null) {
                continue;
            }
            // Each target gets the same pixel width, height and offset, the shared scene, and the
            // group as its parent.
            targetViews.add(new TargetView(child, this.dpToPx(widthDp), this.dpToPx(heightDp), this.dpToPx(offsetDp), scene, target));
        }
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("add targets = " + target + ", size = " + targetViews.size() + ", scene = " + scene);
    }

    /**
     * Add targets of a view group with a size for each child.
     *
     * @param target target view group
     * @param widths width to each target view, in dp
     * @param heights height to each target view, in dp
     * @param offsetDp border offset to the hover view, in dp
     */
    public void addHoverTargets(ViewGroup target, Scene scene, List<Integer> widths,
        List<Integer> heights, int offsetDp) {
        // Rejects null or empty inputs and keys that are already registered, with a logged error
        // instead of an exception.
        if (target == null || scene == null || widths == null || widths.isEmpty()
            || heights == null || heights.isEmpty() || targetGroups.containsKey(target)) {
            HoverLog.logError("add targets failed, illegal params!");
            return;
        }
        int childCount = target.getChildCount();
        // Lengths must equal the child count. For example, 3 children with widths of length 3 and
        // heights of length 2 throws.
        if (widths.size() != heights.size() || widths.size() != childCount){
            throw new IllegalArgumentException("the size of width must equals to the size of height");
        }

        List<TargetView> targetViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View child = target.getChildAt(i);
            if (child == null) {
                continue;
            }
            // Width and height are taken by child position, so a skipped null child also skips its
            // pair of sizes.
            targetViews.add(new TargetView(child, this.dpToPx(widths.get(i)),
                this.dpToPx(heights.get(i)), this.dpToPx(offsetDp), scene, target));
        }
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("add targets = " + target + ", size = " + targetViews.size() + ", scene = " + scene);
    }

    /**
     * Update view group targets. see below
     *
     * @see #addHoverTargets(ViewGroup, Scene, int, int, int)
     * @param target target view group
     * @param widthDp width to each target view, in dp
     * @param heightDp height to each target view, in dp
     * @param offsetDp border offset to the hover view, in dp
     */
    public void updateHoverTargets(ViewGroup target, Scene scene, int widthDp, int heightDp, int offsetDp) {
        // Mirror of addHoverTargets, except that the key has to be registered already.
        if (target == null || scene == null || !targetGroups.containsKey(target)) {
            HoverLog.logError("update targets failed, illegal params!");
            return;
        }
        List<TargetView> targetViews = new ArrayList<>();
        for (int i = 0; i < target.getChildCount(); i++) {
            View child = target.getChildAt(i);
            if (child == null) {
                continue;
            }
            targetViews.add(new TargetView(child, this.dpToPx(widthDp), this.dpToPx(heightDp), this.dpToPx(offsetDp), scene, target));
        }
        // The old list is replaced by freshly built TargetView objects, so settings made on the
        // old objects, such as forbidTargetAnim or setTargetsDimension, stay on the discarded
        // ones.
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("update targets = " + target + ", size = " + targetViews.size());
    }

    /**
     * Adds 图标 views of a BbkTitleView.
     *
     * @param target target view group
     */
    public void addBbkTitleView(ViewGroup target) {
        // Needs a view that ViewTypeChecker.isBbkTitleView accepts and that is not yet registered;
        // hover is enabled through TitleBarHelper before the targets are built.
        if (ViewTypeChecker.isBbkTitleView(target) && !targetGroups.containsKey(target)) {
            TitleBarHelper.enableHover(target);
            List<TargetView> targetViews = new ArrayList<>();
            // Reads fixed child positions 1 and 2 as the start and end sections and casts them to
            // ViewGroup; ViewGroup.getChildAt returns null for a missing index, and that section
            // is then skipped.
            ViewGroup startViewGroup = (ViewGroup) target.getChildAt(1);
            ViewGroup endViewGroup = (ViewGroup) target.getChildAt(2);
            // One SegmentScene instance is shared by every target in this group.
            Scene scene = new SegmentScene();
            if (startViewGroup != null) {
                for (int i = 0; i < startViewGroup.getChildCount(); i++) {
                    View child = startViewGroup.getChildAt(i);
                    // Start-section children come before end-section children in the list, each
                    // sized titleMargin square with an itemMargin offset.
                    targetViews.add(new TargetView(child, titleMargin, titleMargin, itemMargin, scene, target));
                }
            }
            if (endViewGroup != null) {
                for (int j = 0; j < endViewGroup.getChildCount(); j++) {
                    View child = endViewGroup.getChildAt(j);
                    targetViews.add(new TargetView(child, titleMargin, titleMargin, itemMargin, scene, target));
                }
            }

            targetGroups.put(target, targetViews);
            HoverLog.logDebug("add BbkTitleView = " + target + ", size = " + targetViews.size());
        } else {
            HoverLog.logError("add BbkTitleView failed, illegal params, isBbkTitleView = "
                +ViewTypeChecker.isBbkTitleView(target) + ", containsKey = "
                + targetGroups.containsKey(target));
        }
    }

    /**
     * Adds 标题 views of a VToolbar.
     *
     * @param target target view group
     */
    public void addVToolbar(ViewGroup target) {
        // Builds at most one button target plus one target per child of the menu view, all keyed
        // under the toolbar.
        if (ViewTypeChecker.isVToolbar(target) && !targetGroups.containsKey(target)) {
            List<TargetView> targetViews = new ArrayList<>();
            View vTitle = null;
            View vEndViewGroup = null;
            Scene scene = new SegmentScene();
            // The scan does not stop at a match, so if several children pass a check, the last one
            // wins.
            for (int i = 0; i < target.getChildCount(); i++) {
                View child = target.getChildAt(i);
                if (ViewTypeChecker.isAppCompatImageButton(child)) {
                    vTitle = child;
                }
                if (ViewTypeChecker.isVActionMenuViewInternal(child)) {
                    vEndViewGroup = child;
                }
            }
            if (vTitle != null) {
                // The button target is added before the menu children, so it sits at index 0 when
                // present.
                targetViews.add(new TargetView(vTitle, titleMargin, titleMargin, itemMargin, scene, target));
            }

            if (vEndViewGroup != null) {
                // The matched menu child is cast to ViewGroup to walk its items.
                ViewGroup endViewGroup =  (ViewGroup)vEndViewGroup;
                for (int j = 0; j < endViewGroup.getChildCount(); j++) {
                    View child = endViewGroup.getChildAt(j);
                    targetViews.add(new TargetView(child, titleMargin, titleMargin, itemMargin, scene, target));
                }
            }
            targetGroups.put(target, targetViews);
            HoverLog.logDebug("add VToolbar = " + target + ", size = " + targetViews.size());
        } else {
            HoverLog.logError("add targets failed, illegal params, isVivoTitleView = "
                + ViewTypeChecker.isVToolbar(target) + ", containsKey = " + targetGroups.containsKey(target));
        }
    }

    /**
     * Adds 标题 views of a title.
     *
     * @param target target view group
     */
    public void addNavigationTitle(ViewGroup target) {
        // Same construction as addVToolbar, but the menu container is found with
        // isVActionMenuViewLayout.
        if (ViewTypeChecker.isVToolbar(target) && !targetGroups.containsKey(target)) {
            List<TargetView> targetViews = new ArrayList<>();
            View vTitle = null;
            View vEndViewGroup = null;
            Scene scene = new SegmentScene();
            for (int i = 0; i < target.getChildCount(); i++) {
                View child = target.getChildAt(i);
                if (ViewTypeChecker.isAppCompatImageButton(child)) {
                    vTitle = child;
                }
                if (ViewTypeChecker.isVActionMenuViewLayout(child)) {
                    vEndViewGroup = child;
                 }
            }
            if (vTitle != null) {
                targetViews.add(new TargetView(vTitle, titleMargin, titleMargin, itemMargin, scene, target));
            }

            if (vEndViewGroup != null) {
                ViewGroup endViewGroup =  (ViewGroup)vEndViewGroup;
                for (int j = 0; j < endViewGroup.getChildCount(); j++) {
                    View child = endViewGroup.getChildAt(j);
                    targetViews.add(new TargetView(child, titleMargin, titleMargin, itemMargin, scene, target));
                }
            }
            targetGroups.put(target, targetViews);
            HoverLog.logDebug("add Navigation title = " + target + ", size = " + targetViews.size());
        } else {
            HoverLog.logError("add targets failed, params error, isVivoTitleView="+ViewTypeChecker.isVToolbar(target)
                + ", containsKey="+ targetGroups.containsKey(target));
        }
    }


    /**
     * Adds 标题 views of a title.
     *
     * @param target target view group
     */
    public void addVivoTitleView(ViewGroup target) {
        // Same construction as addVToolbar, but the root is checked with isVivoToolbar and the
        // menu container is found with isActionMenuView.
        if (ViewTypeChecker.isVivoToolbar(target) && !targetGroups.containsKey(target)) {
            List<TargetView> targetViews = new ArrayList<>();
            View vTitle = null;
            View vEndViewGroup = null;
            Scene scene = new SegmentScene();
            for (int i = 0; i < target.getChildCount(); i++) {
                View child = target.getChildAt(i);
                if (ViewTypeChecker.isAppCompatImageButton(child)) {
                    vTitle = child;
                }
                if (ViewTypeChecker.isActionMenuView(child)) {
                    vEndViewGroup = child;
                 }
            }
            if (vTitle != null) {
                targetViews.add(new TargetView(vTitle, titleMargin, titleMargin, itemMargin, scene, target));
            }

            if (vEndViewGroup != null) {
                ViewGroup endViewGroup =  (ViewGroup)vEndViewGroup;
                for (int j = 0; j < endViewGroup.getChildCount(); j++) {
                    View child = endViewGroup.getChildAt(j);
                    targetViews.add(new TargetView(child, titleMargin, titleMargin, itemMargin, scene, target));
                }
            }
            targetGroups.put(target, targetViews);
            HoverLog.logDebug("add VivoTitleView = " + target + ", size = " + targetViews.size());
        } else {
            HoverLog.logError("add targets failed, illegal params, isVivoTitleView = "
                + ViewTypeChecker.isVivoToolbar(target) + ", containsKey = " + targetGroups.containsKey(target));
        }
    }

    /**
     * Finds the first VivoTitleView child of root and adds its title and container children as targets.
     *
     * @param root view group containing the title view
     * @return true if the targets were added
     *
     */
    public boolean addVivoTitleViewByUser(ViewGroup root) {
        // Returns false for a null root, when no direct child passes the toolbar check, or when
        // that child is already registered.
        if (root == null) {
            HoverLog.logError("add targets failed, illegal params!");
            return false;
        }

        ViewGroup target = null;
        // Only direct children are examined, and the first match ends the search.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (ViewTypeChecker.isVivoToolbar(child)) {
                target = (ViewGroup)child;
                break;
            }
        }

        if (target == null || targetGroups.containsKey(target)) {
            return false;
        }

        // From here the targets are built the same way as in the non-searching variant, keyed by
        // the found child.
        List<TargetView> targetViews = new ArrayList<>();
        View vTitle = null;
        View vEndViewGroup = null;
        Scene scene = new SegmentScene();
        for (int i = 0; i < target.getChildCount(); i++) {
            View child = target.getChildAt(i);
            if (ViewTypeChecker.isAppCompatImageButton(child)) {
                vTitle = child;
            }
            if (ViewTypeChecker.isActionMenuView(child)) {
                vEndViewGroup = child;
            }
        }
        if (vTitle != null) {
            targetViews.add(new TargetView(vTitle, titleMargin, titleMargin, itemMargin, scene, target));
        }

        if (vEndViewGroup != null) {
            ViewGroup endViewGroup =  (ViewGroup)vEndViewGroup;
            for (int j = 0; j < endViewGroup.getChildCount(); j++) {
                View child = endViewGroup.getChildAt(j);
                targetViews.add(new TargetView(child, titleMargin, titleMargin, itemMargin, scene, target));
            }
        }
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("addVivoTitleViewByUser = " + root + ", size = " + targetViews.size());
        // true means a new group was registered, even if it holds no targets.
        return true;
    }

    /**
     * List-sized mirror of updateHoverTargets: the key must exist, and sizes must match the child
     * count or IllegalArgumentException is thrown.
     */
    public void updateHoverTargets(ViewGroup target, Scene scene, List<Integer> widths,
        List<Integer> heights, int offsetDp) {
        if (target == null || scene == null || widths == null || widths.isEmpty()
            || heights == null || heights.isEmpty() || !targetGroups.containsKey(target)) {
            HoverLog.logError("update targets failed, illegal params!");
            return;
        }
        int childCount = target.getChildCount();
        if (widths.size() != heights.size() || widths.size() != childCount){
           throw new IllegalArgumentException("the size of width must equals to the size of height");
        }

        List<TargetView> targetViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View child = target.getChildAt(i);
            if (child == null) {
                continue;
            }
            targetViews.add(new TargetView(child, this.dpToPx(widths.get(i)),
                this.dpToPx(heights.get(i)), this.dpToPx(offsetDp), scene, target));
        }
        // Replaces the stored list with new objects built from the current children.
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("update targets = " + target + ", size = " + targetViews.size());
    }

    /**
     * Update one target. see below
     *
     * @see #addHoverTarget(View, Scene, int, int, int)
     * @param target target view group
     */
    public void updateTargetsPosition(View target) {
        // Only registered keys are refreshed; the refresh covers that single group with scrolling
        // true.
        if (target == null || !targetGroups.containsKey(target)) {
            HoverLog.logError("update targets position failed, illegal params!");
            return;
        }
        HoverLog.logInfo("update target = " + target);
        updateTargets(1, target, true);
    }

    /**
     * update targets position
     *
     * @param target target view group
     * @param hide hide or show
     */
    public void updateTargetsPosition(View target, boolean hide) {
        if (target == null || !targetGroups.containsKey(target)) {
            HoverLog.logError("update targets position failed, illegal params!");
            return;
        }
        HoverLog.logInfo("update targets position = " + target + ", hide = " + hide);
        // The scrolling flag is the inverse of hide, so hide true refreshes with scrolling false.
        updateTargets(1, target, !hide);
    }

    public void restoreTarget(View target) {
        // Restores the group's state through HoverTargetUtils, then refreshes that key.
        HoverTargetUtils.restoreView(target, targetGroups);
        updateTargets(1, target, true);
    }

    public void dismissTarget(View target) {
        // Dismisses through HoverTargetUtils, then refreshes that key with scrolling true.
        HoverTargetUtils.dismissView(target, targetGroups);
        updateTargets(1, target, true);
    }

    /**
     * No-op hook for subclasses.
     */
    public void resetPointer(boolean animated) {
        // empty
    }

    public void removeParentGroup(ViewGroup target) {
        // Drops the group without calling clearTarget on its targets, unlike clearTargetsByParent.
        if (targetGroups.containsKey(target)) {
            targetGroups.remove(target);
        }
    }

    public void removeBbkTitleView(ViewGroup target) {
        // Removes the group only when the view passes the title-view type check and is registered.
        if (ViewTypeChecker.isBbkTitleView(target) && targetGroups.containsKey(target)) {
            targetGroups.remove(target);
            HoverLog.logDebug("remove BbkTitleView = " + target);
        }
    }

    public void updateNavigationTitle(ViewGroup target) {
        // Delegates the rebuild of this toolbar's group to HoverTargetUtils, which works directly
        // on the shared map.
        HoverTargetUtils.updateNavigationTitle(target, targetGroups);
    }

    public void updateVToolbar(ViewGroup target) {
        HoverTargetUtils.updateVToolbar(target, targetGroups);
    }

    public void updateVivoTitleView(ViewGroup target) {
        HoverTargetUtils.updateVivoTitle(target, targetGroups);
    }

    public void setShadowDimension(int width, int height) {
        // Both sizes are converted to pixels before reaching the hover view.
        mHoverView.updateShape(dpToPx(width), dpToPx(height));
    }

    public void removeVToolBar(ViewGroup target) {
        // Removes only views that pass the isVToolbar check and are registered; the removed
        // targets are not reset.
        if (ViewTypeChecker.isVToolbar(target) && targetGroups.containsKey(target)) {
            targetGroups.remove(target);
            HoverLog.logDebug("remove removeVToolBar = " + target);
        }
    }


    /**
     * Remove a target group and clear its targets.
     *
     * @param target target view group
     */
    public void clearTargetsByParent(View target) {
        // Null or unregistered keys only log an error.
        if (target == null || !targetGroups.containsKey(target)) {
            HoverLog.logError("remove targets failed, illegal params!");
            return;
        }
        List<TargetView> targetViews = targetGroups.get(target);
        // reset target view's property
        if (targetViews != null && targetViews.size() > 0) {
            for (TargetView tempView : targetViews) {
                // Each target clears itself before the key is removed, so the group's views are
                // reset and not just forgotten.
                tempView.clearTarget();
            }
        }
        targetGroups.remove(target);
        HoverLog.logInfo("remove target = " + target);
    }

    /**
     * Add new target. see below
     *
     * @see #addHoverTargets(ViewGroup, Scene, int, int, int)
     * @param target target view group
     * @param widthDp width to each target view, in dp
     * @param heightDp height to each target view, in dp
     * @param offsetDp border offset to the hover view, in dp
     */
    public void addHoverTarget(View target, Scene scene, int widthDp, int heightDp, int offsetDp) {
        // A single view becomes its own group key and its own parent, so later refresh and remove
        // calls use the view itself.
        if (target == null || scene == null || targetGroups.containsKey(target)) {
            HoverLog.logError("add targets failed, illegal params!");
            return;
        }
        List<TargetView> targetViews = new ArrayList<>();
        targetViews.add(new TargetView(target, this.dpToPx(widthDp), this.dpToPx(heightDp), this.dpToPx(offsetDp), scene, target));
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("add target = " + target + ", scene = " + scene);
    }

    /**
     * Adds targets of a view group into assigned view.
     *
     * @param targets sone items to be target
     * @param target target view
     * @param widthDp width to each target view, in dp
     * @param heightDp height to each target view, in dp
     * @param offsetDp border offset to the hover view, in dp
     */
    public void addHoverTargets(List<View> targets, View target, Scene scene, int widthDp, int heightDp, int offsetDp) {
        // The key view need not be the parent of the listed views. Null entries are skipped, but
        // the logged size still counts them.
        if (targets == null || targets.isEmpty() || scene == null || target == null
            || targetGroups.containsKey(target)) {
            HoverLog.logError("add targets failed, illegal params!");
            return;
        }
        List<TargetView> targetViews = new ArrayList<>();
        for (View child : targets) {
            if (child == null) {
                continue;
            }
            targetViews.add(new TargetView(child, this.dpToPx(widthDp), this.dpToPx(heightDp), this.dpToPx(offsetDp), scene, target));
        }
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("add targets = " + target + ", size = " + targets.size() + ", scene = " + scene);
    }


    public void addHoverTargets(List<View> targets, View target, Scene scene,
        List<Integer> widths, List<Integer> heights, int offsetDp) {
        if (targets == null || targets.isEmpty() || target == null || scene == null
            || widths == null || widths.isEmpty() || heights == null || heights.isEmpty()
            || targetGroups.containsKey(target)) {
            HoverLog.logError("add targets failed, illegal params!");
            return;
        }
        // Sizes are matched against the supplied list, not against any view's children, so the
        // three lengths must be equal.
        int childCount = targets.size();
        if (widths.size() != heights.size() || widths.size() != childCount){
            throw new IllegalArgumentException("the size of width must equals to the size of height");
        }
        List<TargetView> targetViews = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            View child = targets.get(i);
            if (child == null) {
                continue;
            }
            // Index i of widths and heights pairs with index i of the supplied list, even when a
            // null view at that index is skipped.
            targetViews.add(new TargetView(child, this.dpToPx(widths.get(i)),
                this.dpToPx(heights.get(i)), this.dpToPx(offsetDp), scene, target));
        }
        targetGroups.put(target, targetViews);
        HoverLog.logDebug("add targets = " + target + ", size = " + targets.size() + ", scene = " + scene);
    }

    /**
     * Pointer callbacks that subclasses implement for touch and hover input; the move variants
     * also receive dx and dy alongside the position.
     */
    public abstract void onTouchUp(float x, float y);
    public abstract void onTouchDown(float x, float y);
    public abstract void onHoverExit(float x, float y);
    public abstract void onTouchMove(float x, float y, float dx, float dy);
    public abstract void onHoverEnter(float x, float y);
    public abstract void onHoverMove(float x, float y, float dx, float dy);
}
