/*
 * Implements a two-state switch as an ImageView that paints its own track and thumb instead of
 * showing an image. A single progress value, 0 for unchecked and 1 for checked, is moved by value
 * animators, touch drags or setChecked, and feeds one of two layout routines that blend colors,
 * positions and sizes; onDraw then renders the newer style or the legacy bitmap-thumb style. Touch
 * input runs a small state machine (idle, pressed, dragging) that starts press, release and toggle
 * animators, and two animator listeners keep the animating flag and reset touch state. The
 * constructor must create interpolators and listeners before initMetrics, because initResources
 * wires them into the animators it builds.
 */
package com.vivo.vivowidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;

import com.vivo.vivoblurview.BlurColorIds;
import com.vivo.vivoblurview.BlurDimenIds;
import com.vivo.vivoblurview.BlurStringIds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Checkable switch whose checked flag starts true in the constructor; visual state lives in
 * animationProgress, which every drawing path reads.
 */
public class BbkMoveBoolButton extends ImageView implements Checkable {
    /**
     * Haptic feedback is played only when this system property reads "1"; the "0" default leaves
     * it off when the property is missing or cannot be read.
     */
    private static boolean supportLra = "1".equals(getSystemProperty("persist.vivo.support.lra", "0"));
    /**
     * Cached reflective handle to the hidden system-property getter, looked up on first use.
     */
    private static Method systemPropertyGetter = null;
    /**
     * Horizontal distance past which a press becomes a drag, set to 1.5 times the platform's
     * scaled touch slop.
     */
    private int touchSlop;
    /**
     * Touch state machine: 0 idle, 1 pressed, 2 dragging; set to 1 on down, 2 once movement passes
     * touchSlop, and back to 0 by resetTouchState or a cancel outside a drag.
     */
    private int touchState;
    private float lastTouchX;
    private int contentPaddingLeft;
    private int contentPaddingTop;
    private int contentPaddingRight;
    private int contentPaddingBottom;
    private int uncheckedTrackColor;
    private float density;
    private Bitmap thumbBitmap;
    private int currentTrackColor;
    private int checkedTrackColor;
    private int uncheckedThumbColor;
    private int currentThumbColor;
    private int checkedThumbColor;
    private int uncheckedStrokeColor;
    /**
     * Resting value of thumbAnimStartX; the unchecked press animation starts here and the
     * unchecked release animation returns here.
     */
    private float thumbStartOffPos;
    /**
     * Legacy thumb x at progress 0; thumbMaxX is the x at progress 1 and also the drag distance
     * that maps to a full 0-to-1 drag progress.
     */
    private float thumbMinX;
    private float thumbMaxX;
    private float thumbX;
    private float thumbEndX;
    /**
     * Legacy thumb radius, interpolated from thumbAnimStartX to thumbAnimEndX by the clamped
     * progress.
     */
    private float thumbRadius;
    /**
     * End and start values for the legacy radius; the press and release animators write them while
     * progress holds still.
     */
    private float thumbAnimEndX;
    private float thumbAnimStartX;
    private float thumbRestX;
    private float thumbRestEndX;
    /**
     * Pixel size of the last scaled gradient bitmap, written by scaleBitmap and read by
     * drawLegacyTrack to centre it.
     */
    float bitmapScaleX;
    private int trackWidth;
    private int checkedStrokeColor;
    private int alpha;
    float bitmapScaleY;
    private int trackHeight;
    private int thumbHeight;
    /**
     * Horizontal length of the track in pixels, measured from contentPaddingLeft.
     */
    private int trackTravel;
    /**
     * uncheckAnimator and checkAnimator move animationProgress 1 to 0 and 0 to 1; the other four
     * animate the legacy radius endpoints for press and release.
     */
    private ValueAnimator uncheckAnimator;
    private ValueAnimator checkAnimator;
    private ValueAnimator thumbRestoreAnimator;
    private ValueAnimator thumbMoveAnimator;
    private ValueAnimator uncheckedMoveAnimator;
    private ValueAnimator checkedMoveAnimator;
    private int[] shaderColors;
    /**
     * True from onAnimationStart to end or cancel of any animator carrying the toggle or restore
     * listener; setChecked ignores calls while it is set.
     */
    private boolean animating;
    /**
     * Marks a committed state change so the animator end listeners reset touch state when the
     * animation finishes.
     */
    private boolean pendingChange;
    private boolean rtl;
    private float trackLength;
    private float thinStrokeWidth;
    private int minThumbHeight;
    /**
     * Visual position, 0 unchecked and 1 checked; with the overshoot interpolator it can leave
     * [0,1], which is why most consumers clamp it.
     */
    private float animationProgress;
    /**
     * Drag position from 0 to 1 derived from finger travel, compared against 0.4 and 0.6 to decide
     * when a drag flips the switch.
     */
    private float dragProgress;
    private float dragStartX;
    private ColorStateList uncheckedTrackColorList;
    private ColorStateList uncheckedStrokeColorList;
    private ColorStateList checkedThumbColorList;
    private ColorStateList checkedTrackColorList;
    private float strokeWidth;
    private float thumbTravelDistance;
    private float thumbCurrentRadius;
    private float thumbOffsetBase;
    private ColorStateList checkedStrokeColorList;
    private int thumbStrokeColor;
    private int thumbFillColor;
    private ColorStateList uncheckedThumbColorList;
    private float clampedProgress;
    private String logTag;
    private boolean loading;
    private boolean forceDraw;
    private boolean checked;
    private boolean locked;
    /**
     * onDraw paints only while forceDraw is set, loading is off, or this stays at its constructor
     * value 0.
     */
    private int drawMode;
    private PathInterpolator pathInterpolator;
    private OvershootInterpolator overshootInterpolator;
    private int animationDuration;
    Paint paint;
    private Animator.AnimatorListener toggleAnimatorListener;
    private Animator.AnimatorListener restoreAnimatorListener;
    private ValueAnimator.AnimatorUpdateListener thumbXUpdateListener;
    private ValueAnimator.AnimatorUpdateListener thumbXUpdateListener2;
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener;
    private boolean useDarkColors;
    /**
     * Fixed at 13 in the constructor, which turns on both supportsTintList and newStyle.
     */
    private float androidVersion;
    private boolean supportsTintList;
    private Vibrator vibrator;
    /**
     * Checked value at the last commit point, compared on release to decide whether a change is
     * pending and whether to vibrate.
     */
    private boolean lastChecked;
    /**
     * Selects drawStyledTrack with updateCheckedLayout when true, or the legacy bitmap thumb with
     * updateLegacyLayout when false.
     */
    private boolean newStyle;

    /**
     * Chains to the full constructor with no attributes, default style attribute 0 and the class's
     * default style resource.
     */
    public BbkMoveBoolButton(Context context) {
        this(context, (AttributeSet) null);
    }

    // Interpolates each ARGB channel between the two colors.
    private int blendColor(float fraction, int startColor, int endColor) {
        // Clamping keeps overshooting progress from pushing a channel outside 0 to 255 and
        // spilling into its neighbour.
        if (fraction < 0.0f) {
            fraction = 0.0f;
        }
        if (fraction > 1.0f) {
            fraction = 1.0f;
        }
        float startAlpha = (float) ((startColor >> 24) & 0xff);
        float startRed = (float) ((startColor >> 16) & 0xff);
        float startGreen = (float) ((startColor >> 8) & 0xff);
        float startBlue = (float) (startColor & 0xff);
        float red = startRed + (((float) ((endColor >> 16) & 0xff)) - startRed) * fraction;
        float green = startGreen + (((float) ((endColor >> 8) & 0xff)) - startGreen) * fraction;
        float blue = startBlue + fraction * (((float) (endColor & 0xff)) - startBlue);
        // Each channel is rounded and shifted back into place; blending 0xFF000000 to 0xFFFFFFFF
        // at 0.5 gives red 127.5, rounded to 128, so 0xFF808080.
        return (Math.round(startAlpha + (((float) ((endColor >> 24) & 0xff)) - startAlpha) * fraction) << 24) | (Math.round(red) << 16) | (Math.round(green) << 8) | Math.round(blue);
    }

    /**
     * Derives every legacy drawing value from animationProgress; called by the update listeners,
     * onMeasure, setChecked and refreshState, then invalidates to redraw.
     */
    private void updateLegacyLayout() {
        // Unclamped, so overshoot slides the thumb past its end stops; with min 10, max 30 and
        // progress 0.25 the thumb sits at x 15.
        this.thumbX = this.thumbMinX + ((this.thumbMaxX - this.thumbMinX) * this.animationProgress);
        this.currentTrackColor = blendColor(this.animationProgress, this.uncheckedTrackColor, this.checkedTrackColor);
        this.currentThumbColor = blendColor(this.animationProgress, this.uncheckedThumbColor, this.checkedThumbColor);
        float f = this.animationProgress;
        if (f < 0.0f) {
            f = 0.0f;
        } else if (f > 1.0f) {
            f = 1.0f;
        }
        // Gradient bitmap alpha follows clamped progress: 0 fully hides it when unchecked, 0.5
        // gives 127, 1 gives 255.
        this.alpha = (int) (f * 255.0f);
        // Track height grows from minThumbHeight to trackHeight with progress; this term is not
        // clamped, so overshoot can overshoot the height too.
        this.thumbHeight = (int) (((float) this.minThumbHeight) + (((float) (this.trackHeight - this.minThumbHeight)) * this.animationProgress));
        float f2 = this.thumbAnimStartX;
        float f3 = this.animationProgress;
        if (f3 < 0.0f) {
            f3 = 0.0f;
        } else if (f3 > 1.0f) {
            f3 = 1.0f;
        }
        // Radius blends start to end; with start 8, end 20 and progress 0.5 it is 14.
        this.thumbRadius = f2 + ((this.thumbAnimEndX - f2) * f3);
        invalidate();
    }

    /**
     * Renders an i by i bitmap holding a circle filled with a gradient from the unchecked to the
     * checked stroke color along the diagonal from (trackWidth, 0) to (0, trackWidth); CLAMP holds
     * the end colors past that line.
     */
    private Bitmap createGradientCircle(int i) {
        this.shaderColors = new int[]{this.uncheckedStrokeColor, this.checkedStrokeColor};
        Paint paint = new Paint(3);
        Bitmap createBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        paint.setShader(new LinearGradient((float) this.trackWidth, 0.0f, 0.0f, (float) this.trackWidth, this.shaderColors, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        float radius = (float) (i / 2);
        canvas.drawCircle(radius, radius, radius, paint);
        return createBitmap;
    }

    /**
     * Derives the newer style's thumb stroke color, fill color and radius from animationProgress,
     * then invalidates.
     */
    private void updateCheckedLayout() {
        float f;
        this.thumbStrokeColor = blendColor(this.animationProgress, this.uncheckedStrokeColor, this.checkedStrokeColor);
        float f2 = this.thumbOffsetBase;
        float f3 = this.thumbTravelDistance - f2;
        float f4 = this.animationProgress;
        if (f4 < 0.0f) {
            f = 0.0f;
        } else {
            f = f4 > 1.0f ? 1.0f : f4;
        }
        // Radius runs from thumbOffsetBase to thumbTravelDistance with clamped progress; at
        // density 2 that is 17 px unchecked, 18.5 at 0.5 and 20 checked.
        this.thumbCurrentRadius = f2 + (f3 * f);
        this.thumbFillColor = blendColor(this.animationProgress, this.uncheckedThumbColor, this.checkedThumbColor);
        invalidate();
    }

    @SuppressLint({"ResourceAsColor"})
    private void drawLegacyTrack(Canvas canvas) {
        this.paint.setColor(this.currentTrackColor);
        float f = (float) this.contentPaddingLeft;
        float height = (float) ((getHeight() - this.thumbHeight) / 2);
        int i = this.contentPaddingLeft;
        // Corner radius is half the height, so the ends are semicircles; the track spans
        // trackTravel from the left padding and is centred vertically.
        canvas.drawRoundRect(f, height, (float) (this.trackTravel + i), (float) ((getHeight() + this.thumbHeight) / 2), (float) (this.thumbHeight / 2), (float) (this.thumbHeight / 2), this.paint);
        this.paint.setColor(-1);
        this.paint.setAlpha(this.alpha);
        // Java evaluates arguments left to right, so scaleBitmap updates bitmapScaleX and
        // bitmapScaleY before the position arguments read them to centre the bitmap on the thumb.
        canvas.drawBitmap(scaleBitmap(this.thumbBitmap), (((float) this.contentPaddingLeft) + this.thumbX) - (this.bitmapScaleX / 2.0f), (((float) getHeight()) - this.bitmapScaleY) / 2.0f, this.paint);
        this.paint.setColor(this.currentThumbColor);
        canvas.drawCircle((this.contentPaddingLeft + this.thumbX), (float) (getHeight() / 2), this.thumbRadius, this.paint);
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) through reflection, caching the Method;
     * any failure, including a missing class, returns the default.
     */
    public static String getSystemProperty(String str, String str2) {
        try {
            if (systemPropertyGetter == null) {
                systemPropertyGetter = Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class});
            }
            return (String) systemPropertyGetter.invoke((Object) null, new Object[]{str, str2});
        } catch (Exception e) {
            return str2;
        }
    }

    /**
     * Paints the drawable at its intrinsic size into a new bitmap, choosing ARGB_8888 or RGB_565
     * from its opacity; Bitmap.createBitmap throws for a drawable with no positive intrinsic width
     * and height.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Draws the newer style: a filled track that grows in and fades in over the first half, an
     * outline that fades out, then a filled and stroked thumb circle.
     */
    private void drawStyledTrack(Canvas canvas) {
        float f2 = this.animationProgress;
        if (f2 < 0.0f) {
            f2 = 0.0f;
        } else if (f2 > 1.0f) {
            f2 = 1.0f;
        }
        this.clampedProgress = f2;
        float height = (float) (getHeight() / 2);
        // Outline uses trackLength as its height and half of it as corner radius; the filled track
        // uses trackHeight.
        float f3 = this.trackLength / 2.0f;
        float f4 = (float) (this.trackHeight / 2);
        this.paint.setStyle(Paint.Style.FILL);
        int trackColor;
        // Below half progress the fill is the checked color at double-speed alpha and half width:
        // at 0.25 its alpha is scaled by 0.5 and it spans 0.5 of trackTravel; from 0.5 on it has
        // full alpha and spans progress times trackTravel.
        if (this.clampedProgress < 0.5f) {
            trackColor = colorWithAlpha(this.checkedTrackColor, this.clampedProgress * 2.0f);
        } else {
            trackColor = this.checkedTrackColor;
        }
        this.paint.setColor(trackColor);
        int i = this.contentPaddingLeft;
        canvas.drawRoundRect((float) i, height - f4, ((float) i) + ((this.clampedProgress < 0.5f ? 0.5f : this.clampedProgress) * ((float) this.trackTravel)), height + f4, f4, f4, this.paint);
        // Outline alpha falls as progress rises, and its left edge starts at min(progress, 0.5)
        // times trackTravel, so at 0.25 it begins a quarter of the way in at 75% alpha.
        this.paint.setColor(colorWithAlpha(this.uncheckedTrackColor, 1.0f - this.clampedProgress));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        float f5 = (float) this.contentPaddingLeft;
        float f6 = this.clampedProgress;
        if (f6 > 0.5f) {
            f6 = 0.5f;
        }
        int i2 = this.trackTravel;
        canvas.drawRoundRect(f5 + (((float) i2) * f6), height - f3, (((float) this.contentPaddingLeft) + ((float) i2)), height + f3, f3, f3, this.paint);
        // Thumb centre uses unclamped progress so overshoot moves it past the ends; at density 2
        // with trackTravel 80 the base is 17 and the span 43, so x runs from left+17 to left+60.
        float f7 = ((float) this.contentPaddingLeft) + this.thumbOffsetBase + (this.animationProgress * ((((float) this.trackTravel) - this.thumbOffsetBase) - this.thumbTravelDistance));
        this.paint.setColor(this.thumbFillColor);
        // The fill still uses strokeWidth from the outline pass, so it extends past the radius;
        // the thicker stroke ring is then drawn over the same circle in thumbStrokeColor.
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(f7, height, this.thumbCurrentRadius, this.paint);
        this.paint.setStrokeWidth(this.thinStrokeWidth);
        this.paint.setColor(this.thumbStrokeColor);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(f7, height, this.thumbCurrentRadius, this.paint);
    }

    /**
     * Returns touch handling to idle; the animator end listeners call it once a pending change has
     * finished animating.
     */
    private void resetTouchState() {
        this.locked = false;
        this.touchState = 0;
    }

    /**
     * Keeps the RGB bits and scales only alpha; 0xFF00FF00 at 0.5 gives alpha 127 after
     * truncation, so 0x7F00FF00. Callers here pass factors within 0 to 1.
     */
    private int colorWithAlpha(int i, float f) {
        return (i & 0xffffff) | (((int) (((float) Color.alpha(i)) * f)) << 24);
    }

    /**
     * Loads sizes and color lists from resources, resolves colors, then builds six animators that
     * share duration and path interpolator; the listeners it attaches must already exist, which
     * the constructor guarantees.
     */
    private void initResources() {
        this.trackWidth = getResources().getDimensionPixelSize(BlurDimenIds.dimen14);
        this.trackTravel = getResources().getDimensionPixelSize(BlurDimenIds.dimen01);
        this.thumbMinX = (float) getResources().getDimensionPixelSize(BlurDimenIds.dimen11);
        this.thumbMaxX = (float) getResources().getDimensionPixelSize(BlurDimenIds.dimen12);
        this.minThumbHeight = getResources().getDimensionPixelSize(BlurDimenIds.dimen09);
        this.trackHeight = getResources().getDimensionPixelSize(BlurDimenIds.dimen10);
        float dimensionPixelSize = (float) getResources().getDimensionPixelSize(BlurDimenIds.dimen15);
        // One dimension seeds both the resting and current start radius, so the legacy thumb
        // begins at rest; thumbEndX does the same for the end radius.
        this.thumbStartOffPos = dimensionPixelSize;
        this.thumbAnimStartX = dimensionPixelSize;
        float dimensionPixelSize2 = (float) getResources().getDimensionPixelSize(BlurDimenIds.dimen13);
        this.thumbEndX = dimensionPixelSize2;
        this.thumbAnimEndX = dimensionPixelSize2;
        this.thumbRestX = (float) getResources().getDimensionPixelSize(BlurDimenIds.dimen16);
        this.thumbRestEndX = (float) getResources().getDimensionPixelSize(BlurDimenIds.dimen17);
        // Dark and light themes use separate color sets for track, thumb and stroke in both
        // states.
        if (this.useDarkColors) {
            this.uncheckedTrackColorList = getResources().getColorStateList(BlurColorIds.color03);
            this.checkedTrackColorList = getResources().getColorStateList(BlurColorIds.color05);
            this.uncheckedThumbColorList = getResources().getColorStateList(BlurColorIds.color10);
            this.checkedThumbColorList = getResources().getColorStateList(BlurColorIds.color12);
            this.uncheckedStrokeColorList = getResources().getColorStateList(BlurColorIds.color06);
            this.checkedStrokeColorList = getResources().getColorStateList(BlurColorIds.color09);
        } else {
            this.uncheckedTrackColorList = getResources().getColorStateList(BlurColorIds.color02);
            this.checkedTrackColorList = getResources().getColorStateList(BlurColorIds.color04);
            this.uncheckedThumbColorList = getResources().getColorStateList(BlurColorIds.color01);
            this.checkedThumbColorList = getResources().getColorStateList(BlurColorIds.color11);
            this.uncheckedStrokeColorList = getResources().getColorStateList(BlurColorIds.color07);
            this.checkedStrokeColorList = getResources().getColorStateList(BlurColorIds.color08);
        }
        // Converts the new lists to colors now, so layout and drawing have values before the first
        // state change.
        resolveStateColors();
        // Tap and drag uncheck animation; its restore listener puts the path interpolator back
        // after a drag swaps in overshoot.
        this.uncheckAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        this.uncheckAnimator.setInterpolator(this.pathInterpolator);
        this.uncheckAnimator.setDuration((long) this.animationDuration);
        this.uncheckAnimator.addUpdateListener(this.progressUpdateListener);
        this.uncheckAnimator.addListener(this.restoreAnimatorListener);
        // Tap and drag check animation, mirrored, with the toggle listener restoring its
        // interpolator.
        this.checkAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.checkAnimator.setInterpolator(this.pathInterpolator);
        this.checkAnimator.setDuration((long) this.animationDuration);
        this.checkAnimator.addUpdateListener(this.progressUpdateListener);
        this.checkAnimator.addListener(this.toggleAnimatorListener);
        // Release animation while checked, moving the end radius from its pressed value back to
        // thumbEndX.
        this.checkedMoveAnimator = ValueAnimator.ofFloat(new float[]{this.thumbRestEndX, this.thumbEndX});
        this.checkedMoveAnimator.setInterpolator(this.pathInterpolator);
        this.checkedMoveAnimator.setDuration((long) this.animationDuration);
        this.checkedMoveAnimator.addUpdateListener(this.thumbXUpdateListener2);
        this.checkedMoveAnimator.addListener(this.toggleAnimatorListener);
        // Press animation while checked, shrinking the end radius; it has no lifecycle listener,
        // so it never changes the animating flag.
        this.thumbMoveAnimator = ValueAnimator.ofFloat(new float[]{this.thumbEndX, this.thumbRestEndX});
        this.thumbMoveAnimator.setInterpolator(this.pathInterpolator);
        this.thumbMoveAnimator.setDuration((long) this.animationDuration);
        this.thumbMoveAnimator.addUpdateListener(this.thumbXUpdateListener2);
        // Release animation while unchecked, returning the start radius from its pressed value to
        // rest.
        this.uncheckedMoveAnimator = ValueAnimator.ofFloat(new float[]{this.thumbRestX, this.thumbStartOffPos});
        this.uncheckedMoveAnimator.setInterpolator(this.pathInterpolator);
        this.uncheckedMoveAnimator.setDuration((long) this.animationDuration);
        this.uncheckedMoveAnimator.addUpdateListener(this.thumbXUpdateListener);
        this.uncheckedMoveAnimator.addListener(this.restoreAnimatorListener);
        // Press animation while unchecked, moving the start radius from rest to thumbRestX.
        this.thumbRestoreAnimator = ValueAnimator.ofFloat(new float[]{this.thumbStartOffPos, this.thumbRestX});
        this.thumbRestoreAnimator.setInterpolator(this.pathInterpolator);
        this.thumbRestoreAnimator.setDuration((long) this.animationDuration);
        this.thumbRestoreAnimator.addUpdateListener(this.thumbXUpdateListener);
    }

    private void initMetrics(Context context) {
        // All dp sizes are truncated to int pixels; at density 2.625 the 4 dp padding is 10.5 and
        // becomes 10.
        this.touchSlop = (int) (((float) ViewConfiguration.get(context).getScaledTouchSlop()) * 1.5f);
        this.density = getContext().getResources().getDisplayMetrics().density;
        this.contentPaddingRight = (int) (4.0f * this.density);
        this.contentPaddingLeft = (int) (4.0f * this.density);
        this.contentPaddingBottom = (int) (6.0f * this.density);
        this.contentPaddingTop = (int) (6.0f * this.density);
        // The paddings also feed onMeasure and all drawing offsets, so changing them moves the
        // track as well as resizing the view.
        setPadding(this.contentPaddingLeft, this.contentPaddingTop, this.contentPaddingRight, this.contentPaddingBottom);
        this.strokeWidth = 2.5f * this.density;
        this.thinStrokeWidth = 3.0f * this.density;
        this.trackLength = 17.5f * this.density;
        this.thumbOffsetBase = 8.5f * this.density;
        this.thumbTravelDistance = 10.0f * this.density;
        // Pushes the same state constant that setLoadingState uses for the checked case into the
        // image's drawable state.
        if (this.androidVersion >= 9.0f) {
            setImageState(new int[]{16842912}, true);
        }
        // Runs last because initResources reads touch-independent fields set above, such as
        // useDarkColors and the interpolator.
        initResources();
    }

    /**
     * Reads the framework isLightTheme attribute, found by name; null context counts as light,
     * while a theme without the attribute reads false and so counts as dark.
     */
    private boolean checkDarkTheme(Context context) {
        if (context == null) {
            return false;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{getResources().getIdentifier("isLightTheme", "attr", "android")});
        boolean z = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        return !z;
    }

    /**
     * Invokes a setNightMode(int) method declared on cls against obj through reflection, throwing
     * if it is absent or inaccessible; the constructor ignores those exceptions.
     */
    public static void setSystemNightMode(Class<?> cls, Object obj, int i) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method declaredMethod = cls.getDeclaredMethod("setNightMode", new Class[]{Integer.TYPE});
        declaredMethod.setAccessible(true);
        declaredMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
    }

    /**
     * Re-reads state colors and relayouts, so changed enabled state or new color lists show
     * without waiting for a toggle.
     */
    private void refreshState() {
        resolveStateColors();
        if (this.newStyle) {
            updateCheckedLayout();
        } else {
            updateLegacyLayout();
        }
    }

    /**
     * Picks each color for the current drawable state, with 0 when no state matches; in legacy
     * mode it also rebuilds the gradient thumb bitmap, replacing any set through setThumbDrawale.
     */
    private void resolveStateColors() {
        this.uncheckedTrackColor = this.uncheckedTrackColorList.getColorForState(getDrawableState(), 0);
        this.checkedTrackColor = this.checkedTrackColorList.getColorForState(getDrawableState(), 0);
        this.uncheckedThumbColor = this.uncheckedThumbColorList.getColorForState(getDrawableState(), 0);
        this.checkedThumbColor = this.checkedThumbColorList.getColorForState(getDrawableState(), 0);
        this.uncheckedStrokeColor = this.uncheckedStrokeColorList.getColorForState(getDrawableState(), 0);
        this.checkedStrokeColor = this.checkedStrokeColorList.getColorForState(getDrawableState(), 0);
        if (!this.newStyle) {
            this.thumbBitmap = createGradientCircle(this.trackWidth);
        }
    }

    /**
     * Skips feedback when there is no Vibrator or the haptic feedback setting is 0, an unset
     * setting counting as enabled.
     */
    private void vibrateFeedback() {
        if (this.vibrator != null && Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0) {
            Class<?> cls = this.vibrator.getClass();
            try {
                Class[] clsArr = new Class[3];
                Class<Integer> cls2 = Integer.TYPE;
                clsArr[0] = cls2;
                clsArr[1] = Long.TYPE;
                clsArr[2] = cls2;
                // Looks up a vendor method vibratorPro(int, long, int) on the Vibrator's runtime
                // class; any lookup or invocation error is printed and swallowed.
                Method declaredMethod = cls.getDeclaredMethod("vibratorPro", clsArr);
                if (declaredMethod != null) {
                    declaredMethod.invoke(this.vibrator, new Object[]{113, -1, -1});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the bitmap so its side tracks the thumb radius: trackWidth 40, thumbEndX 20 and
     * radius 10 give 20 px. A new bitmap is created on every call, so each legacy frame allocates
     * one.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        float f = (this.thumbRadius * ((float) this.trackWidth)) / this.thumbEndX;
        this.bitmapScaleY = f;
        this.bitmapScaleX = f;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(this.bitmapScaleX / ((float) width), this.bitmapScaleY / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Starts the image's frame animation when loading begins; when it ends, stops it and sets the
     * image state to the checked constant or its negation to match the switch.
     */
    private void setLoadingState(boolean loadingState) {
        if (loadingState) {
            Drawable llDrawable = getDrawable();
            if (llDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) llDrawable).start();
                return;
            }
            return;
        }
        Drawable llDrawable2 = getDrawable();
        if (llDrawable2 instanceof AnimationDrawable) {
            ((AnimationDrawable) llDrawable2).stop();
        }
        int[] iArr = new int[1];
        iArr[0] = this.checked ? 16842912 : -16842912;
        setImageState(iArr, true);
    }

    /**
     * Ignored unless supportsTintList is set; null arguments keep the current list, and
     * refreshState applies the result immediately.
     */
    public void setColorStateLists(ColorStateList uncheckedTrack, ColorStateList checkedTrack, ColorStateList uncheckedStroke, ColorStateList checkedStroke, ColorStateList uncheckedThumb, ColorStateList checkedThumb) {
        if (this.supportsTintList) {
            if (uncheckedTrack != null) {
                this.uncheckedTrackColorList = uncheckedTrack;
            }
            if (checkedTrack != null) {
                this.checkedTrackColorList = checkedTrack;
            }
            if (uncheckedThumb != null) {
                this.uncheckedThumbColorList = uncheckedThumb;
            }
            if (checkedThumb != null) {
                this.checkedThumbColorList = checkedThumb;
            }
            if (uncheckedStroke != null) {
                this.uncheckedStrokeColorList = uncheckedStroke;
            }
            if (checkedStroke != null) {
                this.checkedStrokeColorList = checkedStroke;
            }
            refreshState();
        }
    }

    /**
     * Only stores the flag; while it is true onTouchEvent declines events, and onDraw skips
     * painting unless forceDraw is set or drawMode is 0.
     */
    public void setLoadingStatu(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    public interface OnBBKCheckedChangeListener {

    }

    public void setOnBBKCheckedChangeListener(OnBBKCheckedChangeListener listener) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (this.forceDraw || !this.loading || this.drawMode == 0) {
            if (this.rtl) {
                canvas.translate((float) getWidth(), 0.0f);
                canvas.scale(-1.0f, 1.0f);
            }
            if (this.newStyle) {
                drawStyledTrack(canvas);
            } else {
                drawLegacyTrack(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        setMeasuredDimension(((int) (40.0f * this.density)) + this.contentPaddingLeft + this.contentPaddingRight, ((int) (24.0f * this.density)) + this.contentPaddingTop + this.contentPaddingBottom);
        // Each measure snaps progress to the checked flag and relayouts, and refreshes rtl so the
        // next onDraw mirrors correctly.
        if (this.checked) {
            this.animationProgress = 1.0f;
        } else {
            this.animationProgress = 0.0f;
        }
        if (this.newStyle) {
            updateCheckedLayout();
        } else {
            updateLegacyLayout();
        }
        this.rtl = getLayoutDirection() == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || this.locked || this.loading) {
            return false;
        }
        switch (event.getActionMasked()) {
            // ACTION_DOWN: plays the press animation for the current state after putting that
            // radius back to rest, and records the x for slop checks.
            case 0:
                this.pendingChange = false;
                playSoundEffect(0);
                if (this.checked) {
                    this.thumbAnimStartX = this.thumbStartOffPos;
                    this.thumbMoveAnimator.start();
                } else {
                    this.thumbAnimEndX = this.thumbEndX;
                    this.thumbRestoreAnimator.start();
                }
                float downX = event.getX();
                if (isEnabled()) {
                    this.touchState = 1;
                    this.lastTouchX = downX;
                }
                break;
            // ACTION_UP after a drag: the press animators stop, and if no toggle animation runs
            // and progress sits at an end, the matching release animation starts.
            case 1:
                if (this.touchState == 2) {
                    this.thumbRestoreAnimator.cancel();
                    this.thumbMoveAnimator.cancel();
                    if (!this.uncheckAnimator.isRunning() && !this.checkAnimator.isRunning()) {
                        if (this.animationProgress == 0.0f) {
                            // Release starts at the fraction matching the current radius: rest 12,
                            // start-off 8 and current 10 give (12-10)/(12-8) = 0.5, so it plays
                            // from halfway.
                            this.uncheckedMoveAnimator.setCurrentFraction((this.thumbRestX - this.thumbAnimStartX) / (this.thumbRestX - this.thumbStartOffPos));
                            this.uncheckedMoveAnimator.start();
                            this.checked = false;
                        } else if (this.animationProgress == 1.0f) {
                            this.checkedMoveAnimator.setCurrentFraction((this.thumbAnimEndX - this.thumbRestEndX) / (this.thumbAnimEndX - this.thumbEndX));
                            this.checkedMoveAnimator.start();
                            this.checked = true;
                        }
                    }
                    // A change is pending only when the drag left a different state than the last
                    // commit.
                    if (this.checked != this.lastChecked) {
                        this.pendingChange = true;
                    }
                    if (this.lastChecked != this.checked && supportLra) {
                        vibrateFeedback();
                    }
                    this.lastChecked = this.checked;
                    // Hands interception back to the parent, which the drag had blocked.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                // ACTION_UP without a drag is a tap; the toggle animator starts at the fraction
                // matching current progress, so progress 0.3 while checked starts the uncheck at
                // 0.7.
                if (this.checked) {
                    this.checkAnimator.cancel();
                    this.thumbRestoreAnimator.cancel();
                    this.thumbMoveAnimator.cancel();
                    this.uncheckAnimator.setCurrentFraction(1.0f - this.animationProgress);
                    this.uncheckAnimator.start();
                    this.checked = false;
                    this.lastChecked = false;
                    if (supportLra) {
                        vibrateFeedback();
                    }
                } else {
                    this.uncheckAnimator.cancel();
                    this.thumbRestoreAnimator.cancel();
                    this.thumbMoveAnimator.cancel();
                    this.checkAnimator.setCurrentFraction(this.animationProgress);
                    this.checkAnimator.start();
                    this.checked = true;
                    this.lastChecked = true;
                    if (supportLra) {
                        vibrateFeedback();
                    }
                }
                // pendingChange lets the animator end listener call resetTouchState once the
                // toggle finishes.
                this.pendingChange = true;
                if (supportLra) {
                    vibrateFeedback();
                }
                this.lastChecked = this.checked;
                return true;
            // ACTION_MOVE: a press that travels more than touchSlop becomes a drag and stops the
            // parent from intercepting.
            case 2:
                if (this.touchState == 1) {
                    float moveX = event.getX();
                    if (Math.abs(moveX - this.lastTouchX) > this.touchSlop) {
                        this.touchState = 2;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        this.lastTouchX = moveX;
                        this.dragStartX = moveX;
                        return true;
                    }
                } else if (this.touchState == 2) {
                    this.lastTouchX = event.getX();
                    if (this.androidVersion >= 9.0f) {
                        // Signed drag distance, positive towards the checked side
                        float distance = (this.rtl ? 1 : -1) * (this.dragStartX - event.getX());
                        // Unchecked, travel toward checked maps linearly: thumbMaxX 30 and 15 px
                        // give 0.5; travel backwards gives 0. Checked, 15 px back gives 0.5 and
                        // travel forwards gives 1.
                        if (distance >= 0.0f && distance <= this.thumbMaxX) {
                            this.dragProgress = this.checked ? 1.0f : distance / this.thumbMaxX;
                        } else if (distance < 0.0f && distance >= -this.thumbMaxX) {
                            this.dragProgress = this.checked ? (float) (distance / this.thumbMaxX + 1.0d) : 0.0f;
                        } else if (distance > this.thumbMaxX) {
                            this.dragProgress = 1.0f;
                        } else {
                            this.dragProgress = 0.0f;
                        }
                        boolean wasChecked = this.checked;
                        // The 0.6 and 0.4 thresholds add hysteresis; once flipped, checked
                        // changes, so later moves test the opposite branch. Overshoot is swapped
                        // in here and the end listeners restore the path interpolator.
                        if (wasChecked && this.dragProgress < 0.6d) {
                            this.checkAnimator.cancel();
                            this.uncheckAnimator.setInterpolator(this.overshootInterpolator);
                            this.uncheckAnimator.setCurrentFraction(1.0f - this.animationProgress);
                            this.uncheckAnimator.start();
                            this.checked = false;
                        } else if (!wasChecked && this.dragProgress > 0.4d) {
                            this.uncheckAnimator.cancel();
                            this.checkAnimator.setInterpolator(this.overshootInterpolator);
                            this.checkAnimator.setCurrentFraction(this.animationProgress);
                            this.checkAnimator.start();
                            this.checked = true;
                        }
                    }
                    invalidate();
                    return true;
                }
                break;
            // ACTION_CANCEL: while dragging the event is consumed with no state change; otherwise
            // it runs the same release logic as a drag release and returns to idle.
            case 3:
                if (this.touchState == 2) {
                    return true;
                }
                this.thumbRestoreAnimator.cancel();
                this.thumbMoveAnimator.cancel();
                if (!this.uncheckAnimator.isRunning() && !this.checkAnimator.isRunning()) {
                    if (this.animationProgress == 0.0f) {
                        this.uncheckedMoveAnimator.setCurrentFraction((this.thumbRestX - this.thumbAnimStartX) / (this.thumbRestX - this.thumbStartOffPos));
                        this.uncheckedMoveAnimator.start();
                        this.checked = false;
                    } else if (this.animationProgress == 1.0f) {
                        this.checkedMoveAnimator.setCurrentFraction((this.thumbAnimEndX - this.thumbRestEndX) / (this.thumbAnimEndX - this.thumbEndX));
                        this.checkedMoveAnimator.start();
                        this.checked = true;
                    }
                }
                if (this.checked != this.lastChecked) {
                    this.pendingChange = true;
                }
                this.touchState = 0;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return super.performClick();
        }
        if (this.checked) {
            this.uncheckAnimator.start();
            this.checked = false;
            this.lastChecked = this.checked;
        } else {
            this.checkAnimator.start();
            this.checked = true;
            this.lastChecked = this.checked;
        }
        this.pendingChange = true;
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.locked) {
            return;
        }
        if (this.animating || this.checked == checked) {
            return;
        }
        if (checked) {
            this.animationProgress = 1.0f;
        } else {
            this.animationProgress = 0.0f;
        }
        // Resets both radius endpoints to rest, so a pending press shape is dropped.
        this.thumbAnimStartX = this.thumbStartOffPos;
        this.thumbAnimEndX = this.thumbEndX;
        if (this.newStyle) {
            updateCheckedLayout();
        } else {
            updateLegacyLayout();
        }
        this.checked = checked;
        this.lastChecked = checked;
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        refreshState();
    }

    /**
     * Replaces the legacy gradient bitmap; null is ignored, and a later resolveStateColors call
     * rebuilds the gradient over it.
     */
    public void setThumbDrawale(Drawable drawable) {
        if (drawable != null) {
            this.thumbBitmap = drawableToBitmap(drawable);
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Supplies BlurStringIds.stringId4 as the default style resource.
     */
    public BbkMoveBoolButton(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, BlurStringIds.stringId4);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attributeSet, int i, int i2) {
        // Field setup order matters: interpolators, duration and all listeners must exist before
        // initMetrics builds the animators.
        super(context, attributeSet, i, i2);
        this.logTag = "VivoMoveBoolButton";
        this.loading = false;
        this.forceDraw = false;
        this.checked = true;
        this.locked = false;
        this.drawMode = 0;
        this.pathInterpolator = new PathInterpolator(0.2f, 0.4f, 0.2f, 1.0f);
        this.overshootInterpolator = new OvershootInterpolator(1.8f);
        this.animationDuration = 250;
        this.paint = new Paint(3);
        // Lifecycle listener for checkAnimator and checkedMoveAnimator: start sets animating and
        // resets the end radius; end clears it, restores the path interpolator and resets touch if
        // a change is pending.
        this.toggleAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
                BbkMoveBoolButton.this.checkAnimator.setInterpolator(BbkMoveBoolButton.this.pathInterpolator);
                if (BbkMoveBoolButton.this.pendingChange) {
                    BbkMoveBoolButton.this.resetTouchState();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                BbkMoveBoolButton.this.animating = true;
                BbkMoveBoolButton bbkMoveBoolButton = BbkMoveBoolButton.this;
                bbkMoveBoolButton.thumbAnimEndX = bbkMoveBoolButton.thumbEndX;
            }
        };
        // Mirror listener for uncheckAnimator and uncheckedMoveAnimator, resetting the start
        // radius and restoring uncheckAnimator's interpolator.
        this.restoreAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
                BbkMoveBoolButton.this.uncheckAnimator.setInterpolator(BbkMoveBoolButton.this.pathInterpolator);
                if (BbkMoveBoolButton.this.pendingChange) {
                    BbkMoveBoolButton.this.resetTouchState();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                BbkMoveBoolButton.this.animating = true;
                BbkMoveBoolButton bbkMoveBoolButton = BbkMoveBoolButton.this;
                bbkMoveBoolButton.thumbAnimStartX = bbkMoveBoolButton.thumbStartOffPos;
            }
        };
        // Feeds the unchecked press and release animators' values into thumbAnimStartX, then
        // relayouts.
        this.thumbXUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BbkMoveBoolButton.this.thumbAnimStartX = (Float) valueAnimator.getAnimatedValue();
                if (BbkMoveBoolButton.this.newStyle) {
                    BbkMoveBoolButton.this.updateCheckedLayout();
                } else {
                    BbkMoveBoolButton.this.updateLegacyLayout();
                }
            }
        };
        // Feeds the checked press and release animators' values into thumbAnimEndX, then
        // relayouts.
        this.thumbXUpdateListener2 = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BbkMoveBoolButton.this.thumbAnimEndX = (Float) valueAnimator.getAnimatedValue();
                if (BbkMoveBoolButton.this.newStyle) {
                    BbkMoveBoolButton.this.updateCheckedLayout();
                } else {
                    BbkMoveBoolButton.this.updateLegacyLayout();
                }
            }
        };
        // Feeds toggle animator values into animationProgress; with overshoot these can fall
        // outside 0 to 1.
        this.progressUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BbkMoveBoolButton.this.animationProgress = (Float) valueAnimator.getAnimatedValue();
                if (BbkMoveBoolButton.this.newStyle) {
                    BbkMoveBoolButton.this.updateCheckedLayout();
                } else {
                    BbkMoveBoolButton.this.updateLegacyLayout();
                }
            }
        };
        // Must be decided before initMetrics, since initResources chooses the color set from it.
        this.useDarkColors = checkDarkTheme(context);
        this.androidVersion = 13.0f;
        // With the fixed value 13 both checks pass, so tint lists are accepted and the newer
        // drawing style is used.
        this.supportsTintList = this.androidVersion >= 12.0f;
        this.newStyle = this.androidVersion >= 13.0f;
        initMetrics(context);
        // May be null, in which case vibrateFeedback does nothing.
        this.vibrator = getContext().getSystemService(Vibrator.class);
        // Starts in sync with the initial checked value, which is true.
        this.lastChecked = isChecked();
        // Reflection failures are ignored, so the view still constructs when setNightMode is
        // absent.
        try {
            setSystemNightMode(View.class, this, 0);
        } catch (Exception e) {
        }
    }
}
