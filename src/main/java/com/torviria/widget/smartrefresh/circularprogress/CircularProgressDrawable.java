/*
 * Draws a circular progress track and indicator through a renderer, with the Drawable level as the
 * source of progress. A level change (0 to 10000) is turned into a fraction by onLevelChange or
 * jumpToCurrentState, stored, and followed by an invalidate. draw then has the renderer adjust the
 * canvas, paint the track, and paint an indicator from 0 to that fraction in the spec's primary
 * color. Alpha and color filter go onto the one Paint that both passes share.
 */
package com.torviria.widget.smartrefresh.circularprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends Drawable {
    private float progress;
    private final CircularProgressSpec spec;
    private drawing.CircularProgressRenderer renderer;
    private final Paint paint = new Paint();

    CircularProgressDrawable(Context context, CircularProgressSpec circularProgressSpec, drawing.CircularProgressRenderer circularProgressRenderer) {
        this.spec = circularProgressSpec;
        this.renderer = circularProgressRenderer;
    }

    public static CircularProgressDrawable create(Context context, CircularProgressSpec circularProgressSpec) {
        return new CircularProgressDrawable(context, circularProgressSpec, new drawing.CircularProgressRenderer(circularProgressSpec));
    }

    private float getProgress() {
        return this.progress;
    }

    private void setProgress(float f) {
        this.progress = f;
        invalidateSelf();
    }

    float getScale() {
        return 1.0f;
    }

    // Drawable levels run from 0 to 10000, so the fraction is mapped onto that range.
    void setFraction(float f) {
        setLevel((int) (f * 10000.0f));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Drawing is skipped when the bounds are empty, the drawable is hidden, or the canvas clip
        // is empty, which makes getClipBounds return false; the Rect only serves that check.
        if (!getBounds().isEmpty() && isVisible() && canvas.getClipBounds(rect)) {
            // The save/restore pair keeps the renderer's canvas adjustment from affecting anything
            // drawn after this drawable.
            canvas.save();
            this.renderer.adjustCanvas(canvas, getScale());
            this.renderer.drawTrack(canvas, this.paint);
            this.renderer.drawIndicator(canvas, this.paint, 0.0f, getProgress(), this.spec.primaryColor);
            canvas.restore();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.renderer.getPreferredHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.renderer.getPreferredWidth();
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void jumpToCurrentState() {
        // Re-reads the current level so the stored progress matches it at once, for example level
        // 2500 gives 0.25.
        setProgress(((float) getLevel()) / 10000.0f);
    }

    @Override
    protected boolean onLevelChange(int i) {
        setProgress(((float) i) / 10000.0f);
        // Returning true tells the framework the drawable changed and must be redrawn.
        return true;
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
