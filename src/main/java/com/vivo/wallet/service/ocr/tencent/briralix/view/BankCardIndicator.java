/*
 * Draws the bank card scanning overlay: a card-shaped window centred horizontally at a fixed top
 * offset, four bands painted around it, and the indicator image stretched over it. onMeasure sizes
 * the window through layoutRect from the measured width and height, and onDraw paints the bands
 * and then calls drawIndicator. getRealShowPosition hands callers the same Rect, which is updated
 * in place on each measure. The indicator bitmap is loaded in the constructors, recycled on detach
 * and loaded again on attach, so drawing needs the view to be attached.
 */
package com.vivo.wallet.service.ocr.tencent.briralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import res.R;

public class BankCardIndicator extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The window grown by 10 px on each side, recomputed in onMeasure.
     */
    private Rect borderRect = null;
    private Bitmap indicatorBitmap;
    private Paint paint = null;
    /**
     * The card window in view coordinates; getRealShowPosition returns this object itself, so
     * callers see later measure updates.
     */
    private Rect realShowPosition = null;
    /**
     * Reused for each band in onDraw, so drawing allocates no new Rect.
     */
    private Rect tempRect = null;
    /**
     * Pixel value read from a dimension resource, used as the window's top edge.
     */
    private int topOffset;

    public BankCardIndicator(Context context) {
        super(context);
        initView();
    }

    /**
     * Both Rects are allocated on the first draw and reset on every later one.
     */
    private Rect srcRect;
    private Rect dstRect;
    /**
     * Requires indicatorBitmap to be non-null; it is recycled and nulled on detach and loaded
     * again on attach.
     */
    private void drawIndicator(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14075, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bmp = indicatorBitmap;
        if (this.srcRect == null) {
            this.srcRect = new Rect();
        }
        // The source is the whole bitmap, so the full image is scaled into the window whatever its
        // own size.
        this.srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
        if (this.dstRect == null) {
            this.dstRect = new Rect();
        }
        Rect rect = this.dstRect;
        Rect rect2 = this.realShowPosition;
        int i = rect2.left;
        int i2 = rect2.top;
        int width = rect2.width() + i;
        Rect rect3 = this.realShowPosition;
        // Right is left + width and bottom is top + height, which equal realShowPosition's own
        // right and bottom, so the image fills the window exactly.
        rect.set(i, i2, width, rect3.top + rect3.height());
        canvas.drawBitmap(bmp, this.srcRect, this.dstRect, null);
    }

    /**
     * Fits a rectangle with width-to-height ratio idCardScale into width by height, scaled by
     * scale, centred horizontally with its top at top. A narrow view limits it by width, a wide
     * one by height. Example for 1080 by 1920 at 0.9222222: the ratio 0.5625 is below idCardScale,
     * so realWidth = 995, realHeight = 995 / 1.5809524 = 629, centerX = 540 and half = 497, which
     * gives left 43, right 1037 and bottom top + 629.
     */
    private void layoutRect(int width, int height, Rect rect, float scale, int top) {
        int realWidth = 0;
        int realHeight = 0;

        if (PatchProxy.proxy(new Object[]{width, height, rect, Float.valueOf(scale), Integer.valueOf(top)}, this, changeQuickRedirect, false, 14073, new Class[]{Integer.TYPE, Integer.TYPE, Rect.class, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int centerX = width >> 1;

        float ratio_width_height = (((float) width) / ((float) height));

        float idCardScale = 1.5809524f;
        if (ratio_width_height < idCardScale) {
            // Debug mode shrinks the width to 0.55 of this value, and only in this width-limited
            // branch; for example 1080 × 0.9222222 × 0.55 truncates to 547.
            realWidth = (int) (((((float) width) * scale) * (LegacyAppUtils.isDebugMode() ? 0.55 : 1.0)));
            realHeight = (int) (((float) realWidth) / idCardScale);
        } else {
            // Height-limited case: for 1920 by 1080, realHeight = 995 and realWidth = 995 ×
            // 1.5809524 = 1573, so half is 786 and the window runs from 174 to 1746 around centerX
            // 960.
            realHeight = (int) (((float) height) * scale);
            realWidth = (int) (((float) realHeight) * idCardScale);
        }

        // Integer halving drops an odd pixel, so the final width is twice the half: 995 becomes
        // 994.
        int deltaWithHalf = realWidth / 2;

        rect.left = centerX - deltaWithHalf;
        rect.top = top;
        rect.right = deltaWithHalf + centerX;
        rect.bottom = top + realHeight;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.realShowPosition = new Rect();
        this.tempRect = new Rect();
        this.borderRect = new Rect();
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(10.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-16776961);
        this.topOffset = getResources().getDimensionPixelOffset(R.dimen.sec_sdk_idcard_ocr_indicator_top_offset);
        // Loaded here, and again in onAttachedToWindow if a detach has cleared it.
        this.indicatorBitmap = loadIndicatorBitmap(getContext());
        // These fill settings replace the stroke style and colour set above, so onDraw's bands use
        // only the final style, colour and alpha.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-16777216);
        this.paint.setAlpha(0);
    }

    public Bitmap loadIndicatorBitmap(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14071, new Class[]{Context.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bankocrbasic_photo_id_scan);
        // A BitmapDrawable's bitmap is copied, so the recycle on detach recycles only this view's
        // copy and not the shared resource bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        }
        // A drawable that is not a BitmapDrawable is drawn at its intrinsic size into a new
        // ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public Rect getRealShowPosition() {
        return this.realShowPosition;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the bitmap again after a detach recycled and cleared it, so a reattached view can
        // draw.
        if (indicatorBitmap == null) {
            indicatorBitmap = loadIndicatorBitmap(getContext());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Recycling frees the pixels, and the field is cleared so that the next attach knows to
        // load a new bitmap.
        Bitmap bitmap = this.indicatorBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.indicatorBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14074, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The top band spans the full width above the window, and the next three cover the area
        // below it and the strips to its left and right, so together they cover everything outside
        // realShowPosition once without overlap.
        this.tempRect.set(0, 0, getWidth(), this.realShowPosition.top);
        canvas.drawRect(this.tempRect, this.paint);
        this.tempRect.set(0, this.realShowPosition.bottom, getWidth(), getHeight());
        canvas.drawRect(this.tempRect, this.paint);
        this.tempRect.set(0, this.realShowPosition.top, this.realShowPosition.left, this.realShowPosition.bottom);
        canvas.drawRect(this.tempRect, this.paint);
        this.tempRect.set(this.realShowPosition.right, this.realShowPosition.top, getWidth(), this.realShowPosition.bottom);
        canvas.drawRect(this.tempRect, this.paint);
        drawIndicator(canvas);
    }

    @Override
    public void onMeasure(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 14072, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(width, height);
        int viewWidth = View.MeasureSpec.getSize(width);
        int viewHeight = View.MeasureSpec.getSize(height);
        // Skipped when the height spec size is 0, because layoutRect divides by the height;
        // otherwise the window uses scale 0.9222222 with topOffset as its top edge.
        if (viewHeight != 0) {
            layoutRect(viewWidth, viewHeight, this.realShowPosition, 0.9222222f, this.topOffset);
            Rect rect = this.borderRect;
            Rect rect2 = this.realShowPosition;
            rect.bottom = rect2.bottom + 10;
            rect.top = rect2.top - 10;
            rect.left = rect2.left - 10;
            rect.right = rect2.right + 10;
        }
    }

    public BankCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankCardIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
}
