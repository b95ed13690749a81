/*
 * A Button that draws its own rounded-rect fill and/or outline and, while touched, shrinks and
 * thins that outline. A single fraction from 0 (rest) to 1 (pressed) drives everything. Two
 * ValueAnimators share one update listener that stores the fraction and calls applyAnimationFrame,
 * which derives scale and line width and redraws. Touch down runs the show animator, and up or
 * cancel runs the hide animator, each resuming from the current fraction. Layout supplies the
 * corner radius and the target scale, and onDraw paints the rects before the text.
 */
package com.vivo.vivowidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;
import android.widget.Button;

public class AnimRoundRectButton extends Button {
    /**
     * Cubic Bézier easing shared by both animators.
     */
    public static final PathInterpolator defaultInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Written only by the shared update listener; read by applyAnimationFrame and used to resume
     * either animator mid-way.
     */
    private float animFraction = 0.0f;
    private int bgColor = Color.parseColor("#0a000000");
    private int bgLineColor = -11035400;


    private ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator obj) {
            animFraction = ((Float) obj.getAnimatedValue()).floatValue();
            applyAnimationFrame();
        }
    };

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Half the content height, so the short sides become semicircles; integer division runs
        // first, e.g. content height 101 gives radius 50.
        this.cornerRadius = (float) (((getHeight() - getPaddingTop()) - getPaddingBottom()) / 2);
        // Content narrower than 67% of the screen gets the deeper 0.9 scale; on a 1080 px screen
        // the cutoff is 723.6 px.
        this.targetScale = ((float) ((getWidth() - getPaddingStart()) - getPaddingEnd())) < ((float) getResources().getDisplayMetrics().widthPixels) * 0.67f ? 0.9f : 0.95f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Disabled buttons use the same colors at 30% of their alpha. super.onDraw comes last so
        // the text draws over both rects.
        if (this.showRoundRectBg) {
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setColor(isEnabled() ? this.bgColor : applyAlpha(this.bgColor, 0.3f));
            canvas.drawRoundRect(((float) getPaddingStart()), ((float) getPaddingTop()), ((float) (getWidth() - getPaddingEnd())), ((float) (getHeight() - getPaddingBottom())), this.cornerRadius, this.cornerRadius, this.paint);
        }
        if (this.showLineBg) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(isEnabled() ? this.bgLineColor : applyAlpha(this.bgLineColor, 0.3f));
            this.paint.setStrokeWidth(this.currentLineWidth);
            canvas.drawRoundRect(((float) getPaddingStart()), ((float) getPaddingTop()), ((float) (getWidth() - getPaddingEnd())), ((float) (getHeight() - getPaddingBottom())), this.cornerRadius, this.cornerRadius, this.paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            // Same gate for down and for up/cancel: the button must be enabled and either the ROM
            // flag or animEnabled must be set; every event still reaches Button.
            if (isEnabled() && (this.romSupportsAnim || this.animEnabled)) {
                startShowAnimation();
            }
        } else if ((motionEvent.getAction() == 1 || motionEvent.getAction() == 3) && isEnabled() && (this.romSupportsAnim || this.animEnabled)) {
            startHideAnimation();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Setters repaint at once through applyAnimationFrame at the current fraction, so a change is
     * visible mid-animation.
     */
    public void setBgColor(int i) {
        this.bgColor = i;
        applyAnimationFrame();
    }

    public void setBgLineColor(int i) {
        this.bgLineColor = i;
        applyAnimationFrame();
    }

    public void setLineMaxWidth(float f) {
        this.lineMaxWidth = f;
        applyAnimationFrame();
    }

    public void setLineMinWidth(float f) {
        this.lineMinWidth = f;
        applyAnimationFrame();
    }

    public void setShowLineBg(boolean z) {
        this.showLineBg = z;
        applyAnimationFrame();
    }

    public void setShowRoundRectBg(boolean z) {
        this.showRoundRectBg = z;
        applyAnimationFrame();
    }

    private void initView() {
        // ROM version via reflection; animations are enabled from ROM 13 on
        float f = 13.0f;
        try {
            f = ((Float) Class.forName("android.os.FtBuild").getMethod("getRomVersion", new Class[0]).invoke(null, new Object[0])).floatValue();
        } catch (Exception unused) {
        }
        this.romSupportsAnim = f >= 13.0f;
        // Widths scale with density: at density 3.0 the outline goes from 9 px at rest to 6 px
        // when fully pressed.
        float f2 = getContext().getResources().getDisplayMetrics().density;
        this.density = f2;
        this.currentLineWidth = f2 * 3.0f;
        this.lineMaxWidth = f2 * 3.0f;
        this.lineMinWidth = f2 * 2.0f;
        this.paint.setColor(this.bgLineColor);
        this.showAnimator.setDuration(200);
        this.showAnimator.setInterpolator(defaultInterpolator);
        this.showAnimator.addUpdateListener(this.animationUpdateListener);
        this.hideAnimator.setDuration(250);
        this.hideAnimator.setInterpolator(defaultInterpolator);
        this.hideAnimator.addUpdateListener(this.animationUpdateListener);

        // Removing the platform background leaves only the rects drawn in onDraw.
        setBackground(null);
    }

    /**
     * Field initializers run before any constructor body, so initView finds these animators and
     * the paint even though they are declared further down.
     */
    private ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    private ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
    public AnimRoundRectButton(Context context) {
        super(context);
        initView();
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int getBgLineColor() {
        return this.bgLineColor;
    }

    public float getLineMaxWidth() {
        return this.lineMaxWidth;
    }

    public float getLineMinWidth() {
        return this.lineMinWidth;
    }
    public void startShowAnimation() {
        ValueAnimator valueAnimator = this.hideAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.hideAnimator.cancel();
        }
        ValueAnimator valueAnimator2 = this.showAnimator;
        if (valueAnimator2 != null) {
            // Resumes from the current fraction, so a press during a hide continues from the shape
            // on screen.
            this.showAnimator.setCurrentFraction(this.animFraction);
            this.showAnimator.start();
        }
    }

    public void startHideAnimation() {
        ValueAnimator valueAnimator = this.showAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.showAnimator.cancel();
        }
        ValueAnimator valueAnimator2 = this.hideAnimator;
        if (valueAnimator2 != null) {
            // The hide animator runs 1 to 0, so its playback fraction is the complement: a
            // fraction of 0.4 maps to 0.6, whose value is 0.4 again.
            valueAnimator2.setCurrentFraction(1.0f - this.animFraction);
            this.hideAnimator.start();
        }
    }

    private boolean animEnabled = true;
    private float lineMaxWidth;
    private float lineMinWidth;
    private float density;
    private float currentLineWidth;
    private float cornerRadius;
    private float targetScale = 1.0f;

    private void applyAnimationFrame() {
        // Linear blend from max to min: with max 9, min 6 and fraction 0.5, the width is 9 − 3 ×
        // 0.5 = 7.5.
        this.currentLineWidth = this.lineMaxWidth - ((this.lineMaxWidth - this.lineMinWidth) * this.animFraction);
        float f = this.targetScale;
        // Scale blends from 1 at rest to targetScale when pressed: with target 0.9 and fraction
        // 0.5, 0.1 × 0.5 + 0.9 = 0.95.
        this.currentScale = ((1.0f - f) * (1.0f - this.animFraction)) + f;
        // Centres the pivot so the button shrinks towards its middle; before the first layout the
        // width is 0 and the pivot sits at the corner.
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
        setScaleX(this.currentScale);
        setScaleY(this.currentScale);
        invalidate();
    }

    private boolean showRoundRectBg = false;
    private boolean showLineBg = true;

    private float currentScale = 1.0f;

    private boolean romSupportsAnim = true;
    /**
     * Flag 3 combines Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG.
     */
    private Paint paint = new Paint(3);

    private int applyAlpha(int i, float f) {
        // Scales only the alpha byte and keeps the RGB bits; e.g. alpha 200 with factor 0.3
        // becomes 60.
        return (((int) (((float) Color.alpha(i)) * f)) << 24) | (16777215 & i);
    }
}
