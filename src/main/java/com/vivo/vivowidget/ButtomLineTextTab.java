/*
 * A TextView tab that animates between an unselected and a selected look, driven by a shared
 * 0-to-1 fraction. setSelected starts one of two ValueAnimators, and each animator's update
 * listener stores the fraction and calls applyFraction. applyFraction blends the text color and,
 * in mode 0, also scales the text and widens the view; each start listener cancels the opposite
 * animator. remeasureText runs on text or size changes and caches the text widths at both sizes,
 * which applyFraction and onDraw read. onDraw paints an underline whose length and alpha follow
 * the same fraction.
 */
package com.vivo.vivowidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

public class ButtomLineTextTab extends TextView {
    /**
     * Shared easing curve for both animators, so select and deselect follow the same timing.
     */
    public static final PathInterpolator SELECT_INTERPOLATOR = new PathInterpolator(0.36f, 0.3f, 0.1f, 1.0f);

    private int duration = 300;
    private float density;
    /**
     * Animation progress, 0 when fully unselected and 1 when fully selected; both animators write
     * it, and applyFraction and onDraw read it.
     */
    private float fraction = 0.0F;
    private int lineColor = -11035400;
    private int lineOffsetY = 0;
    private int lineWidth = 0;
    private Paint linePaint = new Paint(1);
    private float normalSize;
    /**
     * Text scale used in mode 0: 1 at fraction 0 and selectSize/normalSize at fraction 1.
     */
    private float scale;
    private float selectSize;
    /**
     * Text widths at the normal and selected sizes, cached by remeasureText; currentWidth is the
     * width interpolated between them.
     */
    float normalWidth;
    float selectWidth;
    float currentWidth;
    /**
     * 0 scales the text and draws the line from the start edge; 1 keeps the size and centres the
     * line. Other values draw no line and leave the text unscaled.
     */
    private int typeAnim = 0;
    private int normalColor;
    private int selectColor;
    private int currentColor;
    private boolean isRtl;

    private Paint paint = new Paint(1);
    private ValueAnimator selectAnimator;
    private ValueAnimator deselectAnimator;

    private ValueAnimator.AnimatorUpdateListener selectUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            ButtomLineTextTab.this.fraction = ((Float)animator.getAnimatedValue()).floatValue();
            ButtomLineTextTab.this.applyFraction();
        }
    };


    private ValueAnimator.AnimatorUpdateListener deselectUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            ButtomLineTextTab.this.fraction = ((Float)animator.getAnimatedValue()).floatValue();
            ButtomLineTextTab.this.applyFraction();
        }
    };

    private Animator.AnimatorListener selectAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            if (deselectAnimator != null) {
                deselectAnimator.cancel();
            }
            // Resumes from the present fraction, so reselecting during a deselect continues from
            // the current look instead of jumping back to unselected.
            selectAnimator.setCurrentFraction(fraction);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    private Animator.AnimatorListener deselectAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            if (selectAnimator != null) {
                selectAnimator.cancel();
            }
            // This animator runs from 1 to 0, so its progress is set to 1 minus the fraction,
            // mirroring the select case.
            deselectAnimator.setCurrentFraction(1.0F - fraction);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    public int getLineColor() {
        return lineColor;
    }

    public int getLineOffsetY() {
        return lineOffsetY;
    }

    public float getNormalSize() {
        return normalSize;
    }

    public float getSelectSize() {
        return selectSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line sits lineOffsetY pixels below the text baseline.
        float baseline = getBaseline() + (float)lineOffsetY;
        float startxs;
        if (typeAnim == 0) {
            // Selected: the line grows from 0 to selectWidth with the fraction. Unselected: it
            // spans the scaled text width, normalWidth*scale, while its alpha fades from 255 at
            // fraction 1 to 0 at fraction 0.
            startxs = isSelected() ? selectWidth * fraction : normalWidth * scale;
            linePaint.setAlpha(isSelected() ? 255 : (int)(255.0F * fraction));
            canvas.drawLine(0.0F, baseline, startxs, baseline, linePaint);
        } else if (typeAnim == 1) {
            // A fixed line width, when set, replaces the measured text width
            if (lineWidth > 0) {
                normalWidth = lineWidth;
            }
            // Centres the line; for example, a 200 px view with normalWidth 80 gives startxs 60,
            // and a fully selected line ends at 140.
            startxs = (getWidth() - normalWidth) / 2.0F;
            float endx = isSelected() ? fraction * normalWidth + startxs : normalWidth + startxs;
            linePaint.setAlpha(isSelected() ? 255 : (int)(255.0F * fraction));
            canvas.drawLine(startxs, getBaseline() + (float)lineOffsetY, endx, getBaseline() + (float)lineOffsetY, linePaint);
        }

        // Called after the line is drawn so the text paints over it.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for applyFraction, which pivots the scale on the right edge in RTL so the start
        // edge stays fixed while the text grows.
        isRtl = getLayoutDirection() == 1;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.remeasureText();
    }

    public void setColors(ColorStateList colorStateList) {
        // Takes the enabled and enabled+selected colors from the list, falling back to the current
        // text color, then reapplies the blend at the present fraction.
        currentColor = normalColor = colorStateList.getColorForState(TextView.ENABLED_STATE_SET, getCurrentTextColor());
        selectColor = colorStateList.getColorForState(TextView.ENABLED_SELECTED_STATE_SET, getCurrentTextColor());
        this.applyFraction();
    }

    public void setDuration(int duration) {
        // Both existing animators are updated along with the field, so the new duration applies to
        // their next run.
        this.duration = duration;
        if (selectAnimator != null) {
            selectAnimator.setDuration((long)duration);
        }

        if (deselectAnimator != null) {
            deselectAnimator.setDuration((long)duration);
        }

    }

    public void setLineColor(int color) {
        lineColor = color;
        linePaint.setColor(color);
        this.invalidate();
    }

    public void setLineOffsetY(int offsetY) {
        lineOffsetY = offsetY;
        this.invalidate();
    }

    public void setLineStrokeWidth(float strokeWidth) {
        linePaint.setStrokeWidth(strokeWidth);
        this.invalidate();
    }

    public void setLineWidth(int width) {
        lineWidth = width;
        this.invalidate();
    }

    public void setNormalSize(float size) {
        normalSize = size;
        this.remeasureText();
    }

    public void setSelectSize(float size) {
        selectSize = size;
        this.remeasureText();
    }

    @Override
    public void setSelected(boolean selected) {
        // The animations start before super.setSelected, so the play methods still see the old
        // state and start only on a real change; repeating the same value starts nothing.
        if (selected) {
            this.playSelectAnimation();
        } else {
            this.playDeselectAnimation();
        }

        super.setSelected(selected);
    }

    public void setTypeAnim(int type) {
        typeAnim = type;
    }

    public ButtomLineTextTab(Context context) {
        super(context);
        this.initialize();
    }

    public ButtomLineTextTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initialize();
    }

    public ButtomLineTextTab(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initialize();
    }

    private void playDeselectAnimation() {
        if (isSelected()) {
            deselectAnimator.start();
        }

    }

    private void applyFraction() {
        currentColor = blendColor(fraction, normalColor, selectColor);
        this.setTextColor(currentColor);
        if (typeAnim == 0) {
            // With the default 18 and 25 dp sizes, fraction 0.5 gives scale 1 + 0.5*7/18 ≈ 1.19;
            // normalSize must be nonzero.
            scale = 1.0F + fraction * ((selectSize - normalSize) / normalSize);
            // Pivoting at the start edge on the baseline keeps the text anchored there as it
            // scales.
            this.setPivotX(isRtl ? (float)getWidth() : 0.0F);
            this.setPivotY((float)getBaseline());
            this.setScaleX(scale);
            this.setScaleY(scale);
            // The view width follows the scaled text width, so the next layout gives the enlarged
            // text room.
            currentWidth = normalWidth + fraction * (selectWidth - normalWidth);
            this.setWidth((int)currentWidth);
        }

        this.requestLayout();
    }

    // Interpolates each ARGB channel linearly between the two colors
    private int blendColor(float fraction, int fromColor, int toColor) {
        // Clamped to 0..1. For example, fraction 0.5 from red 0 to red 200 gives red 100; alpha,
        // green and blue blend the same way.
        fraction = fraction < 0.0F ? 0.0F : fraction;
        fraction = fraction > 1.0F ? 1.0F : fraction;
        float alpha = (float)(fromColor >> 24 & 255);
        float red = (float)(fromColor >> 16 & 255);
        float green = (float)(fromColor >> 8 & 255);
        float blue = (float)(fromColor & 255);
        float toRed = (float)(toColor >> 16 & 255);
        float toGreen = (float)(toColor >> 8 & 255);
        float toBlue = (float)(toColor & 255);
        alpha += ((float)(toColor >> 24 & 255) - alpha) * fraction;
        red += (toRed - red) * fraction;
        green += (toGreen - green) * fraction;
        blue += (toBlue - blue) * fraction;
        return Math.round(alpha) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
    }

    private void playSelectAnimation() {
        if (!isSelected()) {
            selectAnimator.start();
        }
    }

    private void initialize() {
        // Default sizes are 18 and 25 dp and the line stroke is 7 dp, all converted to pixels with
        // the display density.
        density = this.getContext().getResources().getDisplayMetrics().density;
        normalSize = 18.0F * density;
        selectSize = 25.0F * density;
        linePaint.setStrokeWidth(7.0F * density);
        linePaint.setColor(lineColor);
        // Unselected and selected colors come from the XML text colors, falling back to the
        // current color when a state has none.
        currentColor = normalColor = this.getTextColors().getColorForState(TextView.ENABLED_STATE_SET, this.getCurrentTextColor());
        selectColor = this.getTextColors().getColorForState(TextView.ENABLED_SELECTED_STATE_SET, this.getCurrentTextColor());
        // Each animator is built only once.
        if (selectAnimator == null) {
            selectAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            selectAnimator.setDuration((long)duration);
            selectAnimator.setInterpolator(SELECT_INTERPOLATOR);
            selectAnimator.addUpdateListener(selectUpdateListener);
            selectAnimator.addListener(selectAnimatorListener);
        }

        if (deselectAnimator == null) {
            deselectAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            deselectAnimator.setDuration((long)duration);
            deselectAnimator.setInterpolator(SELECT_INTERPOLATOR);
            deselectAnimator.addUpdateListener(deselectUpdateListener);
            deselectAnimator.addListener(deselectAnimatorListener);
        }

    }

    private void remeasureText() {
        if (typeAnim == 0) {
            // Measures at selectSize first and normalSize last, leaving the text paint at
            // normalSize; the selected look comes from view scaling, not from a larger font.
            this.getPaint().setTextSize(selectSize);
            selectWidth = this.getPaint().measureText(this.getText().toString());
            this.getPaint().setTextSize(normalSize);
            normalWidth = this.getPaint().measureText(this.getText().toString());
            // The width matches the size that the current state shows.
            this.setWidth((int)(isSelected() ? selectWidth : normalWidth));
        } else if (typeAnim == 1) {
            // Mode 1 never changes the text size, so both widths share the normal measurement.
            this.getPaint().setTextSize(normalSize);
            normalWidth = this.getPaint().measureText(this.getText().toString());
            selectWidth = normalWidth;
            this.setWidth((int)normalWidth);
        }

        this.requestLayout();
    }
}
