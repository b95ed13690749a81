/*
 * Draws a soft shadow behind a bottom navigation container by rendering a quarter-size bitmap and
 * installing it as the view's background. The constructor reserves top padding equal to the shadow
 * radius, so children sit below the shadow band. On each size change the bitmap is rebuilt, unless
 * VBottomNavigationView's blur flag is on or a caller has supplied its own background, which is
 * then reapplied.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomNavigationShadow extends FrameLayout {
    private float cornerRadius; // 阴影范围，同时作为顶部内边距
    private int shadowColor;
    private Paint paint;
    private Drawable background;

    public VBottomNavigationShadow(Context context) {
        this(context, null);
    }

    public VBottomNavigationShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void initDefaults(AttributeSet attrs) {
        // The radius is fixed at 20 px and attrs is never read, so XML attributes cannot change
        // the radius or the color.
        this.cornerRadius = (float) 20;
        this.shadowColor = getResources().getColor(NavColorIds.navBgColor);
    }

    private void init(Context context, AttributeSet attrs) {
        initDefaults(attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The top padding equals the radius (20 px), so content starts below the shadow band.
        setPadding(0, (int) this.cornerRadius, 0, 0);
    }

    // 位图按四分之一尺寸绘制，阴影半径同比缩小
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight,
                                      float radius, int shadowColor, int fillColor) {
        // This uses integer division. A 1080 x 200 view gives a 270 x 50 bitmap, which the
        // BitmapDrawable stretches back over the full view bounds.
        Bitmap output = Bitmap.createBitmap(shadowWidth / 4, shadowHeight / 4, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        // The rect is inset by radius/4 on each side so the shadow fits inside the bitmap. With
        // radius 20 it is (5, 5, 265, 45).
        final RectF shadowRect = new RectF(
                radius / 4,
                radius / 4,
                shadowWidth / 4 - radius / 4,
                shadowHeight / 4 - radius / 4);

        // The only caller passes a transparent fill, so just the shadowColor halo around the rect
        // shows. The shadow layer is skipped in the layout editor preview.
        paint.setColor(fillColor);
        if (!isInEditMode()) {
            paint.setShadowLayer(radius / 4, 0.0f, 0.0f, shadowColor);
        }
        canvas.drawRoundRect(shadowRect, 0, 0, paint);

        return output;
    }

    private void updateBackground(int w, int h) {
        Bitmap background = createShadowBitmap(w, h, cornerRadius, shadowColor, Color.TRANSPARENT);
        super.setBackground(new BitmapDrawable(background));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The generated bitmap bypasses the overridden setBackground, so the background field only
        // holds a background set from outside and the shadow is rebuilt on every size change.
        if (w > 0 && h > 0 && !VBottomNavigationView.blurEnabled && background == null) {
            updateBackground(w, h);
        } else {
            // This branch is reached when the size is zero, when blur is on, or when an outside
            // background exists. Only in the last case is a drawable reapplied.
            if (background != null) {
                setBackground(background);
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        // Backgrounds set from outside are remembered here; the generated shadow is not.
        // onSizeChanged checks this field to decide whether to regenerate.
        this.background = background;
    }
}
