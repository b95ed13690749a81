/*
 * A TextView that paints a rounded-rectangle background behind its text: fill only when drawType
 * is 1, or fill plus an inset stroke when it is 2. Construction reads the fill, stroke and text
 * colors and the draw type from styled attributes, and sets a dp-based corner radius, edge offsets
 * and stroke width that supported ROMs override. animateColors tweens fill and text colors through
 * the public setters, which ObjectAnimator finds by property name. onDraw repaints from the
 * current fields on every pass, and the setters call invalidate so the next pass picks up a
 * change.
 */
package com.torviria.widget.datepicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;

public class VAnimatorTextView extends TextView {
    private int cornerRadius;
    private int topLeftRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private int topRightRadius;
    private int strokeColor;
    private int textColor;
    private float strokeWidth;
    private ValueAnimator textAnimator;
    private ValueAnimator fillAnimator;
    private int fillColor;
    private float horizontalFillOffset;
    private float verticalFillOffset;
    private int drawType;
    /**
     * Shared cubic Bezier easing for both color tweens; control points (0.25, 0.45) and (0.3, 1.0)
     * start fast and settle slowly into the end color.
     */
    static final Interpolator FILL_INTERPOLATOR = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Fill and stroke use separate paints, so the STROKE style and width set on one never leak
     * into the other pass.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused for every shape and reset before each one, so onDraw does not allocate a new Path per
     * frame.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public VAnimatorTextView(Context context) {
        this(context, null);
    }

    public VAnimatorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAnimatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VAnimatorTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        cornerRadius = DatePickerViewUtils.dpToPx(context, 20f);
        // The default stroke width comes from a dimension resource and is replaced on supported
        // ROMs further down.
        strokeWidth = context.getResources().getDimension(DimenIds.strokeWidthRes);
        // By default the background is inset 2dp from every edge of the view.
        horizontalFillOffset = verticalFillOffset = DatePickerViewUtils.dpToPx(context, 2f);
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = cornerRadius;

        // Passing defStyleAttr and defStyleRes lets theme and style defaults apply when an
        // attribute is missing from the XML; the array must be recycled once all values are read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                DatePickerStyleableIndices.styleableAttrIds,
                defStyleAttr, defStyleRes);

        fillColor = a.getColor(DatePickerStyleableIndices.styleableIndex6,
                context.getResources().getColor(ColorIds.defaultFillColorRes));
        // When the attribute is absent, a ROM-version check picks which of two stroke color
        // resources is the default.
        strokeColor = a.getColor(DatePickerStyleableIndices.styleableIndex7,
                context.getResources().getColor(DatePickerViewUtils.isRomVersionHigh(context) ? ColorIds.strokeColorLightRes : ColorIds.strokeColorDarkRes));
        textColor = a.getColor(DatePickerStyleableIndices.styleableIndex0,
                context.getResources().getColor(ColorIds.textColorRes));
        // 1 = fill only, 2 = fill with stroke
        drawType = a.getInt(DatePickerStyleableIndices.styleableIndex5, 1);
        // On supported ROMs the text uses a medium weight and the offsets drop to 0, so the
        // background reaches the view edges; the stroke becomes 2dp, or 2.18dp when isOverSeas is
        // true.
        if (DatePickerViewUtils.isSupportedRom(context)){
            DatePickerViewUtils.setMediumTextWeight(this);
            horizontalFillOffset = verticalFillOffset = DatePickerViewUtils.dpToPx(context, 0f);
            strokeWidth = DatePickerViewUtils.dpToPx(context, VReflectionUtils.isOverSeas() ? 2.18f : 2f);
        }
        a.recycle();
    }

    /**
     * Each call builds two fresh 200ms animators that run together; fillAnimator drives
     * setFillColor and textAnimator drives setTextColor, each invalidating the view as frames
     * arrive.
     */
    public void animateColors(int fillColorFrom, int fillColorTo, int textColorFrom, int textColorTo) {
        // Animate the fill color
        fillAnimator = ObjectAnimator.ofInt(this, "FillColor", fillColorFrom, fillColorTo);
        fillAnimator.setDuration(200);
        fillAnimator.setInterpolator(FILL_INTERPOLATOR);
        // Without ArgbEvaluator, ofInt would interpolate the packed int; halfway from 0xFF000000
        // to 0xFFFFFFFF that gives 0xFF800000, a dark red, where ArgbEvaluator blends each channel
        // and yields a mid grey.
        fillAnimator.setEvaluator(new ArgbEvaluator());
        fillAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after cancel(), so a cancelled tween still leaves the
                // field at the target color.
                fillColor = fillColorTo;
            }
        });
        fillAnimator.start();

        // Animate the text color
        textAnimator = ObjectAnimator.ofInt(this, "TextColor", textColorFrom, textColorTo);
        textAnimator.setDuration(200);
        textAnimator.setInterpolator(FILL_INTERPOLATOR);
        textAnimator.setEvaluator(new ArgbEvaluator());
        textAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Applies the final color even when the animation was cancelled midway, since
                // Animator calls onAnimationEnd on cancel too.
                textColor = textColorTo;
                setTextColor(textColor);
            }
        });
        textAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas){
        // A stroke is centered on its path, so the stroke rectangle is inset by half its width.
        // With a 2px stroke, zero offsets and a 100px-wide view, the path runs at x = 1 and x = 99
        // and the ink covers 0–2 and 98–100, staying inside the view.
        float halfStrokeWidth = strokeWidth / 2;

        // Any drawType other than 1 or 2 paints no background, only the text.
        if(drawType == 1) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setStrokeWidth(0.0f);
            int colorPrevious = fillColor;
            fillPaint.setColor(colorPrevious);
            path.reset();
            // The radii array holds an x and y radius per corner, clockwise from top-left:
            // top-left, top-right, bottom-right, bottom-left.
            path.addRoundRect(new RectF(horizontalFillOffset, verticalFillOffset, getWidth() - horizontalFillOffset, getHeight() - verticalFillOffset),
                    new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                    Path.Direction.CW);
            canvas.drawPath(path, fillPaint);
        }
        if (drawType == 2){
            //draw fill drawable
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setStrokeWidth(0.0f);
            int colorPrevious = fillColor;
            fillPaint.setColor(colorPrevious);
            path.reset();
            path.addRoundRect(new RectF(horizontalFillOffset, verticalFillOffset, getWidth() - horizontalFillOffset, getHeight() - verticalFillOffset),
                    new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                    Path.Direction.CW);
            canvas.drawPath(path, fillPaint);

            //draw stroke drawable
            int strokeColorCurrent = strokeColor;
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColorCurrent);
            path.reset();
            // Same outer rectangle as the fill, shrunk by half the stroke width on each side, so
            // the stroke's outer edge lines up with the fill edge.
            path.addRoundRect(new RectF(horizontalFillOffset + halfStrokeWidth, verticalFillOffset + halfStrokeWidth, getWidth() - halfStrokeWidth - horizontalFillOffset, getHeight() - halfStrokeWidth - verticalFillOffset),
                    new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                    Path.Direction.CW);
            canvas.drawPath(path, strokePaint);
        }

        // The text is drawn last, so it sits on top of the fill and the stroke.
        super.onDraw(canvas);
    }

    public void setDrawType(int drawType) {
        if (this.drawType != drawType) {
            this.drawType = drawType;
            invalidate();
        }
    }

    public void setFillColor(int fillColor) {
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor;
            invalidate();
        }
    }

    public void setHorizontalFillOffset(float offset) {
        horizontalFillOffset = offset;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            invalidate();
        }
    }

    @Override
    public void setTextColor(int color) {
        // Keeps the field in step for both direct calls and animator frames; TextView's own
        // setTextColor triggers the redraw.
        textColor = color;
        super.setTextColor(color);
    }

    public void setVerticalFillOffset(float offset) {
        verticalFillOffset = offset;
        invalidate();
    }
}
