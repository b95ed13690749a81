/*
 * Draws a debug overlay of exposure tracking. updateOverlay converts each element's rectangle from
 * rootView's coordinates into window coordinates by adding rootView's accumulated offset, and
 * hands the elements to the shared overlay view. When the container option is itself a View, it
 * also computes and records that container's visible area. buildHighlightTarget supplies each
 * offset by walking up the parent chain from a view. The add and remove helpers register or drop a
 * container with the overlay, which stores rectangles only for registered containers. Each entry
 * point that reaches the overlay first calls show() on the process-wide manager, so the overlay
 * window is attached before it is updated.
 */
package com.vivo.expose.debug;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import app.expose.report.ExposeParams;

import app.expose.option.ExposeOption;
import app.expose.option.ViewOption;

public class ExposeDebugHelper {

    /**
     * 向上累加各级父View的偏移，得到view在窗口中的左上角坐标，并记录最顶层的View。
     */
    @Nullable
    private static HighlightTarget buildHighlightTarget(View view) {
        // Returns null for a null, detached or zero-sized view, and updateOverlay then applies no
        // offset to the items.
        if (view == null) {
            return null;
        }
        if (view.getParent() == null) {
            return null;
        }

        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }

        // vShift accumulates the x coordinate and hShift the y coordinate, starting from the
        // view's position inside its own parent.
        int vShift = view.getLeft();
        int hShift = view.getTop();

        // Each step adds the parent's position in its own parent, minus its scroll, plus its
        // translation, then moves up. The loop ends at the first parent that is not a View,
        // leaving view as the topmost View. The float sum is narrowed to int at each step, so
        // fractional translations are truncated level by level.
        while (view.getParent() != null && view.getParent() instanceof View) {
            View parent = (ViewGroup) view.getParent();
            vShift += parent.getLeft() - parent.getScrollX() + parent.getTranslationX();
            hShift += parent.getTop() - parent.getScrollY() + parent.getTranslationY();
            view = parent;
        }

        HighlightTarget target = new HighlightTarget();
        target.view = view;
        // The bounds are a zero-size rectangle at the computed top-left corner, so later code can
        // add insets to all four sides to get a real area.
        target.bounds = new Rect(vShift, hShift, vShift, hShift);
        return target;
    }

    /**
     * debug下，遍历所有曝光元素，转换为窗口坐标系，并设置曝光层级，完成绘制
     */
    public static void updateOverlay(List<ExposeParams> params, View rootView, @Nullable ExposeOption debugContainer, @Nullable Rect containerRect) {
        // show() attaches the overlay window if it is not already shown.
        HideDebugOverlayView overlayView = HideDebugOverlayManager.getInstance(rootView.getContext()).show();
        if (overlayView == null) {
            return;
        }

        HighlightTarget target = buildHighlightTarget(rootView);
        Rect rect;
        if (target == null) {
            rect = null;
        } else {
            rect = target.bounds;
        }

        boolean isScrollContainer = false;
        String hint = null;
        if (null != debugContainer && debugContainer instanceof View) {
            isScrollContainer = true;
            // Without an explicit area, the container's own size is inset by the option's margins.
            // For example, a 1080x1920 container with margins left 10, top 30, right 20 and bottom
            // 40 gives (10, 30, 1060, 1880).
            if (containerRect == null) {
                // 根据rootViewOption的边距计算容器区域
                ViewOption rootViewOption = debugContainer.getRootViewOption();
                containerRect = new Rect();
                if (rootViewOption == null) {
                    containerRect.left = 0;
                    containerRect.right = ((View) debugContainer).getWidth();
                    containerRect.top = 0;
                    containerRect.bottom = ((View) debugContainer).getHeight();
                } else {
                    containerRect.left = rootViewOption.getLeft();
                    containerRect.right = ((View) debugContainer).getWidth() - rootViewOption.getRight();
                    containerRect.top = rootViewOption.getTop();
                    containerRect.bottom = ((View) debugContainer).getHeight() - rootViewOption.getBottom();
                }
            }
        }

        // 曝光的入口是decorView时，如果debugContainer也是decorView，做一个检测
        if (rootView == debugContainer && rect != null && containerRect != null) {
            // 横向坐标超出范围时，把父容器左右偏移置为0
            if ((rect.right + containerRect.right + rect.left + containerRect.left) > (target.view.getWidth() * 2)
                    || (rect.right + containerRect.right + rect.left + containerRect.left) < 0) {
                // Because rect has zero width, the sum equals twice the container's horizontal
                // centre in window coordinates, so the check fires when that centre lies left of 0
                // or right of the top view's width. For example, with offset x 1200, container
                // 0..1080 and width 1080, the sum is 2400 + 1080 = 3480, which is more than 2160.
                hint = "为便于测试,红色框实际位置左上角(" + (rect.left + containerRect.left) + "," + (rect.top + containerRect.top)
                        + ")移至(" + containerRect.left + "," + (rect.top + containerRect.top) + ")";
                // Zeroing both sides drops the horizontal offset for the items below and for the
                // container frame, keeping them on screen; the hint records where the frame really
                // is.
                rect.left = 0;
                rect.right = 0;
            }
        }

        // Offsets are added to the passed ExposeParams themselves, so after this loop they hold
        // window coordinates.
        for (ExposeParams param : params) {
            if (rect != null) {
                param.setTop(param.getTop() + rect.top);
                param.setBottom(param.getBottom() + rect.top);
                param.setLeft(param.getLeft() + rect.left);
                param.setRight(param.getRight() + rect.left);
            }
            overlayView.updateExposeItem(param);
        }
        // Indexes are refreshed only after every item is stored, because grouping compares all
        // items held by the overlay.
        overlayView.refreshExposeIndexes();

        if (isScrollContainer) {
            HighlightTarget scrollRect = null;
            if (debugContainer == rootView) {
                //  containerRect 正常是decorView内的偏移量
                if (rect != null) {
                    // With rect still a zero-size point at (x, y), this yields (x + left, y + top,
                    // x + right, y + bottom) in window space. The overlay keeps the rectangle only
                    // if the container was registered through addScrollContainer.
                    rect.top += containerRect.top;
                    rect.left += containerRect.left;
                    rect.bottom += containerRect.bottom;
                    rect.right += containerRect.right;
                    overlayView.updateScrollContainerRect(debugContainer, rect);
                }
            } else {
                // A different container gets its own window offset from its ancestor chain. This
                // is null when the container is detached or empty, and then no frame is set.
                scrollRect = buildHighlightTarget((View) debugContainer);
            }
            if (scrollRect != null) {
                scrollRect.bounds.top += containerRect.top;
                scrollRect.bounds.left += containerRect.left;
                scrollRect.bounds.bottom += containerRect.bottom;
                scrollRect.bounds.right += containerRect.right;
                overlayView.updateScrollContainerRect(debugContainer, scrollRect.bounds);
            }
        }


        /////////// 显示提醒信息拼接
        overlayView.setHintExtra(hint);


        // invalidate redraws, and it also starts or cancels the overlay's delayed self-removal
        // depending on whether the overlay still holds anything.
        overlayView.invalidate();
    }


    public static void removeScrollContainer(ExposeOption outContainer) {
        // Options that are not Views are ignored. For Views, show() runs first, so even a removal
        // attaches the overlay window when it is hidden.
        if (outContainer instanceof View) {
            HideDebugOverlayView overlayView = HideDebugOverlayManager.getInstance(((View) outContainer).getContext()).show();
            if (overlayView == null) {
                return;
            }

            overlayView.removeScrollContainer(outContainer);
        }
    }


    public static void addScrollContainer(ExposeOption outContainer) {
        if (outContainer instanceof View) {
            HideDebugOverlayView overlayView = HideDebugOverlayManager.getInstance(((View) outContainer).getContext()).show();
            if (overlayView == null) {
                return;
            }

            // The container is registered with no area yet; updateOverlay supplies one later.
            overlayView.addScrollContainer(outContainer);
        }
    }

    /**
     * Result of buildHighlightTarget: the topmost View reached, and a zero-size rectangle at the
     * start view's window position.
     */
    public static class HighlightTarget {
        View view;
        Rect bounds;

        HighlightTarget() {}
    }
}
