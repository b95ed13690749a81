/*
 * Shows the current image cropped to a circle, with an optional ring border. Each image setter
 * turns the image into a Bitmap (through toBitmap, or directly in setImageBitmap), then
 * updateShader wraps it in a BitmapShader. That method works out the outer and inner rects and
 * both radii from the view size and border settings, and updateShaderMatrix center-crops the
 * bitmap into the inner rect. onDraw then fills a circle with that shader and strokes the border
 * circle. Calls to updateShader made before init() runs are deferred through pendingInit. Border
 * color and color filter changes only repaint, while size, border width and overlay changes
 * rebuild the shader geometry. The scale type is fixed to CENTER_CROP, and adjustViewBounds(true)
 * is rejected.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.StyleableIds;

/**
 * Paints a circular image with an optional border ring.
 */
public class CircleImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The area the image shader is fitted into: the view bounds, inset by the border width unless
     * borderOverlay is set.
     */
    private final RectF innerRect;
    private final RectF outerRect;
    private final Paint imagePaint;
    private final Paint borderPaint;
    /**
     * Radius of the image circle: half the shorter side of innerRect.
     */
    private float imageRadius;
    /**
     * Radius of the border stroke's center line, chosen so the stroke's outer edge touches the
     * view's shorter side.
     */
    private float borderRadius;
    private BitmapShader shader;
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private int borderColor;
    private int borderWidth;
    private Bitmap bitmap;
    private final Matrix shaderMatrix;
    private ColorFilter colorFilter;
    /**
     * When true the image is not inset, so it runs under the border instead of stopping at its
     * inner edge.
     */
    private boolean borderOverlay;
    /**
     * Overridden image setters can be called while the superclass constructor is still running,
     * before init(). updateShader then only sets pendingInit, and init() replays the call once.
     */
    private boolean isInitialized;
    private boolean pendingInit;
    private int bitmapHeight;
    private int bitmapWidth;

    public CircleImageView(Context context) {
        super(context);
        this.innerRect = new RectF();
        this.outerRect = new RectF();
        this.shaderMatrix = new Matrix();
        this.imagePaint = new Paint();
        this.borderPaint = new Paint();
        // -16777216 is 0xFF000000, opaque black, the default border color.
        this.borderColor = -16777216;
        this.borderWidth = 0;
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.innerRect = new RectF();
        this.outerRect = new RectF();
        this.shaderMatrix = new Matrix();
        this.imagePaint = new Paint();
        this.borderPaint = new Paint();
        this.borderColor = -16777216;
        this.borderWidth = 0;

        // Reads the border width, color and overlay flag, with 0, black and false as defaults.
        TypedArray b = context.obtainStyledAttributes(attrs, StyleableIds.CircleImageView, defStyleAttr, 0);
        this.borderWidth = b.getDimensionPixelSize(StyleableIds.CircleImageView_borderWidth, 0);
        this.borderColor = b.getColor(StyleableIds.CircleImageView_borderColor, -16777216);
        this.borderOverlay = b.getBoolean(StyleableIds.CircleImageView_borderOverlay, false);
        b.recycle();
        init();
    }

    /**
     * Returns a BitmapDrawable's own bitmap as is. A ColorDrawable is painted into a 2x2 bitmap,
     * which the CLAMP shader stretches into one flat color. Any other drawable is rendered at its
     * intrinsic size. Null input, or running out of memory, gives null, and updateShader then
     * keeps no new image.
     */
    private Bitmap toBitmap(Drawable drawable) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Drawable.class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false, 2857, clsArr, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls the superclass directly, because this class's setScaleType override only checks
        // its argument and never forwards it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        this.isInitialized = true;
        if (this.pendingInit) {
            updateShader();
            this.pendingInit = false;
        }
    }

    private void updateShader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.isInitialized) {
            this.pendingInit = true;
            return;
        }
        // With no bitmap, the paints and rects are left as they were.
        if (this.bitmap == null) {
            return;
        }
        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        this.outerRect.set(0.0f, 0.0f, getWidth(), getHeight());
        // Example: a 100x80 view with a 4 px border gives min((80-4)/2, (100-4)/2) = 38. The 4 px
        // stroke centered on radius 38 then reaches out to 40, which is half the height.
        this.borderRadius = Math.min((this.outerRect.height() - this.borderWidth) / 2.0f, (this.outerRect.width() - this.borderWidth) / 2.0f);
        this.innerRect.set(this.outerRect);
        if (!this.borderOverlay) {
            // Insets by the full border width on every side. The same 100x80 view becomes 92x72,
            // so imageRadius is 36, which meets the border's inner edge at 38 - 2.
            this.innerRect.inset(this.borderWidth, this.borderWidth);
        }
        this.imageRadius = Math.min(this.innerRect.height() / 2.0f, this.innerRect.width() / 2.0f);
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the matrix to identity so scale and translate are not stacked on the previous
        // layout's values.
        this.shaderMatrix.set(null);
        // center-crop: scale to fill the inner rect and center the overflowing axis
        if (this.bitmapWidth * this.innerRect.height() > this.innerRect.width() * this.bitmapHeight) {
            // The bitmap is relatively wider than the rect. Example: 200x100 into 92x72 gives
            // 200*72 = 14400 > 92*100, so scale = 72/100 = 0.72. The scaled width is 144, so dx =
            // (92-144)/2 = -26, cropping the sides equally.
            scale = this.innerRect.height() / this.bitmapHeight;
            dx = (this.innerRect.width() - (this.bitmapWidth * scale)) * 0.5f;
            dy = 0.0f;
        } else {
            scale = this.innerRect.width() / this.bitmapWidth;
            dx = 0.0f;
            dy = (this.innerRect.height() - (this.bitmapHeight * scale)) * 0.5f;
        }
        this.shaderMatrix.setScale(scale, scale);
        Matrix matrix = this.shaderMatrix;
        // Adds 0.5 and casts to int before offsetting by the rect's top-left. For the example this
        // gives (int)(-25.5) = -25, plus left 4, which puts the bitmap's left edge at -21.
        matrix.postTranslate(((int) (dx + 0.5f)) + this.innerRect.left, ((int) (dy + 0.5f)) + this.innerRect.top);
        // Only reached through updateShader, which has just created the shader this matrix is
        // applied to.
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    @Override // android.widget.ImageView
    public ImageView.ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn at all, not even the border.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2846, new Class[]{Canvas.class}, Void.TYPE).isSupported || getDrawable() == null) {
            return;
        }
        // The center uses integer halves of the view size, so with an odd width or height it sits
        // half a pixel toward the top-left of the true center.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.imageRadius, this.imagePaint);
        // A zero border width skips the ring entirely. borderRadius is still worked out for it in
        // updateShader.
        if (this.borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.borderRadius, this.borderPaint);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 2847, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The rects and radii are based on getWidth/getHeight, which are 0 before the first
        // layout. They have to be rebuilt for each new size.
        updateShader();
    }

    @Override // android.widget.ImageView
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{new Byte(adjustViewBounds ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2845, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Only false is accepted, and even false is not forwarded to the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(int borderColor) {
        // The border color affects only paint, not geometry, so updating the paint and redrawing
        // is enough. An unchanged value skips the redraw.
        if (PatchProxy.proxy(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, false, 2848, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        this.borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderColorResource(@ColorRes int borderColorRes) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{new Integer(borderColorRes)}, this, patchRedirect, false, 2849, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource to a color int and goes through setBorderColor, so its same-value
        // check still applies.
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{new Byte(borderOverlay ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2851, clsArr, Void.TYPE).isSupported || borderOverlay == this.borderOverlay) {
            return;
        }
        this.borderOverlay = borderOverlay;
        // Overlay changes the inner rect and imageRadius, so the full shader geometry is rebuilt.
        updateShader();
    }

    public void setBorderWidth(int borderWidth) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{new Integer(borderWidth)}, this, patchRedirect, false, 2850, clsArr, Void.TYPE).isSupported || borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // Width changes both radii and the inset, so this rebuilds the geometry rather than just
        // repainting.
        updateShader();
    }

    @Override // android.widget.ImageView
    public void setColorFilter(ColorFilter cf) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = ColorFilter.class;
        // The filter is compared by reference, so only the same object counts as unchanged.
        if (PatchProxy.proxy(new Object[]{cf}, this, patchRedirect, false, 2856, clsArr, Void.TYPE).isSupported || cf == this.colorFilter) {
            return;
        }
        this.colorFilter = cf;
        // The filter is set on imagePaint and not passed to the superclass, so it tints only the
        // circular image, never the border.
        this.imagePaint.setColorFilter(cf);
        invalidate();
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bm) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Bitmap.class;
        if (PatchProxy.proxy(new Object[]{bm}, this, patchRedirect, false, 2852, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.setImageBitmap(bm);
        // Uses the given bitmap directly, without going through toBitmap.
        this.bitmap = bm;
        updateShader();
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 2853, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setImageDrawable(drawable);
        this.bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override // android.widget.ImageView
    public void setImageResource(@DrawableRes int resId) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, patchRedirect, false, 2854, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.setImageResource(resId);
        // The superclass loads the resource into a drawable first, and that drawable is then
        // converted into the bitmap used for the shader.
        this.bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override // android.widget.ImageView
    public void setImageURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 2855, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setImageURI(uri);
        // Same route as setImageResource: the superclass resolves the Uri to a drawable, which is
        // then converted.
        this.bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override // android.widget.ImageView
    public void setScaleType(ImageView.ScaleType scaleType) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = ImageView.ScaleType.class;
        if (PatchProxy.proxy(new Object[]{scaleType}, this, patchRedirect, false, 2844, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Any other scale type throws, and CENTER_CROP itself does nothing, since init() already
        // set it on the superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
