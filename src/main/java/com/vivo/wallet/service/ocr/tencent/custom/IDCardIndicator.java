/*
 * Draws a card-shaped guide image at a rectangle sized from the view's measurements. onMeasure
 * passes the measured size to computeCardRect, which writes the card rectangle into
 * realShowPosition, then pads it by 10 pixels per side into borderRect. onDraw fills the four
 * bands around the card with fully transparent black and stretches the front or back bitmap,
 * chosen by cardSide, into realShowPosition. getShowPosition reports borderRect as fractions of
 * the view size; the bitmaps are decoded in the constructors and on attach, and recycled on
 * detach.
 */
package com.vivo.wallet.service.ocr.tencent.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import app.res5.DimenRes2;
import app.res5.DrawableRes2;

public class IDCardIndicator extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Card rectangle in view pixels, rewritten in place by computeCardRect on each measure pass;
     * getRealShowPosition hands out this same instance.
     */
    private Rect realShowPosition = null;
    /**
     * realShowPosition grown by 10 pixels on each side; only getShowPosition reads it.
     */
    private Rect borderRect = null;
    private Paint paint = null;
    /**
     * onDraw replaces it with a new Rect each pass and reuses that one for all four bands.
     */
    private Rect clipRect = null;
    private int topMargin;
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    /**
     * Defaults to the front; setCardSideAndOrientation changes it and the next draw picks the
     * matching bitmap.
     */
    private IDCardAttr$IDCardSide cardSide = IDCardAttr$IDCardSide.IDCARD_SIDE_FRONT;

    public IDCardIndicator(Context context) {
        super(context);
        initResources();
    }

    public IDCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public IDCardIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    /**
     * Stretches the whole selected bitmap into realShowPosition, so the image's own aspect ratio
     * gives way to the computed card shape. The bitmap must be decoded, which holds between attach
     * and detach.
     */
    private void drawCardImage(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14116, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap;
        if (cardSide == IDCardAttr$IDCardSide.IDCARD_SIDE_FRONT) {
            bitmap = frontBitmap;
        } else {
            bitmap = backBitmap;
        }
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(realShowPosition.left, realShowPosition.top, realShowPosition.left + realShowPosition.width(), realShowPosition.top + realShowPosition.height()), null);
    }

    /**
     * Centres a card rectangle with width-to-height 1.5809524 horizontally, starting marginTop
     * pixels down, and writes it into the given Rect. Narrow windows take the width as ratioWidth
     * of the window width (times 0.6 in debug mode); wide windows take the height as ratioWidth of
     * the window height. Example: 1080x1920 with ratioWidth 0.9222222 gives a width of about 996,
     * a height of about 630, left 42 and right 1038.
     */
    private void computeCardRect(int windowWidth, int windowHeight, Rect realShowPosition, float ratioWidth, int marginTop) {
        if (PatchProxy.proxy(new Object[]{windowWidth, windowHeight, realShowPosition, new Float(ratioWidth), marginTop}, this, changeQuickRedirect, false, 14114, new Class[]{Integer.TYPE, Integer.TYPE, Rect.class, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final double DEFAULT_SCALE_VALUE = 1;
        // Shifting right by one halves the width, giving the horizontal centre.
        int indicatorCenterFromMargins = windowWidth >> 1;
        float windowScale = (float) windowWidth / (float) windowHeight;

        double scale = DEFAULT_SCALE_VALUE;
        int newHeight;
        int newWidth;
        // 1.5809524F is the card frame's width-to-height ratio
        if (windowScale < 1.5809524F) {
            if (LegacyAppUtils.isDebugMode()) {
                scale = 0.6;
            }
            newWidth = (int) (scale * ((float) windowWidth * ratioWidth));
            newHeight = (int) (newWidth / 1.5809524F);
        } else {
            newHeight = (int) ((float) windowHeight * ratioWidth);
            newWidth = (int) (newHeight * 1.5809524F);
        }

        // Both halves use integer division, so odd widths lose a pixel, e.g. width 995 spans 540 -
        // 497 to 540 + 497.
        int indicatorRight = indicatorCenterFromMargins + (newWidth / 2);
        int indicatorLeft = indicatorCenterFromMargins - (newWidth / 2);
        int indicatorTop = marginTop;
        int indicatorBottom = indicatorTop + newHeight;

        realShowPosition.left = indicatorLeft;
        realShowPosition.top = indicatorTop;
        realShowPosition.right = indicatorRight;
        realShowPosition.bottom = indicatorBottom;
    }

    /**
     * Creates the rectangles and a blue 10-pixel stroke paint, reads the top margin and decodes
     * both card bitmaps; every constructor calls it, so these fields exist before any measure or
     * draw.
     */
    private void initResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        realShowPosition = new Rect();
        clipRect = new Rect();
        borderRect = new Rect();

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);

        topMargin = getResources().getDimensionPixelOffset(DimenRes2.idcard_indicator_margin_top);
        frontBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes2.idcard_front);
        backBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes2.idcard_back);
    }

    public Rect getRealShowPosition() {
        return realShowPosition;
    }

    /**
     * Returns borderRect as fractions of the view's width and height, e.g. left 32 in a 1080-wide
     * view gives about 0.0296. When either size is zero, before layout, it returns an all-zero
     * RectF instead of dividing by zero.
     */
    public RectF getShowPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14117, new Class[0], RectF.class);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }
        RectF showPositionRatio = new RectF();
        if (getWidth() == 0f || getHeight() == 0f) {
            return showPositionRatio;
        }
        showPositionRatio.left = (float) borderRect.left / getWidth();
        showPositionRatio.top = (float) borderRect.top / getHeight();
        showPositionRatio.right = (float) borderRect.right / getWidth();
        showPositionRatio.bottom = (float) borderRect.bottom / getHeight();
        return showPositionRatio;
    }

    /**
     * Re-decodes any bitmap recycled by an earlier detach, so a re-attached view can draw again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (frontBitmap == null) {
            frontBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes2.idcard_front);
        }
        if (backBitmap == null) {
            backBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes2.idcard_back);
        }
    }

    /**
     * Recycles and clears both bitmaps; they stay null until the view is attached again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
    }

    /**
     * Fills the top, bottom, left and right bands outside the card rectangle with black at alpha
     * 0, then draws the card image. The fill style and colour set here persist in the shared
     * paint, replacing the stroke set in initResources.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14115, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAlpha(0);

        // 绘制4个块区域，都在内部区域和外部区域之间, top
        clipRect = new Rect();
        clipRect.set(0, 0, getWidth(), realShowPosition.top);
        canvas.drawRect(clipRect, paint);
        // bottom
        clipRect.set(0, realShowPosition.bottom, getWidth(), getHeight());
        canvas.drawRect(clipRect, paint);
        // left
        clipRect.set(0, realShowPosition.top, realShowPosition.left, realShowPosition.bottom);
        canvas.drawRect(clipRect, paint);
        // right
        clipRect.set(realShowPosition.right, realShowPosition.top, getWidth(), realShowPosition.bottom);
        canvas.drawRect(clipRect, paint);

        drawCardImage(canvas);

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 14113, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Computes the card rectangle at 0.9222222 of the measured width or height, plus the padded
     * border; a zero measured height skips this and keeps the previous rectangles.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14112, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height == 0) {
            return;
        }
        computeCardRect(width, height, realShowPosition, 0.9222222F, topMargin);
        borderRect.bottom = realShowPosition.bottom + 10;
        borderRect.top = realShowPosition.top - 10;
        borderRect.left = realShowPosition.left - 10;
        borderRect.right = realShowPosition.right + 10;
    }

    /**
     * Only stores the side; nothing here requests a redraw, so the new image appears on the next
     * onDraw.
     */
    public void setCardSideAndOrientation(IDCardAttr$IDCardSide cardSide) {
        this.cardSide = cardSide;
    }
}
