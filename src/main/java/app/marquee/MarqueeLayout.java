/*
 * Wraps an existing text Layout and passes measurement calls to it, while its drawing path can
 * shrink, clip, shift, fade and scale the text according to a collapse configuration. When the
 * config is not collapsed, not expandable, or its percent fails CollapseUtils.validMask, draw just
 * draws the wrapped layout. Otherwise draw rebuilds the canvas save level, clips to bounds from
 * adjustBounds, and translates by padding, gravity and marquee scroll. It then scales around the
 * config's text positions and either cross-fades the layout with the config's own text
 * (multi-line) or draws the layout plus a marquee ghost copy. Marquee state is read by reflection
 * from the TextView, and each method found is cached in a field.
 */
package app.marquee;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.MathUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VStringUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Draw-time wrapper whose measurement overrides all forward to the wrapped layout rather than to
 * the state passed to super.
 */
public class MarqueeLayout extends Layout {
    private Layout layout;
    private TextView textView;
    private TextPaint textPaint;
    /**
     * Supplies the collapse percent, scale, collapse mode, item type, text positions and
     * replacement text used by draw.
     */
    private CollapseItem config;

    /**
     * Read lazily from the wrapped layout's "mTextLayoutHelper" field the first time getLineWidth
     * runs.
     */
    private Object textLayoutHelper;
    /**
     * These reflective lookups are filled on first use; if a lookup yields null it is retried on
     * the next call.
     */
    private Method ghostOffsetMethod;
    private Method canMarqueeMethod;
    private Method isRunningMethod;
    private Method shouldDrawGhostMethod;
    /**
     * Cached value of the TextView's "mMarquee" field, shared by all marquee helpers below.
     */
    private Object marquee;

    public MarqueeLayout(Layout layout, TextView textView, CollapseItem config) {
        // Text, paint, width and alignment come from the wrapped layout, and line spacing comes
        // from the TextView.
        super(layout.getText(), layout.getPaint(), layout.getWidth(), layout.getAlignment(), textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra());
        this.layout = layout;
        this.config = config;
        this.textView = textView;
    }

    private Method findGhostOffsetMethod() {
        Object marquee = getMarquee();
        if (marquee == null) return null;
        if (ghostOffsetMethod == null) {
            ghostOffsetMethod = VReflectionUtils.getDeclaredMethod(marquee, "getGhostOffset", new Class[0]);
        }
        return ghostOffsetMethod;
    }

    private void drawLayout(@NonNull Canvas canvas, @Nullable List<Path> highlightPaths, @Nullable List<Paint> highlightPaints, @Nullable Path selectionPath, @Nullable Paint selectionPaint, int cursorOffsetVertical) {
        // Level 34 and above uses the overload that takes highlight lists; older levels drop
        // highlightPaths and highlightPaints.
        if (Build.VERSION.SDK_INT >= 34) {
            layout.draw(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
        } else {
            layout.draw(canvas, selectionPath, selectionPaint, cursorOffsetVertical);
        }
    }

    /**
     * Calls the TextView's canMarquee reflectively; a missing method or a non-boolean result gives
     * false.
     */
    private boolean shouldMarquee() {
        Method canMarqueeMethod = findCanMarqueeMethod();
        if (canMarqueeMethod == null) return false;
        Object result = VReflectionUtils.invokeMethod(textView, canMarqueeMethod, new Object[0]);
        return VStringUtils.safeUnboxBoolean(result, false);
    }

    private boolean drawGhost(Canvas canvas) {
        Object marquee = getMarquee();
        if (marquee == null) return false;
        Method shouldDrawGhostMethod = findShouldDrawGhostMethod();
        if (shouldDrawGhostMethod == null) {
            return false;
        }
        Object result = VReflectionUtils.invokeMethod(marquee, shouldDrawGhostMethod, new Object[0]);
        if (!VStringUtils.safeUnboxBoolean(result, false)) return false;
        Method ghostOffsetMethod = findGhostOffsetMethod();
        if (ghostOffsetMethod == null) return false;
        Object getGhostOffsetResult = VReflectionUtils.invokeMethod(marquee, ghostOffsetMethod, new Object[0]);
        float offset = VStringUtils.safeUnboxFloat(getGhostOffsetResult, 0f);
        // getParagraphDirection is 1 for left-to-right and -1 for right-to-left, so the ghost
        // shift follows the text direction. The translation stays on the canvas for the second
        // drawLayout call in draw.
        canvas.translate(getParagraphDirection(0) * offset, 0);
        return true;
    }

    private void applyScroll(Canvas canvas) {
        if (!isRunning()) return;
        Object getScrollResult = VReflectionUtils.invokeMethod(getMarquee(), "getScroll", new Class[0], new Object[0]);
        // The scroll is negated so that a growing scroll moves the text toward its start edge.
        float scroll = -VStringUtils.safeUnboxFloat(getScrollResult, 0f);
        canvas.translate(getParagraphDirection(0) * scroll, 0);
    }

    private Method findCanMarqueeMethod() {
        if (getMarquee() == null) return null;
        if (this.canMarqueeMethod == null) {
            this.canMarqueeMethod = VReflectionUtils.getDeclaredMethod(textView, "canMarquee", new Class[0]);
        }
        return canMarqueeMethod;
    }

    /**
     * Measured height minus the extended top and bottom padding, which is the box that
     * getVerticalOffset centres or bottom-aligns in.
     */
    private int getContentHeight() {
        int extendedPaddingTop = textView.getExtendedPaddingTop() + textView.getExtendedPaddingBottom();
        return textView.getMeasuredHeight() - extendedPaddingTop;
    }

    /**
     * Scales of 1 or less keep the original size. With collapse mode 2 or a marquee, and scale at
     * most 1, horizontalPadding is 0, so the rect only loses the compound side paddings and grows
     * by half its height above and below. For example, (0,0,200,40) at scale 0.8 gets top -20 and
     * bottom 60.
     */
    private void adjustBounds(float scale, Rect rect) {
        int rectWidth = rect.width();
        int rectHeight = rect.height();
        int scaledWidth = Math.round(rectWidth * (scale < 1 ? 1f : scale));
        int scaledHeight = Math.round(rectHeight * (scale < 1 ? 1f : scale));
        if (scale <= 1 && (config.getCollapseMode() == 2 || shouldMarquee())) {
            int horizontalPadding = Math.max(0, Math.round((scaledWidth - rectWidth) * 1.05f / 2));
            rect.left = rect.left + textView.getCompoundPaddingLeft() - horizontalPadding;
            rect.right = rect.right - textView.getCompoundPaddingRight() - horizontalPadding;
            rect.top -= scaledHeight / 2;
            rect.bottom += scaledHeight / 2;
            return;
        }
        // Example for the other branch: a 200x40 rect at scale 1.5 gives 300x60, and the height
        // doubles to 120 for a start offset or multiple lines.
        if (needsStartOffset() || isMultiLine()) scaledHeight = scaledHeight * 2;
        if (textView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            rect.right = rect.left + scaledWidth;
        } else {
            rect.left = rect.right - scaledWidth;
        }
        rect.bottom = rect.top + scaledHeight;
        int[] offsets = new int[]{scaledWidth - rectWidth, scaledHeight - rectHeight};
        // With the 300x120 example the offsets start as {100, 80}. Type 0 pins the start edge: LTR
        // gives {0,0} and RTL {-100,0}. Type 1 centres with {-50,-40}. Type 2 pins the end edge:
        // LTR gives {-100,0}. Any other type shifts by the raw {100,80}.
        if (config.getItemType() == 0) {
            offsets[0] *= (textView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) ? 0 : -1;
            offsets[1] = 0;
        } else if (config.getItemType() == 1) {
            offsets[0] = offsets[0] / 2 * -1;
            offsets[1] = offsets[1] / 2 * -1;
        } else if (config.getItemType() == 2) {
            offsets[0] *= (textView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) ? -1 : 0;
            offsets[1] = 0;
        }
        rect.offset(offsets[0], offsets[1]);
    }

    /**
     * Returns {left compound padding, extended top padding plus gravity offset}; the other
     * paddings and scroll values read here do not enter the result.
     */
    private int[] computeOffsets() {
        int paddingStart = textView.getCompoundPaddingLeft();
        int paddingEnd = textView.getCompoundPaddingRight();
        int paddingTop = textView.getCompoundPaddingTop();
        int paddingBottom = textView.getCompoundPaddingBottom();
        int extendedPaddingTop = textView.getExtendedPaddingTop();
        int extendedPaddingBottom = textView.getExtendedPaddingBottom();

        int scrollX = textView.getScrollX();
        int scrollY = textView.getScrollY();

        int verticalOffset = 0;
        // The vertical offset is computed only when vertical gravity is not TOP.
        boolean shouldApplyVerticalOffset = (textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP;

        int xOffset = paddingStart;
        if (shouldApplyVerticalOffset) {
            verticalOffset = getVerticalOffset();
        }
        int yOffset = extendedPaddingTop + verticalOffset;
        return new int[]{xOffset, yOffset};
    }


    private Method findIsRunningMethod() {
        Object marquee = getMarquee();
        if (marquee == null) return null;
        if (this.isRunningMethod == null) {
            this.isRunningMethod = VReflectionUtils.getDeclaredMethod(marquee, "isRunning", new Class[0]);
        }
        return isRunningMethod;
    }

    private Object getMarquee() {
        if (this.textView.getEllipsize() != TextUtils.TruncateAt.MARQUEE) return true;
        if (marquee == null) {
            // Read once and cached; a null read is repeated on later calls.
            this.marquee = VReflectionUtils.getDeclaredFieldValue(textView, "mMarquee");
        }
        return marquee;
    }

    private Method findShouldDrawGhostMethod() {
        Object marquee = getMarquee();
        if (marquee == null) return null;
        if (this.shouldDrawGhostMethod == null) {
            this.shouldDrawGhostMethod = VReflectionUtils.getDeclaredMethod(marquee, "shouldDrawGhost", new Class[0]);
        }
        return shouldDrawGhostMethod;
    }

    private boolean needsStartOffset() {
        // True when the config's text size mode is nonzero and the view's left edge sits within
        // 20dp of its parent's left.
        return config.getTextSizeMode() != 0 && textView.getLeft() < VPixelUtils.dp2Px(20.0F);
    }

    private boolean isRunning() {
        final Object marquee = getMarquee();
        if (marquee == null) return false;
        final Method isRunningMethod = findIsRunningMethod();
        if (isRunningMethod == null) return false;
        final Object runningResult = VReflectionUtils.invokeMethod(marquee, isRunningMethod, new Object[0]);
        return VStringUtils.safeUnboxBoolean(runningResult, false);
    }

    /**
     * Pops one save level when any exists and returns the count seen before popping. draw uses a
     * positive count to push a level back at the end, so the caller sees the same save count
     * again.
     */
    private int restoreCanvas(Canvas canvas) {
        int count = canvas.getSaveCount();
        if (count > 1) {
            canvas.restore();
        } else if (count == 1) {
            canvas.restore();
        }
        return count;
    }

    /**
     * Counts lines on the TextView, not on the wrapped layout.
     */
    private boolean isMultiLine() {
        return textView.getLineCount() > 1;
    }

    @Override
    public int getLineBounds(int line, Rect bounds) {
        return layout.getLineBounds(line, bounds);
    }

    @Override
    public int getBottomPadding() {
        return layout.getBottomPadding();
    }

    @Override
    public int getEllipsisCount(int line) {
        return layout.getEllipsisCount(line);
    }

    @Override
    public int getEllipsisStart(int line) {
        return layout.getEllipsisStart(line);
    }

    @Override
    public int getEllipsizedWidth() {
        return layout.getEllipsizedWidth();
    }

    @Override
    public boolean getLineContainsTab(int line) {
        return layout.getLineContainsTab(line);
    }

    @Override
    public int getLineCount() {
        return layout.getLineCount();
    }

    @Override
    public int getLineDescent(int line) {
        return layout.getLineDescent(line);
    }

    @Override
    public int getParagraphDirection(int line) {
        return layout.getParagraphDirection(line);
    }

    @Override
    public Directions getLineDirections(int line) {
        return layout.getLineDirections(line);
    }

    @Override
    public float getLineLeft(int line) {
        return layout.getLineLeft(line);
    }

    @Override
    public float getLineRight(int line) {
        return layout.getLineRight(line);
    }

    @Override
    public int getLineStart(int line) {
        return layout.getLineStart(line);
    }

    @Override
    public int getLineTop(int line) {
        return layout.getLineTop(line);
    }

    @Override
    public int getLineVisibleEnd(int line) {
        return layout.getLineVisibleEnd(line);
    }

    /**
     * Example: content height 100 and layout height 40 give 60 for BOTTOM and 30 otherwise. Text
     * as tall as the box or taller gives 0.
     */
    int getVerticalOffset() {
        int gravity = textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.TOP) {
            return 0;
        }

        int boxHeight = getContentHeight();
        int textHeight = layout.getHeight();

        if (textHeight >= boxHeight) {
            return 0;
        }
        if (gravity == Gravity.BOTTOM) {
            return boxHeight - textHeight;
        }
        // Halving by shift centres the text; odd gaps round down.
        return (boxHeight - textHeight) >> 1;
    }

    @Override
    public int getTopPadding() {
        return layout.getTopPadding();
    }

    /**
     * Subtracts the helper's getRunAdvanceAddWidth for the visible span from the wrapped layout's
     * width. For example, 120 minus 20 gives 100. A missing helper or a non-float result subtracts
     * 0.
     */
    @Override
    public float getLineWidth(int line) {
        int lineStart = getLineStart(line);
        int lineVisibleEnd = getLineVisibleEnd(line);
        if (this.textLayoutHelper == null) {
            this.textLayoutHelper = VReflectionUtils.getDeclaredFieldValue(layout, "mTextLayoutHelper");
        }
        Object helper = textLayoutHelper;
        Object result = VReflectionUtils.invokeMethod(helper, "getRunAdvanceAddWidth", new Class[]{int.class, int.class}, new Object[]{lineStart, lineVisibleEnd - lineStart});
        float length = VStringUtils.safeUnboxFloat(result, 0f);
        return layout.getLineWidth(line) - length;
    }

    @Override
    public void draw(Canvas canvas) {
        // This overload draws the wrapped layout directly and skips all collapse handling.
        layout.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas, Path selectionPath, Paint selectionPaint, int cursorOffsetVertical) {
        // Routes the older overload into the full path with no highlight lists.
        draw(canvas, null, null, selectionPath, selectionPaint, cursorOffsetVertical);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable List<Path> highlightPaths, @Nullable List<Paint> highlightPaints, @Nullable Path selectionPath, @Nullable Paint selectionPaint, int cursorOffsetVertical) {
        // Alpha changes below are made on this same paint object that the wrapped layout draws
        // with.
        textPaint = layout.getPaint();

        final float percent = this.config.getCollapsingPercent();
        final boolean[] masked = CollapseUtils.validMask(new float[]{percent});
        final boolean maskOffset = masked[0];
        // Any one of these failing draws the text untouched, with no clip, scale or fade.
        if (!this.config.isCollapsed() || !maskOffset || !this.config.isExpandable()) {
            drawLayout(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
            return;
        }
        // The config's auto-size text size is used directly as the scale factor for bounds and
        // canvas.
        final float scale = config.getAutoSizeTextSize();
        // Restoring before saving means the clip and transforms go on a fresh level, which
        // restoreToCount(layerId) later unwinds.
        int layerCount = restoreCanvas(canvas);
        final int layerId = canvas.save();
        // The adjusted rect is intersected with the clip left after the restore.
        final Rect r = canvas.getClipBounds();
        adjustBounds(scale, r);
        canvas.clipRect(r);
        final int[] offsets = computeOffsets();
        final float ty;
        if (isMultiLine()) {
            int top = getLineTop(0);
            int bottom = getLineBottom(0);
            int offset = top + (bottom - top) / 2 - textView.getHeight() / 2;
            ty = MathUtils.abs(MathUtils.constrain(percent, -1, 0)) * MathUtils.abs(offset);
        } else {
            // Single-line text uses the padding-and-gravity y offset from computeOffsets.
            ty = offsets[1];
        }
        canvas.translate(offsets[0], ty);
        // Marquee scroll is applied after the offsets and before scaling, so it is scaled with the
        // text.
        applyScroll(canvas);

        if (needsStartOffset()) {
            // Partial collapse keeps size 0; at percent -1 or below the second translate cancels
            // the vertical lift.
            final int size = config.isPartiallyCollapsed() ? 0 : (int) (this.config.getCollapsingPercent() * this.config.getTextSizeMode());
            // Example: percent -0.5 with text size mode 20 gives size -10, which moves the canvas
            // down by 10.
            canvas.translate(0, -size);
            if (this.config.getCollapsingPercent() <= -1f) {
                canvas.translate(0, size);
            }
        }

        final float[] positions = this.config.getTextPositions();
        // Scaling pivots on the config's first two text positions, so that array needs at least
        // two entries.
        canvas.scale(scale, scale, positions[0], positions[1]);
        if (isMultiLine()) {
            // Cross-fade example: at percent -0.25, gap is 63.75, so the layout draws at alpha 191
            // and the config text at alpha 63. At -1, the layout draws at 0 and the config text at
            // 255.
            final float gap = MathUtils.abs(MathUtils.constrain(percent, -1, 0)) * 255;
            textPaint.setAlpha((int) (255 - gap));
            drawLayout(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
            textPaint.setAlpha((int) gap);
            CharSequence secondText = this.config.getText();
            if (!TextUtils.isEmpty(secondText)) {
                float singleX = layout.getLineLeft(0);
                float singleY = layout.getLineBaseline(0);
                // Draw Text Content
                canvas.drawText(
                        secondText,
                        0,
                        secondText.length(),
                        singleX,
                        singleY,
                        textPaint);
            }
        } else {
            drawLayout(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
            // The second pass draws only when the marquee reports a ghost, shifted by the
            // translation that drawGhost applied.
            if (drawGhost(canvas)) {
                drawLayout(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
            }
        }
        // Unwinds the clip, translations, scale and ghost shift together before the save level is
        // restored.
        canvas.restoreToCount(layerId);
        if (layerCount > 0) {
            canvas.save();
        }
    }

}
