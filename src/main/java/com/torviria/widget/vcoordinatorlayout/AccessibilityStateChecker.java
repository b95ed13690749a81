package com.torviria.widget.vcoordinatorlayout;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.internal.CollapsingTextHelper;

/**
 * Draws the title and subtitle of VCollapsingToolbarLayout between their expanded and collapsed
 * places. The title moves and scales through material's CollapsingTextHelper; the subtitle is
 * drawn under it in its own bounds, its size and colour blended by the same fraction.
 */
final class AccessibilityStateChecker {
    /**
     * Index 0 is textSize and index 1 is textColor. The subtitle appearance setters read them by
     * position, so keep this order.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final View view;
    private final CollapsingTextHelper title;
    /**
     * Measuring uses its own paint, so calculateLineCount and getExpandedLineHeight never change
     * the subtitle paint's size or typeface.
     */
    private final TextPaint subtitlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint measurePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect expandedBounds = new Rect();
    private final Rect collapsedBounds = new Rect();
    private final Rect subtitleBounds = new Rect();
    private CharSequence subtitle;
    /**
     * These are used until a text appearance or a setter gives a size. They go to
     * TextPaint.setTextSize, so they are pixels.
     */
    private float expandedSubtitleSize = 14f;
    private float collapsedSubtitleSize = 12f;
    private ColorStateList expandedSubtitleColor = ColorStateList.valueOf(0xFF666666);
    private ColorStateList collapsedSubtitleColor = ColorStateList.valueOf(0xFF666666);
    private int expandedSubtitleMarginTop;
    private int collapsedSubtitleMarginTop;
    private Typeface subtitleTypeface = Typeface.DEFAULT;
    /**
     * This stays null until setState is called. Until then, draw takes the view's own drawable
     * state.
     */
    private int[] state;
    private float fraction;
    private float fadeModeStartFraction;
    private boolean collapsingTextMode;
    private int titleAlpha = 255;
    private float currentOffsetY;
    private float lineSpacingAdd;
    private float lineSpacingMultiplier = 1f;
    private int hyphenationFrequency;
    private int breakStrategy = 1;

    AccessibilityStateChecker(View view) {
        this.view = view;
        this.title = new CollapsingTextHelper(view);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    /**
     * Only this, setTitleAlpha and setExpansionFraction invalidate. Values from the other setters
     * show on the next draw.
     */
    public void setSubtitle(CharSequence text) {
        subtitle = text;
        view.invalidate();
    }

    /**
     * A copy is kept so that calculateLineCount and getCurrentTitleY can read the width and top.
     */
    public void setExpandedBounds(Rect bounds) {
        expandedBounds.set(bounds);
        title.setExpandedBounds(bounds);
    }

    public Rect getExpandedBounds() {
        return expandedBounds;
    }

    public void setCollapsedBounds(Rect bounds) {
        collapsedBounds.set(bounds);
        title.setCollapsedBounds(bounds);
    }

    public void setSubtitleBounds(int left, int top, int right, int bottom) {
        subtitleBounds.set(left, top, right, bottom);
    }

    public void setExpansionFraction(float expansionFraction) {
        // 0 is fully expanded and 1 is fully collapsed. Clamping keeps the blended subtitle size
        // and margin between their two ends; for example, 1.3 becomes 1.
        fraction = Math.max(0f, Math.min(1f, expansionFraction));
        title.setExpansionFraction(fraction);
        view.invalidate();
    }

    public void setFadeModeStartFraction(float startFraction) {
        fadeModeStartFraction = startFraction;
    }

    public void setCollapsingTextMode(boolean collapsing) {
        collapsingTextMode = collapsing;
    }

    public void setCurrentOffsetY(float offsetY) {
        currentOffsetY = offsetY;
    }

    /** Where the title's top is now: between the expanded and the collapsed bounds. */
    public float getCurrentTitleY() {
        // This is linear in the fraction and does not use the title's position interpolator. With
        // expanded top 200, collapsed top 40 and fraction 0.25, the result is 160.
        return expandedBounds.top + (collapsedBounds.top - expandedBounds.top) * fraction;
    }

    public float getCollapsedTitleY() {
        return collapsedBounds.top;
    }

    public void setTitleAlpha(int alpha) {
        titleAlpha = alpha;
        view.invalidate();
    }

    public void setTextSizeInterpolator(TimeInterpolator interpolator) {
        title.setTextSizeInterpolator(interpolator);
    }

    public void setPositionInterpolator(TimeInterpolator interpolator) {
        title.setPositionInterpolator(interpolator);
    }

    public void setExpandedTextSize(float size) {
        title.setExpandedTextSize(size);
    }

    public float getExpandedTextSize() {
        return title.getExpandedTextSize();
    }

    public void setCollapsedTextSize(float size) {
        title.setCollapsedTextSize(size);
    }

    public void setExpandedTextColor(ColorStateList color) {
        title.setExpandedTextColor(color);
    }

    public void setCollapsedTextColor(ColorStateList color) {
        title.setCollapsedTextColor(color);
    }

    public void setExpandedTextGravity(int gravity) {
        title.setExpandedTextGravity(gravity);
    }

    public int getExpandedTextGravity() {
        return title.getExpandedTextGravity();
    }

    public void setCollapsedTextGravity(int gravity) {
        title.setCollapsedTextGravity(gravity);
    }

    public int getCollapsedTextGravity() {
        return title.getCollapsedTextGravity();
    }

    public void setExpandedTextAppearance(int resId) {
        title.setExpandedTextAppearance(resId);
    }

    public void setCollapsedTextAppearance(int resId) {
        title.setCollapsedTextAppearance(resId);
    }

    public void setExpandedTypeface(Typeface typeface) {
        title.setExpandedTypeface(typeface);
    }

    public Typeface getExpandedTypeface() {
        return title.getExpandedTypeface();
    }

    public void setCollapsedTypeface(Typeface typeface) {
        title.setCollapsedTypeface(typeface);
    }

    public Typeface getCollapsedTypeface() {
        return title.getCollapsedTypeface();
    }

    public void setMaxLines(int maxLines) {
        title.setMaxLines(maxLines);
    }

    public int getMaxLines() {
        return title.getMaxLines();
    }

    public void setLineSpacingAdd(float add) {
        lineSpacingAdd = add;
    }

    public float getLineSpacingAdd() {
        return lineSpacingAdd;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public void setHyphenationFrequency(int frequency) {
        hyphenationFrequency = frequency;
    }

    public int getHyphenationFrequency() {
        return hyphenationFrequency;
    }

    public void setTitleBreakStrategy(int strategy) {
        breakStrategy = strategy;
    }

    /** Lines the title takes in the expanded bounds at the given size, up to the max lines. */
    public int calculateLineCount(CharSequence text, float textSize) {
        // Empty text, or bounds with no width, count as 0 lines without building a layout.
        if (TextUtils.isEmpty(text) || expandedBounds.width() <= 0) {
            return 0;
        }
        measurePaint.setTextSize(textSize);
        // It uses the expanded typeface so the count matches the title as it looks when expanded.
        measurePaint.setTypeface(title.getExpandedTypeface());
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), measurePaint, expandedBounds.width())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
                .setBreakStrategy(breakStrategy)
                .setHyphenationFrequency(hyphenationFrequency)
                .build();
        return Math.min(layout.getLineCount(), Math.max(1, title.getMaxLines()));
    }

    public int getExpandedLineCount() {
        return calculateLineCount(title.getText(), title.getExpandedTextSize());
    }

    public int getLineCount() {
        return getExpandedLineCount();
    }

    public float getExpandedLineHeight() {
        measurePaint.setTextSize(title.getExpandedTextSize());
        // For example, font spacing 20, multiplier 1.2 and add 4 give a line height of 28.
        return measurePaint.getFontSpacing() * lineSpacingMultiplier + lineSpacingAdd;
    }

    public void setExpandedSubtitleTextAppearance(int resId) {
        TypedArray a = view.getContext().obtainStyledAttributes(resId, TEXT_APPEARANCE_ATTRS);
        // If the appearance has no textSize, the current size is kept. If it has no textColor, the
        // current colour is kept.
        expandedSubtitleSize = a.getDimension(0, expandedSubtitleSize);
        if (a.hasValue(1)) {
            expandedSubtitleColor = a.getColorStateList(1);
        }
        a.recycle();
    }

    public void setCollapsedSubtitleTextAppearance(int resId) {
        TypedArray a = view.getContext().obtainStyledAttributes(resId, TEXT_APPEARANCE_ATTRS);
        collapsedSubtitleSize = a.getDimension(0, collapsedSubtitleSize);
        if (a.hasValue(1)) {
            collapsedSubtitleColor = a.getColorStateList(1);
        }
        a.recycle();
    }

    public void setExpandedSubtitleTextColor(ColorStateList color) {
        // A null colour leaves the old one, so draw never meets a null colour list.
        if (color != null) {
            expandedSubtitleColor = color;
        }
    }

    public void setCollapsedSubtitleTextColor(ColorStateList color) {
        if (color != null) {
            collapsedSubtitleColor = color;
        }
    }

    public void setExpandedSubtitleTextSize(float size) {
        expandedSubtitleSize = size;
    }

    public void setCollapsedSubtitleTextSize(float size) {
        collapsedSubtitleSize = size;
    }

    /**
     * This one typeface is used at every fraction, expanded as well as collapsed.
     */
    public void setCollapsedSubtitleTypeface(Typeface typeface) {
        if (typeface != null) {
            subtitleTypeface = typeface;
        }
    }

    public void setExpandedSubtitleMarginTop(int marginTop) {
        expandedSubtitleMarginTop = marginTop;
    }

    public void setCollapsedSubtitleMarginTop(int marginTop) {
        collapsedSubtitleMarginTop = marginTop;
    }

    public boolean setState(int[] drawableState) {
        // The state is kept for picking the subtitle colours. The return value is whatever the
        // title helper gives.
        state = drawableState;
        return title.setState(drawableState);
    }

    public void recalculate(boolean force) {
        title.recalculate();
    }

    public void draw(Canvas canvas) {
        // Only the title is drawn in a layer faded by titleAlpha. The layer is restored before the
        // subtitle, so the subtitle keeps full alpha.
        int saveCount = canvas.saveLayerAlpha(0, 0, view.getWidth(), view.getHeight(), titleAlpha);
        title.draw(canvas);
        canvas.restoreToCount(saveCount);
        // With no subtitle text or empty subtitle bounds, only the title is drawn.
        if (TextUtils.isEmpty(subtitle) || subtitleBounds.isEmpty()) {
            return;
        }
        int[] drawState = state == null ? view.getDrawableState() : state;
        int expandedColor = expandedSubtitleColor.getColorForState(drawState, expandedSubtitleColor.getDefaultColor());
        int collapsedColor = collapsedSubtitleColor.getColorForState(drawState, collapsedSubtitleColor.getDefaultColor());
        subtitlePaint.setTypeface(subtitleTypeface);
        // The size is blended linearly. From 14 expanded to 12 collapsed at fraction 0.5, it is
        // 13.
        subtitlePaint.setTextSize(expandedSubtitleSize + (collapsedSubtitleSize - expandedSubtitleSize) * fraction);
        // The colour is not blended: it switches from the expanded to the collapsed colour at the
        // halfway point.
        subtitlePaint.setColor(fraction < 0.5f ? expandedColor : collapsedColor);
        float marginTop = expandedSubtitleMarginTop + (collapsedSubtitleMarginTop - expandedSubtitleMarginTop) * fraction;
        // The text is ellipsized after the size is set, so it is cut to fit at the size it is
        // drawn with.
        CharSequence shown = TextUtils.ellipsize(subtitle, subtitlePaint, subtitleBounds.width(), TextUtils.TruncateAt.END);
        // The subtitle is centred only when the expanded title's horizontal gravity is center. Any
        // other gravity, including end, starts it at the left edge.
        float x = (getExpandedTextGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                ? subtitleBounds.centerX() - subtitlePaint.measureText(shown, 0, shown.length()) / 2f : subtitleBounds.left;
        // Ascent is negative, so subtracting it puts the top of the text at top plus margin, not
        // its baseline.
        canvas.drawText(shown, 0, shown.length(), x, subtitleBounds.top + marginTop - subtitlePaint.ascent(), subtitlePaint);
    }
}
