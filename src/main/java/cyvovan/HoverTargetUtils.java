/*
 * Computes, for views registered as hover targets, a hot-spot rectangle and an outer rectangle
 * relative to their container, and empties both when a view or its container is hidden or fully
 * transparent. The shared state is a map from a key view to its list of TargetView entries.
 * refreshTargets walks every key, first rebuilding the lists of recognised title and toolbar keys
 * from their current children, then measuring each target through updateTargetBounds;
 * refreshTargetsForKey does the measuring for one key. updateChildHotSpots measures a list against
 * a parent using window locations instead of visible rects. The remaining helpers toggle a group's
 * animation flag and decide whether a view is hidden behind interactive siblings.
 */
package cyvovan;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vivo.widget.hover.scene.SegmentScene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Calculate target hot spot and outer rectangle utils.
 *
 */
public class HoverTargetUtils {

    /**
     * Update hotSpot and outer rectangle of view.
     *
     * @param parent Target view whose bounds are measured.
     * @param targets List of target view and hot spot.
     * @param i Index of target view and hot spot.
     * @param decorPosition Visible bounds of the container.
     */
    private static void updateTargetBounds(View parent, List<TargetView> targets, int i, Rect decorPosition) {
        // hot spot.
        Rect outer = new Rect();
        // Only the centre of the visible rect is used; the size comes from the measured
        // dimensions, so a clipped view keeps its full size around a shifted centre.
        parent.getGlobalVisibleRect(outer);
        int inw = parent.getMeasuredWidth();
        int inh = parent.getMeasuredHeight();
        Rect oldOut = new Rect(outer);
        // Reset hot spot coordinates.
        outer.set(outer.centerX() - inw / 2, outer.centerY() - inh / 2, outer.centerX() + inw / 2, outer.centerY() + inh / 2);
        // Coordinates become relative to the container's visible rect. With decorPosition at left
        // 0 and top 50, the first example gives a hot spot of (100,150,180,210).
        int hsl = outer.left - decorPosition.left;
        int hst = outer.top - decorPosition.top;
        // Right and bottom add the full measured size, so an odd width such as 81 keeps all 81
        // pixels even though centring halved it to 40.
        int hsr = hsl + parent.getMeasuredWidth();
        int hsb = hst + parent.getMeasuredHeight();
        // Clamping keeps every edge non-negative. A target starting 10px left of the container
        // gets a left edge of 0, so its hot spot is narrower than the view.
        targets.get(i).setHotSpot(Math.max(0, hsl), Math.max(0, hst), Math.max(0, hsr), Math.max(0, hsb));

        // outer rectangle
        int width = targets.get(i).getWidth();
        int height = targets.get(i).getHeight();
        int outerLeft = hsl;
        int outerTop = hst;
        int outerRight = hsr;
        int outerBottom = hsb;

        if (width != 0) {
            // The centre uses the unclamped hot spot: with edges 100 and 180 and a width of 120,
            // the centre is 140 and the outer span runs from 80 to 200.
            int centerX = outerLeft + (outerRight - outerLeft) / 2;
            outerLeft = centerX - width / 2;
            outerRight = centerX + width / 2;
        }

        if (height != 0) {
            int centerY = outerTop + (outerBottom - outerTop) / 2;
            outerTop = centerY - height / 2;
            outerBottom = centerY + height / 2;
        }

        targets.get(i).setOuterRect(Math.max(0, outerLeft), Math.max(0, outerTop), Math.max(0, outerRight),
            Math.max(0, outerBottom));

        // The guard avoids building the long debug string when logging is off.
        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("index " + i + ", " + parent + ", hotSpot = " + targets.get(i).getHotSpot() +
                ", outer = " + targets.get(i).getOuterRect() + ", out = " + outer + ", decorPosition = " +
                decorPosition + ", oldOut = " + oldOut);
        }
    }

    /**
     * Update targets bounds by visibility and position.
     *
     * @param parent Parent view which has targets.
     * @param targets List of target view and hot spot.
     */
    public static void refreshTargets(ViewGroup parent, Map<View, List<TargetView>> targets) {
        // Null or empty input is logged and ignored, and no rect is changed.
        if (parent == null || targets == null || targets.isEmpty()) {
            HoverLog.logError("Illegal params, can't compute!");
            return;
        }

        // A hidden or fully transparent container hides all its targets, so every rect in every
        // list is emptied and nothing is measured.
        if (parent.getVisibility() != View.VISIBLE || parent.getAlpha() == 0) {
            Iterator<Map.Entry<View, List<TargetView>>> iter = targets.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                List<TargetView> targetViews = (List<TargetView>) entry.getValue();
                if (targetViews != null && targetViews.isEmpty() == false) {
                    for (TargetView targetView : targetViews) {
                        // A null entry is skipped rather than ending the pass for the remaining
                        // targets.
                        if (targetView == null) {
                            continue;
                        }
                        targetView.getHotSpot().setEmpty();
                        targetView.getOuterRect().setEmpty();
                        HoverLog.logDebug(targetView.getTargetView() + " shouldn't show, reset position!");
                    }
                } else {
                    HoverLog.logInfo("The collection of " + entry.getKey() + " is empty!");
                }
            }
            return;
        }

        // The container's visible rect is the origin for every hot spot in this pass and is read
        // once.
        Rect decorPosition = new Rect();
        parent.getGlobalVisibleRect(decorPosition);
        Iterator<Map.Entry<View, List<TargetView>>> iter = targets.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            View key = (View)entry.getKey();
            // A null key cannot be measured, so its list keeps its old rects.
            if (key == null) {
                continue;
            }

            // Title and toolbar keys have their lists rebuilt from their current children before
            // measuring, which picks up menu items added or removed since the last pass. Each
            // check is independent, so every rebuild that matches runs, in this order.
            if (ViewTypeChecker.isBbkTitleView(key)) {
                updateBbkTitle(key, targets);
            }

            if (ViewTypeChecker.isVivoToolbar(key)) {
                updateVivoTitle(key, targets);
            }

            if (ViewTypeChecker.isVToolbar(key)) {
                updateNavigationTitle(key, targets);
            }

            // This value is read after the rebuilds, which clear and refill an existing list in
            // place, so it holds the new targets.
            List<TargetView> targetViews = (List<TargetView>) entry.getValue();
            if (targetViews != null && targetViews.isEmpty() == false) {
                int size = targetViews.size();

                HoverLog.logDebug("The collection of key is " + key);

                for (int i = 0; i < size; i++) {
                    TargetView targetView = targetViews.get(i);
                    if(targetView == null) {
                        continue;
                    }
                    View target = targetView.getTargetView();
                    // An entry without a view is left with whatever rects it already had.
                    if ((target != null)) {
                        // Calculate hot spot bounds, so child view not show, clear it.
                        if (target.getVisibility() != View.VISIBLE || target.getAlpha() == 0) {
                            // Rects are emptied rather than the entry being removed, which keeps
                            // the index i and the cached size valid for the rest of the loop.
                            targetViews.get(i).getHotSpot().setEmpty();
                            targetViews.get(i).getOuterRect().setEmpty();
                            HoverLog.logDebug(target + " not show, reset position!");
                            continue;
                        }

                        // BBK title view contains text Button, cannot be a hover target.
                        if (ViewTypeChecker.isBbkTitleView(key) && (target instanceof Button)
                                && !TextUtils.isEmpty(((Button) target).getText())) {
                            // In a BBK title, a button that shows text is given empty rects, while
                            // icon buttons without text are still measured.
                            targetViews.get(i).getHotSpot().setEmpty();
                            targetViews.get(i).getOuterRect().setEmpty();
                            HoverLog.logDebug(target + " is text button, reset position!");
                            continue;
                        }

                        // Writes both rects of the entry at index i, measured against the
                        // container rect taken above.
                        updateTargetBounds(target, targetViews, i, decorPosition);
                    }
                }

                // Stores the same list back under its key.
                targets.put(key, targetViews);
            } else {
                HoverLog.logDebug("The collection of " + key + " is empty!");
            }
        }
    }

    /**
     * Update targets bounds by visibility and position for key.
     *
     * @param parent Parent view which has targets.
     * @param key Key.
     * @param targets List of target view and hot spot.
     */
    public static void refreshTargetsForKey(ViewGroup parent, View key,
        Map<View, List<TargetView>> targets, boolean checkContainer) {
        // Unlike refreshTargets, a key that is absent from the map is rejected, so this method
        // never adds entries.
        if (parent == null || key == null || targets == null || targets.isEmpty() || !targets.containsKey(key)) {
            HoverLog.logError("Illegal params, can't compute!");
            return;
        }

        List<TargetView> targetViews = targets.get(key);
        if (targetViews == null || targetViews.isEmpty()) {
            HoverLog.logDebug("The collection of " + key + " is empty!");
            return;
        }

        // When checkContainer is false, or the key is not shown, every target of the key has its
        // rects emptied instead of measured. isShown also fails when any ancestor is not visible.
        if (checkContainer == false || parent.getVisibility() != View.VISIBLE || parent.getAlpha() == 0
            || key.isShown() == false) {
            Iterator<TargetView> iter = targetViews.iterator();
            while (iter.hasNext()) {
                TargetView targetView = iter.next();
                targetView.getHotSpot().setEmpty();
                targetView.getOuterRect().setEmpty();
                HoverLog.logDebug(targetView.getTargetView() + " shouldn't show, reset position!");
            }
            return;
        }

        // The container's visible rect is the origin, as in refreshTargets.
        Rect decorPosition = new Rect();
        parent.getGlobalVisibleRect(decorPosition);

        int size = targetViews.size();
        HoverLog.logDebug("The collection of key is " + key);

        for (int i = 0; i < size; i++) {
            // The per-target rules match refreshTargets, but title lists are not rebuilt here, so
            // a title key's list must already be current.
            View target = targetViews.get(i).getTargetView();
            if (target != null) {
                // Calculate hot spot bounds, so child view not show, clear it.
                if (target.getVisibility() != View.VISIBLE || target.getAlpha() == 0) {
                    targetViews.get(i).getHotSpot().setEmpty();
                    targetViews.get(i).getOuterRect().setEmpty();
                    HoverLog.logDebug(target + " not show, reset position!");
                    continue;
                }

                // BBK title view contains text Button, cannot be a hover target.
                if (ViewTypeChecker.isBbkTitleView(key) && (target instanceof Button)
                        && !TextUtils.isEmpty(((Button) target).getText())) {
                    targetViews.get(i).getHotSpot().setEmpty();
                    targetViews.get(i).getOuterRect().setEmpty();
                    HoverLog.logDebug(target + " is text button, reset position!");
                    continue;
                }

                updateTargetBounds(target, targetViews, i, decorPosition);
            }
        }

        // Stores the same list back under its key.
        targets.put(key, targetViews);
    }

    private static int dpToPx(int dp) {
        // Uses the system display density rather than a context. For example, at density 2.75,
        // 36dp gives 99px and 8dp gives 22px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Update NavigationTitle layout, such as the back button and menu items.
     *
     * @param titleView The View of Navigation title.
     * @param targets List of target view and hot spot.
     */
    public static void updateNavigationTitle(View titleView, Map<View, List<TargetView>> targets) {
        // Requires a VToolbar key that is already in the map; otherwise nothing changes.
        if (!ViewTypeChecker.isVToolbar(titleView) || !targets.containsKey(titleView)) {
            HoverLog.logError("Illegal params, can't update Navigation title!");
            return;
        }
        ViewGroup titleViewGroup = (ViewGroup) titleView;
        List<TargetView> targetViews = targets.get(titleView);
        // A key mapped to null gets a fresh list, which the put at the end stores.
        if (targetViews == null) {
            targetViews = new ArrayList<>();
        }
        // Clearing drops every previous target of this key before the list is rebuilt from the
        // current children.
        targetViews.clear();
        View backButtonView = null;
        View actionMenuView = null;
        int childSize = titleViewGroup.getChildCount();
        // One SegmentScene instance is shared by every target built in this call.
        SegmentScene segmentScene = new SegmentScene();
        // If several children match a check, the last one in child order wins.
        for (int i = 0; i < childSize; i++) {
            View childView = titleViewGroup.getChildAt(i);
            if (ViewTypeChecker.isAppCompatImageButton(childView)) {
                backButtonView = childView;
            }
            if (ViewTypeChecker.isVActionMenuViewLayout(childView)) {
                actionMenuView = childView;
            }
        }

        // The back button comes first in the list, followed by the menu items in child order, and
        // all of them get the same size arguments.
        if (backButtonView != null) {
            targetViews.add(new TargetView(backButtonView, dpToPx(36), dpToPx(36), dpToPx(8),
                1f, segmentScene, titleViewGroup));
        }

        if (actionMenuView != null) {
            ViewGroup actionMenuViewGroup = (ViewGroup) actionMenuView;
            int size = actionMenuViewGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                View actionMenuChildView = actionMenuViewGroup.getChildAt(i);
                targetViews.add(new TargetView(actionMenuChildView, dpToPx(36), dpToPx(36), dpToPx(8),
                    1f, segmentScene, titleViewGroup));
            }
        }
        targets.put(titleView, targetViews);

        HoverLog.logDebug("Update NavigationTitle = " + titleView + ",  size is "
            + targetViews.size());
    }

    /**
     * Update BBK title layout, such as leftView and right view.
     *
     * @param titleView The View of BBK title.
     * @param targets List of target view and hot spot.
     */
    public static void updateBbkTitle(View titleView, Map<View, List<TargetView>> targets) {
        // Requires a BBK title key that is already in the map; otherwise nothing changes.
        if (!ViewTypeChecker.isBbkTitleView(titleView) || !targets.containsKey(titleView)) {
            HoverLog.logError("Illegal params, can't update BbkTitleView!");
            return;
        }
        ViewGroup titleViewGrop = (ViewGroup) titleView;
        List<TargetView> targetViews = targets.get(titleView);
        if (targetViews == null) {
            targetViews = new ArrayList<>();
        }
        targetViews.clear();
        // Children at indexes 1 and 2 are taken as the left and right groups. getChildAt returns
        // null when the title has fewer children, and the null checks below handle that.
        View left = titleViewGrop.getChildAt(1);
        View right = titleViewGrop.getChildAt(2);
        ViewGroup leftGroup = (ViewGroup) left;
        ViewGroup rightGroup = (ViewGroup) right;
        SegmentScene segmentScene = new SegmentScene();
        if (leftGroup != null) {
            int size = leftGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                View leftView = leftGroup.getChildAt(i);
                // Left children are added before right ones, each in child order.
                targetViews.add(new TargetView(leftView, dpToPx(36), dpToPx(36), dpToPx(8),
                    1f, segmentScene, titleViewGrop));
            }
        }

        if (rightGroup != null) {
            int size = rightGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                View rightView = rightGroup.getChildAt(i);
                targetViews.add(new TargetView(rightView, dpToPx(36), dpToPx(36), dpToPx(8),
                    1f, segmentScene, titleViewGrop));
            }
        }
        targets.put(titleView, targetViews);

        HoverLog.logDebug("Update BbkTitleView = " + titleView
            + ", size is = " + targetViews.size());
    }

    /**
     * Update VivoToolBar layout, such as menu.
     *
     * @param titleView The View of vivoToolbar.
     * @param targets List of target view and hot spot.
     */
    public static void updateVivoTitle(View titleView, Map<View, List<TargetView>> targets) {
        // Requires a vivo toolbar key that is already in the map; otherwise nothing changes.
        if (!ViewTypeChecker.isVivoToolbar(titleView)
            || !targets.containsKey(titleView)) {
            HoverLog.logError("Illegal params, can't update VivoTitleView!");
            return;
        }
        ViewGroup titleViewGroup = (ViewGroup) titleView;
        List<TargetView> targetViews = targets.get(titleView);
        if (targetViews == null) {
            targetViews = new ArrayList<>();
        }
        targetViews.clear();

        View backButtonView = null;
        View actionMenuView = null;
        int childCount = titleViewGroup.getChildCount();
        SegmentScene segmentScene = new SegmentScene();
        for (int i = 0; i < childCount; i++) {
            View childView = titleViewGroup.getChildAt(i);
            if (ViewTypeChecker.isAppCompatImageButton(childView)) {
                backButtonView = childView;
            }
            // The menu is found with isActionMenuView here, and it is used only if it is a
            // ViewGroup.
            if (ViewTypeChecker.isActionMenuView(childView)) {
                actionMenuView = childView;
            }
        }

        if (backButtonView != null) {
            targetViews.add(new TargetView(backButtonView, dpToPx(36), dpToPx(36), dpToPx(8),
                1f, segmentScene, titleViewGroup));
        }

        if (actionMenuView instanceof ViewGroup) {
            ViewGroup actionMenuViewGroup = (ViewGroup) actionMenuView;
            int size = actionMenuViewGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                View actionMenuChildView = actionMenuViewGroup.getChildAt(i);
                targetViews.add(new TargetView(actionMenuChildView, dpToPx(36), dpToPx(36), dpToPx(8),
                    1f, segmentScene, titleViewGroup));
            }
        }

        // Stores the rebuilt list, which is the only write when the key was mapped to null.
        targets.put(titleView, targetViews);
        HoverLog.logDebug("Update VivoTitleView = " + titleView + ", size is "
            + targetViews.size());
    }

    /**
     * Update VToolBar layout, such as the back button and menu items.
     *
     * @param toolbarView The View of Vtoolbar.
     * @param targets List of target view and hot spot.
     */
    public static void updateVToolbar(View toolbarView, Map<View, List<TargetView>> targets) {
        // Same scan as updateNavigationTitle, but with the internal variants of the toolbar and
        // menu checks.
        if (!ViewTypeChecker.isVToolbarInternal(toolbarView) || !targets.containsKey(toolbarView)) {
            HoverLog.logError("Illegal params, can't update VToolbar!");
            return;
        }
        ViewGroup toolbarworup = (ViewGroup) toolbarView;
        List<TargetView> targetViews = targets.get(toolbarView);
        if (targetViews == null) {
            targetViews = new ArrayList<>();
        }
        targetViews.clear();
        View backButtonView = null;
        View actionMenuView = null;
        int childCount = toolbarworup.getChildCount();
        SegmentScene segmentScene = new SegmentScene();
        for (int i = 0; i < childCount; i++) {
            View childView = toolbarworup.getChildAt(i);
            if (ViewTypeChecker.isAppCompatImageButton(childView)) {
                backButtonView = childView;
            }
            if (ViewTypeChecker.isVActionMenuViewInternal(childView)) {
                actionMenuView = childView;
            }
        }

        if (null != backButtonView) {
            targetViews.add(new TargetView(backButtonView, dpToPx(36), dpToPx(36), dpToPx(8),
                1f, segmentScene, toolbarworup));
        }

        // A menu that is not a ViewGroup contributes no targets, and only the back button remains.
        if (actionMenuView instanceof ViewGroup) {
            ViewGroup actionMenuViewGroup = (ViewGroup) actionMenuView;
            int size = actionMenuViewGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                View actionMenuChildView = actionMenuViewGroup.getChildAt(i);
                targetViews.add(new TargetView(actionMenuChildView, dpToPx(36), dpToPx(36), dpToPx(8),
                    1f, segmentScene, toolbarworup));
            }
        }
        targets.put(toolbarView, targetViews);

        HoverLog.logDebug("Update VToolbar = " + toolbarView + ", size is " + targetViews.size());
    }

    /** Lets the targets of key's group move again. */
    public static void showView(View key, Map<View, List<TargetView>> targets) {
        // Behaves exactly like restoreView.
        restoreView(key, targets);
    }

    /** Lets the targets of key's group move again after dismissView. */
    public static void restoreView(View key, Map<View, List<TargetView>> targets) {
        // A key that is absent or mapped to null changes nothing.
        List<TargetView> group = targets.get(key);
        if (group != null) {
            for (TargetView target : group) {
                target.setForbidAnim(false);
            }
        }
    }

    /** Puts the targets of key's group back where they were and keeps them from moving. */
    public static void dismissView(View key, Map<View, List<TargetView>> targets) {
        List<TargetView> group = targets.get(key);
        if (group != null) {
            for (TargetView target : group) {
                // For each target, clearTarget runs before the flag is set.
                target.clearTarget();
                target.setForbidAnim(true);
            }
        }
    }

    // True when the intersection covers at least 30% of the area of the first rectangle.
    public static boolean isMostlyOverlapping(Rect a, Rect b) {
        // Rect.intersects is strict, so rectangles that only share an edge count as not
        // overlapping.
        if (!Rect.intersects(a, b)) {
            return false;
        }
        // This is the intersection of the two rects. The test is asymmetric because only a's area
        // is used as the reference.
        final Rect rect = new Rect(Math.max(a.left, b.left),Math.max(a.top, b.top),
            Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));
        // Example: for a 100x100 rect a, an overlap of 40x80 = 3200 meets the 3000 threshold and
        // gives true, while an overlap of 50x50 = 2500 gives false.
        return (a.width() * a.height() * 0.3) <= (rect.width() * rect.height());
    }

    /**
     * Returns true when the view is not fully on screen, has a non-visible ancestor, is mostly
     * overlapped by a later interactive sibling of itself or of any ancestor, or is disabled.
     */
    public static boolean isViewCovered(View view) {
        Rect currentViewRect = new Rect();
        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        // The visible rect must reach the measured size in both directions, so a 120px-tall view
        // with only 100px visible counts as covered.
        boolean totalHeightVisible = (currentViewRect.bottom - currentViewRect.top) >= view.getMeasuredHeight();
        boolean totalWidthVisible = (currentViewRect.right - currentViewRect.left) >= view.getMeasuredWidth();
        if (!partVisible || !totalHeightVisible || !totalWidthVisible) {
            if (HoverLog.isEnabled()) {
                HoverLog.logDebug("totalViewVisible false, target = " + view
                    + ", partVisible : " + partVisible
                    + ", totalHeightVisible : " + totalHeightVisible
                    + ", totalWidthVisible : " + totalWidthVisible
                    + ", currentViewRect : " + currentViewRect
                    + ", view.getMeasuredHeight() : " + view.getMeasuredHeight()
                    + ", view.getMeasuredWidth() : " + view.getMeasuredWidth()
                    + ", view.getTranslationX() : " + view.getTranslationX()
                    + ", view.getTranslationY() : " + view.getTranslationY());
            }
            return true;
        }

        Rect viewRect = new Rect();
        View currentView = view;
        // viewRect stays the target's own rect for the whole walk, so the siblings of each
        // ancestor are compared against the target rather than against that ancestor.
        view.getGlobalVisibleRect(viewRect);
        ViewGroup parent;
        // The walk stops at the first parent that is not a ViewGroup, which is the top of the view
        // tree.
        while (currentView.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) currentView.getParent();
            // A hidden parent means the view is treated as covered.
            if (parent.getVisibility() != View.VISIBLE) {
                if (HoverLog.isEnabled()) {
                    HoverLog.logDebug("parent not visible, target = " + view + ", parent = " + parent);
                }
                return true;
            }
            // Only siblings after the current view in child order are checked, since by default
            // those are drawn over it.
            int currentIndex = parent.indexOfChild(currentView);
            for (int i = currentIndex + 1; i < parent.getChildCount(); i++) {
                View otherView = parent.getChildAt(i);
                // Visible is not true, it must not be blocked.
                if (otherView != null && otherView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                // A sibling counts only if it covers at least 30% of the target and can take
                // clicks, long clicks or focus, so non-interactive overlays never count as
                // covering.
                if (isMostlyOverlapping(viewRect, otherViewRect)
                        && (otherView.isClickable() || otherView.isLongClickable() || otherView.isFocusable())) {
                    if (HoverLog.isEnabled()) {
                        HoverLog.logDebug("intersect, target = " + view + ", brother = " + otherView + ", viewRect:" + viewRect + ", otherViewRect:" + otherViewRect);
                    }
                    return true;
                }
            }
            // Moves one level up, where the siblings of the ancestor are checked the same way.
            currentView = (View) currentView.getParent();
        }

        // This check runs last, so a disabled view is reported as covered even when nothing
        // overlaps it.
        if (!view.isEnabled()) {
            if (HoverLog.isEnabled()) {
                HoverLog.logDebug("isViewCovered, isEnabled false : " + view);
            }
            return true;
        }

        return false;
    }

    /**
     * According to the target component and parent container state, update the hotspot and outer rect.
     *
     * @param parent Parent view; when it is not shown, every child's hot spot and outer rect are reset.
     * @param children Targets inside the parent.
     * @param width outer width.
     * @param height outer height.
     */
    public static void updateChildHotSpots(ViewGroup parent, List<TargetView> children,
                                           int width, int height) {
        // parent and children must not be null. A hidden or transparent parent empties every
        // child's rects.
        if (parent.getVisibility() != View.VISIBLE || parent.getAlpha() == 0) {
            // Parent is invisible, so son will be invisible.
            Iterator<TargetView> iter = children.iterator();
            while (iter.hasNext()) {
                TargetView targetView = iter.next();
                targetView.getHotSpot().setEmpty();
                targetView.getOuterRect().setEmpty();
            }
            HoverLog.logDebug("The parent not show!");
            return;
        }
        Rect decorPosition = new Rect();
        int[] posParent = new int[2];
        // The container origin comes from the window location plus the measured size, not from the
        // visible rect that refreshTargets uses, so clipping of the parent does not move it.
        parent.getLocationInWindow(posParent);
        int pL = posParent[0];
        int pT = posParent[1];
        decorPosition.set(pL, pT, pL + parent.getMeasuredWidth(), pT + parent.getMeasuredHeight());
        Iterator<TargetView> iter = children.iterator();
        while (iter.hasNext()) {
            TargetView targetView = iter.next();
            // Each TargetView must hold a view, because it is dereferenced without a check.
            View son = targetView.getTargetView();
            // Calculate hot spot bounds, so child view not show, clear it.
            if (son.getVisibility() != View.VISIBLE || son.getAlpha() == 0) {
                targetView.getHotSpot().setEmpty();
                targetView.getOuterRect().setEmpty();
                HoverLog.logDebug("The child = " + son + ", not show!");
                continue;
            }
            int[] posSon = new int[2];
            son.getLocationInWindow(posSon);
            // Example: at window position (300,500) with measured size 100x40 and scale 0.9, the
            // scaled size is 90x36, the centre is (345,518), and out is (295,498,395,538).
            int scaleX = (int)((son.getMeasuredWidth()) * son.getScaleX());
            int scaleY = (int)((son.getMeasuredHeight()) * son.getScaleY());
            int snL = posSon[0] + (scaleX / 2);
            int snT = posSon[1] + (scaleY / 2);
            int inw = son.getMeasuredWidth();
            int inh = son.getMeasuredHeight();
            Rect out = new Rect();
            out.set(snL - inw / 2, snT - inh / 2, snL + inw / 2, snT + inh / 2);
            // With the parent at (0,400), the example hot spot becomes (295,98,395,138).
            int hsl = out.left - decorPosition.left;
            int hst = out.top - decorPosition.top;
            int hsr = hsl + out.width();
            int hsb = hst + out.height();
            // Unlike updateTargetBounds, no clamping to zero is applied, so a child left of or
            // above the parent gets negative coordinates.
            targetView.setHotSpot(hsl, hst, hsr, hsb);
            // The outer rect is centred on the hot spot. A width of 120 around centre 345 spans
            // 285 to 405, while a zero width or height keeps the hot spot's extent for that
            // dimension.
            if (width != 0) {
                hsl = targetView.getHotSpot().centerX() - width / 2;
                hsr = targetView.getHotSpot().centerX() + width / 2;
            }
            if (height != 0) {
                hst = targetView.getHotSpot().centerY() - height / 2;
                hsb = targetView.getHotSpot().centerY() + height / 2;
            }
            targetView.setOuterRect(hsl, hst, hsr, hsb);
            HoverLog.logDebug("parent = " + parent + ", target = " + son + ", hotSpot = " + targetView.getHotSpot() + ", outer = " + targetView.getOuterRect());
        }
        return;
    }
}
