/*
 * Draws the image view's drawable clipped to a circle, a rounded rectangle or an oval, with an
 * optional border stroke. The constructor reads shape, border and corner settings from styled
 * attributes and builds the paints. Measuring squares a circle view, and size changes fit the
 * rectangle that the other two shapes use. Each draw turns the current drawable into a bitmap and
 * wraps it in a clamped shader scaled to cover the shape. The shape is filled with that shader,
 * then its outline is stroked when the border width is positive. Each overridden and private
 * method first asks the patch proxy and returns early when the result reports it is supported.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.ids2.ResourceIds;

@Deprecated
public class RoundImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shape codes match the integer read from the shape attribute; when the attribute is absent
     * the view defaults to the rounded rectangle.
     */
    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;
    private static final int TYPE_OVAL = 2;
    private Paint bitmapPaint;
    private Paint strokePaint;

    private int shapeType;
    /**
     * Circle radius set in onMeasure: half the square side minus half the border, so the stroke
     * centred on the circle stays inside the view.
     */
    private float radius;
    private float cornerRadius;
    private float cornerRadiusTopLeft;
    private float cornerRadiusBottomLeft;
    private float cornerRadiusTopRight;
    private float cornerRadiusBottomRight;
    private float borderWidth;
    private int borderColor;
    /**
     * Side of the square a circle is drawn in, also the target size when scaling the bitmap for a
     * circle.
     */
    private int viewSize;
    private Path roundPath;
    /**
     * Drawing bounds for the rounded rectangle and the oval, inset by half the border on every
     * side; a circle view never sets it.
     */
    private RectF viewRect;
    /**
     * Reused across draws and reset in updateShader before each new scale and translation.
     */
    private Matrix shaderMatrix;

    private BitmapShader bitmapShader;

    private boolean useUnitDip = true;

    public RoundImageView(@NonNull Context context) {
        this(context, null, 0);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The typed array must be recycled once all values are read, which is why every attribute
        // is copied into a field first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrSet160, defStyleAttr, 0);
        shapeType = typedArray.getInt(ResourceIds.sharedIndex068, TYPE_ROUND);
        borderColor = typedArray.getColor(ResourceIds.sharedIndex064, Color.WHITE);
        // Pixel sizes come back as integers stored as floats; zero means no border, and zero
        // corner radii fall back to the common radius.
        borderWidth = typedArray.getDimensionPixelSize(ResourceIds.sharedIndex063, 0);
        cornerRadius = typedArray.getDimensionPixelSize(ResourceIds.sharedIndex065, 0);
        cornerRadiusTopLeft = typedArray.getDimensionPixelSize(ResourceIds.sharedIndex115, 0);
        cornerRadiusBottomLeft = typedArray.getDimensionPixelSize(ResourceIds.sharedIndex066, 0);
        cornerRadiusTopRight = typedArray.getDimensionPixelSize(ResourceIds.sharedIndex069, 0);
        cornerRadiusBottomRight = typedArray.getDimensionPixelSize(ResourceIds.sharedIndex062, 0);
        typedArray.recycle();

        // Must run after the attributes are read, since updatePaintColor copies borderColor and
        // borderWidth into the stroke paint.
        initPaints();
    }

    private void initPaints() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.roundPath = new Path();
        this.viewRect = new RectF();
        this.shaderMatrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        // Stroke style only outlines the shape, so the second draw in onDraw lays the border over
        // the filled bitmap.
        this.strokePaint.setStyle(Paint.Style.STROKE);
        updatePaintColor();
    }

    private void updatePaintColor() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.strokePaint.setColor(this.borderColor);
        this.strokePaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 10506, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.shapeType == TYPE_CIRCLE) {
            // a circle is drawn in a square of the smaller measured side
            this.viewSize = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
            // Integer division halves the side first: with a side of 120 and a border of 4 the
            // radius is 60 - 2 = 58.
            this.radius = (this.viewSize / 2 - this.borderWidth / 2.0F);
            // MeasureSpec sizes are used whatever the spec mode, so the square takes the smaller
            // available side.
            setMeasuredDimension(this.viewSize, this.viewSize);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 10507, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if ((this.shapeType == TYPE_ROUND) || (this.shapeType == TYPE_OVAL)) {
            // Insetting by half the border keeps a stroke centred on the edge inside the view:
            // with border 4 and size 200x100 the rect is (2, 2, 198, 98).
            this.viewRect.set(this.borderWidth / 2.0F, this.borderWidth / 2.0F, w - this.borderWidth / 2.0F, h - this.borderWidth / 2.0F);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10508, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is drawn without a drawable, not even the border.
        if (getDrawable() == null) {
            return;
        }
        // The shader is rebuilt on every draw so it follows the current drawable and view size; if
        // no bitmap can be made, the paint keeps whatever shader it had.
        updateShader();
        if (this.shapeType == TYPE_ROUND) {
            buildRoundPath();
            canvas.drawPath(this.roundPath, this.bitmapPaint);
            if (this.borderWidth > 0.0F) {
                canvas.drawPath(this.roundPath, this.strokePaint);
            }
        } else if (this.shapeType == TYPE_CIRCLE) {
            // The circle's centre sits half a border plus the radius from the top-left: with
            // radius 58 and border 4 that is (60, 60).
            float centerX = this.radius + this.borderWidth / 2.0F;
            float centerY = this.radius + this.borderWidth / 2.0F;
            canvas.drawCircle(centerX, centerY, this.radius, this.bitmapPaint);
            if (this.borderWidth > 0.0F) {
                canvas.drawCircle(centerX, centerY, this.radius, this.strokePaint);
            }
        } else {
            // Any shape code other than the circle and rounded rectangle codes takes this oval
            // branch.
            canvas.drawOval(this.viewRect, this.bitmapPaint);
            if (this.borderWidth > 0.0F) {
                canvas.drawOval(this.viewRect, this.strokePaint);
            }
        }
    }

    private void buildRoundPath() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.roundPath.reset();
        // without per-corner radii the common corner radius is used for all corners
        if ((this.cornerRadiusTopLeft == 0.0F) && (this.cornerRadiusBottomLeft == 0.0F)
                && (this.cornerRadiusTopRight == 0.0F) && (this.cornerRadiusBottomRight == 0.0F)) {
            this.roundPath.addRoundRect(this.viewRect, new float[]{this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius
            }, Path.Direction.CW);
        } else {

            // Radii go in x,y pairs clockwise from top-left: top-left, top-right, bottom-right,
            // bottom-left; any corner left at zero stays square.
            this.roundPath.addRoundRect(this.viewRect, new float[]{this.cornerRadiusTopLeft,
                    this.cornerRadiusTopLeft, this.cornerRadiusTopRight,
                    this.cornerRadiusTopRight, this.cornerRadiusBottomRight,
                    this.cornerRadiusBottomRight, this.cornerRadiusBottomLeft,
                    this.cornerRadiusBottomLeft
            }, Path.Direction.CW);
        }
    }

    private void updateShader() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Starting from the plain translation, a bitmap already matching the view keeps scale 1
        // and no offset.
        this.shaderMatrix.setTranslate(0.0F, 0.0F);
        float scale = 1.0F;
        if (this.shapeType == TYPE_CIRCLE) {
            if ((bitmap.getWidth() != getWidth()) || (bitmap.getHeight() != getHeight())) {
                // The bitmap's shorter side is scaled to the square and the overflow split evenly:
                // bitmap 300x200, side 120 gives scale 0.6, dx (180 - 120) / 2 = 30, dy 0.
                int bitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                scale = 1.0F * this.viewSize / bitmapSize;
                float dx = (bitmap.getWidth() * scale - this.viewSize) / 2.0F;
                float dy = (bitmap.getHeight() * scale - this.viewSize) / 2.0F;
                this.shaderMatrix.setTranslate(-dx, -dy);
            }
        } else if ((this.shapeType == TYPE_ROUND) || (this.shapeType == TYPE_OVAL)) {
            if ((bitmap.getWidth() != getWidth()) || (bitmap.getHeight() != getHeight())) {
                // scale to cover the view, then center
                float scaleX = getWidth() * 1.0F / bitmap.getWidth();
                float scaleY = getHeight() * 1.0F / bitmap.getHeight();
                // The larger ratio makes the bitmap cover both sides: view 200x100, bitmap 100x100
                // gives scale 2, dx 0, dy (200 - 100) / 2 = 50.
                scale = Math.max(scaleX, scaleY);
                float dx = (bitmap.getWidth() * scale - getWidth()) / 2.0F;
                float dy = (bitmap.getHeight() * scale - getHeight()) / 2.0F;
                this.shaderMatrix.setTranslate(-dx, -dy);
            }
        }
        // preScale applies the scale before the translation, so the centring offsets computed in
        // scaled pixels line up.
        this.shaderMatrix.preScale(scale, scale);
        this.bitmapShader.setLocalMatrix(this.shaderMatrix);
        this.bitmapPaint.setShader(this.bitmapShader);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 10511, new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A bitmap drawable hands back its own bitmap without drawing.
        if ((drawable instanceof BitmapDrawable)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        try {
            // Any other drawable is drawn into a new bitmap at its intrinsic size; a size of zero
            // or less makes createBitmap throw, which is caught below.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Setting bounds here changes the drawable's own bounds.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        } catch (Exception ex) {
            // On failure the error is logged and the result may be null, which makes updateShader
            // return without setting a shader.
            LogUtils2.e("RoundImageView", "drawableToBitmap error ", ex);
        }
        return bitmap;
    }

    public void setUseUnitDip(boolean unitDip) {
        this.useUnitDip = unitDip;
    }
}
